package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import com.dranetor.reports.reportdefinition.RulerDefinition.Vertical;

public class HorizontalGuideline extends Guideline
{
    ArrayList connectedObjects;
    int offsetInSection;
    private Section section;
    private int fixedAscent;
    private int fixedDescent;

    Section getSection()
    {
        return this.section;
    }

    void setFixedAscent(int index)
    {
        this.fixedAscent = index;
    }

    void setFixedDescent(int index)
    {
        this.fixedDescent = index;
    }

    HorizontalGuideline(Vertical verticalRuler)
    {
    }
}
