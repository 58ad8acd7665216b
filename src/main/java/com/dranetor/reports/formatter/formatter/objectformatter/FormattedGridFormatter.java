/*
 * Lays out a grid report object, here a cross-tab built through create, into a FormattedGridObject
 * for one page region, and splits it across pages when it does not fit. formatGrid drives the
 * work: it finds the first visible row and column from any continued state, sizes the label band,
 * and places cells column by column against the width and height limits. It then positions rows
 * and columns, builds labels, draws lines and records continued states. Label geometry is computed
 * once, lazily, by computeLabelLayout into shared fields. Width fields written while placing cells
 * are read afterwards by the offset, label and state code, so that order matters.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.torvevia.reports.dpom.IHandleDataRequest;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.dataengine.ObjectVisibility;
import com.dranetor.reports.formatter.formatter.FormatterResources;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.CrossTabColumn;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.CrossTabRow;
import com.dranetor.reports.reportdefinition.CrossTabStyle;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.GridCell;
import com.dranetor.reports.reportdefinition.GridColumn;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.GridObject;
import com.dranetor.reports.reportdefinition.GridObjectDefinition;
import com.dranetor.reports.reportdefinition.GridObjectFormattingOptions;
import com.dranetor.reports.reportdefinition.GridRow;
import com.dranetor.reports.reportdefinition.IValueGridContextNode;
import com.dranetor.reports.reportdefinition.LineInGridObjectOptions;
import com.dranetor.reports.reportdefinition.LineInGridType;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;
import com.dranetor.reports.reportdefinition.RowColNumberPair;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.dranetor.reports.valuegrid.IValueGridEx;
import com.dranetor.reports.valuegrid.ValueGridAttributeInterpreter;
import com.dranetor.reports.valuegrid.ValueGridFetchFieldValues;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Every field below is written during one formatGrid run and nothing resets it, so an instance
 * holds the state of a single format pass. Subclasses provide fetchFieldValues, which maps a
 * value-grid row and column (either may be -1) to the field values used for formulas, visibility
 * and label data.
 */
abstract class FormattedGridFormatter extends FormattedObjectBase
{
    /**
    * The Log4j logger we are using to log messages
    */
    private static final Logger LOG =
            Logger.getLogger("com.dranetor.reports.formatter.formatter.objectformatter.f");

    private final static boolean debugLayout = false;
    private final static boolean debugLabels = false;
    private final static boolean debugCells = false;
    private final static boolean debugSizes = false;
    private final static boolean debugSpans = false;
    /**
     * The report object cast to GridObject in the constructor; it supplies the grid definition:
     * cell definitions per pair of group levels, row and column definitions, line widths, label
     * sizes and suppression settings.
     */
    protected final GridObject gridObject;
    protected final IHandleDataRequest dataRequest;
    private final DataPosition dataPosition;
    /**
     * Holds the data rows and columns with their group paths and cell values. Label code casts it
     * to IValueGridEx to walk the group context tree and falls back to plain parent paths when
     * that walk throws.
     */
    protected final IValueGrid valueGrid;
    protected final IObjectFormatter formatter;

    /**
     * Set at the start of formatGrid; every later step writes into it, so the methods that use it
     * only work once formatGrid has begun.
     */
    private FormattedGridObject formattedGrid = null;

    /**
     * Whether the full row label band is reserved on this page; decided by needsRepeatRowLabels in
     * formatGrid and read when sizing the label band and laying out positions.
     */
    private boolean repeatRowLabels = false;

    /**
     * keepColsTogether mirrors the grid setting and is read in makeCells. rowsPlaced becomes true
     * after the first placed column, so rows are counted and their heights charged only once.
     * anyColumnPlaced is set by consumeWidth and lets placeColumn grow the width limit only before
     * the first column is placed.
     */
    private boolean keepColsTogether = false;
    private boolean rowsPlaced = false;
    private boolean anyColumnPlaced = false;

    /**
     * Horizontal bookkeeping for makeCells. usedWidth starts at the grid x offset plus the label
     * width and grows by each column plus its separator. totalWidth is the reported width and
     * leaves out the x offset. maxWidth is the current width limit and breakWidth the distance to
     * the horizontal page break.
     */
    private int usedWidth = 0;
    private int totalWidth = 0;
    private int totalHeight = 0;
    private int maxWidth = 0;
    private int breakWidth = 0;
    /**
     * columnCount and rowCount start as the value grid's sizes and are cut to the first column or
     * row that did not fit; setContinuedStates compares them to the value grid to detect a split.
     */
    private int columnCount = 0;
    private int rowCount = 0;
    /**
     * Set once a column only partly fits; overflowWidth then holds the room that was left for it,
     * which is negative when usedWidth had already passed maxWidth.
     */
    private boolean horizontalOverflow = false;
    private int overflowWidth = 0;

    /**
     * Effective widths of the cell separators and outer cell borders, read from the grid in
     * makeCells. A zero bottom or right border makes formatGrid pad the grid by 20 on that side.
     */
    private int cellsVerticalLineWidth = 0;
    private int cellsRightBorderWidth = 0;
    private int cellsHorizontalLineWidth = 0;
    private int cellsBottomBorderWidth = 0;

    /**
     * In minimal formatting, the grid components whose formatting has side effects; cells, row
     * labels and column labels outside this set are not formatted.
     */
    private Set<GridObject.gridComponent> minimalComponents = EnumSet.noneOf(GridObject.gridComponent.class);

    private ObjectFormattingOptions formattingOptions = null;
    /**
     * Formatted objects of empty cells, keyed by cell definition and reused for later empty cells
     * of the same definition. A map passed to the constructor is filled in place; otherwise one is
     * created on first use.
     */
    private Map<GridCell, IFormattedObject> cellCache;
    /**
     * Memo for isCacheable, keyed by cell definition.
     */
    private Map<GridCell, Boolean> cacheableCells = new HashMap<GridCell, Boolean>();

    /**
     * Lazily computed label geometry: -1 or null means not yet computed, and a getter that finds
     * its field unset runs computeLabelLayout. Positions are offsets back from a row's or column's
     * position to where each label level starts; ends are the extents used to size text labels.
     */
    private int rowLabelCount = -1;
    private int columnLabelCount = -1;
    private int compressedRowLabelWidth = -1;
    private int compressedColLabelHeight = -1;
    private int[] rowLabelPositions = null;
    private int[] colLabelPositions = null;
    private int[] rowLabelEnds = null;
    private int[] colLabelEnds = null;
    /**
     * Per group level, whether its labels are suppressed; index 0 is the grand-total level.
     */
    private boolean[] rowSuppressed = null;
    private boolean[] colSuppressed = null;

    /**
     * Every label created during this pass, border and text labels included; setLabels later
     * filters it into the formatted grid.
     */
    private List<FormattedGridObjectLabel> labels = new ArrayList<FormattedGridObjectLabel>();

    protected FormattedGridFormatter (ReportObject pReportObject, IHandleDataRequest pFieldValues,
            DataPosition pDataPosition, ObjectFormattingOptions pFormatOptions,
            IObjectFormatter pFormatter, IValueGrid pValueGrid, Map<GridCell, IFormattedObject> pCellCache)
    {
        super (pFormatOptions);
        // The cast fails with ClassCastException for a report object that is not a GridObject;
        // create only reaches this for cross-tab objects.
        gridObject = (GridObject) pReportObject;
        dataRequest = pFieldValues;
        dataPosition = pDataPosition;
        formatter = pFormatter;
        valueGrid = pValueGrid;
        cellCache = pCellCache;
    }
    /**
     * Create the appropriate formatter for a grid
     * @param pReportObject
     * @param pFieldValues
     * @param pDataPosition
     * @param pFormatOptions
     * @param pFormatter
     * @param pValueGrid
     * @param cellCache
     * @return not null
     */
    public static FormattedGridFormatter create (ReportObject pReportObject,
            IHandleDataRequest pFieldValues,DataPosition pDataPosition,
            ObjectFormattingOptions pFormatOptions, IObjectFormatter pFormatter,
            IValueGrid pValueGrid, Map<GridCell, IFormattedObject> cellCache)
    {
        // Cross-tab objects get a CrossTabGridFormatter; any other report object, null included,
        // fails with an illegal-argument exception, so the result is never null.
        if (pReportObject instanceof CrossTabObject)
        {
            return new CrossTabGridFormatter (pReportObject, pFieldValues, pDataPosition,
                    pFormatOptions, pFormatter, pValueGrid, cellCache);
        }
        throw new CrystalIllegalArgumentException ("JRC00005034");
    }

    protected GridObject getGridObject ()
    {
        return gridObject;
    }

    /**
     * True when the starting horizontal state is a grid state, that is, when this pass continues a
     * grid horizontally from a previous page.
     */
    private boolean isHorizontalStateGrid ()
    {
        return formatOptions.startingHorizontalState instanceof FormattedGridObjectState;
    }

    /**
     * Returns false only when a grid horizontal state marks the start of the grid and the grid
     * does not repeat row labels on page breaks. Without a grid horizontal state, or when
     * continuing from the middle of the grid, the full row label band is needed.
     */
    private boolean needsRepeatRowLabels ()
    {
        if (!isHorizontalStateGrid ())
        {
            return true;
        }

        FormattedGridObjectState hstate = null;
        if (isHorizontalStateGrid ())
        {
            hstate = (FormattedGridObjectState) formatOptions.startingHorizontalState;
        }

        if (hstate != null && !hstate.isStartOfGrid ())
        {
            return true;
        }

        if (gridObject.getRepeatRowLabelsOnPageBreak ())
        {
            return true;
        }

        return false;
    }

    @Override
    protected void formatGrid () throws GeneralException
    {
        // Creates and lays out the formatted grid shell first, because the offsets, adornment,
        // size and labels set below are read from or written to it.
        formattedGrid = (FormattedGridObject) FormattedReportObject.newFormattedReportObject (
                formatOptions.startingVerticalState, formatOptions.startingHorizontalState, gridObject,
                formatter, dataPosition);

        formattedGrid.layout (dataRequest, formatOptions.minimal, formatOptions.formattedOneSymbolForReportObject,
                formatOptions.getSpecifiedFormatSize (), null, formatOptions.formatTextDef);

        assert !((valueGrid == null || formattedGrid.isSuppressed ()) &&
                formatter.isFormattingVisibleObjectsOnly ()) : "Suppressed grid objects or null value grids should not be formatted";

        // Either index is -1 when no visible row or column remains from the starting position.
        RowColNumberPair startRowCol = findStartRowCol ();
        int startCol = startRowCol.getColNumber ();
        int startRow = startRowCol.getRowNumber ();
        repeatRowLabels = needsRepeatRowLabels ();

        // The grid's own x offset applies only when there is no grid horizontal state; a
        // horizontally continued part begins at the left edge, while the y offset always applies.
        int gridxoff = 0;
        if (!isHorizontalStateGrid ())
        {
            gridxoff += formattedGrid.getGridOffset ().x;
        }
        int gridyoff = formattedGrid.getGridOffset ().y;

        // Computing the label band may run the whole lazy label layout. A null size means the
        // column label band plus the y offset does not fit in the height left; the grid is then
        // given zero size and sizeTooLarge is set, with no cells placed.
        TwipSize labelSize = computeLabelSize (repeatRowLabels, gridyoff);
        if (labelSize == null)
        {
            formattedGrid.setSize (TwipSize.ZERO_SIZE);
            sizeTooLarge = true;
            return;
        }

        if (startCol < 0 || startRow < 0)
        {
            // With nothing visible to place, the formatted grid gets an adornment built from six
            // true flags over its existing one and keeps no cells, labels or continued states.
            formattedGrid.setAdornment (new AdornmentProperties (true, true, true, true, true, true, formattedGrid.getAdornment ()));
            return;
        }

        // Restores formula state carried from the previous horizontal page before any cell is
        // formatted, since cell formatting reads the field values it is stored in.
        initFormulaState (startRow, startCol);

        // In minimal mode only components with side effects are formatted; in full mode the set is
        // empty and is not consulted.
        minimalComponents = formatOptions.minimal ? gridObject.calcSideEffects () : EnumSet.noneOf (GridObject.gridComponent.class);
        makeCells (startCol, startRow, gridxoff, gridyoff, labelSize);

        // in case makeCells finds the grid is too large...
        if (sizeTooLarge)
        {
            formattedGrid.setSize (TwipSize.ZERO_SIZE);
            return;
        }

        // Must follow makeCells, because the offsets are derived from usedWidth and totalHeight as
        // cell placement left them.
        setGridOffsets (labelSize, gridxoff);
        formattedGrid.setRepeatRowLabels (repeatRowLabels);
        // Labels read the row and column positions that setGridOffsets has just laid out.
        makeLabels ();

        // The unpadded size is set here and replaced after padding below.
        formattedGrid.setSize (new TwipSize (totalWidth, totalHeight));

        if (!formatOptions.minimal)
        {
            // Lines and borders are skipped in minimal mode, where placeCell keeps no formatted
            // cells.
            formatBorders (formattedGrid);
        }

        // Uses totalHeight before padding, together with rowCount, columnCount and the overflow
        // fields left by makeCells.
        setContinuedStates (startRow, startCol);

        // pad the size where there is no bottom or right border
        if (totalWidth != 0 || totalHeight != 0)
        {
            // Example: with no bottom border and a right border 30 wide, 20 is added to the height
            // and nothing to the width. A grid of 0 by 0 is not padded at all.
            totalHeight += gridPaddingRight (cellsBottomBorderWidth);
            totalWidth += gridPaddingBottom (cellsRightBorderWidth);
        }

        // Set the formattedGrid to the adjusted total with and height
        formattedGrid.setSize (new TwipSize (totalWidth, totalHeight));
    }

    /**
     * Returns 20 when the bottom border of the cells has zero width and 0 otherwise. formatGrid
     * adds it to the height, and canFitRow subtracts it from the available height when testing
     * whether a row fits.
     */
    static int gridPaddingRight(int cellsBottomBorderWidth)
    {
      int gridPaddingRight = 20;
      if (cellsBottomBorderWidth != 0)
      {
        // only if no border do we pad bottom of grid
        // if there is a line, no padding
        gridPaddingRight = 0;
      }
      return gridPaddingRight;
    }

    /**
     * Returns 20 when the right border of the cells has zero width and 0 otherwise. formatGrid
     * adds it to the width, and placeColumn includes it when padding a page whose columns are kept
     * together.
     */
    private static int gridPaddingBottom(int cellsRightBorderWidth)
    {
      int gridPaddingBottom = 20;
      if (cellsRightBorderWidth != 0)
      {
        // only if no border do we pad right of grid
        // if there is a right border, no padding
        gridPaddingBottom = 0;
      }
      return gridPaddingBottom;
    }

    @Override
    protected FormattedObject getFormattedObject ()
    {
        return formattedGrid;
    }

    /**
     * Subclasses may override this to make their own cell type; the owning grid is the one built
     * in formatGrid.
     */
    protected FormattedGridCell createCell (GridCell cell)
    {
        return new FormattedGridCell ( (FormattedGridObject) getFormattedObject (), cell);
    }

    /**
     * Wraps an already formatted object, such as one taken from the cell cache; the object must be
     * a FormattedFieldGrid or the cast fails.
     */
    protected FormattedGridCell createFieldCell (IFormattedObject pField)
    {
        return new FormattedGridCell ( (FormattedGridObject) getFormattedObject (), (FormattedFieldGrid)pField);
    }

    /**
     * Returns a row or column wrapper for the definition group at value-grid index pGridIndex, or
     * null for a group that is neither; placeCell asserts the result is not null.
     */
    protected FormattedGridGroup createGroup (FormattedGridObject grid, GridGroup group, int pGridIndex,
                                              int pAttributeValue)
    {
        if (group.isRow ())
        {
            return new FormattedGridRow (grid, group, pGridIndex);
        }

        if (group.isColumn ())
        {
            return new FormattedGridColumn (grid, group, pGridIndex);
        }
        return null;
    }

    //returns the state should be used to determine the starting cell
    private FormattedGridObjectState getActiveState ()
    {
        FormattedGridObjectState theState = null;
        if (isHorizontalStateGrid ())
        {
            theState = (FormattedGridObjectState) formatOptions.startingHorizontalState;
        }
        else
        if (formatOptions.startingVerticalState instanceof FormattedGridObjectState)
        {
            theState = (FormattedGridObjectState) formatOptions.startingVerticalState;
        }
        return theState;
    }

    /**
     * Example: a state starting at row 3 where rows 3 and 4 are suppressed yields row 5. If every
     * remaining row is suppressed the row is -1, which formatGrid treats as nothing to place.
     */
    private RowColNumberPair findStartRowCol ()
    {
        int startRow = 0;
        int startCol = 0;

        FormattedGridObjectState theState = getActiveState ();

        if (theState != null)
        {
            startRow = theState.getStartRow ();
            startCol = theState.getStartColumn ();
        }

        assert startRow < valueGrid.getNRows () && startCol < valueGrid.getNColumns () :
                "Start row/column number not valid";

        int firstColumn = nextVisibleColumn (startCol);
        int firstRow = nextVisibleRow (startRow);

        return new RowColNumberPair (firstRow, firstColumn);
    }

    /**
     * Decides whether value-grid column columnIx may be placed and charges its width. The width
     * comes from the definition column at the column's group level, and room for the larger of
     * separator or right border is reserved. A column that fits is consumed. Before any column is
     * placed, the limit may grow to cover it, or else it overflows. Afterwards a column may
     * overflow unless columns are kept together and it crosses the break; then the page is padded
     * out and false ends placement.
     */
    private boolean placeColumn (int columnIx)
    {
        // Only one partial column per page: after an overflow every later column is refused, which
        // ends the column loop in makeCells.
        if (horizontalOverflow)
        {
            return false;
        }

        int emptyBorder = Math.max (cellsVerticalLineWidth, cellsRightBorderWidth);
        int groupheight = valueGrid.getColumnGroupPath (columnIx).getGroupLevel ();

        int colint = gridObject.getNthColumn (groupheight).getSize ().getWidth ();

        // Example: usedWidth 900, column 300, border reserve 10 and maxWidth 1500 give 1210, so
        // the column fits and is consumed.
        if (usedWidth + colint + emptyBorder <= maxWidth)
        {
            return consumeWidth (colint);
        }

        // The first column on a page may raise the limit: when keeping columns together had capped
        // maxWidth at the break, the limit grows by section widths up to the maximum width; if
        // even the maximum is too small, maxWidth is set to it and the column overflows.
        if (!anyColumnPlaced)
        {
            if (maxWidth < formatOptions.getMaximumWidth ())
            {
                assert breakWidth == maxWidth;
                int wouldbeUsedWidth = usedWidth + colint + emptyBorder;
                if (wouldbeUsedWidth <= formatOptions.getMaximumWidth ())
                {
                    growMaxWidth (wouldbeUsedWidth);
                    return consumeWidth (colint);
                }
                else
                {
                    maxWidth = formatOptions.getMaximumWidth ();
                }
            }

            return placeColumnOverflow (colint);
        }

        // once a column has been placed, columns may be split across pages
        if (!keepColsTogether || usedWidth + colint + emptyBorder <= breakWidth)
        {
            // Example: maxWidth 1500, usedWidth 1400, column 300, columns not kept together:
            // placeColumnOverflow records 100 of room left and the column is cut at the page edge.
            return placeColumnOverflow (colint);
        }

        // but keep them together across breaks
        // pad out the size
        totalWidth += maxWidth - (usedWidth - cellsVerticalLineWidth + cellsRightBorderWidth +
                                  gridPaddingBottom (cellsRightBorderWidth));
        // The width above pads totalWidth out to maxWidth. Example: maxWidth 1500, usedWidth 1310
        // with a 10 separator, a 15 right border and no padding: totalWidth grows by 1500 - (1310
        // - 10 + 15) = 185.
        return false;
    }


