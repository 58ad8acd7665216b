package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipPoint;

/**
 * The position of a report object in a section.
 */
public class SectionContainerRef extends ContainerRef
{
    SectionContainerRef(Object value, TwipPoint twipPoint)
    {
        super(value instanceof Section ? (Section) value : null, twipPoint);
    }
}
