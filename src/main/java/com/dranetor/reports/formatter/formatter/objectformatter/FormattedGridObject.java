/*
 * Holds the rows, columns, cells, lines and labels that a grid formatter hands it through its add
 * and set calls, and paints the labels and the fields of each cell. A cell finds its place through
 * the row and column indices it carries, which FormattedGridCell looks up in this object's rows
 * and columns lists, so those groups must be added in index order before painting. Cells sit both
 * in the grid's flat list and in their row, and removeRow keeps the flat list in step with a
 * removed row. A horizontal cut reports the cut size that prepareCut works out.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.torvevia.reports.dpom.IHandleDataRequest;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A formatted grid (cross-tab): the rows, columns and cells that the grid formatter placed, its
 * labels and lines, and the offsets of its cell area. Drawing the grid, hit-testing it, cutting it
 * at page edges and writing it to a page archive belong to the page renderer, which is not here:
 * those members are plain stand-ins that keep what they are given and make up no results.
 */
public abstract class FormattedGridObject extends FormattedReportObject
{
    /**
     * What cutting a grid at a page edge left.
     */
    public static class CutResult
    {
        public Object startCell;

        public Object endCell;

        /**
         * The width a cut took; cutHorizontal returns it, and a new CutResult holds 0 until it is
         * set.
         */
        public int cutSize;
    }

    /**
     * Kept in the order added; a row's place in this list must equal the index
     * FormattedGridCell.getRow passes to getNthRow, or a cell is drawn at another row's top.
     */
    private final List<FormattedGridRow> rows = new ArrayList<FormattedGridRow>();

    /**
     * As with rows, a column's place here is what FormattedGridCell.getColumn looks up, so it must
     * match the column index set on each cell.
     */
    private final List<FormattedGridColumn> columns = new ArrayList<FormattedGridColumn>();

    /**
     * The flat list that paintObject draws; a cell here is also reachable from its row, and
     * removeRow drops it from this list only.
     */
    private final List<FormattedGridCell> cells = new ArrayList<FormattedGridCell>();

    private final List<FormattedGridLine> lines = new ArrayList<FormattedGridLine>();

    /**
     * One flag feeds both isShowAllLabels and hasRepeatLabels, so the two always give the same
     * answer.
     */
    private boolean repeatRowLabels;

    /**
     * Painted before any cell, so a cell field drawn on top covers a label it overlaps.
     */
    private List<FormattedGridObjectLabel> labels = new ArrayList<FormattedGridObjectLabel>();

    private int horizontalOffset;

    private int verticalOffset;

    private int rowLabelsWidth;

    private int colLabelsHeight;

    private int baseRowOffsetForColumnLabels;

    private int baseColOffsetForRowLabels;

    protected FormattedGridObject()
    {
    }

    public int getNLabels()
    {
        return labels.size();
    }

    public FormattedGridObjectLabel getNthLabel(int value)
    {
        return labels.get(value);
    }