    /**
     * Charges a placed column plus its trailing separator to both width counters and always
     * returns true; makeCells swaps the last separator for the right border afterwards.
     */
    private boolean consumeWidth (int width)
    {
        usedWidth += width + cellsVerticalLineWidth;
        totalWidth += width + cellsVerticalLineWidth;
        anyColumnPlaced = true;
        return true;
    }

    /**
     * Places a column that may not fit. If it overflows, totalWidth grows only by the room left,
     * overflowWidth records that room (negative when usedWidth was already past maxWidth, as with
     * a wide label band), and true is still returned so the cut column's cells are placed on this
     * page.
     */
    private boolean placeColumnOverflow (int colint)
    {
        if (usedWidth + colint + cellsVerticalLineWidth > maxWidth)
        {
            overflowWidth = maxWidth - usedWidth;
            horizontalOverflow = true;
            usedWidth += colint + cellsVerticalLineWidth;
            totalWidth += overflowWidth;
            return true;
        }
        else
        {
            return consumeWidth (colint);
        }
    }

    /**
     * Raises maxWidth in whole section widths until the column fits, records that as the new
     * break, then caps maxWidth at the maximum width. Example: maxWidth 3000, section width 5000,
     * need 4200, maximum 6000: maxWidth becomes 8000, breakWidth 8000, then maxWidth is capped to
     * 6000. placeColumn only calls this when the need is within the maximum, so the closing
     * assertion holds.
     */
    private void growMaxWidth (int wouldbeUsedWidth)
    {
        assert breakWidth == maxWidth;

        while (wouldbeUsedWidth > maxWidth)
        {
            maxWidth += gridObject.getSection ().getWidth ();
        }
        breakWidth = maxWidth;
        if (maxWidth > formatOptions.getMaximumWidth ())
        {
            maxWidth = formatOptions.getMaximumWidth ();
        }

        assert wouldbeUsedWidth <= maxWidth;
    }

    /**
     * Charges a row's height only while the first column is placed; later columns reuse the rows
     * fixed then, so this returns true for them. A row fits while the height so far, the row and
     * the larger of separator or bottom border stay within maxHeight less the bottom padding.
     * Example: totalHeight 900, row 200, border 10, padding 20, maxHeight 1200: 1110 is within
     * 1180, so totalHeight becomes 1110 with a 10 separator.
     */
    private boolean canFitRow (int maxHeight, GridCell cell)
    {
        if (rowsPlaced)
        {
            return true;
        }

        int emptyBorder = Math.max (cellsHorizontalLineWidth, cellsBottomBorderWidth);
        int rowheight = cell.getSize ().getHeight ();
        if (totalHeight + rowheight + emptyBorder > maxHeight - gridPaddingRight (cellsBottomBorderWidth))
        {
            return false;
        }

        totalHeight += rowheight + cellsHorizontalLineWidth;
        return true;
    }

    /**
     * Without keep-together the full maximum width is allowed; with it the limit is the nearer of
     * the horizontal break and the maximum, so kept-together columns start by respecting the
     * break.
     */
    private int computeMaxWidth ()
    {
        if (!keepColsTogether)
        {
            return formatOptions.getMaximumWidth ();
        }
        else
        {
            return Math.min (formatOptions.distanceToHorizontalBreak, formatOptions.getMaximumWidth ());
        }
    }

