/*
 * Holds the border and background formatting of a report object. Line width, drop shadow, the
 * customize, tight and padding settings and the formulas set here live in the inherited property
 * set keyed by AdornmentPropertiesEnum. Colours, picture, side line styles, corner ellipse, fill
 * style and drawing type sit in plain fields. calcFullRect and getMargins both take each side's
 * width from the one line width, counted only on sides whose style draws a line; getMargins keeps
 * its answer until discardCachedMargins is called.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipRect;
import com.priterio.sdk.enums.LineStyle;
import java.awt.Color;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.enums.FillStyle;

public class AdornmentProperties extends FormatProperties<AdornmentPropertiesEnum>
{
    public AdornmentProperties()
    {
        super(AdornmentPropertiesEnum.class);
    }

    /**
     * A copy of the given adornment that keeps its left, right, top and bottom lines, its
     * background and its drop shadow where the flags say so; what is not kept is left out.
     */
    public AdornmentProperties(boolean keepLeft, boolean keepRight, boolean keepTop, boolean keepBottom, boolean keepBackground, boolean keepDropShadow, AdornmentProperties source)
    {
        // Starts from an empty property set, which the source's values then fill.
        this();
        if (source != null)
        {
            this.copyFormatProperties(source);
            // The picture, the foreground colour and its formula are always kept; only the four
            // sides and the background depend on the flags.
            this.backgroundPicture = source.backgroundPicture;
            this.foregroundColour = source.foregroundColour;
            this.foregroundColourFormula = source.foregroundColourFormula;
            // A side that is not kept gets noLine rather than null; both count as no line, so that
            // side adds no width.
            this.leftLineStyle = keepLeft ? source.leftLineStyle : LineStyle.noLine;
            this.rightLineStyle = keepRight ? source.rightLineStyle : LineStyle.noLine;
            this.topLineStyle = keepTop ? source.topLineStyle : LineStyle.noLine;
            this.bottomLineStyle = keepBottom ? source.bottomLineStyle : LineStyle.noLine;
            // Leaving out the background clears both its colour and its formula.
            this.backgroundColour = keepBackground ? source.backgroundColour : null;
            this.backgroundColourFormula = keepBackground ? source.backgroundColourFormula : null;
        }
        // This runs even when source is null, so that copy still has its drop shadow set to false.
        // cornerEllipse, fillStyle and drawingType are not assigned in this constructor.
        if (!keepDropShadow)
        {
            this.setDropShadow(false);
        }
    }

    public enum AdornmentDrawingType
    {
        ;
        static AdornmentDrawingType fromInt(int index)
        {
            // Maps a position to the constant at that place in values(); an index outside 0 to
            // values().length - 1 throws ArrayIndexOutOfBoundsException.
            return values()[index];
        }
    }

    /**
     * These values are read and written directly by the getters, the setters and the copy
     * constructor, outside the inherited property set.
     */
    Color backgroundColour;
    ICrystalImage backgroundPicture;
    FormatFormulaFieldDefinition backgroundColourFormula;
    LineStyle bottomLineStyle;
    Color foregroundColour;
    FormatFormulaFieldDefinition foregroundColourFormula;
    LineStyle leftLineStyle;
    LineStyle rightLineStyle;
    LineStyle topLineStyle;

    /**
     * The rectangle that the content rectangle takes with its borders: each side that has a line
     * grows by the line width.
     */
    public TwipRect calcFullRect(TwipRect textBounds)
    {
        // Worked example: width 20 with lines on the left and bottom only grows (left 100, top
        // 200, right 500, bottom 300) to (80, 200, 500, 320).
        int width = this.getIntPropertyValue(AdornmentPropertiesEnum.lineWidth);
        int left = hasLine(this.leftLineStyle) ? width : 0;
        int right = hasLine(this.rightLineStyle) ? width : 0;
        int top = hasLine(this.topLineStyle) ? width : 0;
        int bottom = hasLine(this.bottomLineStyle) ? width : 0;
        return new TwipRect(textBounds.getLeft() - left, textBounds.getTop() - top, textBounds.getRight() + right, textBounds.getBottom() + bottom);
    }

    private static boolean hasLine(LineStyle lineStyle)
    {
        // A null style means the side was never set, and it adds no width, just like noLine.
        return lineStyle != null && lineStyle != LineStyle.noLine;
    }

    public LineStyle getBottomLineStyle()
    {
        return this.bottomLineStyle;
    }

    public LineStyle getLeftLineStyle()
    {
        return this.leftLineStyle;
    }

    public LineStyle getRightLineStyle()
    {
        return this.rightLineStyle;
    }

    public LineStyle getTopLineStyle()
    {
        return this.topLineStyle;
    }

    /**
     * Null until getMargins first measures; discardCachedMargins sets it back to null.
     */
    Margins cachedMargins;

    /**
     * The room that the borders take on each side: the line width where the side has a line.
     * It is measured once and kept until discardCachedMargins.
     */
    public Margins getMargins()
    {
        // The line style and line width setters here leave an existing value in place, so after
        // such a change discardCachedMargins must be called for the new width to show.
        if (this.cachedMargins == null)
        {
            int width = this.getIntPropertyValue(AdornmentPropertiesEnum.lineWidth);
            this.cachedMargins = new Margins(hasLine(this.leftLineStyle) ? width : 0, hasLine(this.rightLineStyle) ? width : 0, hasLine(this.topLineStyle) ? width : 0, hasLine(this.bottomLineStyle) ? width : 0);
        }
        return this.cachedMargins;
    }

    public void discardCachedMargins()
    {
        this.cachedMargins = null;
    }

    public Color getBackgroundColour()
    {
        return this.backgroundColour;
    }

    public ICrystalImage getBackgroundPicture()
    {
        return this.backgroundPicture;
    }

    /**
     * The formula is stored under the backColour key of the property set, not in the
     * backgroundColourFormula field.
     */
    public void setBackgroundColourFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(AdornmentPropertiesEnum.backColour, definition);
    }

    public void setBottomLineStyle(LineStyle lineStyle)
    {
        this.bottomLineStyle = lineStyle;
    }

    public void setBottomLineStyleFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(AdornmentPropertiesEnum.bottomLineStyle, definition);
    }

    public void setDropShadowFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(AdornmentPropertiesEnum.dropShadow, definition);
    }

    public void setFillStyleFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(AdornmentPropertiesEnum.fillStyle, definition);
    }

    public Color getForegroundColour()
    {
        return this.foregroundColour;
    }

    public void setForegroundColour(Color colour)
    {
        this.foregroundColour = colour;
    }

    /**
     * The formula is stored under the foreColour key of the property set, apart from the
     * foregroundColourFormula field that the copy constructor carries over.
     */
    public void setForegroundColourFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(AdornmentPropertiesEnum.foreColour, definition);
    }

    public void setLeftLineStyle(LineStyle lineStyle)
    {
        this.leftLineStyle = lineStyle;
    }

    public void setLeftLineStyleFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(AdornmentPropertiesEnum.leftLineStyle, definition);
    }

    public void setLineWidthFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(AdornmentPropertiesEnum.lineWidth, definition);
    }

    public void setRightLineStyle(LineStyle lineStyle)
    {
        this.rightLineStyle = lineStyle;
    }

    public void setRightLineStyleFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(AdornmentPropertiesEnum.rightLineStyle, definition);
    }

    public void setTightHorizontalFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(AdornmentPropertiesEnum.tightHorizontal, definition);
    }

    public void setTopLineStyle(LineStyle lineStyle)
    {
        this.topLineStyle = lineStyle;
    }

    public void setTopLineStyleFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(AdornmentPropertiesEnum.topLineStyle, definition);
    }


    public void setBackgroundColour(Color color)
    {
        this.backgroundColour = color;
    }

    public void setCustomizeFlag(int index)
    {
        setIntPropertyValue(AdornmentPropertiesEnum.customizeFlag, index);
    }

    public void setDropShadow(boolean flag)
    {
        // Stored in the property set, where the copy constructor's drop shadow flag clears it.
        setBooleanPropertyValue(AdornmentPropertiesEnum.dropShadow, flag);
    }

    public void setLineWidth(int index)
    {
        // This width is the amount calcFullRect and getMargins add on each side that has a line.
        setIntPropertyValue(AdornmentPropertiesEnum.lineWidth, index);
    }

    public void setPadContentRect(boolean flag)
    {
        setBooleanPropertyValue(AdornmentPropertiesEnum.padContentRect, flag);
    }

    public void setTightHorizontal(boolean flag)
    {
        setBooleanPropertyValue(AdornmentPropertiesEnum.tightHorizontal, flag);
    }

    AdornmentProperties newFormatProperties(boolean initDefaults)
    {
        // initDefaults is not used; each call gives a fresh instance with an empty property set.
        return new AdornmentProperties();
    }

    /**
     * Set only through setCornerEllipse and setFillStyle, with no getter here.
     */
    TwipSize cornerEllipse;
    FillStyle fillStyle;

    public void setCornerEllipse(TwipSize twipSize)
    {
        this.cornerEllipse = twipSize;
    }

    public void setFillStyle(FillStyle fillStyle)
    {
        this.fillStyle = fillStyle;
    }

    AdornmentDrawingType drawingType;

    public void setDrawingType(AdornmentDrawingType adornmentDrawingType)
    {
        this.drawingType = adornmentDrawingType;
    }
}
