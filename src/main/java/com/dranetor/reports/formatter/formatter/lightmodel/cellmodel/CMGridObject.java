package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formattedcontentmodel.FormattedObjectType;
import com.dranetor.reports.formattedcontentmodel.cellmodel.CMCellModelOptions;
import com.dranetor.reports.formattedcontentmodel.cellmodel.CMCellTypeEnum;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedCrossTabObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedGridCell;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedGridGroup;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedGridObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedGridObjectContainer;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedGridObjectLabel;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedObject;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.GridObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Cell model for a container of grid objects. Each FormattedGridObject child is laid out as a
 * table of header rows and columns plus data cells, and every table slot is emitted as one or more
 * CMCellObjects.
 */
public class CMGridObject extends CellModel
{
    // Inner Class - [CellKind] Enumeration of cell type
    // The two values of this type define the type of a cells in the table.
    //    0 - EPLabel   - cells that contain one or more labels.
    //    1 - EPValue   - cells that contain objects (fields and text)
    private enum CellKind { EPLabelCell, EPValueCell };


    ///////////////////////////////////////////////////////
    //    Some Inner class needed for the class below   //
    //////////////////////////////////////////////////////

    // Inner Class - [GridLayoutContext] (Private)
    // The cell sort algorithm uses a variety of inter-related operations on the cells
    // (from the grid). This class encapsulates these operations.
    private static class GridLayoutContext
    {
        /**
         * The constructor, which initializes the member variables.
         * @param gridObject  the grid object
         * @param origin  the CellModel-relative coordinate of the origin of the
         *    grid. This should be the same as the grid CellObjects' offset.
         * @param options the options
         * @param container the container holding the grid object
         */
        GridLayoutContext(FormattedGridObject gridObject, TwipPoint origin,
                          CellModelContext options, FormattedGridObjectContainer container)
        {
            m_gridObj = gridObject;
            m_options = options;
            m_origin = origin;
            m_container = container;
        }

        /**
         *  The cell message handlers can get the grid object with the following routine.
         */
        FormattedGridObject getGridObject()
        {
            return m_gridObj;
        }

        /**
         *  The cell message handlers can get the options with the following routine.
         */
        CellModelContext getOptions()
        {
            return m_options;
        }

        /**
         * The origin of the grid, in CellModel-relative coordinates. (same as offset)
         * @return -The origin point of the grid
         */
        TwipPoint getOrigin()
        {
            return this.m_origin;
        }

        /**
         * @return -The container within which this grid object resides.
         */
        FormattedGridObjectContainer getContainer()
        {
            return m_container;
        }

        /**
         * The label count for the report object (GridObject or CrosstabObject) underlying this.
         *
         * @return - the number of label nodes in the crosstab object.
         */
        private int getLabelCount()
        {
            // Counts ordinary labels plus summary labels. It is zero for any grid that is not a
            // FormattedCrossTabObject, so such grids get no label rows or columns.
            int numLabels = 0;

            if (m_gridObj instanceof FormattedCrossTabObject)
            {
                FormattedCrossTabObject crossTabObject = (FormattedCrossTabObject)m_gridObj;
                numLabels = (crossTabObject.getNLabels() + crossTabObject.getNSummaryLabels());
            }

            return numLabels;
        }

        /**
         * Get a crosstab label by index.
         *
         * @param i - the desired crosstab label's index in this collection.
         * @return  - the requested crosstab label
         */
        private FormattedGridObjectLabel getLabel(int i)
        {
            FormattedGridObjectLabel label = null;

            if (m_gridObj instanceof FormattedCrossTabObject)
            {
                FormattedCrossTabObject crossTabObject = (FormattedCrossTabObject)m_gridObj;
                // Indices run over ordinary labels first, then summary labels. For example, with 3
                // labels and 2 summary labels, i = 4 gives summary label 1. Indices past the end,
                // or any index on a non-crosstab grid, give null.
                if (i < crossTabObject.getNLabels())
                    label = crossTabObject.getNthLabel(i);
                else if (i < crossTabObject.getNLabels() + crossTabObject.getNSummaryLabels())
                    label = crossTabObject.getNthSummaryLabel(i - crossTabObject.getNLabels());
            }

            return label;
        }

        /**
         * Retrieve a list of the cells in the grid sorted by x position, then by y position.
         *
         * @return - the sorted list of cells.
         * The caller *must* check for the empty list case.
         */
        List<FormattedGridCell> getSortedCells()
        {
            // Cells from every row are gathered, then ordered by x and then y. The first element
            // is therefore the leftmost, topmost data cell, which the label queries use as their
            // reference point.
            List<FormattedGridCell> list = new ArrayList<FormattedGridCell>();

            for (int r=0; r < m_gridObj.getNRows(); ++r)
            {
                FormattedGridGroup fgg = m_gridObj.getNthRow(r);
                for (int c=0;  c < fgg.getNCells(); ++c)
                    list.add(fgg.getNthCell(c));
            }
            Collections.sort(list, new CellPositionComparator());

            return list;
        }

