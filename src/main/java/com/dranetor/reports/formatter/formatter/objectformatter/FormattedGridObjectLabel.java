/*
 * Models one row or column label cell of a formatted grid: a container holding at most one
 * formatted label child, surrounded by gaps taken from the grid group at its group path's level.
 * Its size is always kept as the child's size plus the four gaps, so the constructors and setLabel
 * derive the box from the child, and the edge and gap setters resize the box and push the new
 * content size back into the child. Painting fills the background and draws the start and end grid
 * lines. The choice depends on label indentation, the summary and edge flags in the shared BitSet,
 * and where the label sits relative to the grid's first and last rows and columns. Encapsulation
 * writes a label record around the inherited output unless an indented label carries content.
 * withGrid copies a label for use under another grid.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.Twip;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.GridObject;
import com.dranetor.reports.reportdefinition.GridObjectFormattingOptions;
import com.dranetor.reports.reportdefinition.LineInGridObjectOptions;
import com.dranetor.reports.reportdefinition.LineInGridType;
import com.dranetor.reports.reportdefinition.TextObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.util.BitSet;
import java.util.List;

/**
 * Position and edge queries compare exact twip values against the owning grid's rows and columns,
 * so setPosition and the size must be final before the border builders or encapsulate run.
 */
public class FormattedGridObjectLabel extends FormattedColumn implements LabelElement, Cloneable
{
    private int leftHorizontalGap = 0;
    private int topVerticalGap = 0;
    private int rightHorizontalGap = 0;
    private int bottomVerticalGap = 0;
    /**
     * Top-left corner in the grid's coordinates; the edge tests compare it with row and column
     * positions.
     */
    private TwipPoint position = TwipPoint.ZERO_POSITION;
    /**
     * Null means paintBackground draws no fill at all.
     */
    private Color backColour;
    /**
     * Holds the LabelFlagsBit indices 0 to 4: summary plus the four edge markers used by the
     * border and encapsulation logic.
     */
    private BitSet flags = new BitSet(5);
    private static final int flagCount = 5;
    /**
     * Inclusive cell range covered by the label, set through setStartCell/setEndCell or the single
     * setters and written twice by encapsulate.
     */
    private int startRow;
    private int endRow;
    private int startColumn;
    private int endColumn;
    /**
     * Fixed at construction; everything not a row label is treated as a column label.
     */
    private boolean rowLabel = false;
    private final boolean boxLabel;
    private final GroupPath groupPath;
    /**
     * Owning grid; not final because withGrid swaps it on a copy.
     */
    private FormattedGridObject grid;
    private static final byte ROW_FLAG = 1;
    private static final byte COLUMN_FLAG = 2;
    private static final byte NO_LABEL_FLAG = 4;
    private static final byte EXTRA_FLAG = 8;
    private static final int UNIT = 1;
    /**
     * Last child offset handed out by getContentOffset, reused only while it still matches the
     * left and top gaps.
     */
    private TwipPoint cachedOffset = null;
    /**
     * Computed once in the static block, so every assert-style check in this class runs only when
     * assertions are enabled for it.
     */
    static final boolean assertionsDisabled;
    
    /**
     * Gaps are computed before setSize so the box is the child size plus the group gaps, e.g.
     * child 1000x300 with horizontal gaps of 40 and vertical gaps of 20 gives 1080x340.
     */
    FormattedGridObjectLabel(final FormattedGridObject grid, final FormattedObject formattedLabel, final GroupPath groupPath, final boolean rowLabel, final boolean boxLabel) {
        super(null, null, 0, 1);
        if (!FormattedGridObjectLabel.assertionsDisabled && formattedLabel == null) {
            throw new AssertionError();
        }
        this.add(formattedLabel);
        this.grid = grid;
        this.groupPath = groupPath;
        this.rowLabel = rowLabel;
        this.boxLabel = boxLabel;
        this.updateGaps();
        this.setSize(new TwipSize(formattedLabel.getWidth() + this.leftHorizontalGap + this.rightHorizontalGap, formattedLabel.getHeight() + this.topVerticalGap + this.bottomVerticalGap));
    }
    
    /**
     * Summary text labels skip updateGaps, so their gaps stay 0 and the box equals the text
     * child's size exactly.
     */
    FormattedGridObjectLabel(final FormattedGridObject grid, final FormattedTextObject formattedLabel, final GroupPath groupPath, final boolean rowLabel, final boolean summary, final boolean boxLabel) {
        super(null, null, 0, 1);
        if (!FormattedGridObjectLabel.assertionsDisabled && formattedLabel == null) {
            throw new AssertionError();
        }
        this.add(formattedLabel);
        this.grid = grid;
        this.groupPath = groupPath;
        this.rowLabel = rowLabel;
        this.boxLabel = boxLabel;
        // The flag must be set before the check below, which reads it back to decide whether to
        // apply group gaps.
        if (summary) {
            this.flags.set(LabelFlagsBit.SUMMARY.value());
        }
        if (!this.flags.get(LabelFlagsBit.SUMMARY.value())) {
            this.updateGaps();
        }
        this.setSize(new TwipSize(formattedLabel.getWidth() + this.leftHorizontalGap + this.rightHorizontalGap, formattedLabel.getHeight() + this.topVerticalGap + this.bottomVerticalGap));
    }
    
