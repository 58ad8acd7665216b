package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.SectionProperties;

/**
 * The iformatted section of the report engine.
 */
public interface IFormattedSection
{
    SectionProperties getSectionProperties();

    int getChildCount();

    IFormattedObject getChild(int value);
}