        /**
         * Retrieve a list of the labels above the first sorted cell, sorted by x position,
         * then by y position. When column labels are indented, only labels with children
         * are included.
         *
         * @return - the list of labels, empty if no cells.
         */
        List<FormattedGridObjectLabel> getColumnLabels()
        {
            List<FormattedGridObjectLabel> columnLabels = new ArrayList<FormattedGridObjectLabel>();
            List<FormattedGridCell> cells = getSortedCells();

            if (cells.size() <= 0)
                return columnLabels;

            FormattedGridCell topLeft = cells.get(0);

            boolean indentColumnLabels = ((GridObject)m_gridObj.getInternalFormattedObject()).getIndentColumnLabels();

            for (int i = 0; i < getLabelCount(); ++i)
            {
                FormattedGridObjectLabel label = getLabel(i);
                // Only the y coordinate is tested. A label that is both above and left of the
                // top-left cell also appears in getRowLabels.
                if ( label.getPosition().y < topLeft.getPosition().y )
                    if (!indentColumnLabels || label.getChildCount() > 0)
                        columnLabels.add(label);
            }

            if (!columnLabels.isEmpty())
                Collections.sort(columnLabels, new Comparator<FormattedGridObjectLabel>()
                {
                    public int compare(FormattedGridObjectLabel o1, FormattedGridObjectLabel o2)
                    {
                        // Orders labels by x, then by y. Labels at the same position compare
                        // equal.
                        if (o1.getPosition().x < o2.getPosition().x)
                        {
                            return -1;
                        }
                        else if (o1.getPosition().x == o2.getPosition().x)
                        {
                            if (o1.getPosition().y < o2.getPosition().y)
                            {
                                return -1;
                            }
                            else if (o1.getPosition().y == o2.getPosition().y)
                            {
                                return 0;
                            }

                            return 1;
                        }

                        return 1;
                    }
                });

            return columnLabels;
        }

        /**
         * Retrieve a list of the labels to the left of the first sorted cell, sorted by
         * y position, then by x position, then by width. When row labels are indented,
         * only labels with children are included.
         *
         * @return - the list of labels, empty if no cells.
         */
        List<FormattedGridObjectLabel> getRowLabels()
        {
            List<FormattedGridObjectLabel> rowLabels = new ArrayList<FormattedGridObjectLabel>();
            List<FormattedGridCell> cells = getSortedCells();

            if (cells.size() <= 0)
                return rowLabels;

            FormattedGridCell topLeft = cells.get(0);
            boolean indentRowLabels = ((GridObject)m_gridObj.getInternalFormattedObject()).getIndentRowLabels();

            // Add row labels

            for (int i = 0; i < getLabelCount(); ++i)
            {
                FormattedGridObjectLabel label = getLabel(i);
                if ( label.getPosition().x < topLeft.getPosition().x )
                    if (!indentRowLabels || label.getChildCount() > 0)
                        rowLabels.add(label);
            }

            if (!rowLabels.isEmpty())
                Collections.sort(rowLabels, new Comparator<FormattedGridObjectLabel>()
                {
                    public int compare(FormattedGridObjectLabel o1, FormattedGridObjectLabel o2)
                    {
                        // Orders labels by y, then by x, then by width (cx).
                        if (o1.getPosition().y < o2.getPosition().y)
                        {
                            return -1;
                        }
                        else if (o1.getPosition().y == o2.getPosition().y)
                        {
                            if (o1.getPosition().x < o2.getPosition().x)
                            {
                                return -1;
                            }
                            else if (o1.getPosition().x == o2.getPosition().x)
                            {
                                if (o1.getSize().cx < o2.getSize().cx)
                                {
                                    return -1;
                                }
                                else if (o1.getSize().cx == o2.getSize().cx)
                                {
                                    return 0;
                                }

                                return 1;
                            }

                            return 1;
                        }

                        return 1;
                    }
                });

            return rowLabels;
        }

        /**
         * Retrieve the number of rows in the grid header; i.e. one level above the first row of
         * data cells.
         *
         * @return - An integer representing the number of rows in the grid's header.
         */
        int getHeaderRowCount()
        {
            // Starting at -1 makes the result 0 when there are no column labels. Otherwise the
            // result is the largest end row plus one; for example, end rows 0 and 1 give 2 header
            // rows.
            int headerRowCount = -1;
            List<FormattedGridObjectLabel> columnLabels = getColumnLabels();

            for (FormattedGridObjectLabel label : columnLabels)
            {
                if (label.getEndRow() > headerRowCount)
                    headerRowCount = label.getEndRow();
            }

            return headerRowCount + 1;
        }

        /**
         * Retrieve the number of columns in the left fixed header of the grid, or zero if none.
         *
         * @return      - the number of fixed header columns.
         */
        int getHeaderColumnCount()
        {
            // The header column count is the start column of the first column label, and it
            // applies only when there are both row and column labels. For example, a first column
            // label starting at column 2 gives 2 header columns.
            int rowLabelCount = 0;

            if (getRowLabels().isEmpty())
            {
                rowLabelCount = 0;
            }
            else
            {
                List<FormattedGridObjectLabel> columnLabels = getColumnLabels();

                if (columnLabels.isEmpty())
                {
                    rowLabelCount = 0;
                }
                else
                {
                    rowLabelCount = columnLabels.get(0).getStartColumn();
                }
            }

            return rowLabelCount;
        }

        /**
         * Get the total number of rows in the cell layout table.
         *
         * @return -- the total number of rows in the cell layout table, or zero if none.
         */
        int getTotalRowCount()
        {
            int totalRows = 0;
            totalRows = m_gridObj.getNRows() + getHeaderRowCount();

            return totalRows;
        }