    /**
     * Builds a label with no child from a bare content size; unlike the text constructor it
     * applies group gaps even when summary is true.
     */
    FormattedGridObjectLabel(final FormattedGridObject grid, final TwipSize size, final GroupPath groupPath, final boolean rowLabel, final boolean summary, final boolean boxLabel) {
        super(null, null, 0, 1);
        this.grid = grid;
        this.groupPath = groupPath;
        this.rowLabel = rowLabel;
        this.boxLabel = boxLabel;
        if (summary) {
            this.flags.set(LabelFlagsBit.SUMMARY.value());
        }
        this.updateGaps();
        this.setSize(new TwipSize(size.getWidth() + this.leftHorizontalGap + this.rightHorizontalGap, size.getHeight() + this.topVerticalGap + this.bottomVerticalGap));
    }
    
    /**
     * Each side gets the group's own gap plus the grid-wide gap, and opposite sides are kept
     * equal; the box size is not touched here, so callers must set the size afterwards.
     */
    void updateGaps() {
        if (!FormattedGridObjectLabel.assertionsDisabled && this.groupPath == null) {
            throw new AssertionError();
        }
        if (!FormattedGridObjectLabel.assertionsDisabled && this.grid == null) {
            throw new AssertionError();
        }
        // The grid group is looked up by this label's group level and row/column orientation.
        final GridObject grid = (GridObject)this.grid.getInternalFormattedObject();
        final GridGroup group = this.getGridGroup(grid);
        if (!FormattedGridObjectLabel.assertionsDisabled && group == null) {
            throw new AssertionError();
        }
        this.topVerticalGap = this.bottomVerticalGap = group.getVerticalGap() + group.getGridVerticalGap();
        this.leftHorizontalGap = this.rightHorizontalGap = group.getHorizontalGap() + group.getGridHorizontalGap();
    }
    
    void setBackColour(final Color colour) {
        this.backColour = colour;
    }
    
    public Color getBackColour() {
        return this.backColour;
    }
    
    /**
     * Grows or shrinks the width by the change in gap so the content width stays the same, e.g.
     * gap 30 to 50 turns width 200 into 220.
     */
    void setLeftHorizontalGap(final int leftHorizontalGap) {
        final int delta = leftHorizontalGap - this.leftHorizontalGap;
        this.setWidth(this.getWidth() + delta);
        this.leftHorizontalGap = leftHorizontalGap;
    }
    
    void setRightHorizontalGap(final int rightHorizontalGap) {
        final int delta = rightHorizontalGap - this.rightHorizontalGap;
        this.setWidth(this.getWidth() + delta);
        this.rightHorizontalGap = rightHorizontalGap;
    }
    
    /**
     * Same rule as the horizontal gap setters, applied to the height.
     */
    void setTopVerticalGap(final int topVerticalGap) {
        final int delta = topVerticalGap - this.topVerticalGap;
        this.setHeight(this.getHeight() + delta);
        this.topVerticalGap = topVerticalGap;
    }
    
    void setBottomVerticalGap(final int bottomVerticalGap) {
        final int delta = bottomVerticalGap - this.bottomVerticalGap;
        this.setHeight(this.getHeight() + delta);
        this.bottomVerticalGap = bottomVerticalGap;
    }
    
    public int getLeftHorizontalGap() {
        return this.leftHorizontalGap;
    }
    
    public int getRightHorizontalGap() {
        return this.rightHorizontalGap;
    }
    
    public int getTopVerticalGap() {
        return this.topVerticalGap;
    }
    
    public int getBottomVerticalGap() {
        return this.bottomVerticalGap;
    }
    
    /**
     * Stores only indices; no check is made that the start cell comes before the end cell.
     */
    void setStartCell(final int startRow, final int startColumn) {
        this.startRow = startRow;
        this.startColumn = startColumn;
    }
    
    void setEndCell(final int endRow, final int endColumn) {
        this.endRow = endRow;
        this.endColumn = endColumn;
    }
    
    void setStartRow(final int startRow) {
        this.startRow = startRow;
    }
    
    void setEndRow(final int endRow) {
        this.endRow = endRow;
    }
    
    void setStartColumn(final int startColumn) {
        this.startColumn = startColumn;
    }
    
    void setEndColumn(final int endColumn) {
        this.endColumn = endColumn;
    }
    
    public int getStartColumn() {
        return this.startColumn;
    }
    
    public int getEndColumn() {
        return this.endColumn;
    }
    
    public int getStartRow() {
        return this.startRow;
    }
    
    public int getEndRow() {
        return this.endRow;
    }
    
    /**
     * Returns the child only when it wraps a FieldObject; a missing child also yields null, so
     * null covers both empty labels and non-field content.
     */
    FormattedObject getGroupLabelObject() {
        final FormattedObject label = this.getLabel();
        if (label == null || label.getInternalFormattedObject() instanceof FieldObject) {
            return label;
        }
        return null;
    }
    
    /**
     * The container holds zero or one child; more than one trips the assertion when assertions are
     * enabled.
     */
    public FormattedObject getLabel() {
        if (this.getChildCount() == 0) {
            return null;
        }
        if (!FormattedGridObjectLabel.assertionsDisabled && this.getChildCount() != 1) {
            throw new AssertionError();
        }
        return (FormattedObject)this.getChild(0);
    }
    
    /**
     * Narrows the child to a text label only when its definition object is a TextObject, otherwise
     * null.
     */
    FormattedTextObject getTextLabel() {
        final FormattedObject label = this.getLabel();
        if (label != null && label.getInternalFormattedObject() instanceof TextObject) {
            return (FormattedTextObject)label;
        }
        return null;
    }
    
