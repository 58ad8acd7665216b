/*
 * Turns a Java AWT font into the report's logical font and sets it, with a colour, on a text
 * object's font-and-colour settings when the command is applied. The static toLogicalFont does the
 * mapping through the report's font manager and can also be called on its own within the package.
 */
package com.dranetor.reports.reportdefinition;

import java.util.Map;
import java.awt.font.TextAttribute;
import com.dranetor.reports.common.Twip;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.FontManager;
import java.awt.Color;
import java.awt.Font;

/**
 * Gives a text object another font and colour.
 */
public class ChangeTextFontAndColourCommand extends ReportCommand
{
    final TextObject textObject;
    final Font font;
    final Color color;

    /**
     * The index and the flag are passed only to the ReportCommand constructor.
     */
    ChangeTextFontAndColourCommand(ReportDocument document, TextObject textObject, Font font, Color color, int index, boolean flag)
    {
        super(document, document, textObject, font, color, index, flag);
        this.textObject = textObject;
        this.font = font;
        this.color = color;
    }

    public static ChangeTextFontAndColourCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, Font font, Color color, int index, boolean flag)
    {
        return new ChangeTextFontAndColourCommand(requestDocument, jrcTextObj, font, color, index, flag);
    }

    protected void apply()
    {
        // A null font gives a null logical font, which is set as it is; the colour is set after
        // the font.
        this.textObject.getFontColour().setFont(toLogicalFont(this.font, this.textObject.getReportDefinition()));
        this.textObject.getFontColour().setColour(this.color);
    }

    /**
     * The report's font of the Java font's face, style and size, one point being 20 twips.
     */
    static LogicalFont toLogicalFont(Font font, ReportDefinition reportDefinition)
    {
        if (font == null)
        {
            return null;
        }
        // Falls back to a new FontManager when there is no report definition or the definition has
        // no font manager.
        FontManager fontManager = reportDefinition != null && reportDefinition.getFontManager() != null ? reportDefinition.getFontManager() : new FontManager();
        Map<TextAttribute, ?> attributes = font.getAttributes();
        // For example, a bold 12-point font asks for 240 twips and weight 700, and a plain one
        // asks for weight 400. Underline and strikethrough count only when the attribute equals
        // its ON constant, so an absent attribute gives false. The family and pitch are left open.
        return fontManager.findFont(font.getName(), LogicalFont.Family.AnyFamily, LogicalFont.Pitch.DefaultPitch, Twip.PointsToTwips(font.getSize2D()), font.isItalic(), TextAttribute.UNDERLINE_ON.equals(attributes.get(TextAttribute.UNDERLINE)), TextAttribute.STRIKETHROUGH_ON.equals(attributes.get(TextAttribute.STRIKETHROUGH)), font.isBold() ? 700 : 400);
    }
}
