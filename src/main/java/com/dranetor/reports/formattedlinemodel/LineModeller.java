/*
 * modelFCMPage rebuilds the per-area line collections that getAreaContents returns, so the results
 * belong to the last page modelled. It reads the page's sections and picks each one's area with
 * areaOf. It collects text objects through addTexts, which descends into in-place subreports and
 * grids and leaves line breaking to addText. Once all sections are read, toLines sorts each area's
 * objects and groups them into lines; initialize only sets the vertical delta that later calls
 * use.
 */
package com.dranetor.reports.formattedlinemodel;

import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.formattedcontentmodel.IFCMPageAttributes;
import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedColumn;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedGridCell;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedGridObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedGridObjectLabel;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedInPlaceSubreportObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedObjectContainer;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedObject;
import com.dranetor.reports.formatter.formatter.objectformatter.TextFormatter;
import com.priterio.sdk.enums.AlignmentType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Models a formatted page as lines of plain text: each line of text of the page's textual objects,
 * broken in its font to the object's width, becomes an object at its place on the page; objects
 * whose baselines lie within the vertical delta of one another share a line. The lines go to the
 * page areas that the flags ask for: 1 models the page header and footer, 2 keeps them in areas of
 * their own (else in the body), 4 models the body, 8 keeps the report header and footer in areas
 * of their own (else in the body). Baselines are measured from the top of the page's content.
 */
public class LineModeller implements ILineModeller
{
    /**
     * Largest baseline distance from a line's first object at which another object still joins
     * that line; initialize may replace this default.
     */
    private int verticalDelta = 113;

    /**
     * Holds an entry only for areas that got at least one text object on the last page, so
     * getAreaContents returns null for the others.
     */
    private final Map<LMTypes.LMAreaType, LineCollection> areas = new EnumMap<LMTypes.LMAreaType, LineCollection>(LMTypes.LMAreaType.class);

    public void initialize(Properties properties, Object objectValue)
    {
        // Keeps the current value when the property is absent; a value that is not an integer
        // makes parseInt throw NumberFormatException.
        verticalDelta = Integer.parseInt(properties.getProperty("VerticalDelta", String.valueOf(verticalDelta)));
    }

    public ILMPageLineCollection getAreaContents(LMTypes.LMAreaType lMAreaType)
    {
        return areas.get(lMAreaType);
    }

    public void modelFCMPage(IFCMPageAttributes fCMPageAttributes, int value)
    {
        areas.clear();
        // Objects are gathered across all sections before lines are formed, so sections that share
        // an area, such as page header and footer sent to the body, merge into one set of lines.
        Map<LMTypes.LMAreaType, List<TextObject>> objects = new EnumMap<LMTypes.LMAreaType, List<TextObject>>(LMTypes.LMAreaType.class);
        // The attributes must also be a FormattedObjectContainer whose children are
        // FormattedSections, or the casts throw ClassCastException.
        FormattedObjectContainer page = (FormattedObjectContainer) fCMPageAttributes;
        Margins margins = fCMPageAttributes.getPageMargins();
        for (int i = 0; i < page.getChildCount(); i++) {
            FormattedSection section = (FormattedSection) page.getChild(i);
            LMTypes.LMAreaType area = areaOf(section, value);
            if (area == null) {
                continue;
            }
            TwipPoint sectionPosition = page.getChildPosition(section);
            if (!objects.containsKey(area)) {
                objects.put(area, new ArrayList<TextObject>());
            }
            // The left margin joins the x offset, while the top margin travels separately so that
            // addText adds it to bounds but not to baselines: with margins left 720 and top 1440
            // and a section at (0, 500), a child at (100, 200) with line height 240 gets a rect
            // from (820, 2140) to (820 + width, 2380) and baseline 940.
            addTexts(objects.get(area), section, margins.getLeft() + sectionPosition.x, sectionPosition.y, margins.getTop());
        }
        for (Map.Entry<LMTypes.LMAreaType, List<TextObject>> entry : objects.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            areas.put(entry.getKey(), toLines(entry.getValue()));
        }
    }