    /**
     * Replaces any existing child, then recomputes the box from the new child's size plus the
     * current gaps, as the constructors do.
     */
    void setLabel(final IFormattedObject formattedLabel) {
        if (!FormattedGridObjectLabel.assertionsDisabled && formattedLabel == null) {
            throw new AssertionError();
        }
        if (this.getLabel() != null) {
            this.remove(0);
        }
        this.add(formattedLabel);
        this.setSize(new TwipSize(formattedLabel.getWidth() + this.leftHorizontalGap + this.rightHorizontalGap, formattedLabel.getHeight() + this.topVerticalGap + this.bottomVerticalGap));
    }
    
    /**
     * Box size minus the gaps on each axis; it can go negative if the box was shrunk below the
     * gaps.
     */
    TwipSize getContentSize() {
        return new TwipSize(this.getWidth() - (this.leftHorizontalGap + this.rightHorizontalGap), this.getHeight() - (this.topVerticalGap + this.bottomVerticalGap));
    }
    
    void setPosition(final TwipPoint position) {
        if (!FormattedGridObjectLabel.assertionsDisabled && position == null) {
            throw new AssertionError();
        }
        this.position = position;
    }
    
    public TwipPoint getPosition() {
        return this.position;
    }
    
    /**
     * Moves the top edge while keeping the bottom fixed: height grows by old y minus new y, e.g. y
     * 100 to 80 with height 200 gives height 220 and bottom still 300, and the child then takes
     * the height minus both vertical gaps.
     */
    void setTopPosition(final int y) {
        if (this.position.y == y) {
            return;
        }
        // Positive when the top moves up, which enlarges the box.
        final int delta = this.position.y - y;
        this.setHeight(this.getHeight() + delta);
        this.position = new TwipPoint(this.position.x, y);
        final FormattedObject label = this.getLabel();
        if (label != null) {
            label.setHeight(this.getHeight() - this.topVerticalGap - this.bottomVerticalGap);
        }
    }
    
    /**
     * Horizontal counterpart of setTopPosition: the right edge stays put while the left edge and
     * width change.
     */
    void setLeftPosition(final int x) {
        if (this.position.x == x) {
            return;
        }
        final int delta = this.position.x - x;
        this.setWidth(this.getWidth() + delta);
        this.position = new TwipPoint(x, this.position.y);
        final FormattedObject label = this.getLabel();
        if (label != null) {
            label.setWidth(this.getWidth() - this.leftHorizontalGap - this.rightHorizontalGap);
        }
    }
    
    /**
     * Keeps x and changes only the width so the right edge lands on the given value, e.g. x 500,
     * width 300, right 900 gives width 400, and the child is resized to the new content width.
     */
    void setRightEdge(final int right) {
        if (this.position.x + this.getWidth() == right) {
            return;
        }
        final int delta = right - (this.position.x + this.getWidth());
        this.setWidth(this.getWidth() + delta);
        final FormattedObject label = this.getLabel();
        if (label != null) {
            label.setWidth(this.getWidth() - this.leftHorizontalGap - this.rightHorizontalGap);
        }
    }
    
    /**
     * Keeps y and changes only the height so the bottom edge lands on the given value, then
     * resizes the child to match.
     */
    void setBottomEdge(final int bottom) {
        if (this.position.y + this.getHeight() == bottom) {
            return;
        }
        final int delta = bottom - (this.position.y + this.getHeight());
        this.setHeight(this.getHeight() + delta);
        final FormattedObject label = this.getLabel();
        if (label != null) {
            label.setHeight(this.getHeight() - this.topVerticalGap - this.bottomVerticalGap);
        }
    }
    
    public boolean isSummaryLabel() {
        return this.hasFlag(LabelFlagsBit.SUMMARY);
    }
    
    public boolean isBoxLabel() {
        return this.boxLabel;
    }
    
    /**
     * Reads one bit of the BitSet at the flag object's index.
     */
    boolean hasFlag(final LabelFlagsBit labelFlagsBit) {
        return this.flags.get(labelFlagsBit.value());
    }
    
    void setFlag(final LabelFlagsBit labelFlagsBit, final boolean value) {
        if (value) {
            this.flags.set(labelFlagsBit.value());
        }
        else {
            this.flags.clear(labelFlagsBit.value());
        }
    }
    
    /**
     * True when x equals the grid's rowLabelsLeftBorder line width plus the x of the point
     * computeMaxWidth returns; the border builders use it to skip lines on the outer left side.
     */
    boolean isAtLeftEdge() {
        if (!FormattedGridObjectLabel.assertionsDisabled && this.grid == null) {
            throw new AssertionError();
        }
        final Object internalObject = this.grid.getInternalFormattedObject();
        if (!FormattedGridObjectLabel.assertionsDisabled && !(internalObject instanceof GridObject)) {
            throw new AssertionError();
        }
        return ((GridObject)internalObject).getLineInGridObjectEffectiveWidth(LineInGridType.rowLabelsLeftBorder) + this.grid.computeMaxWidth().x == this.position.x;
    }
    
    /**
     * True when the label starts at the same x as the grid's first column.
     */
    boolean isAtFirstColumn() {
        if (!FormattedGridObjectLabel.assertionsDisabled && this.grid == null) {
            throw new AssertionError();
        }
        final FormattedGridColumn nthColumn = this.grid.getNthColumn(0);
        if (!FormattedGridObjectLabel.assertionsDisabled && nthColumn == null) {
            throw new AssertionError();
        }
        return this.position.x == nthColumn.getPosition().x;
    }
    
