/*
 * Holds the font and colour formatting of a report object. The font and colour live in plain
 * fields, while per-property values and format formulas sit in the enum-keyed maps of
 * FormatProperties. Each formula setter goes through setFormattingFormula under its
 * FontColourPropertiesEnum key, so a null formula removes that key. A per-row copy comes from
 * newFormatProperties.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FontManager;

import com.dranetor.reports.common.LogicalFont;
import java.awt.Color;

public class FontColourProperties extends FormatProperties<FontColourPropertiesEnum>
{
    public FontColourProperties()
    {
        super(FontColourPropertiesEnum.class);
    }

    /**
     * Stays null for the public no-argument constructor; the copy constructor carries the source's
     * manager over.
     */
    FontManager fontManager;

    /**
     * Properties whose fonts the report's font manager keeps.
     */
    FontColourProperties(FontManager fontManager)
    {
        // this() must run first, so the enum-keyed maps exist before the manager is set.
        this();
        this.fontManager = fontManager;
    }

    /**
     * A copy of the source's values, formulas, font and colour.
     */
    public FontColourProperties(FontColourProperties source)
    {
        // Going through the FontManager constructor builds the maps before copyFormatProperties
        // fills them. The font and colour that follow are the same object references as the
        // source's, not copies.
        this(source.fontManager);
        this.copyFormatProperties(source);
        this.font = source.font;
        this.colour = source.colour;
        this.fontSizeFormula = source.fontSizeFormula;
        this.fontStrikeOutFormula = source.fontStrikeOutFormula;
        this.fontStyleFormula = source.fontStyleFormula;
        this.fontUnderlineFormula = source.fontUnderlineFormula;
    }

    LogicalFont font;
    Color colour;
    FormatFormulaFieldDefinition fontSizeFormula;
    FormatFormulaFieldDefinition fontStrikeOutFormula;
    FormatFormulaFieldDefinition fontStyleFormula;
    FormatFormulaFieldDefinition fontUnderlineFormula;

    public LogicalFont getFont()
    {
        return this.font;
    }

    public void setColour(Color fontColour)
    {
        this.colour = fontColour;
    }

    public void setColourFormula(FormatFormulaFieldDefinition bda)
    {
        // Passing null removes the colour formula instead of storing null, which can make
        // hasFormattingFormulas false again.
        setFormattingFormula(FontColourPropertiesEnum.colour, bda);
    }

    public void setFontNameFormula(FormatFormulaFieldDefinition bda)
    {
        setFormattingFormula(FontColourPropertiesEnum.fontName, bda);
    }

    public void setFontSizeFormula(FormatFormulaFieldDefinition bda)
    {
        setFormattingFormula(FontColourPropertiesEnum.size, bda);
    }

    public void setFontStrikeOutFormula(FormatFormulaFieldDefinition bda)
    {
        setFormattingFormula(FontColourPropertiesEnum.strikeOut, bda);
    }

    public void setFontStyleFormula(FormatFormulaFieldDefinition bda)
    {
        setFormattingFormula(FontColourPropertiesEnum.style, bda);
    }

    public void setFontUnderlineFormula(FormatFormulaFieldDefinition bda)
    {
        setFormattingFormula(FontColourPropertiesEnum.underline, bda);
    }


    public Color getColour()
    {
        return this.colour;
    }

    public void setFont(LogicalFont logicalFont)
    {
        this.font = logicalFont;
    }

    /**
     * initDefaults and fontManager are both ignored, and the result starts empty.
     * getCurrentFormatProperties then fills it with copyFormatProperties, which copies only the
     * value and formula maps and the defaults vector.
     */
    FontColourProperties newFormatProperties(boolean initDefaults)
    {
        return new FontColourProperties();
    }
}