        /**
         * Get the total number of columns in the cell layout table.
         *
         * @return      the total number of columns in the cell layout table, or zero if none.
         */
        int getTotalColumnCount()
        {
            int nCols = 0;

            // The data column count comes from the first row only, and the whole table is built
            // this wide.
            if (m_gridObj.getNRows() > 0)
                nCols = m_gridObj.getNthRow(0).getNCells();

            nCols += getHeaderColumnCount();

            return nCols;
        }

        /**
         * Return false if two consecutive fields of a cell in the first row have the
         * same y offset, true otherwise.
         *
         * @return a result indicating whether or not the fields of a cell are
         *         laid out one below the other.
         */
        boolean hasNonOverlappingFields()
        {
            // A grid with no rows is treated as having stacked fields.
            if (m_gridObj.getNRows() <= 0)
                return true;

            FormattedGridGroup fgg = m_gridObj.getNthRow(0);

            for (int c=0;  c < fgg.getNCells(); ++c)
            {
                // lastY resets for each cell, so only fields within the same cell are compared.
                int lastY = -1;
                FormattedGridCell fgc = fgg.getNthCell(c);

                if (fgc.getNFields() > 1)
                {
                    for(int i = 0; i < fgc.getNFields(); ++i)
                    {
                        // A cell model is built for each field only so its y offset can be read.
                        CellModel co = FCMCellModel.createCellObject(fgc.getNthField(i), m_options);

                        if (i > 0)
                        {
                            // Two consecutive fields at the same y sit side by side. One such pair
                            // anywhere in the first row makes the whole grid lay fields out
                            // horizontally.
                            if (lastY == co.getOffset().y)
                                return false;
                        }
                        lastY = co.getOffset().y;
                    }
                }
            }

            return true;
        }

        private final FormattedGridObject m_gridObj;
        private final CellModelContext m_options;
        private final TwipPoint m_origin;
        private final FormattedGridObjectContainer m_container;
    }

    // Inner class - [CellFieldEntry] (Private)
    /**
     * A cell entry is either (1) a label value, or (2) a field object value
     * contained within the GridObject. This class encapsulates the cell model,
     * and the cell color.
     */
    private static class CellFieldEntry
    {
        /**
         * Pairs a field's cell model with the background colour chosen for it.
         */
        CellFieldEntry(CellModel ref, Color c)
        {
            m_cellModel = ref;
            m_color = c;
        }

        public CellModel getCellModel()
        {
            return m_cellModel;
        }

        public Color getColor()
        {
            return m_color;
        }

        private CellModel m_cellModel;
        private Color m_color;
    }

    // Inner Class - [GridCell2] (Private)
    // This class is an encapsulation for a visible cell in the grid.  The value in each
    // cell appears in a properly-shaped and positioned box when displayed.
    private static class GridCell2
    {
        /**
         * A slot whose stored row or column differs from its own position is covered by a spanning
         * cell starting elsewhere. A null colour becomes white.
         */
        public GridCell2(int row, int column, int rowSpan, int columnSpan, CellKind type, Color color)
        {
            m_vpEntries = new ArrayList<CellFieldEntry>();

            m_row = row;
            m_column = column;
            m_rowSpan = rowSpan;
            m_columnSpan = columnSpan;
            m_type = type;

            if (null != color)
                m_backColor = color;
            else
                m_backColor = Color.WHITE;
        }

        public int getRowSpan()
        {
            return m_rowSpan;
        }

        public int getColumnSpan()
        {
            return m_columnSpan;
        }

        public int getEntryCount()
        {
            return m_vpEntries.size();
        }

        public CellFieldEntry getEntry(int index)
        {
            return m_vpEntries.get(index);
        }

        public int getRow()
        {
            return m_row;
        }

        public int getColumn()
        {
            return m_column;
        }

        public CellKind getKind()
        {
            return m_type;
        }

        public Color getBackColour()
        {
            return this.m_backColor;
        }

        // Add an entry to the collection of entries of this cell
        public void addEntry  (CellFieldEntry flc)
        {
            m_vpEntries.add(flc);
        }



        private int m_row,    // location
                    m_column;
        private int m_rowSpan,    // span
                    m_columnSpan;
        private CellKind m_type;
        private List<CellFieldEntry> m_vpEntries;
        private Color m_backColor;
    }

    // Inner Class - [CellBounds]  (private)
    /*
     * A private class which represents the position and size of a cell in the table
     */
    private static class CellBounds
    {
        private TwipPoint m_position = new TwipPoint(0, 0);
        private TwipSize m_size = new TwipSize(0, 0);

        public TwipPoint getPosition()
        {
            return m_position;
        }

        public void setPosition(TwipPoint pt)
        {
            m_position = pt;
        }

        public TwipSize getSize()
        {
            return m_size;
        }

        public void setSize(TwipSize size)
        {
            m_size = size;
        }
    }


    // Inner class - [GridCellTable] (Private)
    /**
     * The cell table for a single GridObject.
     * This class is an encapsulation of a collection of cells, plus the bounds of
     * rows and columns
     */
    private static class GridCellTable
    {
        GridCellTable(GridLayoutContext context)
        {
            // The table is sized once from the context's row and column totals, then filled by
            // initialize.
            m_pppValueCells = new GridCell2[context.getTotalRowCount()][context.getTotalColumnCount()];
            initialize(context);
        }

        /**
         * Retrieve a pointer to a cell.
         * @param r             -- the row number of the desired cell
         * @param c             -- the column number of the desired cell
         * @return              -- grid cell
         */
        GridCell2 getCell(int r, int c)
        {
            return m_pppValueCells[r][c];
        }


