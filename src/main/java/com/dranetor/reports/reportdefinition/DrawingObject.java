/*
 * Keeps the bottom-right corner of a line or box and the section it lies in, separately from the
 * object's own inherited section.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;

/**
 * A line or a box, which may span sections.
 */
public abstract class DrawingObject extends ReportObject
{
    TwipPoint bottomRight;
    Section bottomRightSection;
    boolean expandToNextSection;

    public TwipPoint getBottomRight()
    {
        return this.bottomRight;
    }

    public Section getBottomRightSection()
    {
        return this.bottomRightSection;
    }

    public void setBottomRight(TwipPoint bottomRight)
    {
        this.bottomRight = bottomRight;
    }

    /**
     * Sets the section of the bottom-right corner, whatever the parameter is named.
     */
    public void setBottomRightSection(Section topLeft)
    {
        this.bottomRightSection = topLeft;
    }

    public boolean getExpandToNextSection()
    {
        return this.expandToNextSection;
    }

    public void setExpandToNextSection(boolean expandToNextSection)
    {
        this.expandToNextSection = expandToNextSection;
    }

    /**
     * Sets the inherited section field; the bottom-right corner's section is set separately with
     * setBottomRightSection.
     */
    public void setSection(Section bottomRight)
    {
        this.section = bottomRight;
    }
}
