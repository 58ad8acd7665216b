/*
 * Holds the settings shared by area and section formats: eight on/off flags, a background color
 * and a collection of condition formulas. Being abstract and package-private, it is used only
 * through subclasses in this package, which inherit these accessors. Copying and comparison are
 * handed to CloneUtil with the object itself.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;

import java.awt.Color;

/**
 * The members that the formats of areas and sections share. getConditionFormulas creates an
 * empty collection when there is none. The background color is kept as an RGB value; a new
 * format's is white.
 */
abstract class SectionAreaFormat implements ISectionAreaFormat
{
    private SectionAreaFormatConditionFormulas m_conditionFormulas;
    private boolean m_enableKeepTogether;
    private boolean m_enableNewPageAfter;
    private boolean m_enableNewPageBefore;
    private boolean m_enablePrintAtBottomOfPage;
    private boolean m_enableResetPageNumberAfter;
    private boolean m_enableSuppress;
    private boolean m_enableHideForDrillDown;
    private boolean m_enableClampPageFooter;
    /**
     * 0xFFFFFF is white with no alpha byte; setBackgroundColor always keeps the value within the
     * low 24 bits, but setBackgroundColorValue stores any int as given.
     */
    private int m_backgroundColorValue = 0xFFFFFF;

    public int getBackgroundColorValue()
    {
        return m_backgroundColorValue;
    }

    public void setBackgroundColorValue(int colorValue)
    {
        m_backgroundColorValue = colorValue;
    }

    public void setBackgroundColor(Color color)
    {
        // Color.getRGB packs alpha into the top byte, which the mask drops: opaque red,
        // 0xFFFF0000, is stored as 0xFF0000, and a half-transparent red gives the same value. Null
        // resets to white rather than clearing the color.
        m_backgroundColorValue = color == null ? 0xFFFFFF : (color.getRGB() & 0xFFFFFF);
    }

    public SectionAreaFormatConditionFormulas getConditionFormulas()
    {
        // Lazy creation means a read never returns null, and setConditionFormulas(null) lasts only
        // until the next read.
        if (m_conditionFormulas == null)
        {
            m_conditionFormulas = new SectionAreaFormatConditionFormulas();
        }
        return m_conditionFormulas;
    }

    public void setConditionFormulas(SectionAreaFormatConditionFormulas conditionFormulas)
    {
        m_conditionFormulas = conditionFormulas;
    }

    public boolean getEnableKeepTogether()
    {
        return m_enableKeepTogether;
    }

    public void setEnableKeepTogether(boolean value)
    {
        m_enableKeepTogether = value;
    }

    public boolean getEnableNewPageAfter()
    {
        return m_enableNewPageAfter;
    }

    public void setEnableNewPageAfter(boolean value)
    {
        m_enableNewPageAfter = value;
    }

    public boolean getEnableNewPageBefore()
    {
        return m_enableNewPageBefore;
    }

    public void setEnableNewPageBefore(boolean value)
    {
        m_enableNewPageBefore = value;
    }

    public boolean getEnablePrintAtBottomOfPage()
    {
        return m_enablePrintAtBottomOfPage;
    }

    public void setEnablePrintAtBottomOfPage(boolean value)
    {
        m_enablePrintAtBottomOfPage = value;
    }

    public boolean getEnableResetPageNumberAfter()
    {
        return m_enableResetPageNumberAfter;
    }

    public void setEnableResetPageNumberAfter(boolean value)
    {
        m_enableResetPageNumberAfter = value;
    }

    public boolean getEnableSuppress()
    {
        return m_enableSuppress;
    }

    public void setEnableSuppress(boolean value)
    {
        m_enableSuppress = value;
    }

    public boolean getEnableHideForDrillDown()
    {
        return m_enableHideForDrillDown;
    }

    public void setEnableHideForDrillDown(boolean value)
    {
        m_enableHideForDrillDown = value;
    }

    public boolean getEnableClampPageFooter()
    {
        return m_enableClampPageFooter;
    }

    public void setEnableClampPageFooter(boolean value)
    {
        m_enableClampPageFooter = value;
    }

    public Object clone(boolean deepCopy)
    {
        return CloneUtil.cloneFields(this, deepCopy);
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        CloneUtil.copyFields(this, destObject, deepCopy);
    }

    public boolean hasContent(Object obj)
    {
        return CloneUtil.hasSameFields(this, obj);
    }
}