        /**
         * Sets the cell using values in the provided parameters.
         */
        private void setCell(int row, int col, GridCell2 pFmtCell)
        {
            m_pppValueCells[row][col] = pFmtCell;
        }

        /**
         * Retrieve the vector of row bounds.
         *
         * @return -- a collection of row bounds
         */
        List<CellBounds> getRowBounds()
        {
            return m_rowBounds;
        }

        /**
         * Retrieve the vector of column bounds.
         *
         * @return - a collection of column bounds
         */
        List<CellBounds> getColumnBounds()
        {
            return m_colBounds;
        }

        /**
         * All cells in a GridCell2 table, their bounds, and their contents are computed within this routine.
         *  This routine is called exactly once by the constructor of a cell table.
         */
        void initialize (GridLayoutContext context)
        {
            TwipPoint origin = context.getOrigin();
            int numRows = context.getTotalRowCount();    // numRows is a single number
            int numCols = context.getTotalColumnCount();    // numCols is a single number

            m_colBounds.clear();
            m_rowBounds.clear();

            for (int r=0; r < numRows; ++r)
            {
                for (int c=0; c < numCols; ++c)
                {
                    m_pppValueCells[r][c] = null;
                }
            }

            // With no data cells, both bounds lists stay empty and every slot stays null.
            List<FormattedGridCell> sortedCells = context.getSortedCells();

            // Bounds list is only valid if we had some cells in the collection.
            if ( sortedCells.size() > 0 )
            {
                FormattedGridCell firstCell = sortedCells.get(0);

                // Bounds come first, then labels, then values. Because value cells are written
                // last, a data cell replaces any label cell already in its slot.
                buildRowBounds(firstCell, origin, context);
                buildColumnBounds(firstCell, origin, context);

                buildLabelCells(context);
                buildValueCells(context);
            }
        }

        private void buildRowBounds(FormattedGridCell firstCell, TwipPoint origin, GridLayoutContext context)
        {
            FormattedGridObject gridObject = context.getGridObject();

            int labelRows = context.getHeaderRowCount();
            int totalRows = gridObject.getNRows() + labelRows;
            // only used for header rows, so not needed when there are none
            int estimatedRowHeight = labelRows != 0 ? firstCell.getPosition().y / labelRows : 0;
            // Header rows stack down from origin.y. Data rows take their first cell's own y plus
            // origin.y, and the height of that first cell.
            int nextRowY = origin.y;

            for (int i = 0; i < totalRows; i++)
            {
                CellBounds rowBounds = new CellBounds();

                if (i < labelRows)
                {
                    rowBounds.setSize(new TwipSize(0, estimatedRowHeight));
                    rowBounds.setPosition(new TwipPoint(0, nextRowY));

                    // Adjust next start coordinate.
                    nextRowY += estimatedRowHeight;
                }
                else
                {
                    FormattedGridGroup row = gridObject.getNthRow(i - labelRows);
                    FormattedGridCell cell = row.getNthCell(0);

                    rowBounds.setSize(new TwipSize(0, cell.getHeight()));
                    rowBounds.setPosition(new TwipPoint(0, cell.getPosition().y + origin.y));
                }

                m_rowBounds.add(rowBounds);
            }
        }

        private void buildColumnBounds(FormattedGridCell firstCell, TwipPoint origin, GridLayoutContext context)
        {
            FormattedGridObject gridObject = context.getGridObject();
            int labelColumns = context.getHeaderColumnCount();
            int totalColumns = context.getTotalColumnCount();
            int estimatedColWidth = 0;
            int[] perColWidths = new int [labelColumns];
            boolean indentRowLabels = ((GridObject)gridObject.getInternalFormattedObject()).getIndentRowLabels();
            int nextColX = origin.x;

            if (labelColumns != 0)
            {
                // The even split is the default. For example, a first cell at x = 3000 with 2
                // label columns gives 1500 each.
                estimatedColWidth = firstCell.getPosition().x / labelColumns;

                // Deal with indented row labels in one or more columns.
                if (indentRowLabels)
                {
                    int indentedRowLabelsEndPointX = 0;

                    // The row group count is used as the highest column index that can hold an
                    // indented label.
                    int highestIndentedColumn = ((GridObject)gridObject.getInternalFormattedObject()).getNRowGroups();

                    // go through labels to determine column start positions
                    List<FormattedGridObjectLabel> rowLabels = context.getRowLabels();
                    // For each indent column, the first row label starting there is used. Its x is
                    // stored, and when the next column's label is found, the previous entry
                    // becomes a width. For example, labels at x = 0 and x = 400 make column 0 400
                    // wide. The last indented column takes its label's own width.
                    for(int indentColumn = 0; indentColumn <= highestIndentedColumn; indentColumn++)
                    {
                        for(FormattedGridObjectLabel label: rowLabels)
                        {
                            if (label.getStartColumn() == indentColumn)
                            {

                                perColWidths[indentColumn] = label.getPosition().x;
                                if (indentColumn > 0)
                                {
                                    perColWidths[indentColumn-1] = label.getPosition().x - perColWidths[indentColumn-1];
                                    // Tracks the right edge (x + width) of the most recent
                                    // indented label past column 0.
                                    indentedRowLabelsEndPointX = perColWidths[indentColumn] + label.getSize().getWidth();
                                }

                                if (indentColumn == highestIndentedColumn) // this is last indented row
                                    perColWidths[indentColumn] = label.getSize().getWidth();


                                break;
                            }

                        }
                    }

                    // Set col widths for the non-indented particular columns.
                    if (indentedRowLabelsEndPointX != 0  &&  labelColumns > highestIndentedColumn + 1)
                    {
                        estimatedColWidth = (firstCell.getPosition().x - indentedRowLabelsEndPointX) /
                                        (labelColumns - highestIndentedColumn - 1);
                    }
                    else
                        highestIndentedColumn = -1;

                    for(int nonIndent = highestIndentedColumn+1; nonIndent < labelColumns; nonIndent++)
                    {
                        perColWidths[nonIndent] = estimatedColWidth;
                    }
                }
            }

            for (int i = 0; i < totalColumns; i++)
            {
                CellBounds colBounds = new CellBounds();

                // Header columns stack right from origin.x. Data columns take the first row's cell
                // x plus origin.x, and that cell's width.
                if (i < labelColumns)
                {
                    // Zero value must be set for the cell height.
                    colBounds.setSize (new TwipSize( indentRowLabels ? perColWidths[i] : estimatedColWidth , 0));
                    colBounds.setPosition(new TwipPoint(nextColX, 0));

                    // Adjust next start coordinate.
                    nextColX += indentRowLabels ? perColWidths[i] : estimatedColWidth;
                }
                else
                {
                    FormattedGridGroup row = gridObject.getNthRow(0);
                    FormattedGridCell cell = row.getNthCell(i - labelColumns);

                    colBounds.setSize(new TwipSize(cell.getWidth(), 0));
                    colBounds.setPosition(new TwipPoint(cell.getPosition().x + origin.x, 0));
                }

                m_colBounds.add(colBounds);
            }
        }

