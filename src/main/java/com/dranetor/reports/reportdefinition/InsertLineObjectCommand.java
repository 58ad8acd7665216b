/*
 * A report command that creates a line starting in one section and ending at a point in a final
 * section, which may be a different one. apply styles the line through its adornment and inserts
 * it as a "Line" object under the given name within the bounds. The returned reference is kept in
 * objectRef. The factory only captures the arguments.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.LineWidthType;
import com.priterio.sdk.enums.LineStyle;
import java.awt.Color;

/**
 * Puts a new line in a section, from the top left of its bounds to the end point in the final
 * section, drawn in the style, width and colour.
 */
public class InsertLineObjectCommand extends ReportCommand
{
    final Section section;
    final TwipRect bounds;
    final Section finalSection;
    final TwipPoint end;
    final String name;
    final LineStyle lineStyle;
    final LineWidthType lineWidthType;
    final Color colour;
    final boolean expandToNextSection;
    /**
     * Null until apply has inserted the line.
     */
    ReportObjectReference objectRef;

    InsertLineObjectCommand(ReportDocument document, Section section, TwipRect bounds, Section finalSection, TwipPoint end, String name, LineStyle lineStyle, LineWidthType lineWidthType, Color colour, boolean expandToNextSection)
    {
        super(document, document, section, bounds, finalSection, end, name, lineStyle, lineWidthType, colour, expandToNextSection);
        this.section = section;
        this.bounds = bounds;
        this.finalSection = finalSection;
        this.end = end;
        this.name = name;
        this.lineStyle = lineStyle;
        this.lineWidthType = lineWidthType;
        this.colour = colour;
        this.expandToNextSection = expandToNextSection;
    }

    public static InsertLineObjectCommand CreateCommand(ReportDocument doc, Section section, TwipRect fullLineBounds, Section section2, TwipPoint end, String text, LineStyle lineStyle, LineWidthType lineWidthType, Color color, boolean flag)
    {
        return new InsertLineObjectCommand(doc, section, fullLineBounds, section2, end, text, lineStyle, lineWidthType, color, flag);
    }

    protected void apply()
    {
        LineObject line = new LineObject(this.section);
        line.setBottomRight(this.end);
        // The end point and its section are set together, which is what lets the line span from
        // section into finalSection.
        line.setBottomRightSection(this.finalSection);
        line.setExpandToNextSection(this.expandToNextSection);
        // Only the top line style of the adornment is set.
        line.getAdornment().setTopLineStyle(this.lineStyle);
        // The width in twips: a hairline 0, half a point 10.
        if (this.lineWidthType != null)
        {
            // Any non-null type other than onehalfpoint gives width 0, not only a hairline; a null
            // type leaves the adornment's width untouched.
            line.getAdornment().setLineWidth(this.lineWidthType == LineWidthType.onehalfpoint ? 10 : 0);
        }
        line.getAdornment().setForegroundColour(this.colour);
        this.objectRef = this.insertObject(this.section, line, this.name, "Line", this.bounds);
    }
}