    /**
     * Places cells column by column, each column top to bottom. The first column fixes the rows: a
     * row that does not fit cuts rowCount, so later columns stop at the same row. A column refused
     * by placeColumn cuts columnCount and ends the loop. Suppressed rows and columns are counted
     * so that formatted indices stay contiguous. At the end the trailing separators are swapped
     * for the outer borders.
     */
    private void makeCells (int startCol, int startRow,
                            int gridxoff, int gridyoff, TwipSize labelSize)
            throws GeneralException
    {
        // Widths always restart from the label band; the height is only reset while no rows have
        // been placed.
        totalWidth = labelSize.getWidth ();
        if (!rowsPlaced)
        {
            totalHeight = labelSize.getHeight ();
        }

        // usedWidth includes the grid x offset, so the width limit is measured from the region's
        // edge, while totalWidth measures the grid itself.
        usedWidth = gridxoff + labelSize.getWidth ();
        keepColsTogether = gridObject.getKeepColsTogetherOnPageBreak ();
        cellsVerticalLineWidth = gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.cellsVerticalLines);
        cellsRightBorderWidth = gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.cellsRightBorder);
        cellsHorizontalLineWidth = gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.cellsHorizontalLines);
        cellsBottomBorderWidth = gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.cellsBottomBorder);

        if (!rowsPlaced)
        {
            rowCount = valueGrid.getNRows ();
        }
        columnCount = valueGrid.getNColumns ();

        // The y offset is used up before the first row can be placed.
        int maxHeight = formatOptions.getMaximumHeight () - gridyoff;
        maxWidth = computeMaxWidth ();
        breakWidth = formatOptions.distanceToHorizontalBreak;

        // Counts suppressed columns skipped since startCol; subtracting it gives the formatted
        // column index.
        int skippedColumnsCells = 0;

        for (int col = startCol; col < columnCount; col++)
        {
            // skip suppressed columns unless a column has already overflowed
            if (!horizontalOverflow && isColumnSuppressed (col))
            {
                skippedColumnsCells++;
                continue;
            }

            if (!placeColumn (col))
            {
                columnCount = col;
                break;
            }

            // Reset per column; the same rows are suppressed in every column, so each column maps
            // value-grid rows to the same formatted rows.
            int skippedRowsCells = 0;
            for (int row = startRow; row < rowCount; row++)
            {
                //if row is suppressed, continue
                if (isRowSuppressed (row))
                {
                    skippedRowsCells++;
                    continue;
                }

                GridCell cell;

                int rowgrouplevel = valueGrid.getRowGroupPath (row).getGroupLevel ();
                int colgrouplevel = valueGrid.getColumnGroupPath (col).getGroupLevel ();

                // The cell definition depends only on the group levels of its row and column, so
                // cells at the same pair of levels share one definition, which is what the
                // empty-cell cache is keyed on.
                cell = gridObject.getCell (rowgrouplevel, colgrouplevel);


                if (!canFitRow (maxHeight, cell))
                {
                    // rowCount is cut at the first row that does not fit, and later columns stop
                    // there as well.
                    rowCount = row;
                    // The very first cell not fitting means nothing can be placed: with a full
                    // page available this is an error, otherwise sizeTooLarge makes formatGrid
                    // return a zero-size grid.
                    if (row == startRow && col == startCol)
                    {
                        // the very first cell does not fit
                        assert gridyoff == 0;
                        if (formatOptions.isFullPageAvailable () )
                        {
                            // if the grid is too large at the start of a page
                            // then throw an exception with the following
                            // message
                            LOG.error ("Grid Row Too Large in makeCells");
                            throw new GeneralException ("JRC00002186", "",
                                FormatterResources.getFactory (), "GridRowTooLarge");
                        }
                        else
                        {
                            sizeTooLarge = true;
                            return;
                        }
                    }

                    break;
                }

                FormattedGridCell fcell = null;

                // In minimal mode no formatted cell is kept; a cell is still formatted and dropped
                // when cells have side effects, and placeCell still runs so the rows and columns
                // exist.
                if (!formatOptions.minimal)
                {
                    fcell = formatCell (cell, row, col);
                }
                else if (minimalComponents.contains (GridObject.gridComponent.CELL))
                {
                    formatCell (cell, row, col);
                }

                // add to grid
                placeCell (row - startRow - skippedRowsCells, col - startCol - skippedColumnsCells, fcell, row, col);
            }

            // After the first placed column the rows are fixed and canFitRow stops charging
            // height.
            if (!rowsPlaced)
            {
                rowsPlaced = true;
            }
        }

        // Swaps the last separator for the bottom border. Example: label height 300 and three rows
        // of 200 with 10 separators give 300 + 3 × 210 = 930; with a 15 border the height is 930 -
        // 10 + 15 = 935.
        totalHeight = totalHeight - cellsHorizontalLineWidth + cellsBottomBorderWidth;

        // After an overflow the width already ends exactly at the cut, so no border adjustment is
        // made.
        if (!horizontalOverflow)
        {
            totalWidth = totalWidth - cellsVerticalLineWidth + cellsRightBorderWidth;
        }
    }

    /**
     * Returns the label band size, or null when the column label band plus gridyoff reaches the
     * remaining height; at the top of a full page that case is an error instead. When row labels
     * are not repeated only the row-label right border is reserved horizontally. Both sizes come
     * from the lazy label layout, so this call may run computeLabelLayout.
     */
    private TwipSize computeLabelSize (boolean repeatRowLabels, int gridyoff) throws GeneralException
    {
        int rowLabelWidth;
        if (repeatRowLabels)
        {
            rowLabelWidth = getCompressedLabelWidth ();
        }
        else
        {
            rowLabelWidth = gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.rowLabelsRightBorder);
        }

        int labelHeight = getCompressedLabelHeight ();

        // check if grid is small enough to fit in remaining region
        if (labelHeight + gridyoff >= formatOptions.getMaximumHeight ())
        {
            // if the label size is too big when it is at the top of a
            // page then throw an exception
            if (formatOptions.isFullPageAvailable () && gridyoff == 0)
            {
                LOG.error ("Grid Label Too Large in checkLabelSize");
                throw new GeneralException (
                    "JRC00002187", "", FormatterResources.getFactory (), "GridLabelTooLarge");
            }

            return null;
        }

        return new TwipSize (rowLabelWidth, labelHeight);
    }


    /**
     * Formats the cell at value-grid row and column. A cell is empty when each summary holds a
     * special value, so a cell with no summaries counts as empty. Empty cells whose fields all
     * allow caching reuse the first formatted empty cell of the same definition, wrapped in a new
     * grid cell with the definition's size. Otherwise each non-suppressed summary field is
     * formatted with this row's and column's field values and placed at its relative position.
     */
    private FormattedGridCell formatCell (GridCell cell, int row, int col)
            throws GeneralException
    {
        boolean isEmpty = true;
        int nsummaries = cell.getNSummaries ();
        for (int i = 0; i < nsummaries; ++i)
        {
            // Stops at the first summary that holds a real value.
            isEmpty = isEmpty && isSpecialValue ( (CrystalValue) valueGrid.fetchCellValue (row, col, i));
            if (!isEmpty)
            {
                break;
            }
        }

        IFormattedObject pField;
        if (isEmpty && isCacheable (cell))
        {
            pField = getCachedCell (cell);
            if (pField != null)
            {
                FormattedGridCell newFormattedGridCell = createFieldCell (pField);
                newFormattedGridCell.setSize (cell.getSize ());

                return newFormattedGridCell;
            }
        }

        if (LOG.isDebugEnabled ())
        {
            LOG.debug ("creating formatted cell, row: " + row + " col: " + col);
        }

        FormattedGridCell newFormattedGridCell = createCell (cell);
        // One set of field values serves every summary field of the cell.
        ValueGridFetchFieldValues pFieldValues = fetchFieldValues (row, col);

        int cellnsummaries = cell.getNSummaries ();
        for (int i = 0; i < cellnsummaries; ++i)
        {
            FieldObject fieldobj = cell.getNthField (i);

            // A suppressed field leaves a gap; the cell still takes its definition's size below.
            if (isSuppressed (fieldobj, pFieldValues, formatOptions.formatSuppressedAndNullValueObjects,
                    formatter))
            {
                continue;
            }

            ObjectFormattingResults results = new ObjectFormattingResults ();

            ObjectFormattingOptions formattingOptions = getFormattingOptions ();

            pField = formatter.formatObjectWithValues (fieldobj, pFieldValues, formattingOptions, results);
            if (pField != null)
            {
                newFormattedGridCell.addField (pField);
                newFormattedGridCell.addObject (pField, cell.getRelativePos (fieldobj));
            }
        }

        newFormattedGridCell.setSize (cell.getSize ());
        // Reached only when no cached object was found above, so the first empty cell of a
        // cacheable definition fills the cache and later ones reuse it.
        if (isEmpty && isCacheable (cell))
        {
            cacheCell (cell, newFormattedGridCell.getCellObject ());
        }

        return newFormattedGridCell;
    }

    /**
     * Memoised per cell definition: true when each summary field can cache its formatted object,
     * and true for a cell with no summaries. The first call stores true and overwrites it with
     * false at the first field that cannot cache.
     */
    public boolean isCacheable (GridCell cell)
    {
        if (cacheableCells.get (cell) == null)
        {
            cacheableCells.put (cell, true);
            int nsummaries = cell.getNSummaries ();
            for (int i = 0; i < nsummaries; i++)
            {
                if (!cell.getNthField (i).canCacheFormattedFieldObject ())
                {
                    cacheableCells.put (cell, false);
                    break;
                }
            }
        }
        return cacheableCells.get (cell);
    }

    /**
     * Returns null when no map exists yet or the definition has no cached object.
     */
    private IFormattedObject getCachedCell (GridCell cell)
    {
        if (cellCache != null)
        {
            return cellCache.get (cell);
        }
        else
        {
            return null;
        }
    }

    /**
     * Creates the map lazily when none was passed in; a map passed to the constructor is written
     * to directly, so its owner sees the new entries.
     */
    private void cacheCell (GridCell cell, IFormattedObject pField)
    {
        if (cellCache == null)
        {
            cellCache = new HashMap<GridCell, IFormattedObject> ();
        }
        cellCache.put (cell, pField);
    }

    /**
     * Decides whether one object is left out. With forced formatting of suppressed objects, field
     * objects are never suppressed, but other objects such as text labels still go through the
     * checks. Otherwise an object is suppressed when never visible, when conditionally visible and
     * the formatter finds it invisible for these values, or when ReportObjectFilter filters it.
     */
    static boolean isSuppressed (ReportObject reportobj, IHandleDataRequest pFieldValues,
                                 boolean formatsupp, IObjectFormatter formatter)
            throws GeneralException
    {
        // Forcefully format a field if user has asked to do so
        if (formatsupp && reportobj instanceof FieldObject)
        {
            return false;
        }

        ObjectVisibility ov = ObjectVisibility.determineObjectVisibility (reportobj);

        if (ov == ObjectVisibility.neverVisible)
        {
            return true;
        }

        if (ov == ObjectVisibility.conditionallyVisible &&
                !formatter.isObjectInstanceVisibleWithValues (reportobj, pFieldValues))
        {
            return true;
        }

        if (ReportObjectFilter.isFiltered (pFieldValues, reportobj))
        {
            return true;
        }

        return false;
    }

    /**
     * Adds a formatted cell at formatted index row and column, creating the formatted row or
     * column on first use. A missing row or column is appended, so indices must arrive in order
     * with no gaps, as makeCells supplies them. New groups take their size from the cell
     * definition at their levels and are built from the calculated member index of the value-grid
     * attribute. In minimal mode the cell is null and only the row and column structure is built.
     */
    private void placeCell (int row, int column, FormattedGridCell pGridCell, int gridrow, int gridcolumn)
    {
        if (formatOptions.minimal)
        {
            assert pGridCell == null;
        }
        else
        {
            assert pGridCell != null;
        }

        FormattedGridRow theRow = null;
        FormattedGridColumn theColumn = null;

        if (row < formattedGrid.getNRows ())
        {
            theRow = formattedGrid.getNthRow (row);
            assert theRow != null;
        }
        if (column < formattedGrid.getNColumns ())
        {
            theColumn = formattedGrid.getNthColumn (column);
            assert theColumn != null;
        }


        GroupPath rowGroupPath = valueGrid.getRowGroupPath (gridrow);
        int rowghlevel = rowGroupPath.getGroupLevel ();
        int rowAttr = ValueGridAttributeInterpreter.GetCalculatedMemberIndex (
                valueGrid.fetchRowAssociatedAttribute (rowGroupPath));
        GroupPath colGroupPath = valueGrid.getColumnGroupPath (gridcolumn);
        int colghlevel = colGroupPath.getGroupLevel ();
        int colAttr = ValueGridAttributeInterpreter.GetCalculatedMemberIndex (
                valueGrid.fetchColumnAssociatedAttribute (colGroupPath));

        if (theRow == null)
        {
            GridRow gRow = gridObject.getNthRow (rowghlevel);
            assert gRow != null;

            theRow = (FormattedGridRow) createGroup (formattedGrid, gRow, gridrow, rowAttr);
            assert theRow != null;

            formattedGrid.addRow (theRow);
            // The new row's size comes from the cell at the levels of the column being placed when
            // the row is created, which is the first placed column.
            theRow.setSize (gridObject.getCell (rowghlevel, colghlevel).getSize ());
        }
        if (theColumn == null)
        {
            GridColumn gCol = gridObject.getNthColumn (colghlevel);
            assert gCol != null;

            theColumn = (FormattedGridColumn) createGroup (formattedGrid, gCol, gridcolumn, colAttr);
            assert theColumn != null;

            formattedGrid.addColumn (theColumn);
            theColumn.setSize (gridObject.getCell (rowghlevel, colghlevel).getSize ());
        }

        if (pGridCell != null)
        {
            // Indices are set before the cell is added to its row and column, and the cell is also
            // registered with the grid itself.
            pGridCell.setRowIndex (row);
            theRow.addCell (pGridCell);
            pGridCell.setColumnIndex (column);
            theColumn.addCell (pGridCell);
            formattedGrid.addCell (pGridCell);
        }
    }

    /**
     * Builds row labels, then column labels; in minimal mode each is skipped unless it has side
     * effects. Afterwards every label's size is updated, and non-indented row box labels with a
     * rotation are laid out again at their own size with their row group's data. setLabels then
     * hands the filtered list to the grid.
     */
    private void makeLabels () throws GeneralException
    {
        if (!formatOptions.minimal || minimalComponents.contains (GridObject.gridComponent.ROW))
        {
            if (LOG.isDebugEnabled () && !formatOptions.minimal)
            {
                LOG.debug ("Making row labels.");
            }
            formatRowLabels (formattedGrid);
        }

        if (LOG.isDebugEnabled () && !formatOptions.minimal)
        {
            LOG.debug ("Making column labels.");
        }

        if (!formatOptions.minimal || minimalComponents.contains (GridObject.gridComponent.COL))
        {
            formatColumnLabels (formattedGrid);
        }

        int nlabels = getLabelCount ();
        for (int i = 0; i < nlabels; i++)
        {
            FormattedGridObjectLabel label;
            label = getLabel (i);
            label.updateLabelSize ();

            if (label.getLabel () == null)
            {
                continue;
            }

            if (label.isRowLabel () && label.getBoxLabel() != null && !gridObject.getIndentRowLabels ())
            {
                // rowlabel rotation is ignored if using indent labels
                ReportObject labelObject = label.getBoxLabel ().getInternalFormattedObject ();
                ReportObjectProperties objProp = labelObject.getObjectProperties ();
                // Rotations other than 0 and 180 trigger a second layout of the box label at its
                // current size.
                if (objProp.getRotation () != 0 && objProp.getRotation () != 180)
                {
                    IHandleDataRequest pFields = getDataRequest (label.getGroupPath (), true);
                    label.getBoxLabel ().layout (pFields, formatOptions.minimal, formatOptions.formattedOneSymbolForReportObject,
                             label.getBoxLabel ().getSize (), null, formatOptions.formatTextDef);
                }
            }
        }

        // only set those labels that are needed: row labels only when all labels are shown
        setLabels (labels, formattedGrid);
    }

    /**
     * Keeps column labels always and row labels only when the grid shows all labels. A null list
     * leaves the grid's labels unchanged.
     */
    static void setLabels (List<FormattedGridObjectLabel> labels, FormattedGridObject grid)
    {
        List<FormattedGridObjectLabel> labelsToKeep = new ArrayList<FormattedGridObjectLabel> ();
        if (null == labels)
        {
            return;
        }

        for (FormattedGridObjectLabel glabel : labels)
        {
            assert glabel != null;

            // row labels are dropped unless all labels are shown
            if (glabel.isColumnLabel () || grid.isShowAllLabels ())
            {
                labelsToKeep.add (glabel);
            }

        }
        grid.setLabels (labelsToKeep);
    }

    protected int getLabelCount ()
    {
        return labels.size ();
    }

    protected FormattedGridObjectLabel getLabel (int i)
    {
        return labels.get (i);
    }

    /**
     * left is the width of the cells placed on this page: usedWidth less the label band, the x
     * offset and the last separator. Example: x offset 100, labels 500 and three columns of 400
     * with 10 separators give usedWidth 1830 and left 1220. top is the height of the placed rows
     * without the bottom border.
     */
    private void setGridOffsets (TwipSize labelSize, int gridxoff)
    {
        int left = usedWidth - labelSize.getWidth () - gridxoff - cellsVerticalLineWidth;
        formattedGrid.setHorizontalOffset (left);
        int top = totalHeight - labelSize.getHeight () - cellsBottomBorderWidth;
        formattedGrid.setVerticalOffset (top);
        layoutLabelPositions (repeatRowLabels);
    }

    /**
     * Positions rows downward from below the column label band and the grid's y offset, and
     * columns rightward from the end of the row label band, or only its right border when labels
     * are not repeated. Each step adds the row height or column width plus the cell separator
     * width. A row without cells in full mode is removed.
     */
    private void layoutLabelPositions (boolean repeatRowLabels)
    {
        int paddingTop =  getCompressedLabelHeight () + formattedGrid.getGridOffset ().y;
        int left;
        if (repeatRowLabels)
        {
            left = getCompressedLabelWidth ();
        }
        else
        {
            left = gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.rowLabelsRightBorder);
        }

        left +=  formattedGrid.getGridOffset ().x;
        int top = paddingTop;
        int leftmost = left;
        int rowcount = formattedGrid.getNRows ();
        for (int i = 0; i < rowcount; i++)
        {
            FormattedGridRow row = formattedGrid.getNthRow (i);
            if (row.getNCells () == 0 && !formatOptions.minimal)
            {
                assert false : "row.getNCells () == 0  && !formatOptions.minimal";
                assert i == rowcount - 1;

                formattedGrid.removeRow (row);
                continue;
            }

            row.setTopOffset (top);
            row.setLeftOffset (left);
            int height = row.getHeight ();
            top += height + gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.cellsHorizontalLines);
        }

        top = paddingTop;
        left = leftmost;
        int columncount = formattedGrid.getNColumns ();
        for (int i = 0; i < columncount; i++)
        {
            FormattedGridColumn col = formattedGrid.getNthColumn (i);
            assert col != null;
            col.setLeftOffset (left);
            col.setTopOffset (top);
            int width = col.getWidth ();
            left += width + gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.cellsVerticalLines);
        }
    }


    /**
     * Records where the next page resumes. A vertical state is made when rows were cut, resuming
     * at rowCount. A horizontal state is made when columns were cut or a column overflowed; it
     * carries the resume column, an empty-border width, whether it resumes at the grid's start,
     * the column from which labels start, and the formula state at that position.
     */
    private void setContinuedStates (int row, int col)
    {
        // handle vertical split
        if (rowCount < valueGrid.getNRows ())
        {
            verticalContinuedState = formattedGrid.createVerticalContinuedState (totalHeight, rowCount, col, formatOptions.isFullPageAvailable ());
            if (LOG.isDebugEnabled ())
            {
                LOG.debug ("### Grid vertical continued state: " + this.verticalContinuedState);
            }
        }

        // handle horizontal split
        if (columnCount < valueGrid.getNColumns () || horizontalOverflow)
        {
            // we have a horizontal split!
            int coffset = columnCount;
            boolean isStartisStartColumnOfGrid = true;
            int labelStartCol = 0;

            FormattedGridObjectState theState = getActiveState ();
            if (theState != null)
            {
                labelStartCol = theState.columnLabelStartColumn;
            }

            int emptyBorder = 0;
            // With an overflow and no room left (negative overflowWidth) the next page restarts at
            // this page's first column, with the whole width as border and not at the grid start.
            // With room left it resumes at the cut column, one before columnCount, with that room,
            // plus the row label width when labels repeat.
            if (horizontalOverflow)
            {
                if (overflowWidth < 0)
                {
                    coffset = col;
                    emptyBorder = totalWidth;
                    isStartisStartColumnOfGrid = false;
                }
                else
                {

                    assert !anyColumnPlaced || !keepColsTogether || !isOnHorizontalBreak () :
                      "Failed Assert: !keepColsTogether || !isOnHorizontalBreak ()";

                    coffset = columnCount - 1; // partial column
                    emptyBorder = overflowWidth;
                    if (gridObject.getRepeatRowLabelsOnPageBreak ())
                    {
                        emptyBorder += getCompressedLabelWidth ();
                    }
                }
            }
            else
            {
                // Without overflow the border is maxWidth minus breakWidth; example: maxWidth 6000
                // and breakWidth 8000 give -2000. Labels then start at the resume column.
                emptyBorder = -1 * (breakWidth - maxWidth);
                labelStartCol = coffset;
            }

            FormattedGridObjectState theState2 =
              formattedGrid.createHorizontalContinuedState (emptyBorder, row, coffset, isStartisStartColumnOfGrid, labelStartCol);
            // The formula state at the resume position is saved so initFormulaState can restore it
            // on the next horizontal page.
            theState2.setInitFormulaState (fetchFieldValues (row, coffset).getGlobalFormulaState ());
            horizontalContinuedState = theState2;

            if (LOG.isDebugEnabled ())
            {
                LOG.debug ("### Grid horizontal continued state: " + this.horizontalContinuedState);
            }
        }
    }

    /**
     * True when the width limit sits on the horizontal break rather than being capped below it.
     */
    private boolean isOnHorizontalBreak ()
    {
        return (maxWidth == breakWidth);
    }

    /**
     * Three layouts: indented labels, totals above their groups, or the default layout.
     */
    protected void formatRowLabels (FormattedGridObject grid) throws GeneralException
    {
        if (gridObject.getIndentRowLabels ())
        {
            formatLabelsAxis (true, grid, gridObject);
        }
        else if (gridObject.getRowTotalsOnTop ())
        {
            layoutRowLabelsOnTop (grid, gridObject);
        }
        else
        {
            layoutRowLabels (grid, gridObject);
        }
   }

   /**
    * Lays out indented labels for one axis. Each formatted row or column gets either a total
    * label, for level 0 of a cross-tab, or the labels placed by placeGroupLabels. The one-element
    * arrays are output holders filled by that call, the first with the border label and the second
    * with the field label. groupoffset adds the base offset so label cells index past the other
    * axis's labels.
    */
   private void formatLabelsAxis (boolean rows, FormattedGridObject pGrid, GridObject pGridObject) throws GeneralException
   {
       FormattedGridObjectLabel[] groupLabels = {null, };
       FormattedGridObjectLabel[] textLabels = {null, };
       int[] startLevel = {0,};
       int[] labelpositions = rows ? getRowLabelPositions () : getColLabelPositions ();

       boolean isHorizontalState = !rows;
       int rowBaseOffset = getBaseRowOffset (rows);
       int colBaseOffset = getBaseColOffset (isHorizontalState);

       int nGroup = (rows ? pGrid.getNRows () : pGrid.getNColumns ());
       for (int g = 0; g < nGroup; g++)
       {
           FormattedGridGroup group = (rows ? pGrid.getNthRow (g) : pGrid.getNthColumn (g));
           assert group != null;
           TwipPoint start = group.getPosition ();
           int groupw = group.getWidth ();
           int grouph = group.getHeight ();
           GroupPath groupPath = getGroupPath2 (group);
           int levelMax = groupPath.getGroupLevel ();

           GridGroup gridObjGroup = (rows ? pGridObject.getNthRow (levelMax) : pGridObject.getNthColumn (levelMax));
           int groupoffset = g + (rows ? rowBaseOffset : colBaseOffset);

           // Level 0 of a cross-tab gets a single total label, which is null when the group has no
           // text label.
           if (levelMax == 0 && pGridObject instanceof CrossTabObject)
           {
               FormattedGridObjectLabel gtotal = createTotalLabel (rows, groupoffset, rowBaseOffset, colBaseOffset, start,
                       groupw, grouph, gridObjGroup, groupPath, labelpositions);
               List<FormattedGridObjectLabel> labelList = new ArrayList<FormattedGridObjectLabel> (1);
               labelList.add (gtotal);
               group.setLabels (labelList);
           }
           else
           {
               placeGroupLabels (rows, groupoffset, rowBaseOffset, colBaseOffset, start, groupw, grouph, startLevel, groupLabels,
                       textLabels, gridObjGroup, groupPath, labelpositions);
               List<FormattedGridObjectLabel> labelList = Arrays.asList (textLabels);
               group.setLabels (labelList);
           }
       }
   }

   /**
    * Sizes indented hierarchical labels from the value grid's context tree. measureLabelWidths
    * records, per visible depth, the widest label plus its indent; the band is the largest of
    * those plus the outer borders, plus the summarized field label space when shown in front on
    * this axis. Position i is the band less i indents. Example: indent 200, widths 800 and 900
    * (700 + 200), borders 10 and 10: band 920, positions 920 and 720.
    */
   private void computeLabelWidths (boolean rows)
   {
       GridObject gobject = getGridObject ();
       assert gobject != null;

       IValueGridEx v = (IValueGridEx)valueGrid;
       int indent = (rows ? gobject.getRowLabelIndentationAmount ()
           : gobject.getColLabelIndentationAmount ());
       List<Integer> groupwidths = new ArrayList<Integer> ();

       boolean[] suppressed = (rows ? getRowSuppressed () : getColSuppressed ());

       int labelCount;
       IValueGridContextNode root = (rows ? v.getRowRootContext () : v.getColumnRootContext ());
       try
       {
           labelCount = measureLabelWidths (root, 0, indent, groupwidths, suppressed);
       }
       catch (CrystalException e)
       {
           // If the tree walk throws, positions are computed from the definition's levels instead,
           // and the band size and count keep their defaults.
           int axisSize = (rows ? gridObject.getNRows () : gridObject.getNColumns ());
           computePositions (rows, axisSize);
           return;
       }

       // now add up
       int totaloffset = 0;
       for (int w : groupwidths)
       {
           int extra = w;
           if (extra > totaloffset)
           {
               totaloffset = extra;
           }
       }

       // for outer border (on side)..
       LineInGridType side = (rows ? LineInGridType.rowLabelsRightBorder : LineInGridType.columnLabelsBottomBorder);
       int gridInWidth = gobject.getLineInGridObjectEffectiveWidth (side);
       totaloffset += gobject.getLineInGridObjectEffectiveWidth (rows ? LineInGridType.rowLabelsLeftBorder : LineInGridType.columnLabelsTopBorder);
       totaloffset += gridInWidth;
       CrossTabStyle gridStyle = (CrossTabStyle) gobject.getDefinition().getGridStyle();
       assert gridStyle != null;
       // account for summarised field label in label space
       boolean showSummarizedFieldLabel = gridStyle.getShowSummarizedFieldLabel();
       // The arrangement value 0 selects the front label space for rows and 1 for columns.
       boolean frontArrangement = rows ?
               ((CrossTabObject) gobject).getSummarizedFieldArrangement().value() == 0 :
               ((CrossTabObject) gobject).getSummarizedFieldArrangement().value() == 1;
       if (showSummarizedFieldLabel && frontArrangement)
       {
           totaloffset += (rows ?
                           ((CrossTabRow) gridObject.getNthRow (0)).getNthSummarizedFieldLabelSpaceWidth (0) :
                           ((CrossTabColumn) gridObject.getNthColumn (0)).getNthSummarizedFieldLabelSpaceHeight (0)) + gridInWidth;
       }

       // calculated out positions
       int[] positions = new int[labelCount];
       // Example: band 920 and indent 200 with three levels give positions 920, 720 and 520.
       for (int i = 0; i < positions.length; ++i)
       {
           positions[i] = totaloffset - (i * indent);
       }

       if (rows)
       {
           formattedGrid.setRowLabelsWidth (totaloffset);
           rowLabelCount = labelCount;
           rowLabelPositions = positions;
           compressedRowLabelWidth = totaloffset;
       }
       else
       {
           formattedGrid.setColLabelsHeight (totaloffset);
           columnLabelCount = labelCount;
           colLabelPositions = positions;
           compressedColLabelHeight = totaloffset;
       }
   }

   /**
    * Builds the suppression flags for one axis once. Level 0 is suppressed by the grand-total
    * setting named for the opposite axis, matching isRowSuppressed and isColumnSuppressed; other
    * levels by their group condition's label suppression.
    */
   private boolean[] getSuppressed (boolean rows)
   {
       if ( (rows ? rowSuppressed : colSuppressed) == null)
       {
           boolean[] suppressed;
           if (rows)
           {
               rowSuppressed = new boolean[gridObject.getNRows ()];
               suppressed = rowSuppressed;
           }
           else
           {
               colSuppressed = new boolean[gridObject.getNColumns ()];
               suppressed = colSuppressed;
           }

           Arrays.fill (suppressed, false);

           // initially suppress grand totals
           if (rows ? gridObject.getSuppressColGrandTotals () : gridObject.getSuppressRowGrandTotals ())
           {
               suppressed[0] = true;
           }

           // suppress row/col labels
           for (int i = 1; i < suppressed.length; ++i)
           {
               GridGroup group = (rows ? gridObject.getNthRow (i) : gridObject.getNthColumn (i));

               if (group.getGroupCondition ().getSuppressRowColumnLabels ())
               {
                   suppressed[i] = true;
               }
           }
       }

       return (rows ? rowSuppressed : colSuppressed);
   }

   /**
    * Walks the context tree depth first. currentTotalLabelCount is the number of visible label
    * levels above this node; a visible node records its label width plus that many indents at that
    * depth, keeping the maximum, then passes the count plus one to its children. A suppressed
    * grand-total root still takes a depth when the axis has more than one level. Returns the
    * deepest count reached, which is the number of label levels; a visible root with one child
    * level gives 2.
    */
   private final int measureLabelWidths (
           IValueGridContextNode pNode, int currentTotalLabelCount,
           int indexIndent, List<Integer> totalLabelWidthList, boolean[] suppressed)
           throws CrystalException
   {
       int gridHierarchyLevel = pNode.fetchGroupPath ().getGroupLevel ();

       // if not supppressed....
       // if root, only add if not grand total supped (and by implication has labels)
       int colWidth;
       if (!suppressed[gridHierarchyLevel])
       {
           GridGroup pGroup = (pNode.isRow () ? gridObject.getNthRow (gridHierarchyLevel) : gridObject.getNthColumn (gridHierarchyLevel));

           if (gridHierarchyLevel == 0)
           {
               // Get the text label for the group
               colWidth = (pNode.isRow () ? pGroup.getTextLabelWidth () : pGroup.getTextLabelHeight ());
           }
           else
           {
               // Get the label for the group
               colWidth = (pNode.isRow () ? pGroup.getFieldLabelWidth () : pGroup.getFieldLabelHeight ());
           }

           // Example: a field label of 700 at the second visible depth with indent 200 records
           // 900.
           colWidth = colWidth + indexIndent * currentTotalLabelCount;

           // The list is padded with zeros so the depth can be indexed.
           while (totalLabelWidthList.size () <= currentTotalLabelCount)
           {
               totalLabelWidthList.add (0);
           }

           if (colWidth > totalLabelWidthList.get (currentTotalLabelCount))
           {
               totalLabelWidthList.set (currentTotalLabelCount, colWidth);
           }

           currentTotalLabelCount++;
       } else if (gridHierarchyLevel == 0 && suppressed.length > 1) {
           // if suppressed and grand total, add to label get for next group
           currentTotalLabelCount++;
       }

       int maxBelowNextLabelCount = currentTotalLabelCount;
       int childNodeCount = pNode.getNChildrenEx ();

       for (int i = 0; i < childNodeCount; ++i)
       {
           IValueGridContextNode childNode = pNode.getNthChildNodeEx (i);
           int maxBelowNextThis = measureLabelWidths (childNode, currentTotalLabelCount, indexIndent, totalLabelWidthList, suppressed);
           if (maxBelowNextThis > maxBelowNextLabelCount)
           {
               maxBelowNextLabelCount = maxBelowNextThis;
           }
       }

       return maxBelowNextLabelCount;
    }

    /**
     * Same walk as measureLabelWidths without indent; the root contributes width 0, so it never
     * widens the band, but still takes a depth when visible.
     */
    private final int measureLabelWidthsSimple (
            IValueGridContextNode pNode, int leftCount, List<Integer> totalLabelWidthList,
            boolean[] suppressed) throws CrystalException
    {
        int gridHierarchyLevel = pNode.fetchGroupPath ().getGroupLevel ();

        // if not supppressed....
        // if root, only add if not grand total supped (and by implication has labels)
        int colWidth;
        if (!suppressed[gridHierarchyLevel])
        {
            GridGroup pGroup = (pNode.isRow () ? gridObject.getNthRow (gridHierarchyLevel) : gridObject.getNthColumn (gridHierarchyLevel));
            colWidth = gridHierarchyLevel == 0 ? 0 : pNode.isRow () ?
                pGroup.getFieldLabelWidth () : pGroup.getFieldLabelHeight ();

            while (totalLabelWidthList.size () <= leftCount)
            {
                totalLabelWidthList.add (0);
            }

            if (colWidth > totalLabelWidthList.get (leftCount))
            {
                totalLabelWidthList.set (leftCount, colWidth);
            }

            leftCount++;
        } else if (gridHierarchyLevel == 0 && suppressed.length > 1) {
            // if suppressed and Grandtotal
            leftCount++;
        }

        int maxThis = leftCount;
        int childNodeCount = pNode.getNChildrenEx ();
        for (int i = 0; i < childNodeCount; ++i)
        {
            IValueGridContextNode childNode = pNode.getNthChildNodeEx (i);
            int maxThisCall = measureLabelWidthsSimple (childNode, leftCount, totalLabelWidthList, suppressed);
            if (maxThisCall > maxThis)
                maxThis = maxThisCall;
        }
        return maxThis;
    }

   /**
    * Fallback sizing for indented labels from the definition's levels. The first pass finds the
    * widest label plus one indent per earlier visible level; the second gives level 0 the full
    * band and each later level the band less its indents. Example: indent 200, border 10, grand
    * total text 600, two levels of 500: widths 600, 700 and 900, band 910, positions 910, 710 and
    * 510.
    */
   private void computePositions (boolean rows, int axisSize)
   {
       int[] calcpositions = new int[axisSize];
       Arrays.fill (calcpositions,0);

       GridObject gobject = getGridObject ();
       assert gobject != null;

       int indentAmt;
       int gridOutWidth;
       if (rows)
       {
           indentAmt = gobject.getRowLabelIndentationAmount ();
           // for outer border (on side)..
           gridOutWidth = gobject.getLineInGridObjectEffectiveWidth (LineInGridType.rowLabelsRightBorder);
       }
       else
       {
           indentAmt = gobject.getColLabelIndentationAmount ();
           gridOutWidth = gobject.getLineInGridObjectEffectiveWidth (LineInGridType.columnLabelsBottomBorder);
       }

       int maxwidth = 0;
       int visibleCount = 0;

       int count = (rows ? gobject.getNRows ()
                         : gobject.getNColumns ());

       for (int i = 0; i < count; ++i)
       {
           GridGroup group = (rows ? gobject.getNthRow (i)
               : gobject.getNthColumn (i));

           int width = 0;
           if (i == 0 && gobject instanceof CrossTabObject) {
               if (rows) {
                   if (!gobject.getSuppressColGrandTotals()) {
                       width = group.getTextLabelWidth();
                       visibleCount++;
                   }
               } else {
                   if (!gobject.getSuppressRowGrandTotals()) {
                       width = group.getTextLabelHeight();
                       visibleCount++;
                   }
               }
           } else if (!group.getGroupCondition ().getSuppressRowColumnTotals ()){
               width = rows ? group.getFieldLabelWidth () : group.getFieldLabelHeight ();
               visibleCount++;
           }

           // the indent amount depending on how many visible labels before
           // to indent by that amount!!
           width += indentAmt * (visibleCount - 1);

           // only find the maximum under those with non-suppressed labels
           if (visibleCount > 0 && width > maxwidth)
           {
               maxwidth = width;
           }
       }
       // Only the outer border on the cell side is added to the widest label here.
       int totalWidth = gridOutWidth + maxwidth;
       visibleCount = 0;

       for (int i = 0; i < count; ++i)
       {
           GridGroup group = (rows ? gobject.getNthRow (i)
                                   : gobject.getNthColumn (i));
           if (i == 0 && gobject instanceof CrossTabObject) {
               // grand totals
               if ((rows && !gobject.getSuppressColGrandTotals()) || (!rows && !gobject.getSuppressRowGrandTotals())) {
                   visibleCount++;
               }
               // Level 0 of a cross-tab always sits at the full band, shown or not.
               calcpositions [i] = totalWidth;
           } else {
               // only count those which have non-suppressed lables (needed for indent)
               if (!group.getGroupCondition ().getSuppressRowColumnTotals ())
               {
                   visibleCount ++;
               }

               if (visibleCount > 0)
               {
                   calcpositions[i] = totalWidth - indentAmt * ( visibleCount - 1);
               } else {
                   // if all suppressed labels, set to something valid (but won't be used for layout)
                   calcpositions[i] = totalWidth - indentAmt;
               }
           }
       }

       // remember for later
       if (rows)
       {
           rowLabelPositions = calcpositions;
       }
       else
       {
           colLabelPositions = calcpositions;
       }
   }

   /**
    * Computes label geometry for both axes in one go, so any lazy getter fills every field.
    * Defaults come from the grid object; then hierarchical axes use the context tree
    * (computeLabelWidths when indented, computeLabelPositions otherwise) and flat axes use the
    * definition (computePositions when indented, the row or column position methods otherwise).
    */
   private void computeLabelLayout ()
   {
       // do ones that are needed for both directions
       // and any extra side effects
       rowSuppressed = getSuppressed (true);
       colSuppressed = getSuppressed (false);
       boolean hasHierarchicalRowGroups = getGridObject ().hasHierarchicalGroups (true);
       boolean hasHierarchicalColumnGroups = getGridObject ().hasHierarchicalGroups (false);

       // Defaults: band sizes from the grid object and one label level per definition group; the
       // per-axis methods below may replace them.
       compressedRowLabelWidth = gridObject.getCompressedLabelWidth ();
       compressedColLabelHeight = gridObject.getCompressedLabelHeight ();
       columnLabelCount = gridObject.getNColumns ();
       rowLabelCount = gridObject.getNRows ();

       if (hasHierarchicalRowGroups)
       {
           if (gridObject.getIndentRowLabels ())
           {
               computeLabelWidths (true);
           }
           else
           {
               computeLabelPositions (true);
           }
       }
       else
       {
           if (gridObject.getIndentRowLabels ())
           {
               computePositions (true, rowLabelCount);
           }
           else
           {
               computeRowLabelPositions ();
           }
       }

       if (hasHierarchicalColumnGroups)
       {
           if (gridObject.getIndentColumnLabels ())
           {
               computeLabelWidths (false);
           }
           else
           {
               computeLabelPositions (false);
           }
       }
       else
       {
           if (gridObject.getIndentColumnLabels ())
           {
               computePositions (false, columnLabelCount);
           }
           else
           {
               computeColLabelPositions ();
           }
       }
   }

    /**
     * Lazy getters: each runs computeLabelLayout when its field is still unset (-1 or null) and
     * then returns the field.
     */
    private int getCompressedLabelWidth ()
    {
        if (compressedRowLabelWidth < 0)
        {
            computeLabelLayout ();
        }
        return compressedRowLabelWidth;
    }

    private int getCompressedLabelHeight ()
    {
        if (compressedColLabelHeight < 0)
        {
            computeLabelLayout ();
        }

        return compressedColLabelHeight;
    }

   private int[] getRowLabelPositions ()
   {
       if (rowLabelPositions == null)
       {
           computeLabelLayout ();
       }
       return rowLabelPositions;
   }

   private int[] getColLabelPositions ()
   {
       if (colLabelPositions == null)
       {
           computeLabelLayout ();
       }
       return colLabelPositions;
   }

   private int getRowLabelCount ()
   {
       if (rowLabelCount < 0)
       {
           computeLabelLayout ();
       }
       return rowLabelCount;
   }

   private int getColLabelCount ()
   {
       if (columnLabelCount < 0)
       {
           computeLabelLayout ();
       }
       return columnLabelCount;
   }

   private int[] getRowLabelEnds ()
   {
       if (rowLabelEnds == null)
       {
           computeLabelLayout ();
       }
       return rowLabelEnds;
   }

   private int[] getColLabelEnds ()
   {
       if (colLabelEnds == null)
       {
           computeLabelLayout ();
       }

       return colLabelEnds;
   }

   private boolean[] getRowSuppressed ()
   {
       if (rowSuppressed == null)
       {
           computeLabelLayout ();
       }
       return rowSuppressed;
   }

   private boolean[] getColSuppressed ()
   {
       if (colSuppressed == null)
       {
           computeLabelLayout ();
       }
       return colSuppressed;
   }

   /**
    * Builds the labels for a cross-tab total group in indented layout. An empty border label is
    * registered, spanning the group's cells from the first label column or row to the last one
    * before the cells, and the full band. A text label with the group's text width or height is
    * placed at the outermost position. Returns the text label, or null when the group has no text
    * label, leaving only the border label.
    */
   private FormattedGridObjectLabel createTotalLabel (boolean rows, int hierarchyLevel, int rowBase,
                                                      int colBase, TwipPoint groupOrigin,
                                                      int groupWidth, int groupHeight,
                                                      GridGroup group, GroupPath groupPath, int[] labelPositions ) throws GeneralException
   {
       GridObject gobject = getGridObject ();
       assert gobject != null;
       assert gobject instanceof CrossTabObject;

       FormattedGridObjectLabel label;
       TwipSize zeroSize = TwipSize.ZERO_SIZE;

       label = createEmptyLabel (formattedGrid, zeroSize, groupPath, rows, true);


       int labelwidth = 0;
       int labelheight = 0;
       int startrowgrid = 0;
       int startcolgrid = 0;
       int endrowgrid = 0;
       int endcolgrid = 0;
       if (rows)
       {
           startrowgrid = hierarchyLevel;
           startcolgrid = 0;
           endrowgrid = hierarchyLevel;
           // colBase counts label columns before the cells, so the last label column is colBase -
           // 1, or 0 when there are none.
           endcolgrid = (colBase == 0? 0 : colBase - 1);
           labelwidth = columnLabelOffset (labelPositions);
           labelheight = groupHeight;
       }
       else
       {
           startrowgrid = 0;
           startcolgrid = hierarchyLevel;
           endrowgrid = (rowBase == 0? 0 : rowBase - 1 );
           endcolgrid = hierarchyLevel;
           labelwidth = groupWidth;
           labelheight = rowLabelOffset (labelPositions);
       }

       label.setStartCell (startrowgrid, startcolgrid);
       label.setEndCell (endrowgrid, endcolgrid);

       final TwipPoint textPosition ;
       if (rows)
       {
           // Positions[0] is the outermost offset, so the label starts at the outer edge of the
           // band.
           textPosition = groupOrigin.addXOffset (-1 * labelPositions[0]);
       }
       else
       {
           textPosition = groupOrigin.addYOffset (-1 * labelPositions[0]);
       }
       label.setPosition (textPosition);
       label.setWidth (labelwidth);
       label.setHeight (labelheight);
       assert group.hasTextLabel (0);
       TextObject textLabel = group.getTextLabel ();

       FormattedGridObjectLabel textGroupLabel = null;

       if (textLabel != null)
       {
           textGroupLabel = createTextLabel (formattedGrid, textLabel, null, groupPath, rows);
           textGroupLabel.setStartCell (startrowgrid, startcolgrid);
           textGroupLabel.setEndCell (endrowgrid, endcolgrid);

           TwipPoint topLeftparam = null;

           if (rows)
           {
               topLeftparam = groupOrigin.addXOffset (-1 * labelPositions[0]);
               labelwidth = group.getTextLabelWidth ();
               labelheight = groupHeight;
           }
           else
           {
               topLeftparam = groupOrigin.addYOffset (-1 * labelPositions[0]);

               labelwidth = groupWidth;
               labelheight = group.getTextLabelHeight ();
           }

           textGroupLabel.setPosition (topLeftparam);
           textGroupLabel.setWidth (labelwidth);
           textGroupLabel.setHeight (labelheight);
       }

       return textGroupLabel;
   }

   /**
    * Places the border and field labels of a non-total group in indented layout. The border label
    * spans from the group's visible label column to the last label column and the full band; the
    * field label spans the same cells but sits at the position of the group's visual depth, so
    * deeper groups are indented. Both are written into the one-element holders, and the border
    * label's far edge is stretched to the end of the group.
    */
   private void placeGroupLabels (boolean rows, int hierarchyLevel, int rowBase,
                                  int colBase, TwipPoint groupOrigin,
                                  int groupWidth, int groupHeight, int[] startCellOfCurrentLevel,
                                  FormattedGridObjectLabel[] borderLabels,
                                  FormattedGridObjectLabel[] groupLabels,
                                  GridGroup group, GroupPath groupPath, int[] labelPositions)
           throws GeneralException
   {
       assert gridObject != null;

       // With indentation switched on at zero amount, labels start at the holder's start column
       // rather than the group's visible label column.
       boolean lblsTotalSubtotalRootLeft = rows ? gridObject.getIndentRowLabels () && gridObject.getRowLabelIndentationAmount () == 0 :
               gridObject.getIndentColumnLabels () && gridObject.getColLabelIndentationAmount () == 0;

       int rowGroupLevel = groupPath.getGroupLevel ();

       FieldObject fieldLabel = group.getFieldLabel ();
       if (fieldLabel != null)
       {
           // border label around the group
           TwipSize zeroSize = TwipSize.ZERO_SIZE;
           FormattedGridObjectLabel groupBorder = createEmptyLabel (formattedGrid, zeroSize, groupPath, rows, true);

           // One is subtracted from the visible label count unless this axis's grand total is
           // shown. Example: three visible levels and a hidden grand total give visibleCells 2.
           int INT_GrandTotal = 1;
           if (gridObject instanceof CrossTabObject) {
               if (rows && !gridObject.getSuppressColGrandTotals() || (!rows && !gridObject.getSuppressRowGrandTotals())) {
                   INT_GrandTotal = 0; //don't decrement visible cell count if it is grand total and enabled
               }
           }

           int visibleCells = countVisibleLabels (gridObject, rowGroupLevel, rows) - INT_GrandTotal;

           int startrowgrid = 0;
           int startcolgrid = 0;
           int endrowgrid = 0;
           int endcolgrid = 0;

           if (rows)
           {
               startrowgrid = hierarchyLevel;
               endrowgrid = hierarchyLevel;
               startcolgrid = lblsTotalSubtotalRootLeft ? startCellOfCurrentLevel[0] : visibleCells;
               endcolgrid = colBase - 1;
               // When the group's column equals the holder's start, the end falls back to 0 when
               // there are no label columns.
               if (visibleCells == startCellOfCurrentLevel[0])
               {
                   endcolgrid = (colBase == 0? 0 : colBase - 1);
               }
           }
           else
           {
               startrowgrid = startCellOfCurrentLevel[0];
               endrowgrid = rowBase - 1;
               startcolgrid = hierarchyLevel;
               endcolgrid = hierarchyLevel;
               if (visibleCells == startCellOfCurrentLevel[0])
               {
                   endrowgrid = (rowBase == 0? 0 : rowBase - 1);
               }
           }

           groupBorder.setStartCell (startrowgrid, startcolgrid);
           groupBorder.setEndCell (endrowgrid, endcolgrid);

           int posleft = 0;
           int postop = 0;
           TwipPoint toppos;

           if (rows)
           {
               posleft = columnLabelOffset (labelPositions);
               toppos = groupOrigin.addXOffset (-1 * labelPositions[0]);
           }
           else
           {
               postop = rowLabelOffset (labelPositions);
               toppos = groupOrigin.addYOffset (-1 * labelPositions[0]);
           }

           groupBorder.setPosition (toppos);
           // The border label covers the whole band on its side: its width or height is the band
           // less the outer border.
           groupBorder.setWidth (posleft);
           groupBorder.setHeight (postop);
           borderLabels[0] = groupBorder;

           // Group border contains the field group field label
           FormattedGridObjectLabel groupLabel = createFieldLabel (formattedGrid, fieldLabel, null, groupPath, rows);

           if (rows)
           {
               startrowgrid = hierarchyLevel;
               endrowgrid = hierarchyLevel;
               startcolgrid = lblsTotalSubtotalRootLeft ? startCellOfCurrentLevel[0] : visibleCells;
               endcolgrid = colBase - 1;
               assert startcolgrid >= startCellOfCurrentLevel[0];
               assert startcolgrid <= endcolgrid;
           }
           else
           {
               startrowgrid = lblsTotalSubtotalRootLeft ? startCellOfCurrentLevel[0] : visibleCells;
               endrowgrid = rowBase - 1;
               startcolgrid = hierarchyLevel;
               endcolgrid = hierarchyLevel;
               assert startrowgrid >= startCellOfCurrentLevel[0];
               assert startrowgrid <= endrowgrid;
           }

           groupLabel.setStartCell (startrowgrid, startcolgrid);
           groupLabel.setEndCell (endrowgrid, endcolgrid);

           // From here hierarchyLevel is the visual depth used to index labelPositions, no longer
           // the cell offset used for the spans above.
           hierarchyLevel = groupHierarchyLevel (groupPath, rows); // take into account group suppression

           int labelwidth;
           int labelheight;
           TwipPoint local;
           if (rows)
           {
               labelwidth = group.getFieldLabelWidth ();
               labelheight = groupHeight;
               local = groupOrigin.addXOffset (-1 * labelPositions[hierarchyLevel]);
           }
           else
           {
               labelwidth = groupWidth;
               labelheight = group.getFieldLabelHeight ();
               local = groupOrigin.addYOffset (-1 * labelPositions[hierarchyLevel]);
           }

           groupLabel.setPosition (local);
           groupLabel.setWidth (labelwidth);
           groupLabel.setHeight (labelheight);

           groupLabels[0] = groupLabel;
       }

       for (int i = 0; i < 1; i++)
       {
           if (borderLabels[i] != null)
           {
               if (rows)
               {
                   borderLabels[i].setBottomEdge (groupOrigin.y + groupHeight);
               }
               else
               {
                   borderLabels[i].setRightEdge (groupOrigin.x + groupWidth);
               }
           }
       }
   }

   /**
    * Gives the visual label depth of a group. Without hierarchical groups it is the group level.
    * With them it walks from the group up to the root, counting each non-suppressed level plus its
    * hierarchy depth, and a suppressed grand total as one; starting at -1 makes a lone visible
    * root depth 0. Example: a level-2 path, nothing suppressed, hierarchy depth 1 at level 2: -1 +
    * 2 + 1 + 1 = 3.
    */
   private final int groupHierarchyLevel (GroupPath fullGroupPath, boolean rows)
   {
       boolean[] suppressed = rows ? getRowSuppressed () : getColSuppressed ();
       int superlevel = fullGroupPath.getGroupLevel ();

       // with hierarchical groups, count every non-suppressed level up to the root
       // together with its own hierarchy depth
       int hierLevel = superlevel; // if not hierarchical
       if (gridObject.hasHierarchicalGroups (rows))
       {
           hierLevel = -1;
           IValueGridEx valgrid = (IValueGridEx)valueGrid;

           for (GroupPath gp = fullGroupPath; gp != null; gp = parentPath (gp))
           {
               if (!suppressed[gp.getGroupLevel ()])
               {
                   hierLevel++;

                   IHierarchyInfo info = valgrid.getHierarchyInfo (gp, rows);
                   if (info != null && info.getLevel () > 0)
                   {
                       hierLevel += info.getLevel ();
                   }
               }
               else if (gp.getGroupLevel () == 0)
               {
                   // a suppressed grand total still takes a level
                   hierLevel++;
               }
           }
       }

       return hierLevel;
   }

   /**
    * Returns null at the root so upward walks stop there.
    */
   private final GroupPath parentPath (GroupPath p)
   {
       if (p.getGroupLevel () > 0)
       {
           return p.getParentGroupPath ();
       }
       return null;
   }

   /**
    * Label band width less the column-labels left border; used as the width of row total and
    * border labels.
    */
   private int columnLabelOffset (int[] labelPositions)
   {
       return labelPositions[0] - gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.columnLabelsLeftBorder);
   }

   /**
    * Label band height less the top border line; used as the height of column total and border
    * labels.
    */
   private int rowLabelOffset (int[] labelPositions)
   {
       return labelPositions[0] - gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.rowLabelsTopBorder);
   }

   /**
    * Creates a label with no content, registers it in labels and gives it the group's background
    * colour; column field labels created this way are filled later by formatLabelValue.
    */
   private FormattedGridObjectLabel createEmptyLabel (FormattedGridObject grid, TwipSize size,
                                                      GroupPath groupPath, boolean isRowLabel,
                                                      boolean isBorder)
   {
       FormattedGridObjectLabel gridLabel =
           newLabel (grid, size, null, groupPath, isRowLabel, false, isBorder,
                     getDataRequest (groupPath,isRowLabel));
       gridLabel.setBackColour (getGridGroup (gridObject, groupPath, isRowLabel).getBackColour ());
       labels.add (gridLabel);
       return gridLabel;
   }

   /**
    * Formats the group's field value with that group's data unless it is suppressed, at the given
    * size when one is passed. The size is set on the shared formatting options and cleared to null
    * afterwards, so later users start without a fixed size. A label is made and registered even
    * when nothing was formatted, sized like the field object.
    */
   private FormattedGridObjectLabel createFieldLabel (FormattedGridObject grid,
                                                      FieldObject labelFieldObject,
                                                      TwipSize size,
                                                      GroupPath groupPath,
                                                      boolean row) throws GeneralException
   {
       assert !labelFieldObject.getObjectProperties ().isCanGrow ();

       IHandleDataRequest fieldValues = getDataRequest (groupPath,row);
       assert fieldValues != null;

       IFormattedObject gridLabel = null;
       if (fieldValues!=null)
       {
           if (!isSuppressed (labelFieldObject, fieldValues, formatOptions.formatSuppressedAndNullValueObjects,formatter))
           {
               ObjectFormattingResults results = new ObjectFormattingResults ();
               ObjectFormattingOptions formattingOptions = getFormattingOptions ();
               if (size != null)
               {
                   formattingOptions.setSpecifiedFormatSize (size);
               }
               gridLabel = formatter.formatObjectWithValues (labelFieldObject, fieldValues, formattingOptions, results);
               formattingOptions.setSpecifiedFormatSize (null);
           }
       }

       FormattedGridObjectLabel newGridLabel =
               newLabel (grid, labelFieldObject.getSize (), (FormattedObject) gridLabel, groupPath, row, false, false, fieldValues);

       labels.add (newGridLabel);
       newGridLabel.setBackColour (getGridGroup (gridObject, groupPath, row).getBackColour ());
       return newGridLabel;
   }

    /**
     * Formats the group's text object only when the grid uses horizontal labels and the text is
     * not suppressed; otherwise the label is registered empty at the text object's size.
     */
    private FormattedGridObjectLabel createTextLabel (FormattedGridObject grid,
                                                      TextObject labelTextObject,
                                                      TwipSize size,
                                                      GroupPath groupPath,
                                                      boolean row) throws GeneralException
    {
        IHandleDataRequest fieldValues = getDataRequest (groupPath,row);
        FormattedTextObject textObj = null;
        if (grid.isHorizontalLabel ())
        {
            if (!isSuppressed (labelTextObject, fieldValues, formatOptions.formatSuppressedAndNullValueObjects,formatter))
            {
                assert !labelTextObject.getObjectProperties ().isCanGrow ();
                ObjectFormattingOptions format = getFormattingOptions ();
                if (size != null)
                {
                    format.setSpecifiedFormatSize (size);
                }

                ObjectFormattingResults results = new ObjectFormattingResults ();
                textObj = (FormattedTextObject) formatter.formatObjectWithValues (labelTextObject, fieldValues, format, results);
                format.setSpecifiedFormatSize (null);
            }
        }

        FormattedGridObjectLabel newGridLabel =
                newLabel (grid, labelTextObject.getSize (), textObj, groupPath, row, false, false,fieldValues);

        newGridLabel.setBackColour (getGridGroup (gridObject, groupPath, row).getBackColour ());
        labels.add (newGridLabel);

        return newGridLabel;
    }

    /**
     * Picks the label constructor by content: none, a text object, or any other formatted object;
     * hasContentSize is not passed on in the last case.
     */
    protected FormattedGridObjectLabel newLabel (FormattedGridObject grid, TwipSize size,
                                                 FormattedObject formattedObject, GroupPath groupPath,
                                                 boolean row, boolean hasContentSize,
                                                 boolean isBorder, IHandleDataRequest fieldValues)
    {
        FormattedGridObjectLabel gridLabel;

        if (formattedObject == null)
        {
            gridLabel = new FormattedGridObjectLabel (grid, size, groupPath, row, hasContentSize, isBorder);
        }
        else if (formattedObject instanceof FormattedTextObject)
        {
            gridLabel = new FormattedGridObjectLabel (grid, (FormattedTextObject) formattedObject, groupPath, row, hasContentSize, isBorder);
        }
        else
        {
            gridLabel = new FormattedGridObjectLabel (grid, formattedObject, groupPath, row, isBorder);
        }

        return gridLabel;
    }

    /**
     * Prints the text of each label to standard output, or null for labels without textual
     * content.
     */
    static void printLabels (List<FormattedGridObjectLabel> labelList)
    {
        String print = null;
        for (FormattedGridObjectLabel label : labelList)
        {
            FormattedObject obj = label.getLabel ();
            print = null;
            if (obj instanceof AbstractFormattedTextualObject)
            {
                print = ( (AbstractFormattedTextualObject) obj).getWholeString ();
            }
            else if (obj instanceof FormattedOtherFieldObject)
            {
                print = ( (FormattedOtherFieldObject) obj).getWholeString ();
            }
            System.out.print (print + "; ");
        }
        System.out.print ("\n");
    }

    /**
     * Inner size of a label area: the group's horizontal gap is removed from both sides of the
     * width and its vertical gap from both ends of the height. Example: 1000 by 300 with gaps 20
     * and 10 gives 960 by 280; a null group removes nothing.
     */
    private TwipSize groupSize (int gridPartWidth,
                      int gridPartHeight,
                      FormattedGridGroup group)
    {
        // the group may be null, in which case there are no gaps
        int groupWidth = gridPartWidth - 2 * (group == null ? 0 : group.getHorizontalGap ());
        int groupHeight = (group == null ? 0 : group.getVerticalGap ());

        return new TwipSize (groupWidth, gridPartHeight - 2 * groupHeight);
    }

    /**
     * Lays out non-indented row labels when totals come first. Rows are visited top to bottom;
     * from each row's group the loop climbs through its ancestors, creating field and text labels,
     * until it meets an ancestor whose label was placed on an earlier row. The ancestors' labels
     * are then stretched down to cover this row. lastlabel and lasttextlabel hold, per visual
     * depth, the most recent label.
     */
    private void layoutRowLabelsOnTop (FormattedGridObject pGrid, GridObject pGridObject) throws GeneralException
    {
        int rowLabelCount = getRowLabelCount ();
        int rowMultiplier =  getBaseRowOffset (true);
        int colMultiplier = getBaseColOffset (false);

        int[] labelpositions = getRowLabelPositions ();
        int[] labelends = getRowLabelEnds ();
        int[] labeloffsets = computeLabelOffsets (labelpositions, true);

        FormattedGridObjectLabel[] lasttextlabel = new FormattedGridObjectLabel[rowLabelCount];
        FormattedGridObjectLabel[] lastlabel = new FormattedGridObjectLabel[rowLabelCount];

        int nRows = pGrid.getNRows ();
        for (int i = 0; i < nRows; ++i)
        {
            FormattedGridRow row = pGrid.getNthRow (i);
            assert row != null;
            TwipPoint rowpos = row.getPosition ();
            int rowheight = row.getHeight ();
            GroupPath groupPath = getGroupPath2 (row);
            GroupPath previousGroupPath = null;

            int rowGroupLevel = groupHierarchyLevel (groupPath, true);

            boolean nextLabelMaybePlaced = true;

            while (groupPath != null)
            {
                int groupLevel = groupHierarchyLevel (groupPath, true);
                int colSpan = countVisibleLabels (pGridObject, groupLevel, true);
                GridGroup pGroup = getGridGroup (gridObject, groupPath, true);
                FieldObject labelFieldObject = null;
                // The bottom level's field label is kept even when its group suppresses labels.
                if (!pGroup.getGroupCondition().getSuppressRowColumnLabels() || groupLevel == rowLabelCount-1)
                {
                    labelFieldObject = pGroup.getFieldLabel ();
                }
                TextObject labelTextObject = null;
                // A text label is made for the row's own group and for groups reached across a
                // skipped level, but not at the bottom level unless the grid has a single row
                // level.
                if (!pGroup.getGroupCondition().getSuppressRowColumnLabels() && nextLabelMaybePlaced &&
                    (gridObject.getNRows() == 1 || groupLevel != getRowLabelCount() -1))
                {
                    labelTextObject = pGroup.getTextLabel ();
                }

                if (!nextLabelMaybePlaced)
                {
                    lasttextlabel[groupLevel] = null;
                }
                if (labelFieldObject != null)
                {
                    // This group's label came from a row above, and its ancestors were placed with
                    // it, so the climb stops.
                    if (lastlabel[groupLevel] != null && groupPath.equals (lastlabel[groupLevel].getGroupPath ()))
                    {
                        break;
                    }

                    // Label width is the level's width less both-sided gaps of the group and of
                    // the grid. Example: width 600 with gaps 20 and 10 gives 540.
                    int SubtotalCorrectWidth = labeloffsets[groupLevel];
                    int labelMarginSpaceWidth = 2 * (pGroup.getHorizontalGap () + pGroup.getGridHorizontalGap ());
                    SubtotalCorrectWidth -= labelMarginSpaceWidth;

                    TwipSize rowGroupSize = new TwipSize (SubtotalCorrectWidth, labelFieldObject.getHeight ());
                    FormattedGridObjectLabel gridLabel = createFieldLabel (pGrid, labelFieldObject, rowGroupSize, groupPath, true);

                    labelMarginSpaceWidth = colSpan < 1 ? 0 : colSpan - 1;
                    // The field label occupies the label column just before the group's visible
                    // label count, floored at 0.
                    gridLabel.setStartCell (i + rowMultiplier, labelMarginSpaceWidth);
                    gridLabel.setEndCell (i + rowMultiplier, labelMarginSpaceWidth);
                    TwipPoint setPosition = rowpos.addXOffset (-1 * labelpositions[groupLevel]);
                    gridLabel.setPosition (setPosition);
                    gridLabel.setWidth (labeloffsets[groupLevel]);
                    gridLabel.setHeight (rowheight);
                    lastlabel[groupLevel] = gridLabel;
                }

                if (labelTextObject != null)
                {
                    TwipSize labelSize = groupSize (labelends[groupLevel], rowheight, row);
                    FormattedGridObjectLabel gridTextLabel = createTextLabel (pGrid, labelTextObject, labelSize, groupPath, true);
                    gridTextLabel.setStartCell (i + rowMultiplier , colSpan);
                    // The text label ends just before the label column placed on the level below,
                    // or before the cells when it is the first level handled; 0 when there are no
                    // label columns.
                    int indentSpread = colMultiplier - 1; // decrease by -1 to take account rows/cols offsets (open ended size for labels)
                    if (previousGroupPath != null)
                    {
                        // end just before the label placed on the level below
                        indentSpread = lastlabel[groupHierarchyLevel (previousGroupPath, true)].getStartColumn () - 1;
                    }
                    final int colcount = colMultiplier;
                    indentSpread = colcount == 0? 0 : indentSpread;
                    gridTextLabel.setEndCell (i + rowMultiplier, indentSpread);

                    // Text labels are positioned at the next level's offset; a single-level
                    // cross-tab uses offset 0.
                    int levelLabelPosition = groupLevel + 1;
                    if (pGridObject instanceof CrossTabObject && rowLabelCount == 1)
                    {
                        levelLabelPosition = 0;
                    }
                    TwipPoint setPosition = rowpos.addXOffset (-1 * labelpositions[levelLabelPosition]);
                    gridTextLabel.setPosition (setPosition);
                    lasttextlabel[groupLevel] = gridTextLabel;
                }

                previousGroupPath = groupPath;
                groupPath = null;
                // Parent in the context tree when available; if the lookup throws, the plain
                // parent path is used.
                try
                {
                    IValueGridEx griddy = (IValueGridEx) valueGrid;
                    IValueGridContextNode pNode = (IValueGridContextNode) griddy.getContext (previousGroupPath, true).getParentNodeEx ();
                    if (pNode != null)
                    {
                        groupPath = pNode.fetchGroupPath ();
                    }
                }
                catch (CrystalException e)
                {
                    groupPath = parentPath (previousGroupPath);
                }

                // Levels skipped between child and parent are cleared so stale labels are not
                // stretched over this row.
                if (groupPath != null && groupHierarchyLevel (groupPath, true) != groupLevel - 1)
                {
                    for (int skippedLevel = groupHierarchyLevel (groupPath, true) + 1; skippedLevel < groupLevel; skippedLevel++)
                    {
                        lastlabel[skippedLevel] = null;
                    }
                }
                nextLabelMaybePlaced = groupPath != null && groupLevel - groupHierarchyLevel (groupPath, true) > 1;
            }

            // set labels into formattedGridRow
            setGroupLabels (row, rowGroupLevel, rowLabelCount, lastlabel, lasttextlabel);

            for (int labelCellNum = 0; labelCellNum < rowGroupLevel; labelCellNum++)
            {
                FormattedGridObjectLabel gridLabel = lastlabel[labelCellNum];
                // An ancestor label that ends above the row's own label is extended one row down,
                // to this row's bottom.
                if (gridLabel != null && gridLabel.getEndRow () < lastlabel[rowGroupLevel].getEndRow ())
                {
                    gridLabel.setBottomEdge (rowpos.y + rowheight);
                    gridLabel.setEndRow (gridLabel.getEndRow () + 1);
                }

                // repeated text labels reach into the next row when it is in the same group
                if (pGrid.hasRepeatLabels () && lasttextlabel[labelCellNum] != null)
                {
                    int nextRow = i + 1;

                    if (nextRow < pGrid.getNRows ()
                        && sameGroupIndex (pGrid.getNthRow (i), pGrid.getNthRow (nextRow), labelCellNum, valueGrid))
                    {
                        lasttextlabel[labelCellNum].setBottomEdge (rowpos.y + rowheight + pGrid.getNthRow (nextRow).getHeight ());
                        lasttextlabel[labelCellNum].setEndRow (lasttextlabel[labelCellNum].getEndRow () + 1);
                    }
                }
            }
        }
    }

    /**
     * Sizes non-indented hierarchical labels from the context tree. Positions are built from the
     * deepest level outward: the deepest is its width plus the right border, each outer one adds
     * its width and, when non-zero, a separator. Example: widths 0, 600 and 800 with border 10 and
     * separator 5 give 1415, 1415 and 810. If the tree walk throws, the definition-based methods
     * are used.
     */
    private void computeLabelPositions (boolean rows)
    {
        IValueGridEx v = (IValueGridEx)valueGrid;
        List<Integer> groupwidths = new ArrayList<Integer> ();
        int labelCount;
        boolean[] suppressed = (rows ? getRowSuppressed () : getColSuppressed ());
        IValueGridContextNode root = (rows ? v.getRowRootContext () : v.getColumnRootContext ());
        try
        {
            labelCount = measureLabelWidthsSimple (root, 0, groupwidths, suppressed);
        }
        catch (CrystalException e)
        {
            if (rows)
            {
                computeRowLabelPositions ();
            }
            else
            {
                computeColLabelPositions ();
            }
            return;
        }

        int[] positions = null;
        int[] ends = null;

        if (rows)
        {
            rowLabelCount = labelCount;
            rowLabelPositions = new int[labelCount];
            rowLabelEnds = new int[labelCount];
            positions = rowLabelPositions;
            ends = rowLabelEnds;
        }
        else
        {
            columnLabelCount = labelCount;
            colLabelPositions = new int[labelCount];
            colLabelEnds = new int[labelCount];
            positions = colLabelPositions;
            ends = colLabelEnds;
        }

        int rightBorderWidth = gridObject.getLineInGridObjectEffectiveWidth (rows ? LineInGridType.rowLabelsRightBorder : LineInGridType.columnLabelsBottomBorder);
        int middleBorderWidth = gridObject.getLineInGridObjectEffectiveWidth (rows ? LineInGridType.rowLabelsVerticalLines : LineInGridType.columnLabelsHorizontalLines);

        // add positions
        for (int i = labelCount; i > 0; i--)
        {
            // special case
            if (labelCount == 1 )
            {
                // A single level is just its width plus the right border.
                positions[i - 1] = groupwidths.get (i - 1) + rightBorderWidth;
            }
            else if (i == labelCount)
            {
                positions[i - 1] = groupwidths.get (i - 1) + rightBorderWidth;
            }
            else
            {
                positions[i - 1] = positions[i] + groupwidths.get (i - 1) + (groupwidths.get (i - 1) > 0 ?
                                                                            middleBorderWidth : 0);
            }
        }

        // we have the subtotal index number of positions
        boolean rootleft = (rows ? !gridObject.getSuppressColGrandTotals () : !gridObject.getSuppressRowGrandTotals ());

        // now set the overview position (root level) to be aligned at the first subtotal (root + 1) position
        if (rootleft && positions.length > 1)
        {
            positions[0] = positions[1];
        }

        // remember where each label ends (right or bottom)
        if (labelCount < 2)
        {
            ends[0] = positions[0] - rightBorderWidth;
            return;
        }
        else
        {
            ends[labelCount-1] = 0; // end on the right side of the grid
            // Each outer level ends at the next level's position less the right border. Example:
            // positions 1415 and 810 with border 10 give 800 for the first end.
            int labelPositionAgggg = rightBorderWidth;
            for (int i = labelCount-1; i > 0; i--)
            {
                ends[i-1] = positions[i] - labelPositionAgggg;
            }
        }

        // The band sums widths and separators, skipping the root when its grand total is hidden,
        // then drops one separator and adds the left border. Example: border 10, shown root width
        // 0, widths 600 and 800 with separator 5 and left border 10: 10 + 0 + 605 + 805 - 5 + 10 =
        // 1425.
        int totalinner = rightBorderWidth;
        for (int w = 0; w < groupwidths.size (); w++)
        {
            if (w > 0 || (rows ? !gridObject.getSuppressColGrandTotals () : !gridObject.getSuppressRowGrandTotals ()))
            {
                totalinner += groupwidths.get (w) + (groupwidths.get (w) > 0 ? (middleBorderWidth) : 0);
            }
        }
        totalinner -= middleBorderWidth; // remove on left of grid, is added in widths list
        totalinner += gridObject.getLineInGridObjectEffectiveWidth (rows ? LineInGridType.rowLabelsLeftBorder : LineInGridType.columnLabelsTopBorder);

        CrossTabStyle gridStyle = (CrossTabStyle) gridObject.getDefinition().getGridStyle();
        assert gridStyle != null;
        // account for summarised field label in label space
        boolean showSummarizedFieldLabel = gridStyle.getShowSummarizedFieldLabel();
        boolean frontArrangement = rows ?
                ((CrossTabObject) gridObject).getSummarizedFieldArrangement().value() == 0 :
                ((CrossTabObject) gridObject).getSummarizedFieldArrangement().value() == 1;

        if (showSummarizedFieldLabel && frontArrangement)
        {
            totalinner += (rows?
                            ((CrossTabRow) gridObject.getNthRow(0)).getNthSummarizedFieldLabelSpaceWidth (0) :
                            ((CrossTabColumn) gridObject.getNthColumn(0)).getNthSummarizedFieldLabelSpaceHeight (0) )+ middleBorderWidth;
        }

        if (rows)
        {
            compressedRowLabelWidth = totalinner;
            formattedGrid.setRowLabelsWidth (totalinner);
        }
        else
        {
            compressedColLabelHeight = totalinner;
            formattedGrid.setColLabelsHeight (totalinner);
        }
   }

    /**
     * Definition-based positions for non-indented row labels, built from the deepest level outward
     * as in computeLabelPositions. A single cross-tab level with a text label uses the text width.
     * Levels with suppressed or missing field labels take the next level's position, so they add
     * no width.
     */
    private void computeRowLabelPositions ()
    {
        rowLabelPositions = new int[rowLabelCount];
        rowLabelEnds = new int[rowLabelCount];
        int width = 0;

        int borderWidth = gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.rowLabelsRightBorder);
        int middleBorderWidth = gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.rowLabelsVerticalLines);

        for (int i = rowLabelCount; i > 0; i--)
        {
            GridRow row = gridObject.getNthRow (i - 1);
            assert row != null;

            // special case!
            if (rowLabelCount == 1 && gridObject instanceof CrossTabObject && row.hasTextLabel (i - 1))
            {
                width = row.getTextLabelWidth ();
                rowLabelPositions[i - 1] = width + borderWidth;
            }
            else if (i == rowLabelCount)
            {
                // is the last field label so lowest level
                width = row.getFieldLabelWidth ();
                rowLabelPositions[i - 1] = width + borderWidth;
            }
            else if (!row.getGroupCondition ().getSuppressRowColumnLabels () && row.getFieldLabel () != null) // check to see if it is a valid label
            {
                if (row.getFieldLabel () != null)
                {
                    // position to set after label is it's end
                    width = row.getFieldLabelWidth ();
                    rowLabelPositions[i - 1] = rowLabelPositions[i] + width + middleBorderWidth;
                }
            }
            else  // else suppressed or missing row labels, dont affect measurement
            {
                rowLabelPositions[i - 1] = rowLabelPositions[i];
            }
        }

        // A single level ends at its position less the right border.
        if (rowLabelCount < 2)
        {
            rowLabelEnds[0] = rowLabelPositions[0] - borderWidth;
        }
        else
        {
            // A level with a text label ends at the next level's position less lastPos, which is
            // the right border or the position plus separator recorded at the nearest deeper level
            // without a text label; ends of levels without a text label stay 0.
            rowLabelEnds[rowLabelCount-1] = 0; // end on the right side of the grid
            int lastPos = borderWidth;
            for (int i = rowLabelCount-1; i > 0; i--)
            {
                GridRow row = gridObject.getNthRow (i-1);
                assert row != null;

                if (!row.hasTextLabel (i-1))
                {
                    lastPos = rowLabelPositions[i] + middleBorderWidth;
                }
                else
                {
                    rowLabelEnds[i-1] = rowLabelPositions[i] - lastPos;
                }
            }
        }
    }

   /**
    * Turns positions into per-level label sizes: the deepest level is its position less the right
    * or top border line, each other level the gap to the next position less a separator, with zero
    * gaps left at zero. Level 0 stays 0. Example: positions 1415, 1415 and 810 with border 10 and
    * separator 5 give 0, 600 and 800.
    */
   private int[] computeLabelOffsets (int[] positions, boolean rows)
   {
       int[] offset = new int[positions.length];
       Array.set (offset, 0, 0);
       LineInGridType rightOrBotWanted = (rows ? LineInGridType.rowLabelsRightBorder : LineInGridType.rowLabelsTopBorder);
       int rightOrTopWidth = gridObject.getLineInGridObjectEffectiveWidth (rightOrBotWanted);
       LineInGridType middleWanted = (rows ? LineInGridType.rowLabelsVerticalLines : LineInGridType.columnLabelsHorizontalLines);
       int middleWidth = gridObject.getLineInGridObjectEffectiveWidth (middleWanted);

       // width of each label level, without the line that separates it
       for (int i = offset.length - 1; i > 0; i--)
       {
           int correction = 0;
           if (i == offset.length - 1)
           {
               offset[i] = positions[i];
               correction = rightOrTopWidth;
           }
           else
           {
               offset[i] = positions[i] - positions[i + 1];
               correction = middleWidth;
           }


           if (offset[i] > 0)
           {
               offset[i] -= correction;
           }
       }
       return offset;
   }

   /**
    * Lays out non-indented row labels in the default layout. Rows are visited bottom to top, and
    * labels at or deeper than a row's depth are dropped first because they belong to rows below.
    * Climbing from the row's group, field and text labels are created until the parent's stored
    * label is for the same group. Each stored ancestor label then has its top moved up to this
    * row, so a group's label grows upward until it covers the group's first row.
    */
   private void layoutRowLabels (FormattedGridObject pGrid, GridObject pGridObject) throws GeneralException
   {
       int rowLabelCount = getRowLabelCount ();

       int[] labelpositions = getRowLabelPositions ();
       int[] labelends = getRowLabelEnds ();
       int[] labeloffsets = computeLabelOffsets (labelpositions, true);

       FormattedGridObjectLabel[] lastlabel = new FormattedGridObjectLabel[rowLabelCount];
       FormattedGridObjectLabel[] lasttextlabel = new FormattedGridObjectLabel[rowLabelCount];

       for (int i = 0; i < rowLabelCount; i++)
       {
           lastlabel[i] = null;
           lasttextlabel[i] = null;
       }

       int rowMultiplier =  getBaseRowOffset (true);
       int colMultiplier = getBaseColOffset (false);

       for (int i = pGrid.getNRows () - 1; i >= 0; i--)
       {
           FormattedGridRow row = pGrid.getNthRow (i);
           assert row != null;

           GroupPath groupPath = getGroupPath2 (row);

           int rowGroupLevel = groupHierarchyLevel (groupPath, true);

           for (int j = rowGroupLevel; j < rowLabelCount; j++)
           {
               lastlabel[j] = null;
               lasttextlabel[j] = null;
           }

           TwipPoint rowpos = row.getPosition ();
           int rowheight = row.getHeight ();

           boolean nextLabelMaybePlaced = true;

           GroupPath parentGroupPath;

           for (; groupPath != null; groupPath = parentGroupPath)
           {
               GridGroup pGroup = getGridGroup (gridObject, groupPath, true);
               assert pGroup != null;
               int groupLevel = groupHierarchyLevel (groupPath, true);

               FieldObject labelFieldObject = null;
               if (!pGroup.getGroupCondition ().getSuppressRowColumnLabels () || groupLevel == rowLabelCount-1)
               {
                   labelFieldObject = pGroup.getFieldLabel ();
               }

               TextObject labelTextObject = null;
               // A text label is made for the row's own group and for groups reached across a
               // skipped level, but not at the bottom level unless there is a single row level.
               if (nextLabelMaybePlaced && (gridObject.getNRows() == 1 || groupLevel != getRowLabelCount() -1))
               {
                    labelTextObject = pGroup.getTextLabel ();
               }

               FormattedGridObjectLabel gridTextLabel = null;
               if (labelTextObject != null)
               {
                   TwipSize labelSize = groupSize (labelends[groupLevel], rowheight, row);
                   gridTextLabel = createTextLabel (pGrid, labelTextObject, labelSize, groupPath, true);
                   gridTextLabel.setStartCell (i + rowMultiplier, countVisibleLabels (pGridObject, groupLevel, true));
                   gridTextLabel.setEndCell (i + rowMultiplier, colMultiplier == 0 ? 0 : colMultiplier - 1);
                   int levelLabelPosition = groupLevel + 1;
                   if (pGridObject instanceof CrossTabObject && rowLabelCount == 1)
                   {
                       levelLabelPosition = 0;
                   }
                   TwipPoint setPosition = rowpos.addXOffset (-1 * labelpositions[levelLabelPosition]);
                   gridTextLabel.setPosition (setPosition);
               }

               FormattedGridObjectLabel gridLabel = null;
               if (labelFieldObject != null)
               {
                   int SubtotalCorrectWidth = labeloffsets[groupLevel];
                   int labelMarginSpaceWidth = 2 * (pGroup.getHorizontalGap () + pGroup.getGridHorizontalGap ());
                   SubtotalCorrectWidth -= labelMarginSpaceWidth;

                   TwipSize rowGroupSize = new TwipSize (SubtotalCorrectWidth, labelFieldObject.getHeight () );
                   gridLabel = createFieldLabel (pGrid, labelFieldObject, rowGroupSize, groupPath, true);
                   labelMarginSpaceWidth = countVisibleLabels (pGridObject, groupLevel, true);
                   // The field label sits in the column before the group's visible label count;
                   // when that count is below the column base offset its start row moves down by
                   // one.
                   gridLabel.setStartCell (i + rowMultiplier, labelMarginSpaceWidth < 1 ? 0 : labelMarginSpaceWidth - 1);

                   if (labelMarginSpaceWidth < colMultiplier)
                   {
                       gridLabel.setStartRow (gridLabel.getStartRow () + 1);
                   }
                   gridLabel.setEndCell (i + rowMultiplier, labelMarginSpaceWidth < 1 ? 0 : labelMarginSpaceWidth - 1);

                   TwipPoint setPosition = rowpos.addXOffset (-1 * labelpositions[groupLevel]);
                   gridLabel.setPosition (setPosition);
                   gridLabel.setHeight (rowheight);
                   gridLabel.setWidth (labeloffsets[groupLevel]);
               }

               assert groupLevel < rowLabelCount;
               lastlabel[groupLevel] = gridLabel;
               lasttextlabel[groupLevel] = gridTextLabel;

               parentGroupPath = null;
               try
               {
                   IValueGridEx griddy = (IValueGridEx) valueGrid;
                   IValueGridContextNode pNode = (IValueGridContextNode) griddy.getContext (groupPath, true).getParentNodeEx ();
                   if (pNode != null)
                   {
                       parentGroupPath = pNode.fetchGroupPath ();
                   }
               }
               catch (CrystalException e)
               {
                   parentGroupPath = groupPath.getParentGroupPath ();
               }

               if (parentGroupPath != null)
               {
                   int parentGroupLevel = groupHierarchyLevel (parentGroupPath, true);
                   FormattedGridObjectLabel gLabel = lastlabel[parentGroupLevel];
                   // The parent already has a label from a lower row, so the climb stops and the
                   // stretch below extends it.
                   if (gLabel != null && gLabel.getGroupPath ().equals (parentGroupPath))
                   {
                       break;
                   }

                   // A text label may only be placed for the parent when the climb skips at least
                   // one level.
                   nextLabelMaybePlaced = groupLevel - parentGroupLevel > 1;
                   for (int j = parentGroupLevel + 1; j < groupLevel; j++)
                   {
                       lastlabel[j] = null;
                       lasttextlabel[j] = null;
                   }
               }
           }

           setGroupLabels (row, rowGroupLevel, rowLabelCount, lastlabel, lasttextlabel);

           int groupMaxLevel = groupHierarchyLevel (getGroupPath2 (row), true);
           for (int labelNumber = 0; labelNumber <= groupMaxLevel; labelNumber++)
           {
               assert labelNumber < rowLabelCount;
               // The bottom level keeps its own single row.
               if (labelNumber != rowLabelCount - 1)
               {
                   FormattedGridObjectLabel glabel = lastlabel[labelNumber];
                   if (glabel != null)
                   {
                       FormattedGridObjectLabel textLabel = lasttextlabel[labelNumber];
                       if (textLabel != null && pGrid.hasRepeatLabels ())
                       {
                           GroupPath previousGroupPath = findGroupPath (lastlabel, groupMaxLevel, labelNumber);
                           if (previousGroupPath == null)
                           {
                               previousGroupPath = getGroupPath2 (row);
                           }

                           if (previousGroupPath != null && pGrid.isGroupContinued (groupPath, textLabel.getGroupPath ()))
                           {
                               textLabel.setTopPosition (rowpos.y);
                           }
                       }
                       // Moves the label's top to this row and its start row up by one, floored at
                       // 0.
                       glabel.setTopPosition (rowpos.y);
                       glabel.setStartRow (glabel.getStartRow () == 0 ? 0 : glabel.getStartRow () - 1);
                   }
               }
           }
        }
    }

    /**
     * False when the previous path is shallower than index; otherwise compares the group index at
     * that level of both paths.
     */
    private static boolean sameGroupIndex (FormattedGridGroup currentGroup, FormattedGridGroup previousGroup, int index, IValueGrid grid)
    {
        GroupPath currentPath = groupPathOf (grid, currentGroup);
        GroupPath previousPath = groupPathOf (grid, previousGroup);
        if (previousPath.getGroupLevel () < index)
        {
            return false;
        }

        return currentPath.getGroupIndex (index) == previousPath.getGroupIndex (index);
    }

    /**
     * Gives a row or column its labels: non-null field labels from level 1 to highestLevel, then
     * the text label at highestLevel unless that is the bottom level of a multi-level axis.
     * Example: highestLevel 2 of 4 levels gives field labels 1 and 2, then text label 2.
     */
    private static void setGroupLabels (FormattedGridGroup group, int highestLevel, int levelcount, FormattedGridObjectLabel[] gridLabels, FormattedGridObjectLabel[] textLabels)
    {
        boolean addTextLabel = !(highestLevel == levelcount-1 && levelcount != 1);
        List<FormattedGridObjectLabel> gLabelList = new ArrayList<FormattedGridObjectLabel> (addTextLabel ?  highestLevel + 1: highestLevel);

        for (int labelnum = 1; labelnum <= highestLevel; labelnum++)
        {
            if (gridLabels[labelnum] != null)
            {
                gLabelList.add (gridLabels[labelnum]);
            }
        }

        if (addTextLabel)
        {
            assert textLabels[highestLevel] != null;
            gLabelList.add (textLabels[highestLevel]);
        }
        group.setLabels (gLabelList);
    }

    // group path of the first label after the given level, up to the highest level
    private static GroupPath findGroupPath (FormattedGridObjectLabel[] gridLabels, int highestLevel, int level)
    {
        GroupPath groupPath = null;
        for (int labelnum = level + 1; labelnum <= highestLevel; labelnum++)
        {
            FormattedGridObjectLabel label = gridLabels[labelnum];
            if (label != null)
            {
                groupPath = label.getGroupPath ();
                break;
            }
        }
        return groupPath;
    }

    /**
     * Same three layouts as formatRowLabels for the column axis; false selects the column axis in
     * formatLabelsAxis.
     */
    protected void formatColumnLabels (FormattedGridObject pGrid) throws GeneralException
    {
        boolean rowGridCrosstab = false;
        if (gridObject.getIndentColumnLabels ())
        {
            formatLabelsAxis (rowGridCrosstab, pGrid, gridObject);
        }
        else if (gridObject.getColTotalsOnLeft ())
        {
            layoutColumnLabelsLeft (pGrid, gridObject);
        }
        else
        {
            layoutColumnLabels (pGrid, gridObject);
        }
    }

    /**
     * Formats the value of a column field label that was created empty; it is called when a stored
     * label is replaced, cleared or at the end of layout. Null and already filled labels are left
     * alone. The value uses the label's content size on the shared options, cleared afterwards; a
     * suppressed value leaves the label empty.
     */
    private void formatLabelValue (FormattedGridObjectLabel glabel) throws GeneralException
    {
        if (glabel == null)
        {
            return;
        }

        if (glabel.getLabel () != null)
        {
            return;
        }

        FieldObject fobj = glabel.getGridGroup (gridObject).getFieldLabel ();
        assert fobj != null;

        assert !fobj.getObjectProperties ().isCanGrow ();
        assert glabel.isColumnLabel ();

        IHandleDataRequest pFields = getDataRequest (glabel.getGroupPath (), false);
        assert pFields != null;

        IFormattedObject gridLabelObject = null;
        if (pFields!=null)
        {
            if (!isSuppressed (fobj, pFields, formatOptions.formatSuppressedAndNullValueObjects, formatter))
            {
                ObjectFormattingResults results = new ObjectFormattingResults ();
                ObjectFormattingOptions format = getFormattingOptions ();
                format.setSpecifiedFormatSize (glabel.getContentSize ());
                gridLabelObject = formatter.formatObjectWithValues (fobj, pFields, format, results);
                format.setSpecifiedFormatSize (null);
            }
        }

        if (gridLabelObject != null)
        {
            glabel.setLabel (gridLabelObject);
        }
    }

    /**
     * Returns the number of rows by which column labels are offset in the grid;
     * one more if the summary label row is taken into account.
     * @param takeIntoAccountOfSummary
     * @return the row offset
     */
    public int getBaseRowOffset(boolean takeIntoAccountOfSummary)
    {
        // Hierarchical column groups use the visual label count, less one for a non-indented
        // cross-tab; flat groups use the number of non-suppressed column groups, plus one for an
        // indented cross-tab with a shown grand total. The value before any summary row is stored
        // on the grid on each call.
        int rowOffset;
        if (gridObject.hasHierarchicalGroups(false))
        {
            rowOffset = getColLabelCount();
            if (gridObject instanceof CrossTabObject && !gridObject.getIndentColumnLabels())
            {
                // remove blank row for hierarchical non indented
                rowOffset--;
            }
        }
        else
        {
            rowOffset = gridObject.getDefinition().getNNonSuppressedColumns();
            if (gridObject instanceof CrossTabObject && gridObject.getIndentColumnLabels() && !gridObject.getSuppressRowGrandTotals())
            {
                // add 1 for grand total row
                rowOffset++;
            }
        }
        formattedGrid.setBaseRowOffsetForColumnLabels(rowOffset);
        if (takeIntoAccountOfSummary && gridObject.getDefinition().hasSummaryLabelRow())
        {
            // there is an extra row for summary label
            rowOffset += 1;
        }

        return rowOffset;
    }

    /**
     * Returns the number of columns by which row labels are offset in the grid;
     * one more if the summary label column is taken into account.
     * @param takeIntoAccountOfSummary
     * @return the column offset
     */
    public int getBaseColOffset(boolean takeIntoAccountOfSummary)
    {
        // Column counterpart: hierarchical row groups use the visual label count, less one for a
        // non-indented cross-tab; flat groups use the number of non-suppressed row groups, plus
        // one for an indented cross-tab with a shown grand total. The value before any summary
        // column is stored on the grid.
        int colOffset;
        if (gridObject.hasHierarchicalGroups(true))
        {
            colOffset = getRowLabelCount();
            if (gridObject instanceof CrossTabObject && !gridObject.getIndentRowLabels())
            {
                // remove blank column for hierarchical non indented
                colOffset--;
            }
        }
        else
        {
            colOffset = gridObject.getDefinition().getNNonSuppressedRows();
            if (gridObject instanceof CrossTabObject && gridObject.getIndentRowLabels() && !gridObject.getSuppressColGrandTotals())
            {
                // add 1 for grand total col
                colOffset++;
            }
        }
        formattedGrid.setBaseColOffsetForRowLabels(colOffset);
        if (takeIntoAccountOfSummary && gridObject.getDefinition().hasSummaryLabelColumn())
        {
            // there is an extra column for summary label
            colOffset += 1;
        }

        return colOffset;
    }

    /**
     * Default non-indented column labels, mirroring layoutRowLabels: columns right to left, labels
     * growing leftward until they cover a group's first column. Only bottom-level field labels are
     * formatted on creation; higher ones are created empty and formatted by formatLabelValue when
     * they leave lastfieldlabel. Labels are then stretched across the page edges by
     * adjustLabelsLeft and adjustLabelsRight.
     */
    void layoutColumnLabels (FormattedGridObject pGrid, GridObject pGridObject) throws GeneralException
    {
        int colLabelCount = getColLabelCount ();

        int rowMultiplier = getBaseRowOffset (false);
        int colMultiplier = getBaseColOffset (true);

        int[] labelpositions = getColLabelPositions ();
        int[] labelends = getColLabelEnds ();
        int[] labeloffsets = computeLabelOffsets (labelpositions, false);

        FormattedGridObjectLabel[] lastfieldlabel = new FormattedGridObjectLabel[colLabelCount];
        FormattedGridObjectLabel[] lastlabel = new FormattedGridObjectLabel[colLabelCount];

        for (int i = pGrid.getNColumns () - 1; i >= 0; i--)
        {
            FormattedGridColumn column = pGrid.getNthColumn (i);
            assert column != null;
            GroupPath groupPath = getGroupPath2 (column);

            int maxLabelCount = groupHierarchyLevel (groupPath, false);

            // Labels at or deeper than this column's depth are finished, so their values are
            // formatted before they are dropped.
            for (int j = maxLabelCount; j < colLabelCount; j++)
            {
                formatLabelValue (lastfieldlabel[j]);
                lastfieldlabel[j] = null;
                lastlabel[j] = null;
            }

            TwipPoint colpos = column.getPosition ();
            int colwidth = column.getWidth ();

            boolean nextLabelMaybePlaced = true;
            GroupPath parentGroupPath;

            for (; groupPath != null; groupPath = parentGroupPath)
            {
                int hierLevel = groupHierarchyLevel (groupPath, false);
                GridGroup pGroup = getGridGroup (gridObject, groupPath, false);
                assert pGroup != null;

                boolean isBottomLevel = hierLevel == colLabelCount - 1;
                FieldObject labelFieldObject = null;
                if (!pGroup.getGroupCondition ().getSuppressRowColumnLabels () || isBottomLevel)
                {
                    labelFieldObject = pGroup.getFieldLabel ();
                }

                TextObject labelTextObject = null;
                if (nextLabelMaybePlaced && (gridObject.getNColumns() == 1 || hierLevel != getColLabelCount() -1))
                {
                    labelTextObject = pGroup.getTextLabel ();
                }

                FormattedGridObjectLabel gridTextLabel = null;
                if (labelTextObject != null)
                {
                    TwipSize TextDimension = groupSize (colwidth, labelends[hierLevel], column);
                    gridTextLabel = createTextLabel (pGrid, labelTextObject, TextDimension, groupPath, false);

                    int cumulativeGroupCount = countVisibleLabels (pGridObject, hierLevel, false);

                    gridTextLabel.setStartCell (cumulativeGroupCount, i + colMultiplier);
                    gridTextLabel.setEndCell (rowMultiplier == 0 ? 0 : rowMultiplier - 1, i + colMultiplier);

                    int levelLabelPosition = hierLevel + 1;
                    if (pGridObject instanceof CrossTabObject && colLabelCount == 1)
                    {
                        levelLabelPosition = 0;
                    }

                    TwipPoint adjustedPos = colpos.addYOffset (-1 * labelpositions[levelLabelPosition]);
                    gridTextLabel.setPosition (adjustedPos);
                }

                FormattedGridObjectLabel gridLabel = null;
                if (labelFieldObject != null)
                {
                    // only the bottom level label is formatted here, the others later
                    if (isBottomLevel)
                    {
                        gridLabel = createFieldLabel (pGrid, labelFieldObject, null, groupPath, false);
                    }
                    else
                    {
                        gridLabel = createEmptyLabel (pGrid,
                            labelFieldObject.getSize (), groupPath, false, false);
                    }


                    int cumulativeGroupCount = countVisibleLabels (pGridObject, hierLevel, false);
                    int leftCount = 1;
                    // The field label goes in the label row just before the group's visible count,
                    // floored at 0; when that count is below the row base offset its start column
                    // moves right by one.
                    gridLabel.setStartCell (cumulativeGroupCount < leftCount ? 0 : cumulativeGroupCount - leftCount, i + colMultiplier);
                    if (cumulativeGroupCount + 1 - leftCount < rowMultiplier)
                    {
                        gridLabel.setStartColumn (gridLabel.getStartColumn () + 1);
                    }
                    gridLabel.setEndCell (cumulativeGroupCount < leftCount ? 0 : cumulativeGroupCount - leftCount, i + colMultiplier);

                    TwipPoint adjustedPos = colpos.addYOffset (-1 * labelpositions[hierLevel]);
                    gridLabel.setWidth (colwidth);
                    gridLabel.setHeight (labeloffsets[hierLevel]);

                    gridLabel.setPosition (adjustedPos);
                }

                assert hierLevel < colLabelCount;
                //format value
                formatLabelValue (lastfieldlabel[hierLevel]);
                lastfieldlabel[hierLevel] = gridLabel;
                lastlabel[hierLevel] = gridTextLabel;

                parentGroupPath = null;
                try
                {
                    IValueGridEx griddy = (IValueGridEx) valueGrid;
                    IValueGridContextNode pNode = (IValueGridContextNode) griddy.getContext (groupPath, false).getParentNodeEx ();
                    if (pNode != null)
                    {
                        parentGroupPath = pNode.fetchGroupPath ();
                    }
                }
                catch (CrystalException e)
                {
                    parentGroupPath = groupPath.getParentGroupPath ();
                }

                if (parentGroupPath != null)
                {
                    int parentLevel = groupHierarchyLevel (parentGroupPath, false);
                    FormattedGridObjectLabel gLabel = lastfieldlabel[parentLevel];
                    // The parent's label came from a column to the right, so the climb stops and
                    // the stretch below extends it leftward.
                    if (gLabel != null && gLabel.getGroupPath ().equals (parentGroupPath))
                    {
                        break;
                    }
                    nextLabelMaybePlaced = hierLevel - parentLevel > 1;

                    for (int j = parentLevel + 1; j < hierLevel; j++)
                    {
                        formatLabelValue (lastfieldlabel[j]);
                        lastfieldlabel[j] = null;
                        lastlabel[j] = null;
                    }
                }
            }

            setGroupLabels (column, maxLabelCount, colLabelCount, lastfieldlabel, lastlabel);
            int groupMaxIndent = groupHierarchyLevel (getGroupPath2 (column), false);

            for (int j = 0; j <= groupMaxIndent; j++)
            {
                assert j < colLabelCount;
                if (j != colLabelCount - 1)
                {
                    FormattedGridObjectLabel gridLabel = lastfieldlabel[j];
                    if (gridLabel != null)
                    {
                        FormattedGridObjectLabel gridTextLabel = lastlabel[j];
                        if (gridTextLabel != null && pGrid.hasRepeatLabels ())
                        {
                            GroupPath previousGroupPath = findGroupPath (lastfieldlabel, groupMaxIndent, j);
                            if (previousGroupPath == null)
                            {
                                previousGroupPath = getGroupPath2 (column);
                            }

                            if (previousGroupPath != null && pGrid.isGroupContinued (groupPath, gridTextLabel.getGroupPath ()))
                            {
                                gridTextLabel.setLeftPosition (colpos.x);
                            }
                        }
                        // Moves the label's left edge to this column and its start column back by
                        // one, floored at 0.
                        gridLabel.setLeftPosition (colpos.x);
                        gridLabel.setStartColumn (gridLabel.getStartColumn () == 0 ? 0 : gridLabel.getStartColumn () - 1);
                    }
                }
            }

            adjustLabelsLeft (i == 0, pGrid, colLabelCount, lastfieldlabel);
            adjustLabelsRight (i == pGrid.getNColumns () - 1, pGrid, colLabelCount, lastfieldlabel);

        } // column iterator


        // final adjustment
        for (int i = 0; i < colLabelCount; i++)
        {
            formatLabelValue (lastfieldlabel[i]);
        }
    }

    /**
     * On the page's last column, when a column overflowed with room left, stretches the ancestor
     * labels of that column rightward over the following columns of the same ancestor groups. A
     * level stops gaining width at the first column outside its group; with keep-together, columns
     * stop once they would pass maxWidth. Only columns deeper than level 0, on axes with more than
     * two label levels, are handled, and the bottom level is never stretched.
     */
    private void adjustLabelsRight (boolean lastPage,
                                    FormattedGridObject pGridObject,
                                    int colLabelCount,
                                    FormattedGridObjectLabel[] gridLabels)
    {
        if (lastPage && horizontalOverflow)
        {
            if (overflowWidth < 0)
            {
                return;
            }

            FormattedGridColumn column = pGridObject.getNthColumn (pGridObject.getNColumns () - 1);
            int level = columnLevel (column);
            if (level != 0 && colLabelCount > 2 )
            {
                int[] extendLabel = new int [level + 1];
                GroupPath groupPath = valueGrid.getColumnGroupPath (column.getIndex ());
                if (level == colLabelCount - 1)
                {
                    level--;
                }

                int extraWidth = usedWidth;

                // The width check reserves the larger of separator and right border, as
                // placeColumn does.
                int borderWidth = Math.max (cellsVerticalLineWidth, cellsRightBorderWidth);
                for (int i = column.getIndex () + 1; i < valueGrid.getNColumns (); i++)
                {
                    GroupPath newGroupPath = valueGrid.getColumnGroupPath (i);
                    if (!isColumnSuppressed (i))
                    {
                        GridGroup pGroup = getGridGroup (gridObject, newGroupPath, false);
                        int insertWidth = pGroup.getSize ().getWidth () + cellsVerticalLineWidth;

                        if (keepColsTogether)
                        {
                            if (extraWidth + insertWidth - cellsVerticalLineWidth + borderWidth > maxWidth)
                            {
                                break;
                            }
                            extraWidth += insertWidth;
                        }

                        for (int j = level; j > 0; j--)
                        {
                            // Example: a following column under the same level-1 group but another
                            // level-2 group adds its width to level 1 only and lowers level to 1
                            // for later columns.
                            if (newGroupPath.getGroupLevel () >= j && newGroupPath.getLevelGroupPath (j).equals (groupPath.getLevelGroupPath (j)))
                            {
                                extendLabel[j] += insertWidth; //extend to right
                            }
                            else
                            {
                                level = j - 1; //no extra labels have to be apended at this and higher levels
                            }
                        }
                        if (level == 0)
                        {
                            break;
                        }
                    }
                }

                for (int j = columnLevel (column); j > 0; j--)
                {
                    assert j < colLabelCount;
                    if (j != colLabelCount - 1)
                    {
                        FormattedGridObjectLabel gridLabel = gridLabels[j];
                        int addSpace = extendLabel[j];
                        if (gridLabel != null && addSpace > 0)
                        {
                            TwipPoint start = gridLabel.getPosition ();
                            int width = gridLabel.getSize ().getWidth ();
                            int right = start.x + width;
                            // The right edge moves out by the summed width of the matching
                            // following columns.
                            gridLabel.setRightEdge (right + addSpace);
                        }
                    }
                }
            }
        }
    }

    /**
     * On the first column of a horizontally continued page whose state is at the grid start and
     * has a positive cut position, stretches ancestor labels leftward over preceding columns of
     * the same ancestor groups, back to the state's label start column. Suppressed columns are
     * skipped, and a level stops at the first column outside its group.
     */
    private void adjustLabelsLeft (boolean firstPage, FormattedGridObject pGridObject, int colLabelCount, FormattedGridObjectLabel[] gridLabels)
    {
        if (firstPage && isHorizontalStateGrid () && formatOptions.startingHorizontalState.getCutPosition () > 0)
        {
            if (!((FormattedGridObjectState)formatOptions.startingHorizontalState).isStartOfGrid ())
                return;

            FormattedGridColumn column = pGridObject.getNthColumn (0);

            int level = columnLevel (column);

            if (level != 0 && colLabelCount > 2 )
            {
                int[] extendLabel = new int [level + 1];
                GroupPath groupPath = getGroupPath2 (column);
                if (level == colLabelCount - 1)
                {
                    level--;
                }

                // find column to start we need to extend from
                int leftestCol = 0;
                FormattedGridObjectState theState = getActiveState ();
                if (theState!=null)
                {
                    leftestCol = theState.columnLabelStartColumn;
                }

                for (int i = column.getIndex () - 1; i >= 0; i--)
                {
                    if (i < leftestCol)
                    {
                        break;
                    }
                    GroupPath newGroupPath = valueGrid.getColumnGroupPath (i);

                    if (isColumnSuppressed (i))
                    {
                        continue;
                    }

                    GridGroup pGroup = getGridGroup (gridObject, newGroupPath, false);
                    int insertWidth = pGroup.getSize ().getWidth () + cellsVerticalLineWidth;

                    for (int j = level; j > 0; j--)
                    {
                        if (newGroupPath.getLevelGroupPath (j).equals (groupPath.getLevelGroupPath (j)))
                        {
                            extendLabel[j] += insertWidth; //extend to left
                        }
                        else
                        {
                            level = j - 1; //no extra labels have to be appended at this and higher levels
                        }
                    }
                    if (level == 0)
                    {
                        break;
                    }
                }

                for (int j = columnLevel (column); j > 0; j--)
                {
                    assert j < colLabelCount;
                    if (j != colLabelCount - 1)
                    {
                        FormattedGridObjectLabel gridLabel = gridLabels[j];
                        int addSpace = extendLabel[j];
                        if (gridLabel != null && addSpace > 0)
                        {
                            TwipPoint start = gridLabel.getPosition ();
                            gridLabel.setLeftPosition (start.x - addSpace);
                        }
                    }
                }
            }
        }
    }

    /**
     * Column counterpart of computeRowLabelPositions, using label heights, the top border line and
     * horizontal separators.
     */
    private void computeColLabelPositions ()
    {
        colLabelPositions = new int[columnLabelCount];
        colLabelEnds = new int[columnLabelCount];
        int height = 0;

        int borderWidth = gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.rowLabelsTopBorder);
        int middleBorderWidth = gridObject.getLineInGridObjectEffectiveWidth (LineInGridType.columnLabelsHorizontalLines);

        assert colLabelPositions != null;

        for (int i = columnLabelCount; i > 0; i--)
        {
            GridColumn col = gridObject.getNthColumn (i - 1);

            if (columnLabelCount == 1 && gridObject instanceof CrossTabObject && col.hasTextLabel (i - 1))
            {
                height = col.getTextLabelHeight ();
                colLabelPositions[i - 1] = height + borderWidth;
            }
            else if (i == columnLabelCount)
            {
                height = col.getFieldLabelHeight ();
                colLabelPositions[i - 1] = height + borderWidth;
            }
            else if (!col.getGroupCondition ().getSuppressRowColumnLabels () && col.getFieldLabel () != null)
            {
                if (col.getFieldLabel () != null)
                {
                    height = col.getFieldLabelHeight ();
                    colLabelPositions[i - 1] = colLabelPositions[i] + height + middleBorderWidth;
                }
            }
            else  // else suppressed or missing col labels, dont affect measurement
            {
                colLabelPositions[i - 1] = colLabelPositions[i];
            }
        }

        if (columnLabelCount < 2)
        {
            colLabelEnds[0] =  colLabelPositions[0] - borderWidth;
        }
        else
        {
            colLabelEnds[columnLabelCount-1] = 0; // end on the right side of the grid
            int lastPos = borderWidth;
            for (int i = columnLabelCount-1; i > 0; i--)
            {
                GridColumn col = gridObject.getNthColumn (i-1);
                assert col != null;
                if (!col.hasTextLabel (i-1))
                {
                    lastPos = colLabelPositions[i] + middleBorderWidth;
                }
                else
                {
                    colLabelEnds[i-1] = colLabelPositions[i] - lastPos;
                }
            }
        }
    }

    /**
     * Column labels when totals come first, mirroring layoutRowLabelsOnTop: columns left to right,
     * climbing from each column's group to the first ancestor already labelled, then stretching
     * ancestor labels rightward over this column. Field labels are created empty and formatted by
     * formatLabelValue when replaced, cleared or at the end.
     */
    private void layoutColumnLabelsLeft (FormattedGridObject pGrid, GridObject pGridObject) throws GeneralException
    {
        int colLabelCount = getColLabelCount ();

        int rowMultiplier = getBaseRowOffset (false);
        int colMultiplier = getBaseColOffset (true);

        int[] labelpositions = getColLabelPositions ();
        int[] labelends = getColLabelEnds ();
        int[] labeloffsets = computeLabelOffsets (labelpositions, false);

        FormattedGridObjectLabel[] lastlabel = new FormattedGridObjectLabel[colLabelCount];
        FormattedGridObjectLabel[] lasttextlabel = new FormattedGridObjectLabel[colLabelCount];

        for (int i = 0; i < pGrid.getNColumns (); i++)
        {
            FormattedGridColumn column = pGrid.getNthColumn (i);
            assert column != null;
            TwipPoint colpos = column.getPosition ();
            int colwidth = column.getWidth ();
            GroupPath groupPath = getGroupPath2 (column);
            GroupPath lastGroupPath = null;

            int maxLabelCount = groupHierarchyLevel (groupPath, false);

            boolean nextLabelMaybePlaced = true;

            while (groupPath != null)
            {
                int hierLevel = groupHierarchyLevel (groupPath, false);
                int cumulativeGroupCount = countVisibleLabels (pGridObject, hierLevel, false);
                GridGroup pGroup = getGridGroup (pGridObject, groupPath, false);

                FieldObject labelFieldObject = null;
                if (!pGroup.getGroupCondition ().getSuppressRowColumnLabels () || hierLevel == colLabelCount - 1)
                {
                    labelFieldObject = pGroup.getFieldLabel ();
                }

                if (!nextLabelMaybePlaced)
                {
                    lasttextlabel[hierLevel] = null;
                }

                TextObject labelTextObject = null;
                if (nextLabelMaybePlaced && !pGroup.getGroupCondition ().getSuppressRowColumnLabels ()
                        && (pGridObject.getNColumns () == 1 || hierLevel != getColLabelCount () -1))
                {
                    labelTextObject = pGroup.getTextLabel ();
                }

                if (labelFieldObject != null)
                {
                    // This group's label came from a column to the left, and its ancestors were
                    // placed with it, so the climb stops.
                    if (lastlabel[hierLevel] != null && groupPath.equals (lastlabel[hierLevel].getGroupPath ()))
                    {
                        break;
                    }

                    FormattedGridObjectLabel gridLabel = createEmptyLabel (pGrid, labelFieldObject.getSize (), groupPath, false, false);

                    int leftCount = 1;
                    int labelRow = cumulativeGroupCount < leftCount ? 0 : cumulativeGroupCount - leftCount;
                    gridLabel.setStartCell (labelRow, i + colMultiplier);
                    gridLabel.setEndCell (labelRow, i + colMultiplier);

                    TwipPoint adjustedPos = colpos.addYOffset (-1 * labelpositions[hierLevel]);
                    gridLabel.setPosition (adjustedPos);
                    gridLabel.setHeight (labeloffsets[hierLevel]);
                    gridLabel.setWidth (colwidth);

                    formatLabelValue (lastlabel[hierLevel]);
                    lastlabel[hierLevel] = gridLabel;
                }

                if (labelTextObject != null)
                {
                    TwipSize TextDimension = groupSize (colwidth, labelends[hierLevel], column);
                    FormattedGridObjectLabel gridTextLabel = createTextLabel (pGrid, labelTextObject, TextDimension, groupPath, false);

                    gridTextLabel.setStartCell (cumulativeGroupCount, i + colMultiplier);
                    // The text label ends just above the label row placed on the level below, or
                    // before the cells when it is the first level handled; 0 when there are no
                    // label rows.
                    int indentSpread = rowMultiplier - 1; // decrease by -1 to take account rows/cols offsets (open ended size for labels)
                    if (lastGroupPath != null)
                    {
                        // end just above the label placed on the level below
                        indentSpread = lastlabel[groupHierarchyLevel (lastGroupPath, false)].getStartRow () - 1;
                    }

                    final int rowcount = rowMultiplier;
                    indentSpread = rowcount == 0? 0 : indentSpread;
                    gridTextLabel.setEndCell (indentSpread, i + colMultiplier);

                    int levelLabelPosition = hierLevel + 1;
                    if (pGridObject instanceof CrossTabObject && colLabelCount == 1)
                    {
                        levelLabelPosition = 0;
                    }
                    TwipPoint adjustedPos = colpos.addYOffset (-1 * labelpositions[levelLabelPosition]);
                    gridTextLabel.setPosition (adjustedPos);

                    // The text label is stored only when it differs from the one already held for
                    // this level.
                    if ( ! gridTextLabel.equals (lasttextlabel[hierLevel]))
                    {
                        lasttextlabel[hierLevel] = gridTextLabel;
                    }
                }

                lastGroupPath = groupPath;
                groupPath = null;
                try
                {
                    IValueGridEx griddy = (IValueGridEx) valueGrid;
                    IValueGridContextNode pNode = (IValueGridContextNode) griddy.getContext (lastGroupPath, false).getParentNodeEx ();
                    if (pNode != null)
                    {
                        groupPath = pNode.fetchGroupPath ();
                    }
                }
                catch (CrystalException e)
                {
                    groupPath = parentPath (lastGroupPath);
                }

                if (groupPath != null && groupHierarchyLevel (groupPath, false) != hierLevel - 1)
                {
                    for (int j = groupHierarchyLevel (groupPath, false) + 1; j < hierLevel; j++)
                    {
                        formatLabelValue (lastlabel[j]);
                        lastlabel[j] = null;
                    }
                }
                nextLabelMaybePlaced = groupPath != null && hierLevel - groupHierarchyLevel (groupPath, false) > 1;
            }

            setGroupLabels (column, maxLabelCount, colLabelCount, lastlabel, lasttextlabel);

            for (int j = 0; j < maxLabelCount; j++)
            {
                FormattedGridObjectLabel gridLabel = lastlabel[j];
                // An ancestor label that ends left of the column's own label is extended to this
                // column's right edge.
                if (gridLabel != null && gridLabel.getEndColumn () < lastlabel[maxLabelCount].getEndColumn ())
                {
                    gridLabel.setRightEdge (colpos.x + colwidth);
                    gridLabel.setEndColumn (gridLabel.getEndColumn () + 1);
                }

                if (pGrid.hasRepeatLabels () && lasttextlabel[j] != null)
                {
                    int nextColumn = i + 1;
                    // reach ahead to see if in same group in next col. if not don't draw it!
                    if (nextColumn < pGrid.getNColumns () &&
                        sameGroupIndex (pGrid.getNthColumn (i), pGrid.getNthColumn (nextColumn), j, valueGrid))
                    {
                        lasttextlabel[j].setRightEdge (colpos.x + colwidth + pGrid.getNthColumn (nextColumn).getWidth ());
                        lasttextlabel[j].setEndColumn (lasttextlabel[j].getEndColumn () + 1);
                    }
                }
            }

            adjustLabelsLeft (i == 0, pGrid, colLabelCount, lastlabel);
            // do the same at the right edge!
            adjustLabelsRight (i == pGrid.getNColumns () - 1, pGrid, colLabelCount, lastlabel);
        }

        // final adjustment
        for (int i = 0; i < colLabelCount; i++)
        {
            formatLabelValue (lastlabel[i]);
        }
    }

    /**
     * Draws cell separators and label lines, then outer borders; the row-label top, bottom and
     * left borders are only drawn when all labels are shown.
     */
    protected void formatBorders (FormattedGridObject pGrid)
    {
        drawRowLines (pGrid);
        drawColumnLines (pGrid);
        drawLabelLines (pGrid);

        if (pGrid.isShowAllLabels ())
        {
            drawRowTopBorder (pGrid);
            drawRowBottomBorder (pGrid);
            drawRowLeftBorder (pGrid);
        }

        drawRowRightBorder (pGrid);
        drawColTopBorder (pGrid);
        drawColLeftBorder (pGrid);
        drawColRightBorder (pGrid);
        drawColBottomBorder (pGrid);
        drawCellBottomBorder (pGrid);
        drawCellRightBorder (pGrid);
    }

    /**
     * Draws a separator above each row except the first, when the grid enables horizontal cell
     * lines and the row yields a line spec.
     */
    private void drawRowLines (FormattedGridObject pGrid)
    {
        GridObjectFormattingOptions options = gridObject.getGridObjectFormattingOptions ();
        final LineInGridType CEL_HORIZONTALLINES = LineInGridType.cellsHorizontalLines;
        if (gridObject.getIsDrawLineInGridObject (CEL_HORIZONTALLINES))
        {
            LineInGridObjectOptions styleElement = options.getLineInGridObjectOptions (CEL_HORIZONTALLINES);
            // first line at 0 not drawn
            for (int i = 0; i < pGrid.getNRows (); i++)
            {
                if (i == 0)
                {
                    continue;
                }
                FormattedGridRow row = pGrid.getNthRow (i);
                GridLineSpec lineSpec = row.createLineSpec (styleElement);
                if (lineSpec != null)
                {
                    addHorizontalLine (pGrid, lineSpec,CEL_HORIZONTALLINES);
                }
            }
        }
    }

    /**
     * Draws a separator left of each column except the first, when the grid enables vertical cell
     * lines and the column yields a line spec.
     */
    private void drawColumnLines (FormattedGridObject pGrid)
    {
        GridObjectFormattingOptions options = gridObject.getGridObjectFormattingOptions ();
        final LineInGridType CELL_VERTLINES = LineInGridType.cellsVerticalLines;
        if (gridObject.getIsDrawLineInGridObject (CELL_VERTLINES))
        {
            LineInGridObjectOptions styleElement = options.getLineInGridObjectOptions (CELL_VERTLINES);
            // first line at 0 not drawn
            for (int i = 0; i < pGrid.getNColumns (); i++)
            {
                if (i == 0)
                {
                    continue;
                }

                FormattedGridColumn column = pGrid.getNthColumn (i);
                GridLineSpec lineSpec = column.createLineSpec (styleElement);
                if (lineSpec != null)
                {
                    addVerticalLine (pGrid, lineSpec, CELL_VERTLINES);
                }
            }
        }
    }

    private void drawLabelLines (FormattedGridObject pGrid)
    {
        int len = pGrid.getNLabels ();
        for (int i = 0; i < len; i++)
        {
            drawLabelBorders (pGrid, pGrid.getNthLabel (i));
        }
    }

    /**
     * Anchors each border spec at the label's position; the start border is drawn horizontally and
     * the end border vertically, typed as row or column label lines.
     */
    protected void drawLabelBorders (FormattedGridObject pGrid, FormattedGridObjectLabel pLabel)
    {
        GridLineSpec startBorder = pLabel.getStartBorder ();
        if (startBorder != null)
        {
            startBorder.position = pLabel.getPosition ();
            LineInGridType lineType = (pLabel.isRowLabel () ? LineInGridType.rowLabelsHorizontalLines
               : LineInGridType.columnLabelsHorizontalLines);
            addHorizontalLine (pGrid, startBorder, lineType);
        }

        GridLineSpec endBorder = pLabel.getEndBorder ();
        if (endBorder != null)
        {
            endBorder.position = pLabel.getPosition ();
            LineInGridType lineType = (pLabel.isRowLabel () ? LineInGridType.rowLabelsVerticalLines :
                LineInGridType.columnLabelsVerticalLines);
            addVerticalLine (pGrid, endBorder, lineType);
        }
    }

    private void drawRowTopBorder (FormattedGridObject pGrid)
    {
        GridLineSpec lineSpec = pGrid.getRowTopBorder ();
        if (lineSpec != null)
        {
            addHorizontalLine (pGrid, lineSpec, LineInGridType
              .rowLabelsTopBorder);
        }
    }

    static void drawRowBottomBorder (FormattedGridObject pGrid)
    {
        GridLineSpec lineSpec = pGrid.getRowBottomBorder ();
        if (lineSpec != null)
        {
            addHorizontalLine (pGrid, lineSpec, LineInGridType
              .rowLabelsBottomBorder);
        }
    }

    private void drawRowLeftBorder (FormattedGridObject pGrid)
    {
        GridLineSpec lineSpec = pGrid.getRowLeftBorder ();
        if (lineSpec != null)
        {
            addVerticalLine (pGrid, lineSpec, LineInGridType
              .rowLabelsLeftBorder);
        }
    }

    private void drawRowRightBorder (FormattedGridObject pGrid)
    {
        GridLineSpec lineSpec = pGrid.getRowRightBorder ();
        if (lineSpec != null)
        {
            addVerticalLine (pGrid, lineSpec, LineInGridType
              .rowLabelsRightBorder);
        }
    }

    private void drawColTopBorder (FormattedGridObject pGrid)
    {
        GridLineSpec lineSpec = pGrid.getColTopBorder ();
        if (lineSpec != null)
        {
            addHorizontalLine (pGrid, lineSpec, LineInGridType
              .columnLabelsTopBorder);
        }
    }

    private void drawColLeftBorder (FormattedGridObject pGrid)
    {
        GridLineSpec lineSpec = pGrid.getColLeftBorder ();
        if (lineSpec != null)
        {
            addVerticalLine (pGrid, lineSpec, LineInGridType
              .columnLabelsLeftBorder);
        }
    }

    static void drawColRightBorder (FormattedGridObject pGrid)
    {
        GridLineSpec lineSpec = pGrid.getColRightBorder ();
        if (lineSpec != null)
        {
            addVerticalLine (pGrid, lineSpec, LineInGridType
              .columnLabelsRightBorder);
        }
    }

    private void drawColBottomBorder (FormattedGridObject pGrid)
    {
        GridLineSpec lineSpec = pGrid.getColBottomBorder ();
        if (lineSpec != null)
        {
            addHorizontalLine (pGrid, lineSpec, LineInGridType
              .columnLabelsBottomBorder);
        }
    }

    private void drawCellBottomBorder (FormattedGridObject pGrid)
    {
        GridLineSpec lineSpec = pGrid.getCellBottomBorder ();
        if (lineSpec != null)
        {
            addHorizontalLine (pGrid, lineSpec, LineInGridType
              .cellsBottomBorder);
        }
    }

    private void drawCellRightBorder (FormattedGridObject pGrid)
    {
        GridLineSpec lineSpec = pGrid.getCellRightBorder ();
        if (lineSpec != null)
        {
            addVerticalLine (pGrid, lineSpec, LineInGridType
              .cellsRightBorder);
        }
    }

    /**
     * Builds a vertical line from a spec: it starts one line width left of and startOffset above
     * the position, and ends length below it, plus the extent when extendToEnd is set. Example:
     * position (1000, 500), width 10, offset 5, length 300, extent 15 with extending: start (990,
     * 495), end (1000, 815).
     */
    static void addVerticalLine (FormattedGridObject pGrid, GridLineSpec lineSpec,
                                 LineInGridType lineType)
    {
        TwipPoint position = lineSpec.position;
        int lineoffset = lineSpec.startOffset;
        int linewidth = lineSpec.getWidth ();
        int linelength = lineSpec.length;
        int edgetolerance = lineSpec.extent;
        boolean extendtoedge = lineSpec.extendToEnd;

        TwipPoint start = position.addOffset (-1 * linewidth, -1 * lineoffset);
        TwipPoint end = position.addYOffset (linelength + (extendtoedge ? edgetolerance : 0));
        FormattedGridLine line = new FormattedGridLine (pGrid, start, end, lineType);
        pGrid.addLine (line);
    }

    /**
     * Horizontal counterpart: starts startOffset left of and one line width above the position,
     * and ends length, plus the optional extent, to the right of it.
     */
    static void addHorizontalLine (FormattedGridObject pGrid, GridLineSpec lineSpec,
                                   LineInGridType lineType)
    {
        TwipPoint position = lineSpec.position;
        int lineoffset = lineSpec.startOffset;
        int linewidth = lineSpec.getWidth ();
        int linelength = lineSpec.length;
        int edgetolerance = lineSpec.extent;
        boolean extendtoedge = lineSpec.extendToEnd;

        TwipPoint start = position.addOffset (-lineoffset, -linewidth);
        TwipPoint end = position.addXOffset (linelength + (extendtoedge ? edgetolerance : 0));
        FormattedGridLine line = new FormattedGridLine (pGrid, start, end, lineType);
        pGrid.addLine (line);
    }

    /**
     * Group level of the value-grid column behind a formatted column.
     */
    private int columnLevel (FormattedGridColumn column)
    {
        return valueGrid.getColumnGroupPath (column.getIndex ()).getGroupLevel ();
    }

    /**
     * Counts the groups below the given level whose labels are not suppressed.
     *
     * @param pGridObject GridObject
     * @param nAll int
     * @return int
     */
    private int countVisibleLabels (GridObject pGridObject, int nAll, boolean row)
    {
        // With hierarchical groups the level itself is returned. Otherwise definition groups 0 to
        // nAll - 1 are counted when their labels are not suppressed. Example: nAll 3 with level 1
        // suppressed gives 2.
        if (gridObject.hasHierarchicalGroups (row))
        {
            return nAll;
        }
        else
        {
            int group = 0;
            GridObjectDefinition definition = gridObject.getDefinition ();
            for (int i = 0; i < nAll; i++)
            {
                boolean suppressed = false;
                if (row)
                {
                    suppressed = definition.getNthRowGroup (i).getGroupCondition ().getSuppressRowColumnLabels ();
                }
                else
                {
                    suppressed = definition.getNthColumnGroup (i).getGroupCondition ().getSuppressRowColumnLabels ();
                }

                if (!suppressed)
                {
                    ++group;
                }
            }
            return group;
        }
    }

    /**
     * First non-suppressed row at or after currentRow, or -1 when none remains.
     */
    private int nextVisibleRow (int currentRow)
    {
        int rowCount = valueGrid.getNRows ();
        for (int row = currentRow; row < rowCount; row++)
        {
            if (!isRowSuppressed (row))
            {
                return row;
            }
        }

        return -1; // end of range
    }

    /**
     * First non-suppressed column at or after currentCol, or -1 when none remains.
     */
    private int nextVisibleColumn (int currentCol)
    {
        int columnCount = valueGrid.getNColumns ();
        for (int col = currentCol; col < columnCount; col++)
        {
            if (!isColumnSuppressed (col))
            {
                return col;
            }
        }

        return -1; // end of range
    }

    /**
     * Hooks for subclasses; here nothing is hidden, so only the grand-total settings suppress rows
     * and columns.
     */
    protected boolean isRowHidden (int rowIx)
    {
        return false;
    }

    protected boolean isColumnHidden (int columIx)
    {
        return false;
    }

    protected boolean isColumnLevelHidden (int level)
    {
        return false;
    }

    protected boolean isRowLevelHidden (int level)
    {
        return false;
    }

    /**
     * A row is suppressed when it is at level 0 and column grand totals are suppressed, or when a
     * subclass hides its level or the row itself.
     */
    private boolean isRowSuppressed (int currentRow)
    {
        int groupLevel = valueGrid.getRowGroupPath (currentRow).getGroupLevel ();
        // suppress first group in row/col if crosstab hide sub totals
        if (valueGrid.getNRows () > 0 && gridObject.getSuppressColGrandTotals() && groupLevel == 0)
        {
            return true;
        }
        else
        if (isRowLevelHidden (groupLevel))
        {
            return true;
        }
        else
        {
            return isRowHidden (currentRow);
        }
    }

    /**
     * A column is suppressed when it is at level 0 and row grand totals are suppressed, or when a
     * subclass hides its level or the column itself.
     */
    private boolean isColumnSuppressed (int currentColumn)
    {
        int groupLevel = valueGrid.getColumnGroupPath (currentColumn).getGroupLevel ();
        if (valueGrid.getNColumns () > 0 && gridObject.getSuppressRowGrandTotals() && groupLevel == 0)
        {
            return true;
        }
        else
        if (isColumnLevelHidden (groupLevel))
        {
            return true;
        }
        else
        {
            return isColumnHidden (currentColumn);
        }
    }

    /**
     * A value is empty when null, special, numeric zero, or, for each listed non-numeric type
     * code, equal to that type's fixed empty constant. A missing or invalid type throws an
     * illegal-argument exception; an unlisted scalar type reaches the final assertion and counts
     * as not empty.
     */
    private static boolean isEmptyValue (CrystalValue value)
    {
        if (value == null)
        {
            return true;
        }

        if (isSpecialValue (value))
        {
            return true;
        }

        ValueType vType = value.getValueType ();
        if (vType == null || !ValueType.isValidValue (vType.value ()))
        {
            throw new CrystalIllegalArgumentException ("JRC00005035");
        }

        assert vType.isScalar ();
        if (vType.isNumber ())
        {
            return value.equals (NumberValue.zero);
        }
        else
        {
            switch (vType.value ())
            {
                case 7:
                    return value.equals (CurrencyValue.zero);
                case 8:
                    return value.equals (BooleanValue.FALSE);
                case 9:
                    return value.equals (DateValue.fromCRDate ( -1));
                case 10:
                    return value.equals (TimeValue.min);
                case 11:
                case 13:
                    return value.equals (StringValue.empty);
                case 15:
                    return value.equals (DateTimeValue.fromDateAndTimeValues (DateValue.fromCRDate ( -1), TimeValue.min));
            }
        }

        assert false;
        return false;
    }

    /**
     * True when every value of every row in the column is empty; a grid with no rows gives true.
     */
    protected boolean isColumnEmpty (int col)
    {
        int rowCount = valueGrid.getNRows ();
        for (int row = 0; row < rowCount; row++)
        {
            int nValuesPerCell = valueGrid.getNValuesPerCell ();
            for (int ix = 0; ix < nValuesPerCell; ++ix)
            {
                if (!isEmptyValue ( (CrystalValue) valueGrid.fetchCellValue (row, col, ix)))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * True when every value of every column in the row is empty; a grid with no columns gives
     * true.
     */
    protected boolean isRowEmpty (int row)
    {
        int columnCount = valueGrid.getNColumns ();
        for (int col = 0; col < columnCount; ++col)
        {
            int nValuesPerCell = valueGrid.getNValuesPerCell ();
            for (int ix = 0; ix < nValuesPerCell; ++ix)
            {
                if (!isEmptyValue ( (CrystalValue) valueGrid.fetchCellValue (row, col, ix)))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Built once from the incoming options and shared by all cell and label formatting; callers
     * that set a specified size reset it to null afterwards.
     */
    protected ObjectFormattingOptions getFormattingOptions ()
    {
        if (formattingOptions == null)
        {
            formattingOptions = formatter.constructFormattingOptions (formatOptions.formatContext, formatOptions.getMaximumSize (),
                    formatOptions.minimal, formatOptions.forSearch,
                    formatOptions.currentPageN, formatOptions.currentHorizontalPageN, null, null,
                    formatOptions.isFullPageAvailable (), formatOptions.useSingleWidePage,
                    formatOptions.formatTextDef,
                    formatOptions.formattedOneSymbolForReportObject,
                    formatOptions.formatSuppressedAndNullValueObjects,
                    formatOptions.formatSubreportObject);
        }

        return formattingOptions;
    }

    /**
     * May return null when no cache was passed in and no empty cell has been cached yet.
     */
    protected Map<GridCell, IFormattedObject> getCellCache ()
    {
        return cellCache;
    }

    /**
     * Value-grid group path of a formatted row or column, looked up by its index on its own axis.
     */
    protected static GroupPath groupPathOf (IValueGrid pgrid, FormattedGridGroup group)
    {
        boolean forRowGroup = group.isRowGroup ();
        return pgrid.getGroupPath (group.getIndex (), forRowGroup);
    }

    protected GroupPath getGroupPath2 (FormattedGridGroup group)
    {
        return groupPathOf (valueGrid, group);
    }

    /**
     * Definition group at the path's level on the given axis.
     */
    public GridGroup getGridGroup (GridObject pGridObject, GroupPath path, boolean row)
    {
        return pGridObject.getGroup (path.getGroupLevel (), row);
    }

    /**
     * Field values for a label: the axis the label does not belong to gets index -1.
     */
    IHandleDataRequest getDataRequest (GroupPath path, boolean row)
    {
        return row ? fetchFieldValues (valueGrid.getRowIndex (path), -1) : fetchFieldValues (-1, valueGrid.getColumnIndex (path));
    }

    /**
     * Identity checks against the five special sentinel values.
     */
    protected static final boolean isSpecialValue (CrystalValue value)
    {
        return (value == SpecialCrystalValue.NOCHANGE ||
                value == SpecialCrystalValue.NOTFOUND ||
                value == SpecialCrystalValue.NOTREADY ||
                value == SpecialCrystalValue.NULL ||
                value == SpecialCrystalValue.UNINITIALIZED);
    }

    /**
     * Supplies the field values at value-grid row i and column j; labels pass -1 for the axis they
     * do not use.
     */
    abstract ValueGridFetchFieldValues fetchFieldValues (int i, int j);

    /**
     * Puts the formula state that setContinuedStates saved for the previous horizontal page into
     * the field values at the start position; runs only when continuing horizontally.
     */
    private void initFormulaState (int startRow, int startCol)
    {
        if (formatOptions.isContinuedHorizontallyFromPrevPage ())
        {
            FormattedGridObjectState pstate = (FormattedGridObjectState) formatOptions.startingHorizontalState;
            ValueGridFetchFieldValues firstRowValueFetch = fetchFieldValues (startRow, startCol);
            firstRowValueFetch.setInitFormulaState(pstate.getInitFormulaState ());
        }
    }

}