        /**
         * This routine builds the grid cells which contain the grid object's label elements.
         * This table is initalized with "labels first, then values", so all the label
         * cells are done in this routine, and all the value cells are done in the
         * later called routine buildValueCells.  It is necessary that these
         * two routines are called serially, with buildValueCells last.
         */
        private void buildLabelCells(GridLayoutContext context)
        {
            FormattedGridObject gridObject = context.getGridObject();
            CellModelContext options = context.getOptions();
            int labelRows = context.getHeaderRowCount();
            int labelColumns = context.getHeaderColumnCount();
            int totalRows = gridObject.getNRows() + labelRows;
            // Without header columns, label start columns are shifted so the first column label
            // lands in table column 0.
            int columnOffset = 0;

            // Without header columns, label columns are counted from the first column label.

            if (0 == labelColumns)
            {
                List<FormattedGridObjectLabel> columnLabels = context.getColumnLabels();

                if (!columnLabels.isEmpty())
                    columnOffset = columnLabels.get(0).getStartColumn();
            }

            // Clear the label access matrix.
            boolean[] labelAtLabelGridBody = new boolean[totalRows];

            for (int i = 0; i < totalRows; ++i)
                labelAtLabelGridBody[i] = false;

            // build a vector of the labels
            List<FormattedGridObjectLabel> vpLabel = context.getColumnLabels();
            int numCols = vpLabel.size();
            vpLabel.addAll( context.getRowLabels() );

            for (int i=0;  i < vpLabel.size();  i++)
            {
                FormattedGridObjectLabel label = vpLabel.get(i);

                // set up labelCoordinate points

                int startCol = label.getStartColumn() - columnOffset;
                int startRow = label.getStartRow();
                int endCol = label.getEndColumn() - columnOffset;
                int endRow = label.getEndRow();

                Color backColor = label.getBackColour();

                if (backColor == null)
                {
                    AdornmentProperties ap = context.getContainer().getAdornment();
                    if (ap != null)
                    {
                        backColor = ap.getBackgroundColour();
                    }
                    if (backColor == null)
                    {
                        ap = context.getGridObject().getAdornment();
                        if (ap != null)
                        {
                            backColor = ap.getBackgroundColour();
                        }
                    }
                }


                // Mark rows that have an empty label in the first column
                if (startCol == 0 && label.getChildCount() <= 0)
                {
                    labelAtLabelGridBody[startRow] = true;
                }

                // ensure multiple cells are split to single cells

                int columnSpan = endCol - startCol + 1;
                int rowSpan = endRow - startRow + 1;

                // A row label with content, sitting in a row whose column 0 holds an empty label
                // and narrower than the header columns, shrinks to its start slot. Its other
                // spanned slots become separate 1x1 label cells with their own coordinates, so
                // each one is emitted as an empty cell.
                if (i >= numCols && label.getChildCount() > 0 &&
                    labelAtLabelGridBody[startRow] == true &&
                    columnSpan < labelColumns)
                {
                    if (rowSpan > 1 || columnSpan > 1)
                    {
                        for (int j = 0; j < rowSpan; j++)
                        {
                            // the first cell of the first row is set below
                            int rowOffset = 0 == j ? 1 : 0;

                            for (int k = rowOffset; k < columnSpan; k++)
                            {
                                GridCell2 pCell = new GridCell2 (j + startRow, k + startCol, 1, 1, CellKind.EPLabelCell, backColor);
                                setCell(startRow + j, startCol + k, pCell);
                            }
                        }
                    }

                    endCol = startCol;
                    endRow = startRow;
                }

                // put the entries etc for the label into a cell

                GridCell2 pCell = new GridCell2(startRow, startCol, endRow - startRow + 1, (endCol - startCol + 1), CellKind.EPLabelCell, backColor); // cell will hold refs to its entries and color

                // What model to put in...

                CellModel newCell = null;

                if ( label.getChildCount() > 0 )
                {
                    // Only the label's first child becomes cell content.
                    IFormattedObject of = label.getChild(0);

                    Color labelColor = backColor;

                    // The child's own background colour overrides the label's resolved colour.
                    if (of.getAdornment().getBackgroundColour() != null)
                        labelColor = of.getAdornment().getBackgroundColour();

                    newCell = FCMCellModel.createCellObject(label.getChild(0), options);

                    pCell.addEntry( new CellFieldEntry(newCell, labelColor));
                }

                // Is the destination cell blank?
                // If so, put the multicell in there, otherwise lump the label into the existing cell.

                if ( null == getCell(startRow, startCol) )
                {

                    setCell(startRow, startCol, pCell);

                    if (pCell.getRowSpan() > 1 || pCell.getColumnSpan() > 1)
                    {
                        for (int j = 0; j < pCell.getRowSpan(); j++)
                        {
                            // the first cell of the first row holds the label itself
                            int rowOffset = 0 == j ? 1 : 0;

                            for (int k = rowOffset; k < pCell.getColumnSpan(); k++)
                            {
                                // Covered slots point back at the start row and column, so
                                // addGridObject skips them.
                                GridCell2 pCell2 = new GridCell2(startRow, startCol, 1, 1, CellKind.EPLabelCell, null);
                                setCell(startRow + j, startCol + k, pCell2);
                            }
                        }
                    }

                }
                else if(newCell !=null)
                {
                    // An occupied slot gains this label's content as an extra entry using the
                    // label's background colour. This label's span is not applied.
                    GridCell2 labelCell = getCell(startRow, startCol);
                    labelCell.addEntry (new CellFieldEntry (newCell, backColor));
                }
            }
        }