    /**
     * True when the label's bottom plus the columnLabelsBottomBorder width meets the first
     * column's top, e.g. y 0, height 300, border 15, first column at y 315.
     */
    boolean isAboveColumns() {
        if (!FormattedGridObjectLabel.assertionsDisabled && this.grid == null) {
            throw new AssertionError();
        }
        final Object internalObject = this.grid.getInternalFormattedObject();
        if (!FormattedGridObjectLabel.assertionsDisabled && !(internalObject instanceof GridObject)) {
            throw new AssertionError();
        }
        final int lineInGridObjectEffectiveWidth = ((GridObject)internalObject).getLineInGridObjectEffectiveWidth(LineInGridType.columnLabelsBottomBorder);
        final FormattedGridColumn nthColumn = this.grid.getNthColumn(0);
        if (!FormattedGridObjectLabel.assertionsDisabled && nthColumn == null) {
            throw new AssertionError();
        }
        return this.position.y + this.getHeight() + lineInGridObjectEffectiveWidth == nthColumn.getPosition().y;
    }
    
    /**
     * True when the bottom edge coincides with the last row's bottom; the grid must have at least
     * one row.
     */
    boolean isAtBottomRowEdge() {
        if (!FormattedGridObjectLabel.assertionsDisabled && this.grid == null) {
            throw new AssertionError();
        }
        final int nRows = this.grid.getNRows();
        if (!FormattedGridObjectLabel.assertionsDisabled && nRows <= 0) {
            throw new AssertionError();
        }
        final FormattedGridRow nthRow = this.grid.getNthRow(nRows - 1);
        if (!FormattedGridObjectLabel.assertionsDisabled && nthRow == null) {
            throw new AssertionError();
        }
        return this.position.y + this.getHeight() == nthRow.getPosition().y + nthRow.getSize().cy;
    }
    
    /**
     * True when the right edge plus the rowLabelsRightBorder width reaches the first row's x, i.e.
     * the label is the last one before the cells.
     */
    boolean isBeforeRows() {
        if (!FormattedGridObjectLabel.assertionsDisabled && this.grid == null) {
            throw new AssertionError();
        }
        final Object internalObject = this.grid.getInternalFormattedObject();
        if (!FormattedGridObjectLabel.assertionsDisabled && !(internalObject instanceof GridObject)) {
            throw new AssertionError();
        }
        final int lineInGridObjectEffectiveWidth = ((GridObject)internalObject).getLineInGridObjectEffectiveWidth(LineInGridType.rowLabelsRightBorder);
        final FormattedGridRow nthRow = this.grid.getNthRow(0);
        if (!FormattedGridObjectLabel.assertionsDisabled && nthRow == null) {
            throw new AssertionError();
        }
        return this.position.x + this.getWidth() == nthRow.getPosition().x - lineInGridObjectEffectiveWidth;
    }
    
    /**
     * True when the right edge coincides with the right edge of the grid's last column.
     */
    boolean isAtRightColumnEdge() {
        if (!FormattedGridObjectLabel.assertionsDisabled && this.grid == null) {
            throw new AssertionError();
        }
        final int nColumns = this.grid.getNColumns();
        if (!FormattedGridObjectLabel.assertionsDisabled && nColumns <= 0) {
            throw new AssertionError();
        }
        final FormattedGridColumn nthColumn = this.grid.getNthColumn(nColumns - 1);
        if (!FormattedGridObjectLabel.assertionsDisabled && nthColumn == null) {
            throw new AssertionError();
        }
        return this.position.x + this.getWidth() == nthColumn.getPosition().x + nthColumn.getSize().cx;
    }
    
    /**
     * True when the label starts at the first row's y.
     */
    boolean isAtTopRow() {
        if (!FormattedGridObjectLabel.assertionsDisabled && this.grid == null) {
            throw new AssertionError();
        }
        final FormattedGridRow nthRow = this.grid.getNthRow(0);
        if (!FormattedGridObjectLabel.assertionsDisabled && nthRow == null) {
            throw new AssertionError();
        }
        return this.position.y == nthRow.getPosition().y;
    }
    
    /**
     * True when y equals the columnLabelsTopBorder width plus the y of the point computeMaxWidth
     * returns.
     */
    boolean isAtColumnLabelTop() {
        final Object internalObject = this.grid.getInternalFormattedObject();
        if (!FormattedGridObjectLabel.assertionsDisabled && !(internalObject instanceof GridObject)) {
            throw new AssertionError();
        }
        final int lineInGridObjectEffectiveWidth = ((GridObject)internalObject).getLineInGridObjectEffectiveWidth(LineInGridType.columnLabelsTopBorder);
        return this.position.y == lineInGridObjectEffectiveWidth + this.grid.computeMaxWidth().y;
    }
    
    public boolean isRowLabel() {
        return this.rowLabel;
    }
    
    boolean isColumnLabel() {
        return !this.rowLabel;
    }
    
    /**
     * Shared helper for the painting and encapsulation code, which all need the grid's definition
     * object.
     */
    private GridObject getGridObject() {
        if (!FormattedGridObjectLabel.assertionsDisabled && this.grid == null) {
            throw new AssertionError();
        }
        final Object internalObject = this.grid.getInternalFormattedObject();
        if (!FormattedGridObjectLabel.assertionsDisabled && !(internalObject instanceof GridObject)) {
            throw new AssertionError();
        }
        return (GridObject)internalObject;
    }
    
    /**
     * Only the background is painted here; lines are drawn in paintBorder.
     */
    @Override
    protected void paintObject(final Graphics2D graphics2D) {
        this.paintBackground(graphics2D);
    }
    
    /**
     * The label's grid lines are drawn before the inherited border, so that border is painted on
     * top of them.
     */
    @Override
    protected void paintBorder(final Graphics2D graphics2D) {
        this.paintGrid(graphics2D);
        super.paintBorder(graphics2D);
    }
    
