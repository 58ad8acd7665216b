/*
 * Base class for paragraph contents, holding a font and colour property set, a style ID, and style
 * overrides that each element receives as its own new StyleOverrides object.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.sdk.occa.report.styles.IStyleOverrides;
import com.dranetor.sdk.occa.report.styles.StyleOverrides;

/**
 * An element of a paragraph: text or a field.
 */
public abstract class ParagraphElement
{
    FontColourProperties fontColour;
    IStyleOverrides styleOverrides = new StyleOverrides();
    String styleId;

    public FontColourProperties getFontColour()
    {
        return this.fontColour;
    }

    public IStyleOverrides getStyleOverrides()
    {
        return this.styleOverrides;
    }

    public void setStyleId(String styleId)
    {
        this.styleId = styleId;
    }
}