        /**
         * This routine builds the grid cells which contain the grid object's value elements.
         * This table is initalized with "labels first, then values", so all the label
         * cells are done in buildLabelCells, and all the value cells
         * are done in this routine.  It is necessary that
         * these two routines are called serially, with buildLabelCells first.
         */
        private void buildValueCells(GridLayoutContext context)
        {
            // Each data cell goes to (row + header rows, column + header columns), replacing
            // whatever occupies that slot. Fields become entries in field order.
            FormattedGridObject gridObject = context.getGridObject();
            CellModelContext options = context.getOptions();

            int labelRows = context.getHeaderRowCount();
            int labelCols = context.getHeaderColumnCount();

            for (int row = 0; row < gridObject.getNRows() ; row++)
            {
                FormattedGridGroup dataRow = gridObject.getNthRow(row);
                for (int column = 0; column < dataRow.getNCells(); column++)
                {
                    FormattedGridCell fc = dataRow.getNthCell(column);
                    // row and column positions for the cell include labels
                    int destRow = row + labelRows;
                    int destCol = column + labelCols;

                    // get the background color for this cell from its row and column groups,
                    // falling back to the container's and then the grid's background colour.

                    Color backColor = getCellColour(fc);

                    if (backColor == null)
                    {
                        AdornmentProperties ap = context.getContainer().getAdornment();
                        if (ap != null)
                        {
                            backColor = ap.getBackgroundColour();
                        }
                        if (backColor == null)
                        {
                            ap = context.getGridObject().getAdornment();
                            if (ap != null)
                            {
                                backColor = ap.getBackgroundColour();
                            }
                        }
                    }

                    GridCell2 pCell = new GridCell2 (destRow, destCol,1, 1, CellKind.EPValueCell, backColor); // cell will hold refs to its entries and color
                    // calc sizes

                    for ( int i = 0; i < fc.getNFields(); i++)
                    {
                        IFormattedObject of = fc.getNthField(i);
                        Color fieldColor = backColor;
                        // A field's own background colour overrides the cell's colour.
                        if (of.getAdornment().getBackgroundColour() != null)
                            fieldColor = of.getAdornment().getBackgroundColour();

                        CellModel newCell = FCMCellModel.createCellObject(of, options);
                        pCell.addEntry(new CellFieldEntry (newCell, fieldColor));
                    }
                    setCell(destRow, destCol, pCell);
                }
            }
        }



        /**
         * Picks a data cell's background from its row and column groups. On a grand total row
         * crossing a non-grand-total column, a set row colour wins. Otherwise the column colour is
         * preferred. The result is null when neither is set, and the caller then falls back to
         * adornment colours.
         */
        private Color getCellColour(FormattedGridCell fc)
        {
           Color retVal = null;

            FormattedGridGroup rowGroup = fc.getRow();
            FormattedGridGroup colGroup = fc.getColumn();

            if (rowGroup.isGrandTotalGroup())
            {
                // Row group is the grand total
                // If its grand total and col group is not grand total use row color if set
                if ((!colGroup.isGrandTotalGroup()) && null != rowGroup.getBackColour())
                    retVal = rowGroup.getBackColour();
                else
                {
                    // If col group has a color use it, otherwise use the row color.
                    if (null != colGroup.getBackColour())
                        retVal = colGroup.getBackColour();
                    else
                        retVal = rowGroup.getBackColour();
                }
            }
            else
            {
                // prefer the column but default to row color
                if (null != colGroup.getBackColour())
                    retVal = colGroup.getBackColour();
                else
                    retVal = rowGroup.getBackColour();
            }

        return retVal;
        }


