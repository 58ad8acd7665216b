/*
 * Names the format properties of a report object, one constant per property, wherever a
 * FormatPropertiesEnum is expected.
 */
package com.dranetor.reports.reportdefinition;

public enum ReportObjectPropertiesEnum implements FormatPropertiesEnum
{
    allowCustomizeInTemplate,
    closeBorder,
    cssClass,
    deltaWidth,
    deltaX,
    displayString,
    expand,
    graphicLocation,
    horAlignment,
    hyperlinkText,
    hyperlinkType,
    keepObjectTogether,
    locking,
    objectFormatCustomizeFlag,
    readOnly,
    repeatOnHorizontalPages,
    rotation,
    styleID,
    suppress,
    takeActionEnabled,
    takeActionInfoString,
    toolTip;
    /**
     * No constant sets this, so each reports false as it stands; being enum state, a change would
     * be shared by all users.
     */
    boolean formatFormulaOnly;
    public boolean isFormatFormulaOnly()
    {
        return this.formatFormulaOnly;
    }
}
