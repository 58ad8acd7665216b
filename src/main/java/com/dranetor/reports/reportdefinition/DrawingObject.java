package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;

/**
 * A line or a box, which may span sections.
 */
public abstract class DrawingObject extends ReportObject
{
    private TwipPoint bottomRight;
    private Section bottomRightSection;
    private TwipRect contentRect;
    private boolean expandToNextSection;
    private Section section;

    TwipPoint getBottomRight()
    {
        return this.bottomRight;
    }

    Section getBottomRightSection()
    {
        return this.bottomRightSection;
    }

    void setBottomRight(TwipPoint bottomRight)
    {
        this.bottomRight = bottomRight;
    }

    void setBottomRightSection(Section topLeft)
    {
        this.bottomRightSection = topLeft;
    }

    void setContentRect(TwipRect contentRect)
    {
        this.contentRect = contentRect;
    }

    void setExpandToNextSection(boolean expandToNextSection)
    {
        this.expandToNextSection = expandToNextSection;
    }

    void setSection(Section bottomRight)
    {
        this.section = bottomRight;
    }
}