        private GridCell2[][] m_pppValueCells;
        private List<CellBounds> m_rowBounds = new ArrayList<CellBounds>();
        private List<CellBounds> m_colBounds = new ArrayList<CellBounds>();

    }

    // This comparator takes two cells as parameters, and returns an ordinal value
    // that is negative, zero, or positive, indicating the order.  x positions take
    // precedence over y positions.
    private static class CellPositionComparator implements Comparator<FormattedGridCell>
    {
        /**
         * Orders cells by x, then by y. Cells at the same position compare equal.
         */
        public int compare(FormattedGridCell o1, FormattedGridCell o2)
        {
            if (o1.getPosition().x < o2.getPosition().x)
            {
                return -1;
            }
            else if (o1.getPosition().x == o2.getPosition().x)
            {
                if (o1.getPosition().y < o2.getPosition().y)
                {
                    return -1;
                }
                else if (o1.getPosition().y == o2.getPosition().y)
                {
                    return 0;
                }

                return 1;
            }

            return 1;
        }
    }

    // Creates and initialises the CMGridObject
    public CMGridObject(FormattedGridObjectContainer container, CellModelContext parent)
    {
        super(parent, container.getSize());
        m_container = container;
    }

    // Returns the formatted object being cell modelled.
    @Override
    protected IFormattedObject getFormattedObject()
    {
        return m_container;
    }

    @Override
    FormattedObjectType getObjectType()
    {
        return FormattedObjectType.grid;
    }


    // Inner Class - [LayoutState]        (Private)
    // A parameter bundle helps simplify the addGridObject method.
    private static class LayoutState
    {
        /**
         * Carried across all grid objects of one buildCells call. remainingWidth shrinks as each
         * grid is added.
         */
        LayoutState(int ox, int oy)
        {
            remainingWidth = 0;
            first = true;
            originX = ox;
            originY = oy;
        }

        int remainingWidth;
        boolean first;
        final int originX;
        final int originY;
    }


    /**
     * Adds the cell objects of each grid object child of the container to the cell model.
     *
     * @param options -- the cell model options.
     * @param oX      -- the x origin added to the grid offsets.
     * @param oY      -- the y origin added to the grid offsets.
     */
    @Override
    void buildCells(CMCellModelOptions options, int oX, int oY)
    {
        // A new LayoutState per call means the first grid is detected again on every build.
        LayoutState ls = new LayoutState(oX, oY);

        for (int i = 0; i < m_container.getChildCount(); ++i)
        {
            IFormattedObject temp = (IFormattedObject)m_container.getChild(i);
            if (temp instanceof FormattedGridObject)
            {
                FormattedGridObject gridObj = (FormattedGridObject)temp;
                addGridObject(gridObj, ls);
            }
        }
     }