    /**
     * The lines of the section's texts, the section at the given place on the page; those of the
     * sections of an in-place subreport in it, at the subreport's place.
     */
    private static void addTexts(List<TextObject> objects, FormattedSection section, int sectionLeft, int sectionTop, int marginTop)
    {
        for (int j = 0; j < section.getChildCount(); j++) {
            IFormattedObject child = section.getChild(j);
            TwipPoint position = section.getChildPosition(child);
            // Subreport sections skip areaOf: their text joins the enclosing section's area,
            // offset by the subreport's position plus each inner section's position in the column.
            if (child instanceof FormattedInPlaceSubreportObject) {
                FormattedColumn column = (FormattedColumn) ((FormattedInPlaceSubreportObject) child).getFormattedSubreportContents();
                // A null column adds nothing; each column child must be a FormattedSection, and
                // the recursion covers nested subreports.
                for (int k = 0; column != null && k < column.getChildCount(); k++) {
                    TwipPoint inner = column.getChildPosition(column.getChild(k));
                    addTexts(objects, (FormattedSection) column.getChild(k), sectionLeft + position.x + inner.x, sectionTop + position.y + inner.y, marginTop);
                }
                continue;
            }
            // Grid text sits in labels and cells, not in ordinary children, so grids take their
            // own path.
            if (child instanceof FormattedGridObject) {
                addGridTexts(objects, (FormattedGridObject) child, sectionLeft + position.x, sectionTop + position.y, marginTop);
                continue;
            }
            addText(objects, child, sectionLeft + position.x, sectionTop + position.y, marginTop);
        }
    }

    /**
     * The lines of a grid's labels and of the values of its cells, the grid at the given place.
     */
    private static void addGridTexts(List<TextObject> objects, FormattedGridObject grid, int gridLeft, int gridTop, int marginTop)
    {
        for (int i = 0; i < grid.getNLabels(); i++) {
            FormattedGridObjectLabel label = grid.getNthLabel(i);
            addText(objects, label.getLabel(), gridLeft + label.getPosition().x, gridTop + label.getPosition().y, marginTop);
        }
        for (int r = 0; r < grid.getNRows(); r++) {
            for (int c = 0; c < grid.getNthRow(r).getNCells(); c++) {
                FormattedGridCell cell = grid.getNthRow(r).getNthCell(c);
                // Each cell's object must be a FormattedObjectContainer; its children are placed
                // relative to the cell, and the cell relative to the grid.
                FormattedObjectContainer fields = (FormattedObjectContainer) cell.getCellObject();
                for (int f = 0; f < fields.getChildCount(); f++) {
                    TwipPoint at = fields.getChildPosition(fields.getChild(f));
                    addText(objects, fields.getChild(f), gridLeft + cell.getPosition().x + at.x, gridTop + cell.getPosition().y + at.y, marginTop);
                }
            }
        }
    }

    /** The lines of a textual object at the given place; other objects have none. */
    private static void addText(List<TextObject> objects, IFormattedObject child, int left, int top, int marginTop)
    {
        if (!(child instanceof IFCMTextualObject)) {
            return;
        }
        IFCMTextualObject textual = (IFCMTextualObject) child;
        int lineHeight = TextFormatter.getLineHeight(textual.getFontColour());
        for (String line : TextFormatter.breakIntoLines(textual.getWholeString(), textual.getFontColour(), textual.getWidth())) {
            // An empty line makes no object but still moves top down, so later lines keep their
            // place: with line height 240 and lines "x", "", "y" from top 0, the baselines are 240
            // and 720.
            if (line.length() > 0) {
                // Each rect spans the object's full width whatever the text length; the baseline
                // equals the rect's bottom minus the top margin.
                objects.add(new TextObject(line, new TwipRect(left, marginTop + top, left + textual.getWidth(), marginTop + top + lineHeight),
                                           top + lineHeight, textual.getHorizontalAlignment()));
            }
            top += lineHeight;
        }
    }

