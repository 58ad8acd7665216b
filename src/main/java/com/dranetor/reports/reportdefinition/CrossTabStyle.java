/*
 * Adds to GridStyle one flag, read through its getter, telling whether summarized field labels are
 * shown.
 */
package com.dranetor.reports.reportdefinition;

/**
 * The style of a cross-tab.
 */
public class CrossTabStyle extends GridStyle
{
    boolean showSummarizedFieldLabel;

    public boolean getShowSummarizedFieldLabel()
    {
        return this.showSummarizedFieldLabel;
    }
}