    private void addGridObject(FormattedGridObject gridObj, LayoutState ls)
    {
        // The grid origin is the child's position in the container, plus this model's offset, plus
        // the caller's origin.
        int offsetX = m_container.getChildPosition(gridObj).x + this.getOffset().x + ls.originX;
        int offsetY = m_container.getChildPosition(gridObj).y + this.getOffset().y + ls.originY;

        TwipPoint cellModelRelGridOrigin = new TwipPoint(offsetX, offsetY);

        // All the data needed for the various grid methods is here

        GridLayoutContext context = new GridLayoutContext(gridObj, cellModelRelGridOrigin, this.context, m_container);

        // build the cell layout
        GridCellTable cellTable = new GridCellTable(context);

        // need this value later
        CMCellObject parentCell = new CMCellObject(this, cellModelRelGridOrigin.x, cellModelRelGridOrigin.y, CMCellTypeEnum.AlignmentPageCell);

        // The first grid's alignment cell keeps its own size and sets the starting remaining
        // width. Later grids get the remaining width and their own height. For example, with a
        // width of 10000 and a first grid 6000 wide, the second alignment cell is 4000 wide.
        if (ls.first)
        {
            ls.first = false;
            ls.remainingWidth = parentCell.getWidth();
            parentCell.setWidth(parentCell.getWidth());
            parentCell.setHeight(parentCell.getHeight());
        }
        else
        {
            parentCell.setWidth(ls.remainingWidth);
            parentCell.setHeight(gridObj.getHeight());
        }

        // Subtracted for every grid, including the first.
        ls.remainingWidth -= gridObj.getWidth();

        // Add the alignment cell of this grid object
        addCellObject(parentCell, parentCell.getYOffset());

        // Get the row and column bounds from the cell table.
        List<CellBounds> rows = cellTable.getRowBounds();
        List<CellBounds> cols = cellTable.getColumnBounds();

        boolean nonOverlappingFields = context.hasNonOverlappingFields();

        // Without labels, the header columns are skipped
        boolean hasLabels = false;

        if (context.getHeaderColumnCount() != 0 || context.getHeaderRowCount() != 0)
            hasLabels = true;

        int totalRows = context.getTotalRowCount();    // total rows
        int totalColumns = context.getTotalColumnCount();    // total columns

        int height = 0;
        int labelColumns = context.getHeaderColumnCount();    // number of label columns
        int labelRows = context.getHeaderRowCount(); // number of label rows

        for (int r=0; r < totalRows; ++r)
        {
            // each cell, including the ones with labels

            CellBounds rb = rows.get(r);

            // The top of this table row, in cell model coordinates.
            height = rb.getPosition().y;

            int rowHeight = rb.getSize().cy;

            if ( rowHeight == 0 ) // skip rows with no height
                continue;

            int start = hasLabels ? 0 : labelColumns;

            for (int c=start; c < totalColumns; ++c)
            {
                CellBounds cb = cols.get(c);

                int left = cb.getPosition().x;
                int cellWidth = cb.getSize().cx;

                // skip columns with no width
                if ( cellWidth == 0 )
                    continue;

                // get the cell from the cell table.  We have already checked the case
                // where the row or column has zero width.
                GridCell2 fc = cellTable.getCell(r, c);

                // This cell isnt in the original model so insert an empty cell model
                if ( null == fc )
                {
                    CMCellObject newCell = new CMCellObject(this, left, height, CMCellTypeEnum.EmptyPageCell );
                    newCell.setHeight(rowHeight);
                    newCell.setWidth(cellWidth);
                    newCell.setHyperlink(gridObj.getHyperlinkText());
                    addCellObject( newCell, height );
                    continue;
                }

                // skip cells that are covered by a cell starting elsewhere
                if ((fc.getRow() != r) || (fc.getColumn() != c) )
                    continue;

                // Get the available page height for the label objects.
                int labelPageHeight = 0;

                CMCellObject newCell = null;

                if (fc.getKind() == CellKind.EPLabelCell)
                {
                    // Label cells in the header rows get an alignment cell.
                    if (r < labelRows)
                    {
                        newCell = new CMCellObject( this, left, height, CMCellTypeEnum.AlignmentPageCell );

                        // The header alignment cell runs from the row's top to the end of the
                        // available height. For example, 8000 available with the row 300 below the
                        // grid top gives 7700.
                        labelPageHeight = getAvailableHeight() - (rb.getPosition().y - offsetY);

                        // When fields sit side by side, the width is divided among the entries;
                        // for example, 3000 over 2 entries gives 1500.
                        if (fc.getEntryCount() < 1 || nonOverlappingFields)
                            cellWidth = cellWidth;
                        else
                            cellWidth /= fc.getEntryCount();

                        newCell.setHeight(labelPageHeight);
                        newCell.setWidth(cellWidth);
                        newCell.setHyperlink(gridObj.getHyperlinkText());
                        addCellObject(newCell, height);
                    }
                }

                // total width and height of the spanned columns and rows
                int entryWidth = 0;
                for (int col =0; col < fc.getColumnSpan(); col++)
                    entryWidth += cols.get(c+col).getSize().cx;

                int entryHeight = 0;
                for (int row=0; row < fc.getRowSpan(); row++)
                    entryHeight += rows.get(r+row).getSize().cy;

                // split the space between the entries
                if (fc.getEntryCount() > 0)
                {
                    // Stacked entries share the spanned height, and side-by-side entries share the
                    // spanned width. For example, a height of 600 over 3 entries gives 200 each;
                    // any remainder is dropped.
                    if (nonOverlappingFields)
                        entryHeight /= fc.getEntryCount();
                    else
                        entryWidth /= fc.getEntryCount();
                }
                else // only add the cell object if there are no fields in it
                {
                    // A cell with no entries, such as a childless label, still gets a coloured
                    // EmptyPageCell over its full span.
                    newCell = new CMCellObject (this, left, height, CMCellTypeEnum.EmptyPageCell);

                    newCell.setBackgroundColour(fc.getBackColour());
                    newCell.setHeight(entryHeight);
                    newCell.setWidth(entryWidth);
                    newCell.setHyperlink(gridObj.getHyperlinkText());
                    addCellObject (newCell, height);
                }

                // Emit the fields within the cell, stacked or side by side.
                for (int f=0; f < fc.getEntryCount(); f++)
                {
                    CellModel currentCell = fc.getEntry(f).getCellModel();
                    Color fieldColor = fc.getEntry(f).getColor();

                    // Entry f is offset by f times the share, downward when stacked and rightward
                    // otherwise.
                    if (nonOverlappingFields)
                        newCell = currentCell.createCellModelObject( currentCell.getFormattedObject(),
                                                                     left,
                                                                     height + f * entryHeight);
                    else
                        newCell = currentCell.createCellModelObject( currentCell.getFormattedObject(),
                                                                     left + f * entryWidth,
                                                                     height);
                    newCell.setBackgroundColour(fieldColor);
                    newCell.setHeight(entryHeight);
                    newCell.setWidth(entryWidth);
                    newCell.setHyperlink(gridObj.getHyperlinkText());
                    addCellObject(newCell, newCell.getYOffset());
                }

            } // column loop
        } // row loop
    }

    /**
     * This method adds a single cell object at its own y offset.
     * @param newCellObject         -- the new CMCellObject.
     * @param yOffset               -- not used; the cell object's own y offset is used.
     */
    private void addCellObject(CMCellObject newCellObject, int yOffset)
    {
        // The cell is wrapped in a one-element list because addObjectsAtOffset takes a list.
        List<CellModel> cmObjects = new ArrayList<CellModel>();
        cmObjects.add(newCellObject);
        addObjectsAtOffset(newCellObject.getYOffset(), cmObjects);
    }

    // the container holding the grid objects
    protected final FormattedGridObjectContainer m_container;
}
