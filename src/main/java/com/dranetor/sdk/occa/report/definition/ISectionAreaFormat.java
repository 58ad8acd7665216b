/*
 * Declares the settings that area and section formats share. Each of the eight boolean flags has a
 * getter and a setter. These cover page breaks before and after, keeping together, printing at the
 * bottom of the page, resetting the page number, suppression, hiding for drill-down and clamping
 * the page footer. The background color has only a setter. The condition formulas are read and
 * written as one object through their own getter and setter.
 */
package com.dranetor.sdk.occa.report.definition;

import java.awt.Color;

/**
 * What the formats of areas and sections share: how they break pages, whether they are shown,
 * and the condition formulas that compute these.
 */
public interface ISectionAreaFormat
{
    public SectionAreaFormatConditionFormulas getConditionFormulas();

    public void setConditionFormulas(SectionAreaFormatConditionFormulas conditionFormulas);

    public boolean getEnableKeepTogether();

    public void setEnableKeepTogether(boolean value);

    public boolean getEnableNewPageAfter();

    public void setEnableNewPageAfter(boolean value);

    public boolean getEnableNewPageBefore();

    public void setEnableNewPageBefore(boolean value);

    public boolean getEnablePrintAtBottomOfPage();

    public void setEnablePrintAtBottomOfPage(boolean value);

    public boolean getEnableResetPageNumberAfter();

    public void setEnableResetPageNumberAfter(boolean value);

    public boolean getEnableSuppress();

    public void setEnableSuppress(boolean value);

    public boolean getEnableHideForDrillDown();

    public void setEnableHideForDrillDown(boolean value);

    /**
     * This is the only member in this interface that has no matching getter.
     */
    public void setBackgroundColor(Color color);

    public boolean getEnableClampPageFooter();

    public void setEnableClampPageFooter(boolean value);
}