    /**
     * When labels on this label's axis are indented, only empty or summary labels are filled, so
     * indented labels with content leave their area unfilled; labels on non-indented axes always
     * fill.
     */
    private void paintBackground(final Graphics2D graphics2D) {
        final GridObject gridObject = this.getGridObject();
        TwipPoint addOffset = TwipPoint.ZERO_POSITION;
        boolean fillNeeded = false;
        if ((gridObject.getIndentRowLabels() && this.isRowLabel()) || (gridObject.getIndentColumnLabels() && this.isColumnLabel())) {
            if (this.getLabel() == null) {
                fillNeeded = true;
            }
            if (this.isSummaryLabel()) {
                fillNeeded = true;
            }
        }
        else {
            fillNeeded = true;
        }
        if (fillNeeded && this.backColour != null) {
            // For non-crosstab grids without indentation and without a field label, the fill is
            // shifted back by the separator line width so it also covers the line gap, e.g. a
            // 20-twip line starts the fill at x -20 for row labels or y -20 for column labels.
            if (this.isRowLabel()) {
                final int lineInGridObjectEffectiveWidth = gridObject.getLineInGridObjectEffectiveWidth(LineInGridType.rowLabelsVerticalLines);
                if (!(gridObject instanceof CrossTabObject) && this.getGroupLabelObject() == null && !gridObject.getIndentRowLabels()) {
                    addOffset = addOffset.addXOffset(-1 * lineInGridObjectEffectiveWidth);
                }
            }
            else {
                final int lineInGridObjectEffectiveWidth2 = gridObject.getLineInGridObjectEffectiveWidth(LineInGridType.columnLabelsHorizontalLines);
                if (!(gridObject instanceof CrossTabObject) && this.getGroupLabelObject() == null && !gridObject.getIndentColumnLabels()) {
                    addOffset = addOffset.addYOffset(-1 * lineInGridObjectEffectiveWidth2);
                }
            }
            // The caller's paint is restored after the fill so later drawing keeps its colour.
            final Paint paint = graphics2D.getPaint();
            graphics2D.setPaint(this.backColour);
            // Coordinates are converted from twips to points before drawing, and the rectangle
            // keeps the full box size regardless of the offset.
            final Rectangle2D.Double rect = new Rectangle2D.Double(Twip.TwipsToPoints(addOffset.x), Twip.TwipsToPoints(addOffset.y), Twip.TwipsToPoints(this.getWidth()), Twip.TwipsToPoints(this.getHeight()));
            graphics2D.fill(rect);
            graphics2D.setPaint(paint);
        }
    }
    
    /**
     * The start border is drawn as a horizontal line and the end border as a vertical line, each
     * only when its builder returned one.
     */
    private void paintGrid(final Graphics2D graphics2D) {
        final GridLineSpec startBorder = this.getStartBorder();
        if (startBorder != null) {
            FormattedGridObject.drawHorizontalLine(graphics2D, startBorder);
        }
        final GridLineSpec endBorder = this.getEndBorder();
        if (endBorder != null) {
            FormattedGridObject.drawVerticalLine(graphics2D, endBorder);
        }
    }
    
    /**
     * Decides the horizontal line at this label's start; nothing is drawn unless the grid draws
     * label grids and the matching label line type is switched on.
     */
    GridLineSpec getStartBorder() {
        final GridObject gridObject = this.getGridObject();
        final boolean drawLabelGrid = gridObject.getDrawLabelGrid();
        // An empty label only counts as empty when the grid is not a horizontal-state grid.
        final boolean emptyLabel = !this.grid.isHorizontalStateGrid() && this.getLabel() == null;
        if (drawLabelGrid) {
            final GridObjectFormattingOptions gridObjectFormattingOptions = gridObject.getGridObjectFormattingOptions();
            if ((this.isRowLabel() && !gridObjectFormattingOptions.getIsDrawLineInGridObject(LineInGridType.rowLabelsVerticalLines)) || (this.isColumnLabel() && !gridObjectFormattingOptions.getIsDrawLineInGridObject(LineInGridType.columnLabelsHorizontalLines))) {
                return null;
            }
            // Indented non-summary row labels get the line only when they do not hold a field
            // label.
            if (gridObject.getIndentRowLabels() && this.isRowLabel() && !this.isSummaryLabel()) {
                if (this.getGroupLabelObject() != null) {
                    return null;
                }
                return this.buildHorizontalBorder();
            }
            // Indented non-summary column labels never get a start line.
            if (gridObject.getIndentColumnLabels() && this.isColumnLabel() && !this.isSummaryLabel()) {
                return null;
            }
            // Non-summary labels get the line when they are row labels or have content; summary
            // labels only when flagged with a summary or OLAP top edge.
            if (((this.isRowLabel() || !emptyLabel) && !this.isSummaryLabel()) || this.hasFlag(LabelFlagsBit.SUM_TOP_EDGE)) {
                return this.buildHorizontalBorder();
            }
            if (this.isColumnLabel() && this.hasFlag(LabelFlagsBit.OLAP_TOP_EDGE)) {
                return this.buildHorizontalBorder();
            }
        }
        return null;
    }
    
