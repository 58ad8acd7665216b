package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.TwipRect;
import com.priterio.sdk.enums.LineStyle;
import java.awt.Color;

public class AdornmentProperties extends FormatProperties<AdornmentPropertiesEnum>
{
    public enum AdornmentDrawingType
    {
        ;
    }

    private Color backgroundColour;
    private ICrystalImage backgroundPicture;
    private FormatFormulaFieldDefinition backgroundColourFormula;
    private LineStyle bottomLineStyle;
    private FormatFormulaFieldDefinition bottomLineStyleFormula;
    private FormatFormulaFieldDefinition dropShadowFormula;
    private FormatFormulaFieldDefinition fillStyleFormula;
    private Color foregroundColour;
    private FormatFormulaFieldDefinition foregroundColourFormula;
    private LineStyle leftLineStyle;
    private FormatFormulaFieldDefinition leftLineStyleFormula;
    private FormatFormulaFieldDefinition lineWidthFormula;
    private LineStyle rightLineStyle;
    private FormatFormulaFieldDefinition rightLineStyleFormula;
    private FormatFormulaFieldDefinition tightHorizontalFormula;
    private LineStyle topLineStyle;
    private FormatFormulaFieldDefinition topLineStyleFormula;

    public AdornmentProperties(Class<FieldPropertiesEnum> classValue)
    {
        super(classValue);
    }

    TwipRect calcFullRect(TwipRect textBounds)
    {
        // TODO: behaviour
        return null;
    }

    void discardCachedMargins()
    {
        // TODO: behaviour
    }

    public Color getBackgroundColour()
    {
        return this.backgroundColour;
    }

    public ICrystalImage getBackgroundPicture()
    {
        return this.backgroundPicture;
    }

    void setBackgroundColourFormula(FormatFormulaFieldDefinition definition)
    {
        this.backgroundColourFormula = definition;
    }

    void setBottomLineStyle(LineStyle lineStyle)
    {
        this.bottomLineStyle = lineStyle;
    }

    void setBottomLineStyleFormula(FormatFormulaFieldDefinition definition)
    {
        this.bottomLineStyleFormula = definition;
    }

    void setDropShadowFormula(FormatFormulaFieldDefinition definition)
    {
        this.dropShadowFormula = definition;
    }

    void setFillStyleFormula(FormatFormulaFieldDefinition definition)
    {
        this.fillStyleFormula = definition;
    }

    void setForegroundColour(Color colour)
    {
        this.foregroundColour = colour;
    }

    void setForegroundColourFormula(FormatFormulaFieldDefinition definition)
    {
        this.foregroundColourFormula = definition;
    }

    void setLeftLineStyle(LineStyle lineStyle)
    {
        this.leftLineStyle = lineStyle;
    }

    void setLeftLineStyleFormula(FormatFormulaFieldDefinition definition)
    {
        this.leftLineStyleFormula = definition;
    }

    void setLineWidthFormula(FormatFormulaFieldDefinition definition)
    {
        this.lineWidthFormula = definition;
    }

    void setRightLineStyle(LineStyle lineStyle)
    {
        this.rightLineStyle = lineStyle;
    }

    void setRightLineStyleFormula(FormatFormulaFieldDefinition definition)
    {
        this.rightLineStyleFormula = definition;
    }

    void setTightHorizontalFormula(FormatFormulaFieldDefinition definition)
    {
        this.tightHorizontalFormula = definition;
    }

    void setTopLineStyle(LineStyle lineStyle)
    {
        this.topLineStyle = lineStyle;
    }

    void setTopLineStyleFormula(FormatFormulaFieldDefinition definition)
    {
        this.topLineStyleFormula = definition;
    }

    private Color backgroundColour;
    private int customizeFlag;
    private boolean dropShadow;
    private int lineWidth;
    private boolean padContentRect;
    private boolean tightHorizontal;

    void setBackgroundColour(Color color)
    {
        this.backgroundColour = color;
    }

    void setCustomizeFlag(int index)
    {
        this.customizeFlag = index;
    }

    void setDropShadow(boolean flag)
    {
        this.dropShadow = flag;
    }

    void setLineWidth(int index)
    {
        this.lineWidth = index;
    }

    void setPadContentRect(boolean flag)
    {
        this.padContentRect = flag;
    }

    void setTightHorizontal(boolean flag)
    {
        this.tightHorizontal = flag;
    }
}
