/*
 * Paints, hit-tests, cuts and archives a cross-tab grid by extending the grid superclass with
 * summary labels kept at object level and with grand-total border lines. Each override runs the
 * superclass step and applies the same operation to summaryLabels, after the superclass for
 * cutting, adjusting and archiving, and before it for painting and hit-testing. Four getters build
 * a GridLineSpec for a grand-total line, or return null when the line is switched off, the totals
 * are suppressed, the grid has one row or column, or the outermost row or column is not a
 * grand-total group. The paint helpers draw only non-null specs.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.LineInGridObjectOptions;
import com.dranetor.reports.reportdefinition.LineInGridType;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class FormattedCrossTabObject extends FormattedGridObject
{
	/**
	 * Filled by addSummaryLabel; cutHorizontal replaces the whole list with the result of
	 * cutSummaryLabels.
	 */
	private List<FormattedGridObjectLabel> summaryLabels = new ArrayList<FormattedGridObjectLabel>();

	static final boolean $assertionsDisabled = !(FormattedCrossTabObject.class).desiredAssertionStatus();

	// constructor
	FormattedCrossTabObject(FormattedObjectState objectState, FormattedObjectState formattedObjectState, CrossTabObject crossTabObject, FormatterContext context)
	{
		super(objectState, formattedObjectState, crossTabObject, context);
	}

	void addSummaryLabel(FormattedGridObjectLabel formattedGridObjectLabel)
	{
		summaryLabels.add(formattedGridObjectLabel);
	}

	public int getNSummaryLabels()
	{
		return summaryLabels.size();
	}

	public FormattedGridObjectLabel getNthSummaryLabel(int index)
	{
		return summaryLabels.get(index);
	}

	@Override
	protected void paintObject(Graphics2D g)
	{
		// Labels are painted before the grid, so anything the superclass draws in the same place
		// lands on top of them.
		paintSummaryLabels(g, summaryLabels);
		super.paintObject(g);

		// The cell-grid option gates all four grand-total lines, and each line also checks its own
		// draw option inside its getter.
		if (getCrossTabObject().getDrawCellGrid())
		{
			if (hasColumnGrandTotalLabel())
				paintColumnGrandTotalLabel(g);

			// paint the total cells before drawing the Total Labels
			paintRowGrandTotalCell(g);
			paintRowGrandTotalLabel(g);
			paintColumnGrandTotalCell(g);
		}
	}

	/**
	 * Casts getInternalFormattedObject to CrossTabObject; with assertions enabled, it first checks
	 * that reportObject is a CrossTabObject.
	 */
	private CrossTabObject getCrossTabObject()
	{
		if (!$assertionsDisabled && !(reportObject instanceof CrossTabObject))
		{
			throw new AssertionError();
		}
		else
		{
			return (CrossTabObject) getInternalFormattedObject();
		}
	}

	////////////////////////////////////////////////////////////////////////////
	/* Column Grand Total Label */
	private void paintColumnGrandTotalLabel(Graphics2D g)
	{
		GridLineSpec gridLineSpec = getColumnGrandTotalLabelObject();
		if (gridLineSpec != null)
			paintGridLineBorder(g, gridLineSpec);

	}

	/**
	 * Builds the horizontal line for the column grand-total label, which spans from the left edge
	 * of the row labels up to the first grid row's x position.
	 */
	GridLineSpec getColumnGrandTotalLabelObject()
	{
		CrossTabObject crosstabObject = getCrossTabObject();
		LineInGridType lineType = LineInGridType.columnGrandTotalLabel;
		if (crosstabObject.getIsDrawLineInGridObject(lineType) == false || crosstabObject.getSuppressColGrandTotals())
		{
			return null;
		}

		if (getNRows() <= 1)
		{
			// cannot assume existence of a grand total row if the Crosstab
			// has only one row.
			return null;
		}
		// Grand totals sit in the last row unless row totals are placed on top, in which case the
		// first row is used.
		FormattedCrossTabRow crosstabRow = (FormattedCrossTabRow) getNthRow(getNRows() - 1);
		if (crosstabObject.getRowTotalsOnTop())
		{
			crosstabRow = (FormattedCrossTabRow) getNthRow(0);
		}

		if (!$assertionsDisabled && crosstabRow == null)
		{
			throw new AssertionError();
		}

		// A last or first row that is not a grand-total group means no grand total exists, so no
		// line is drawn.
		if (crosstabRow.isGrandTotalGroup() == false)
		{
			return null;
		}

		LineInGridObjectOptions lineOptions = crosstabObject.getGridObjectFormattingOptions().getLineInGridObjectOptions(lineType);

		int width = lineOptions.getWidth();
		int rowLabelLeftBorderWidth = crosstabObject.getLineInGridObjectEffectiveWidth(LineInGridType.rowLabelsLeftBorder);
		int columnLabelLeftBorderWidth = crosstabObject.getLineInGridObjectEffectiveWidth(LineInGridType.columnLabelsLeftBorder);

		TwipPoint columnGrandTotalLabelPos = new TwipPoint(rowLabelLeftBorderWidth + getGridOffset().x, crosstabRow.getPosition().y);
		if (crosstabObject.getRowTotalsOnTop())
		{
			// With totals on top, the line moves below the grand-total row: y 300, height 200 and
			// line width 10 give y 510.
			columnGrandTotalLabelPos = columnGrandTotalLabelPos.addYOffset(crosstabRow.getHeight() + width);
		}

		// Example: row x 1500, row-label left border 20, column-label left border 15 and grid
		// offset x 100 give a length of 1365, starting at x 120.
		int halfWidth = crosstabRow.getPosition().x - rowLabelLeftBorderWidth - columnLabelLeftBorderWidth - getGridOffset().x;

		return new GridLineSpec(columnGrandTotalLabelPos, halfWidth, 0, columnLabelLeftBorderWidth, lineOptions);
	}


	/* Row Grand Total Cell */
	private void paintRowGrandTotalCell(Graphics2D g)
	{
		GridLineSpec gridLineSpec = getRowGrandTotalCellObject();
		if (gridLineSpec != null)
			paintGridLine(g, gridLineSpec);
	}

	/**
	 * Builds the vertical line for the row grand-total cell, running the full height of the
	 * grand-total column. The top border of the row labels and the bottom border of the cells are
	 * passed as the end widths.
	 */
	GridLineSpec getRowGrandTotalCellObject()
	{
		CrossTabObject crosstabObject = getCrossTabObject();
		LineInGridType lineInGrid = LineInGridType.rowGrandTotalCell;
		if (crosstabObject.getIsDrawLineInGridObject(lineInGrid) == false || crosstabObject.getSuppressRowGrandTotals())
		{
			return null;
		}

		if (getNColumns() <= 1)
		{
			// cannot assume existence of a grand total column if the Crosstab
			// has only one column.
			return null;
		}

		// Grand totals sit in the last column unless column totals are on the left, in which case
		// the first column is used.
		FormattedCrossTabColumn crosstabColumn = (FormattedCrossTabColumn) getNthColumn(getNColumns() - 1);
		if (crosstabObject.getColTotalsOnLeft())
		{
			crosstabColumn = (FormattedCrossTabColumn) getNthColumn(0);
		}
		if (!$assertionsDisabled && crosstabColumn == null)
		{
			throw new AssertionError();
		}

		if (crosstabColumn.isGrandTotalGroup() == false)
		{
			return null;
		}

		LineInGridObjectOptions lineOptions = crosstabObject.getGridObjectFormattingOptions().getLineInGridObjectOptions(lineInGrid);

		int width = lineOptions.getWidth();

		int rowLabelObjectTopBorder = crosstabObject.getLineInGridObjectEffectiveWidth(LineInGridType.rowLabelsTopBorder);
		int rowTotalCellObjectHeight = crosstabColumn.getHeight();
		int colLabelsBottomBorder = crosstabObject.getLineInGridObjectEffectiveWidth(LineInGridType.cellsBottomBorder);

		TwipPoint rowTotalCellPos = crosstabColumn.getPosition();
		if (crosstabObject.getColTotalsOnLeft())
		{
			// With totals on the left, the line moves to the right of the grand-total column: x
			// 800, width 300 and line width 10 give x 1110.
			rowTotalCellPos = rowTotalCellPos.addXOffset(crosstabColumn.getWidth() + width);
		}
		return new GridLineSpec(rowTotalCellPos, rowTotalCellObjectHeight, rowLabelObjectTopBorder, colLabelsBottomBorder, false, lineOptions);
	}

	/* Row Grand Total Label */
	private void paintRowGrandTotalLabel(Graphics2D g)
	{
		GridLineSpec gridLineSpec = getRowGrandTotalLabelObject();
		if (gridLineSpec != null)
			paintGridLine(g, gridLineSpec);
	}

	/**
	 * Builds the vertical line beside the row grand-total label in the column-label area, starting
	 * just below the column labels' top border.
	 */
	GridLineSpec getRowGrandTotalLabelObject()
	{
		CrossTabObject crosstabObject = getCrossTabObject();
		LineInGridType lineInGrid = LineInGridType.rowGrandTotalLabel;
		if (crosstabObject.getIsDrawLineInGridObject(lineInGrid) == false || crosstabObject.getSuppressRowGrandTotals())
		{
			return null;
		}

		if (getNColumns() <= 1)
		{
			// cannot assume existence of a grand total column if the Crosstab
			// has only one column.
			return null;
		}

		FormattedCrossTabColumn crosstabColumn = (FormattedCrossTabColumn) getNthColumn(getNColumns() - 1);
		if (crosstabObject.getColTotalsOnLeft())
		{
			crosstabColumn = (FormattedCrossTabColumn) getNthColumn(0);
		}
		if (!$assertionsDisabled && crosstabColumn == null)
		{
			throw new AssertionError();
		}

		if (crosstabColumn.isGrandTotalGroup() == false)
		{
			return null;
		}

		LineInGridObjectOptions lineOptions = crosstabObject.getGridObjectFormattingOptions().getLineInGridObjectOptions(lineInGrid);

		int width = lineOptions.getWidth();


		int columnLabelsBottomBorder = crosstabObject.getLineInGridObjectEffectiveWidth(LineInGridType.columnLabelsBottomBorder);

		int columnLabelsTopBorder = crosstabObject.getLineInGridObjectEffectiveWidth(LineInGridType.columnLabelsTopBorder);

		TwipPoint rowTotalLabelPos = crosstabColumn.getPosition();

		TwipPoint rtlP = new TwipPoint(rowTotalLabelPos.x, columnLabelsTopBorder + getGridOffset().y);

		if (crosstabObject.getColTotalsOnLeft())
		{
			rtlP = rtlP.addXOffset(crosstabColumn.getWidth() + width);
		}

		// Example: column y 600, both column-label borders 10 and grid offset y 50 give a length
		// of 530, starting at y 60.
		int halfHeight = rowTotalLabelPos.y - columnLabelsBottomBorder - columnLabelsTopBorder - getGridOffset().y;
		return new GridLineSpec(rtlP, halfHeight, 0, columnLabelsBottomBorder, lineOptions);
	}

	/* Column Grand Total Cell */
	private void paintColumnGrandTotalCell(Graphics2D g)
	{
		GridLineSpec gridLineSpec = getColumnGrandTotalCellObject();
		if (gridLineSpec != null)
			paintGridLineBorder(g, gridLineSpec);
	}

	/**
	 * Builds the horizontal line for the column grand-total cell, as wide as the grand-total row
	 * and placed at its position. It is shifted below that row when row totals are on top, and it
	 * passes the column-label left and right border widths.
	 */
	GridLineSpec getColumnGrandTotalCellObject()
	{
		CrossTabObject crosstabObject = getCrossTabObject();
		LineInGridType lineInGrid = LineInGridType.columnGrandTotalCell;
		if (crosstabObject.getIsDrawLineInGridObject(lineInGrid) == false || crosstabObject.getSuppressColGrandTotals())
		{
			return null;
		}

		if (getNRows() <= 1)
		{
			// cannot assume existence of a grand total row if the Crosstab
			// has only one row.
			return null;
		}

		FormattedCrossTabRow crosstabRow = (FormattedCrossTabRow) getNthRow(getNRows() - 1);
		if (crosstabObject.getRowTotalsOnTop())
		{
			crosstabRow = (FormattedCrossTabRow) getNthRow(0);
		}

		if (!$assertionsDisabled && crosstabRow == null)
		{
			throw new AssertionError();
		}

		if (crosstabRow.isGrandTotalGroup() == false)
		{
			return null;
		}

		LineInGridObjectOptions lineOptions = crosstabObject.getGridObjectFormattingOptions().getLineInGridObjectOptions(lineInGrid);

		int width = lineOptions.getWidth();
		TwipPoint columnTotalPosition = crosstabRow.getPosition();
		if (crosstabObject.getRowTotalsOnTop())
		{
			columnTotalPosition = columnTotalPosition.addYOffset(crosstabRow.getHeight() + width);
		}

		int columnLabelsLeftBorder = crosstabObject.getLineInGridObjectEffectiveWidth(LineInGridType.columnLabelsLeftBorder);
		int columnLabelsRightBorder = crosstabObject.getLineInGridObjectEffectiveWidth(LineInGridType.columnLabelsRightBorder);

		int columnTotalCellWidth = crosstabRow.getWidth();

		return new GridLineSpec(columnTotalPosition, columnTotalCellWidth, columnLabelsLeftBorder, columnLabelsRightBorder, lineOptions);
	}

	@Override
	boolean isCrossTab()
	{
		return true;
	}

	@Override
	protected HitTestInfo hitTest(TwipPoint pos, List<HitTestInfo> ancestors, GroupPath groupPath)
	{
		// A summary label hit takes precedence, and the grid itself is tested only when no label
		// contains the point.
		HitTestInfo labelHitTestInfo = hitTestSummaryLabels(summaryLabels, pos, ancestors, groupPath);
		if (labelHitTestInfo != null)
			return labelHitTestInfo;
		else
			return super.hitTest(pos, ancestors, groupPath);
	}

	@Override
	public int cutHorizontal(int x, int width)
	{
		// prepareCut supplies the start and end cells and the cut size, and the labels are cut
		// against the same cell range so they stay aligned with the grid.
		FormattedGridObject.CutResult cutResult = super.prepareCut(x, width);
		summaryLabels = FormattedGridObject.cutSummaryLabels(summaryLabels, this, x, width, cutResult.startCell, cutResult.endCell);
		return cutResult.cutSize;
	}

	@Override
	public void prepareToEncapsulate(EncapsulationInfo encapInfo) throws EncapsulationException
	{
		super.prepareToEncapsulate(encapInfo);
		// Labels are registered after the superclass's items, and loadFromArchive likewise reads
		// them after the superclass data.
		encapsulateSummaryLabels(summaryLabels, encapInfo);
	}

	@Override
	void loadFromArchive(EncapsulationInfo encapInfo, ReportArchive ar) throws ArchiveException, EncapsulationException
	{
		super.loadFromArchive(encapInfo, ar);
		loadSummaryLabels(summaryLabels, encapInfo, ar);
	}

	@Override
	protected void cutVertical(int y, int height)
	{
		super.cutVertical(y, height);
		// The grid is cut first, then the summary labels are cut against the same y and height.
		cutLabelsVertical(summaryLabels, y, height);
	}

	@Override
	protected void adjustVertical(int x, int width)
	{
		super.adjustVertical(x, width);
		adjustLabelsVertical(summaryLabels, x, width);
	}

}