    /**
     * Mirror of getStartBorder for the vertical line at the label's end, with the roles of row and
     * column labels swapped.
     */
    GridLineSpec getEndBorder() {
        final GridObject gridObject = this.getGridObject();
        final boolean drawLabelGrid = gridObject.getDrawLabelGrid();
        final boolean emptyLabel = !this.grid.isHorizontalStateGrid() && this.getLabel() == null;
        if (drawLabelGrid) {
            final GridObjectFormattingOptions gridObjectFormattingOptions = gridObject.getGridObjectFormattingOptions();
            if ((this.isRowLabel() && !gridObjectFormattingOptions.getIsDrawLineInGridObject(LineInGridType.rowLabelsVerticalLines)) || (this.isColumnLabel() && !gridObjectFormattingOptions.getIsDrawLineInGridObject(LineInGridType.columnLabelsHorizontalLines))) {
                return null;
            }
            if (gridObject.getIndentRowLabels() && this.isRowLabel() && !this.isSummaryLabel()) {
                return null;
            }
            if (gridObject.getIndentColumnLabels() && this.isColumnLabel() && !this.isSummaryLabel()) {
                if (this.getGroupLabelObject() != null) {
                    return null;
                }
                return this.buildVerticalBorder();
            }
            if (((this.isColumnLabel() || !emptyLabel) && !this.isSummaryLabel()) || this.hasFlag(LabelFlagsBit.SUM_LEFT_EDGE)) {
                return this.buildVerticalBorder();
            }
            if (this.isRowLabel() && this.hasFlag(LabelFlagsBit.OLAP_LEFT_EDGE)) {
                return this.buildVerticalBorder();
            }
        }
        return null;
    }
    
    /**
     * Builds the horizontal line spec spanning the label's width; labels on the grid's top row or
     * top column label line get none.
     */
    GridLineSpec buildHorizontalBorder() {
        final boolean columnLabel = !this.rowLabel;
        if ((this.rowLabel && this.isAtTopRow()) || (columnLabel && this.isAtColumnLabelTop())) {
            return null;
        }
        final GridObject gridObject = this.getGridObject();
        final GridObjectFormattingOptions gridObjectFormattingOptions = gridObject.getGridObjectFormattingOptions();
        final LineInGridObjectOptions lineInGridObjectOptions = gridObjectFormattingOptions.getLineInGridObjectOptions(this.rowLabel ? LineInGridType.rowLabelsHorizontalLines : LineInGridType.columnLabelsHorizontalLines);
        if (!FormattedGridObjectLabel.assertionsDisabled && lineInGridObjectOptions == null) {
            throw new AssertionError();
        }
        // The offset is always zero, so the line is placed at the label's own origin.
        TwipPoint offset = TwipPoint.ZERO_POSITION;
        int lineAfter = 0;
        int lineBefore = 0;
        // false when the line ends at the grid's outer border
        boolean notAtOuterBorder = true;
        // Row labels take the vertical separator width on both sides, but use the right border
        // width when they sit just before the cells and leave the left side at 0 at the grid's
        // left edge.
        if (this.rowLabel) {
            final int lineInGridObjectEffectiveWidth = gridObject.getLineInGridObjectEffectiveWidth(LineInGridType.rowLabelsVerticalLines);
            if (!this.isBeforeRows()) {
                lineBefore = lineInGridObjectEffectiveWidth;
            }
            else {
                lineBefore = gridObject.getLineInGridObjectEffectiveWidth(LineInGridType.rowLabelsRightBorder);
                notAtOuterBorder = false;
            }
            if (!this.isAtLeftEdge()) {
                lineAfter = lineInGridObjectEffectiveWidth;
            }
        }
        // Column labels do the same with cell lines: the right border width for the last column
        // and 0 on the first-column side.
        if (columnLabel) {
            final int lineInGridObjectEffectiveWidth2 = gridObject.getLineInGridObjectEffectiveWidth(LineInGridType.cellsVerticalLines);
            if (!this.isAtRightColumnEdge()) {
                lineBefore = lineInGridObjectEffectiveWidth2;
            }
            else {
                lineBefore = gridObject.getLineInGridObjectEffectiveWidth(LineInGridType.cellsRightBorder);
                notAtOuterBorder = false;
            }
            if (!this.isAtFirstColumn()) {
                lineAfter = lineInGridObjectEffectiveWidth2;
            }
        }
        return new GridLineSpec(offset, this.getWidth(), lineAfter, lineBefore, notAtOuterBorder, lineInGridObjectOptions);
    }
    
    /**
     * Builds the vertical line spec spanning the label's height; none is built at the grid's left
     * edge for row labels or at the first column for column labels.
     */
    GridLineSpec buildVerticalBorder() {
        final boolean columnLabel = !this.rowLabel;
        if ((this.rowLabel && this.isAtLeftEdge()) || (columnLabel && this.isAtFirstColumn())) {
            return null;
        }
        if (!FormattedGridObjectLabel.assertionsDisabled && this.grid == null) {
            throw new AssertionError();
        }
        final GridObject gridObject = this.getGridObject();
        final GridObjectFormattingOptions gridObjectFormattingOptions = gridObject.getGridObjectFormattingOptions();
        final LineInGridObjectOptions lineInGridObjectOptions = gridObjectFormattingOptions.getLineInGridObjectOptions(this.rowLabel ? LineInGridType.rowLabelsVerticalLines : LineInGridType.columnLabelsVerticalLines);
        if (!FormattedGridObjectLabel.assertionsDisabled && lineInGridObjectOptions == null) {
            throw new AssertionError();
        }
        final TwipPoint twipPoint = TwipPoint.ZERO_POSITION;
        int lineAfter = 0;
        int lineBefore = 0;
        // Row labels only set lineBefore, using the bottom border width on the last row; their
        // lineAfter stays 0.
        if (this.rowLabel) {
            if (!this.isAtBottomRowEdge()) {
                lineBefore = gridObject.getLineInGridObjectEffectiveWidth(LineInGridType.rowLabelsHorizontalLines);
            }
            else {
                lineBefore = gridObject.getLineInGridObjectEffectiveWidth(LineInGridType.rowLabelsBottomBorder);
            }
        }
        // Column labels use the horizontal separator width, or the bottom border width directly
        // above the columns, and keep lineAfter 0 at the top of the column labels.
        if (columnLabel) {
            final int lineInGridObjectEffectiveWidth = gridObject.getLineInGridObjectEffectiveWidth(LineInGridType.columnLabelsHorizontalLines);
            if (!this.isAboveColumns()) {
                lineBefore = lineInGridObjectEffectiveWidth;
            }
            else {
                lineBefore = gridObject.getLineInGridObjectEffectiveWidth(LineInGridType.columnLabelsBottomBorder);
            }
            if (!this.isAtColumnLabelTop()) {
                lineAfter = lineInGridObjectEffectiveWidth;
            }
        }
        return new GridLineSpec(twipPoint, this.getHeight(), lineAfter, lineBefore, lineInGridObjectOptions);
    }
    
