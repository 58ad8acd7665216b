package com.dranetor.reports.reportdefinition;

import com.dranetor.sdk.occa.report.styles.StyleSet;

/**
 * The set of named styles that a report definition keeps for its objects.
 */
public class StyleSetDefinition
{
    StyleSet styleSet = new StyleSet();

    public StyleSet getStyleSet()
    {
        return this.styleSet;
    }
}