    /**
     * Returns the section's area, or null to skip it: flags 5 send page, report and all other
     * sections to the body; flags 3 give the page header and footer their own areas and skip every
     * other section.
     */
    private static LMTypes.LMAreaType areaOf(FormattedSection section, int flags)
    {
        AreaPairKind kind = section.getAreaKind();
        if (kind == AreaPairKind.page) {
            if ((flags & 1) == 0) {
                return null;
            }
            if ((flags & 2) == 0) {
                return LMTypes.LMAreaType.LMPageBody;
            }
            return section.isHeader() ? LMTypes.LMAreaType.LMPageHeader : LMTypes.LMAreaType.LMPageFooter;
        }
        if (kind == AreaPairKind.report && (flags & 8) != 0) {
            return section.isHeader() ? LMTypes.LMAreaType.LMReportHeader : LMTypes.LMAreaType.LMReportFooter;
        }
        // Reached by sections that are neither page nor report, and by report sections when flag 8
        // is clear.
        return (flags & 4) == 0 ? null : LMTypes.LMAreaType.LMPageBody;
    }

    private LineCollection toLines(List<TextObject> objects)
    {
        Collections.sort(objects, new Comparator<TextObject>()
        {
            public int compare(TextObject a, TextObject b)
            {
                return a.baseline != b.baseline ? Integer.compare(a.baseline, b.baseline) : Integer.compare(a.bounds.getLeft(), b.bounds.getLeft());
            }
        });
        LineCollection lines = new LineCollection();
        PageLine line = null;
        for (TextObject object : objects) {
            // Each object is compared to the line's first, smallest baseline, not to the previous
            // object, so a line cannot creep: with delta 113, baselines 240 and 300 share a line,
            // while 360 starts a new one since 360 - 240 = 120.
            if (line == null || object.baseline - line.baseline > verticalDelta) {
                line = new PageLine(object.baseline);
                lines.lines.add(line);
            }
            line.objects.add(object);
        }
        // The baseline-first sort can leave a line out of horizontal order, so each line is sorted
        // by left edge; the stable sort keeps baseline order among equal lefts.
        for (PageLine pageLine : lines.lines) {
            Collections.sort(pageLine.objects, new Comparator<TextObject>()
            {
                public int compare(TextObject a, TextObject b)
                {
                    return Integer.compare(a.bounds.getLeft(), b.bounds.getLeft());
                }
            });
        }
        return lines;
    }

    private static final class TextObject implements ILMObject, ILMPlainTextObject
    {
        final String text;
        final TwipRect bounds;
        final int baseline;
        final AlignmentType alignment;

        TextObject(String text, TwipRect bounds, int baseline, AlignmentType alignment)
        {
            this.text = text;
            this.bounds = bounds;
            this.baseline = baseline;
            this.alignment = alignment == null ? AlignmentType.left : alignment;
        }

        public String getPlainText()
        {
            return text;
        }

        public TwipRect getObjectBounds()
        {
            return bounds;
        }

        public AlignmentType getObjectAlignment()
        {
            return alignment;
        }
    }

    /**
     * A line whose baseline offset is that of its first object; getObjectByIndex throws
     * IndexOutOfBoundsException outside 0 to getObjectCount() - 1.
     */
    private static final class PageLine implements ILMPageLine
    {
        final int baseline;
        final List<TextObject> objects = new ArrayList<TextObject>();

        PageLine(int baseline)
        {
            this.baseline = baseline;
        }

        public int getObjectCount()
        {
            return objects.size();
        }

        public int getBaselineOffset()
        {
            return baseline;
        }

        public ILMObject getObjectByIndex(int value)
        {
            return objects.get(value);
        }
    }

    private static final class LineCollection implements ILMPageLineCollection
    {
        final List<PageLine> lines = new ArrayList<PageLine>();

        public int getLineCount()
        {
            return lines.size();
        }

        public ILMPageLine getLineByIndex(int value)
        {
            return lines.get(value);
        }
    }
}