    /**
     * Pushes the current content size, box minus gaps, into the child, for use after the box was
     * resized directly.
     */
    void updateLabelSize() {
        final TwipSize size = new TwipSize(this.getWidth() - (this.leftHorizontalGap + this.rightHorizontalGap), this.getHeight() - (this.topVerticalGap + this.bottomVerticalGap));
        final FormattedObject label = this.getLabel();
        if (label != null) {
            label.setSize(size);
        }
    }
    
    /**
     * Tests the label's box, at its grid position, against the graphics clip.
     */
    public boolean intersects(final Graphics2D graphics2D) {
        return FormattedGridGroup.intersectsClip(graphics2D, this.getPosition(), this.getSize());
    }
    
    /**
     * A hit on this container itself is reported as no hit, so only the child or deeper objects
     * can be returned.
     */
    @Override
    public HitTestInfo hitTest(final TwipPoint twipPoint, final List<HitTestInfo> list, final GroupPath groupPath) {
        final HitTestInfo hitTest = super.hitTest(twipPoint, list, groupPath);
        if (hitTest != null && this.equals(hitTest.objectHit)) {
            return null;
        }
        return hitTest;
    }
    
    /**
     * Labels are not cut across pages: with assertions enabled this throws, otherwise it returns
     * null.
     */
    @Override
    public FormattedObjectState cutHorizontal(final int cutPosition) {
        if (!FormattedGridObjectLabel.assertionsDisabled) {
            throw new AssertionError();
        }
        return null;
    }
    
    /**
     * Clones this label and points the clone at the given grid; a clone failure is rethrown
     * unchecked.
     */
    FormattedGridObjectLabel withGrid(final FormattedGridObject grid) {
        try {
            final FormattedGridObjectLabel formattedGridObjectLabel = (FormattedGridObjectLabel)this.clone();
            formattedGridObjectLabel.grid = grid;
            return formattedGridObjectLabel;
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException("Unexpected exception (CloneNotSupportedException): " + ex);
        }
    }
    
    /**
     * Indented labels with field or text content on their indented axis only write the grid
     * position and the inherited output; all others wrap that output in their own label record.
     */
    @Override
    public void encapsulate(final EncapsulationInfo encapsulationInfo, final ReportArchive reportArchive) throws EncapsulationException, ArchiveException {
        final GridObject gridObject = this.getGridObject();
        if (gridObject.getIndentRowLabels() && !this.isSummaryLabel() && this.isRowLabel() && (this.getGroupLabelObject() != null || this.getTextLabel() != null)) {
            this.encapsulateWithGridPosition(encapsulationInfo, reportArchive);
            return;
        }
        if (gridObject.getIndentColumnLabels() && !this.isSummaryLabel() && this.isColumnLabel() && (this.getGroupLabelObject() != null || this.getTextLabel() != null)) {
            this.encapsulateWithGridPosition(encapsulationInfo, reportArchive);
            return;
        }
        // The position written is just the page offset from the encapsulation info, since the
        // label's origin is taken as zero.
        reportArchive.startRecord(56, 1360, 2);
        final TwipPoint addOffset = TwipPoint.ZERO_POSITION.addOffset(encapsulationInfo.getPositionInPageOffset());
        try {
            addOffset.store(reportArchive);
            this.getSize().store(reportArchive);
        }
        catch (SaveLoadException ex) {
            ErrorLog.logException(ex);
            throw new EncapsulationException("", ex);
        }
        reportArchive.storeColour(this.backColour);
        // The cell range is written as compressed 16-bit values here and again as compressed
        // 32-bit values after the flag byte.
        reportArchive.storeInt16Compressed(this.startRow);
        reportArchive.storeInt16Compressed(this.startColumn);
        reportArchive.storeInt16Compressed(this.endRow);
        reportArchive.storeInt16Compressed(this.endColumn);
        // bit 1: row label, bit 2: column label, bit 4: empty label, bit 8: draws its grid edge
        byte labelFlags = 0;
        if (this.isRowLabel()) {
            labelFlags |= 0x1;
        }
        else {
            labelFlags |= 0x2;
        }
        // The empty bit is set when the grid is not a horizontal-state grid and the child is
        // neither a text nor a field label, which includes having no child.
        if (!this.grid.isHorizontalStateGrid() && this.getTextLabel() == null && this.getGroupLabelObject() == null) {
            labelFlags |= 0x4;
        }
        // Set for every non-summary label, and for summary labels carrying the edge flag of their
        // axis, e.g. a row summary with SUM_TOP_EDGE gets 0x1 | 0x8 = 9.
        if (!this.hasFlag(LabelFlagsBit.SUMMARY) || (this.isRowLabel() && this.hasFlag(LabelFlagsBit.SUM_TOP_EDGE)) || (this.isColumnLabel() && this.hasFlag(LabelFlagsBit.SUM_LEFT_EDGE))) {
            labelFlags |= 0x8;
        }
        reportArchive.storeInt8u(labelFlags);
        reportArchive.storeInt32Compressed(this.startRow);
        reportArchive.storeInt32Compressed(this.startColumn);
        reportArchive.storeInt32Compressed(this.endRow);
        reportArchive.storeInt32Compressed(this.endColumn);
        reportArchive.endRecord();
        // The inherited content goes between the label record and the closing empty record.
        this.encapsulateWithGridPosition(encapsulationInfo, reportArchive);
        reportArchive.startRecord(57, 1360, 0);
        reportArchive.endRecord();
    }
    
