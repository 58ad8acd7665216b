/*
 * A vertical guideline of a ruler, with its connected objects, section and offset in that section;
 * the constructor sets none of them.
 */
package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import com.dranetor.reports.reportdefinition.RulerDefinition.Horizontal;

public class VerticalGuideline extends Guideline
{
    ArrayList connectedObjects;
    int offsetInSection;
    Section section;

    public Section getSection()
    {
        return this.section;
    }

    VerticalGuideline(Horizontal horizontalRuler)
    {
    }
}
