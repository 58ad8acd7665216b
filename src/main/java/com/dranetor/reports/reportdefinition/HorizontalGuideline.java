/*
 * A horizontal guideline placed at an offset within a section. It keeps a list of connected
 * objects, and fixed ascent and descent values that callers set directly through the setters.
 */
package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import com.dranetor.reports.reportdefinition.RulerDefinition.Vertical;

public class HorizontalGuideline extends Guideline
{
    ArrayList connectedObjects;
    int offsetInSection;
    Section section;
    int fixedAscent;
    int fixedDescent;

    public Section getSection()
    {
        return this.section;
    }

    public void setFixedAscent(int index)
    {
        this.fixedAscent = index;
    }

    public void setFixedDescent(int index)
    {
        this.fixedDescent = index;
    }

    HorizontalGuideline(Vertical verticalRuler)
    {
    }
}