    /**
     * The start cell must be set on the info before the inherited encapsulation runs so that
     * output is tagged with this label's grid cell.
     */
    void encapsulateWithGridPosition(final EncapsulationInfo encapsulationInfo, final ReportArchive reportArchive) throws EncapsulationException, ArchiveException {
        encapsulationInfo.setGridRowColNumber(this.startRow, this.startColumn);
        super.encapsulate(encapsulationInfo, reportArchive);
    }
    
    /**
     * The argument is ignored: any child is placed at (left gap, top gap), e.g. gaps 40 and 30
     * place it at (40, 30).
     */
    @Override
    protected TwipPoint getContentOffset(final IFormattedObject formattedObject) {
        // reuse the cached point while the gaps are unchanged
        if (this.cachedOffset != null && this.cachedOffset.x == this.leftHorizontalGap && this.cachedOffset.y == this.topVerticalGap) {
            return this.cachedOffset;
        }
        this.cachedOffset = new TwipPoint(this.leftHorizontalGap, this.topVerticalGap);
        return this.cachedOffset;
    }
    
    public GroupPath getGroupPath() {
        return this.groupPath;
    }
    
    /**
     * Returns the group index stored in the path at the path's own level.
     */
    public int getGroupIndex() {
        return this.groupPath.getGroupIndex(this.groupPath.getGroupLevel());
    }
    
    /**
     * Picks the row or the column group at this label's level, according to the label's
     * orientation.
     */
    public GridGroup getGridGroup(final GridObject gridObject) {
        return gridObject.getGroup(this.groupPath.getGroupLevel(), this.rowLabel);
    }
    
    static {
        assertionsDisabled = !FormattedGridObjectLabel.class.desiredAssertionStatus();
    }
    
    /**
     * Typed index into the label flag BitSet; the five shared constants cover indices 0 to 4.
     */
    public static final class LabelFlagsBit
    {
        static final int INVALID_INDEX = 0;
        static final int SUM_TOP_INDEX = 1;
        static final int SUM_LEFT_INDEX = 2;
        static final int OLAP_TOP_INDEX = 3;
        static final int OLAP_LEFT_INDEX = 4;
        static final LabelFlagsBit SUMMARY;
        static final LabelFlagsBit SUM_TOP_EDGE;
        static final LabelFlagsBit SUM_LEFT_EDGE;
        static final LabelFlagsBit OLAP_TOP_EDGE;
        static final LabelFlagsBit OLAP_LEFT_EDGE;
        private final int index;
        
        private LabelFlagsBit(final int index) {
            this.index = index;
        }
        
        /**
         * Maps 0 to 4 onto the shared constants; any other value fails the assertion when enabled
         * and otherwise yields a new instance carrying that index.
         */
        public static LabelFlagsBit fromInt(final int value) {
            switch (value) {
                case 0: {
                    return LabelFlagsBit.SUMMARY;
                }
                case 1: {
                    return LabelFlagsBit.SUM_TOP_EDGE;
                }
                case 2: {
                    return LabelFlagsBit.SUM_LEFT_EDGE;
                }
                case 3: {
                    return LabelFlagsBit.OLAP_TOP_EDGE;
                }
                case 4: {
                    return LabelFlagsBit.OLAP_LEFT_EDGE;
                }
                default: {
                    assert false;
                    return new LabelFlagsBit(value);
                }
            }
        }
        
        /**
         * Accepts exactly the indices that fromInt maps to constants.
         */
        public static boolean isValidValue(final int value) {
            return value >= 0 && value <= 4;
        }
        
        public int value() {
            return this.index;
        }
        
        /**
         * Names each index from 0 to 4 and gives "?" for any other index.
         */
        @Override
        public String toString() {
            switch (this.index) {
                case 0: {
                    return "invalid";
                }
                case 1: {
                    return "sumLabelTopEdge";
                }
                case 2: {
                    return "sumLabelLeftEdge";
                }
                case 3: {
                    return "olapLabelTopEdge";
                }
                case 4: {
                    return "olapLabelLeftEdge";
                }
                default: {
                    return "?";
                }
            }
        }
        
        static {
            SUMMARY = new LabelFlagsBit(0);
            SUM_TOP_EDGE = new LabelFlagsBit(1);
            SUM_LEFT_EDGE = new LabelFlagsBit(2);
            OLAP_TOP_EDGE = new LabelFlagsBit(3);
            OLAP_LEFT_EDGE = new LabelFlagsBit(4);
        }
    }
}
