package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.LogicalFont;
import java.awt.Color;

public class FontColourProperties extends FormatProperties<FontColourPropertiesEnum>
{
    private LogicalFont font;
    private Color colour;
    private FormatFormulaFieldDefinition colourFormula;
    private FormatFormulaFieldDefinition fontNameFormula;
    private FormatFormulaFieldDefinition fontSizeFormula;
    private FormatFormulaFieldDefinition fontStrikeOutFormula;
    private FormatFormulaFieldDefinition fontStyleFormula;
    private FormatFormulaFieldDefinition fontUnderlineFormula;
    private SubreportObject reportObjectBeingFormatted;

    public FontColourProperties(Class<FieldPropertiesEnum> classValue)
    {
        super(classValue);
    }

    public LogicalFont getFont()
    {
        return this.font;
    }

    void setColour(Color fontColour)
    {
        this.colour = fontColour;
    }

    void setColourFormula(FormatFormulaFieldDefinition bda)
    {
        this.colourFormula = bda;
    }

    void setFontNameFormula(FormatFormulaFieldDefinition bda)
    {
        this.fontNameFormula = bda;
    }

    void setFontSizeFormula(FormatFormulaFieldDefinition bda)
    {
        this.fontSizeFormula = bda;
    }

    void setFontStrikeOutFormula(FormatFormulaFieldDefinition bda)
    {
        this.fontStrikeOutFormula = bda;
    }

    void setFontStyleFormula(FormatFormulaFieldDefinition bda)
    {
        this.fontStyleFormula = bda;
    }

    void setFontUnderlineFormula(FormatFormulaFieldDefinition bda)
    {
        this.fontUnderlineFormula = bda;
    }

    void setReportObjectBeingFormatted(SubreportObject subreportObject)
    {
        this.reportObjectBeingFormatted = subreportObject;
    }

    private Color colour;
    private LogicalFont font;

    public Color getColour()
    {
        return this.colour;
    }

    void setFont(LogicalFont logicalFont)
    {
        this.font = logicalFont;
    }
}