    public int getNRows()
    {
        return rows.size();
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getNRows() minus 1; FormattedGridCell.getRow
     * calls it only for a row index of 0 or more.
     */
    public FormattedGridRow getNthRow(int value)
    {
        return rows.get(value);
    }

    /**
     * Gives null, so a caller has to cope with no width.
     */
    public TwipPoint computeMaxWidth()
    {
        return null;
    }

    public FormattedGridColumn getNthColumn(int value)
    {
        return columns.get(value);
    }

    public int getNColumns()
    {
        return columns.size();
    }

    public static void drawHorizontalLine(Graphics2D graphics2D, GridLineSpec gridLineSpec)
    {
    }

    public static void drawVerticalLine(Graphics2D graphics2D, GridLineSpec gridLineSpec)
    {
    }

    public boolean isHorizontalStateGrid()
    {
        return false;
    }

    /**
     * Hands both states, the cross-tab definition and the context unchanged to
     * FormattedReportObject; the lists start empty.
     */
    public FormattedGridObject(FormattedObjectState formattingState, FormattedObjectState renderingState, CrossTabObject crossTabObject, FormattingContext formattingContext)
    {
        super(formattingState, renderingState, crossTabObject, formattingContext);
    }

    public void paintSummaryLabels(Graphics2D graphics2D, List<FormattedGridObjectLabel> list)
    {
    }

    public boolean hasColumnGrandTotalLabel()
    {
        return false;
    }

    public void paintGridLineBorder(Graphics2D graphics2D, GridLineSpec gridLineSpec)
    {
    }

    /** Where the grid, its labels first, starts inside the object: at its top left corner. */
    public TwipPoint getGridOffset()
    {
        return new TwipPoint(0, 0);
    }

    public void paintGridLine(Graphics2D graphics2D, GridLineSpec gridLineSpec)
    {
    }

    public HitTestInfo hitTestSummaryLabels(List<FormattedGridObjectLabel> list, TwipPoint twipPoint, List<HitTestInfo> list2, GroupPath groupPath)
    {
        return null;
    }

    public void encapsulateSummaryLabels(List<FormattedGridObjectLabel> list, EncapsulationInfo encapsulationInfo)
    {
    }

    public void loadSummaryLabels(List<FormattedGridObjectLabel> list, EncapsulationInfo encapsulationInfo, ReportArchive reportArchive)
    {
    }

    public void cutLabelsVertical(List<FormattedGridObjectLabel> list, int value, int value2)
    {
    }

    public void adjustLabelsVertical(List<FormattedGridObjectLabel> list, int value, int value2)
    {
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public void setRepeatRowLabels(boolean repeatRowLabels)
    {
        this.repeatRowLabels = repeatRowLabels;
    }

    /**
     * No duplicate check: adding the same row twice puts it at two indices.
     */
    public void addRow(FormattedGridRow formattedGridRow)
    {
        rows.add(formattedGridRow);
    }

    public void addColumn(FormattedGridColumn formattedGridColumn)
    {
        columns.add(formattedGridColumn);
    }

    /**
     * Adding a cell twice makes paintObject draw its fields twice.
     */
    public void addCell(FormattedGridCell formattedGridCell)
    {
        cells.add(formattedGridCell);
    }

    /** The piece of the grid shows its row labels as well as its column labels. */
    public boolean isShowAllLabels()
    {
        return repeatRowLabels;
    }

    public void setLabels(List<FormattedGridObjectLabel> list)
    {
        // Copies the list, so later changes to the caller's list leave the grid's labels as they
        // are; a null list throws NullPointerException.
        this.labels = new ArrayList<FormattedGridObjectLabel>(list);
    }

    public void setHorizontalOffset(int value)
    {
        this.horizontalOffset = value;
    }

    public void setVerticalOffset(int value)
    {
        this.verticalOffset = value;
    }

    /** Removes the row and its cells. */
    public void removeRow(FormattedGridRow formattedGridRow)
    {
        // Drops the first entry equal to the row; if the row is absent nothing changes here, yet
        // its cells are still removed from the flat list below.
        rows.remove(formattedGridRow);
        // The row's own cell list is not touched, so getNCells stays fixed during the loop; for a
        // row of 3 cells, each is removed once from the flat list.
        for (int i = 0; i < formattedGridRow.getNCells(); ++i) {
            cells.remove(formattedGridRow.getNthCell(i));
        }
    }

    public FormattedGridObjectState createHorizontalContinuedState(int value, int value2, int value3, boolean flag, int value4)
    {
        return null;
    }

    public void setRowLabelsWidth(int value)
    {
        this.rowLabelsWidth = value;
    }

    public void setColLabelsHeight(int value)
    {
        this.colLabelsHeight = value;
    }

    /** The texts of the labels run across: the grid is not turned. */
    public boolean isHorizontalLabel()
    {
        // Rotation 0 or 180 gives true and 90 or 270 false; -180 also leaves 0 and so gives true.
        // With no object properties the labels count as horizontal.
        return getObjectProperties() == null || getObjectProperties().getRotation() % 180 == 0;
    }

    public boolean hasRepeatLabels()
    {
        return repeatRowLabels;
    }

    public boolean isGroupContinued(GroupPath groupPath, GroupPath groupPath2)
    {
        return false;
    }

    public void setBaseRowOffsetForColumnLabels(int value)
    {
        this.baseRowOffsetForColumnLabels = value;
    }

    public void setBaseColOffsetForRowLabels(int value)
    {
        this.baseColOffsetForRowLabels = value;
    }

    public GridLineSpec getRowTopBorder()
    {
        return null;
    }

    public GridLineSpec getRowBottomBorder()
    {
        return null;
    }

    public GridLineSpec getRowLeftBorder()
    {
        return null;
    }

    public GridLineSpec getRowRightBorder()
    {
        return null;
    }

    public GridLineSpec getColTopBorder()
    {
        return null;
    }

    public GridLineSpec getColLeftBorder()
    {
        return null;
    }

    public GridLineSpec getColRightBorder()
    {
        return null;
    }

    public GridLineSpec getColBottomBorder()
    {
        return null;
    }

    public GridLineSpec getCellBottomBorder()
    {
        return null;
    }

    public GridLineSpec getCellRightBorder()
    {
        return null;
    }

    public void setAdornment(AdornmentProperties adornmentProperties)
    {
        // Writes the adornment field this class inherits, replacing any adornment set before.
        this.adornment = adornmentProperties;
    }

    public void addLine(FormattedGridLine formattedGridLine)
    {
        lines.add(formattedGridLine);
    }

    public static List<FormattedGridObjectLabel> cutSummaryLabels(List<FormattedGridObjectLabel> list, FormattedCrossTabObject formattedCrossTabObject, int value, int value2, Object objectValue, Object objectValue2)
    {
        return null;
    }

    public Object layout(IHandleDataRequest handleDataRequest, Object objectValue, Object objectValue2, Object objectValue3, Object objectValue4, Object objectValue5)
    {
        return null;
    }

    public FormattedObjectState createVerticalContinuedState(int value, int value2, int value3, Object objectValue)
    {
        return null;
    }

    /** Draws the grid's labels and the fields of its cells, each at its place in the grid. */
    protected void paintObject(Graphics2D g)
    {
        // Labels go first, so a cell field drawn later covers a label at the same place.
        for (FormattedGridObjectLabel label : labels) {
            paintAt(g, label.getLabel(), label.getPosition());
        }
        for (FormattedGridCell cell : cells) {
            // Every cell object must be a FormattedObjectContainer, or this cast throws
            // ClassCastException.
            FormattedObjectContainer fields = (FormattedObjectContainer) cell.getCellObject();
            for (int i = 0; i < fields.getChildCount(); i++) {
                // The child's position is relative to its cell, so adding the cell's corner gives
                // grid coordinates: a cell at (1440, 720) with a child at (100, 50) draws it at
                // (1540, 770).
                TwipPoint at = fields.getChildPosition(fields.getChild(i));
                paintAt(g, fields.getChild(i), new TwipPoint(cell.getPosition().x + at.x, cell.getPosition().y + at.y));
            }
        }
    }

    private static void paintAt(Graphics2D g, IFormattedObject object, TwipPoint position)
    {
        // A null object, such as a label with no label object, is skipped rather than painted.
        if (object == null) {
            return;
        }
        // Each object paints on its own copy, so the translate does not carry over to the next
        // object; dispose in finally frees the copy even when paint throws.
        Graphics2D graphics = (Graphics2D) g.create();
        try {
            graphics.translate(position.x, position.y);
            object.paint(graphics);
        }
        finally {
            graphics.dispose();
        }
    }

    boolean isCrossTab()
    {
        return false;
    }

    protected HitTestInfo hitTest(TwipPoint pos, List<HitTestInfo> ancestors, GroupPath groupPath)
    {
        return null;
    }

    public int cutHorizontal(int x, int width)
    {
        // Only the cut size from prepareCut is used; with the CutResult it makes now, that is 0.
        return prepareCut(x, width).cutSize;
    }

    /**
     * Works out where a horizontal cut of the given width, starting at x, falls in the grid.
     * A plain stand-in: the page renderer that cuts grids is not here, so the result names no
     * cells and cuts nothing.
     */
    protected CutResult prepareCut(int x, int width)
    {
        // The fields start as null, null and 0.
        return new CutResult();
    }

    public void prepareToEncapsulate(EncapsulationInfo encapInfo) throws EncapsulationException
    {
    }

    void loadFromArchive(EncapsulationInfo encapInfo, ReportArchive ar) throws ArchiveException, EncapsulationException
    {
    }

    /**
     * Does nothing: rows, cells and labels stay as they are.
     */
    protected void cutVertical(int y, int height)
    {
    }

    /**
     * Like cutVertical, leaves everything unchanged.
     */
    protected void adjustVertical(int x, int width)
    {
    }
}
