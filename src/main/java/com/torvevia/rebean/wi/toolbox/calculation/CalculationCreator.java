package com.torvevia.rebean.wi.toolbox.calculation;

import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaContent;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSSimpleTable;
import com.torvevia.rebean.wi.model.reportspec.IRSStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.TextHAlign;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.cell.TableCellUtils;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakZoneCreator;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.CascadingBreakList;
import com.torvevia.rebean.wi.toolbox.impl.utils.BreakUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.CalculationUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportElementUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.TableTool;
import com.torvevia.rebean.wi.toolbox.model.CalculationType;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.ICalculationHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;
import com.sap.sl.function.OperatorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helper that adds calculation cells (and percentage rows or columns) to table footers and
 * labels them. Its services are looked up once, when the class loads, and shared by all calls.
 */
public final class CalculationCreator
{
	private static IReportBlockHelper reportblockhelper = 
		Core.getService(IReportBlockHelper.class);
	private static IFormulaService formulaservice = 
		Core.getService(IFormulaService.class);	
	private static ICalculationHelper calculationhelper = 
		Core.getService(ICalculationHelper.class);
	private static IFormatNumberService formatnumberservice = 
		Core.getService(IFormatNumberService.class);	
	private static IBreakHelper brkhelper = 
		Core.getService(IBreakHelper.class);
	private static IReportElementHelper relemhelper = 
		Core.getService(IReportElementHelper.class);
		
	/**
	 * Set the calculation expression into the footer wob.
	 * @param context
	 * @param refbodycell
	 * @param footer
	 * @param calculation
	 * @param isrow
	 * @return the cell with the calculation expression set.
	 */
	private static IRSCell setCalculation( IContext context
										 , IRSCell refbodycell
										 , IRSWob footer
										 , IFormulaExpression calculation
										 , boolean isrow)
	{
		// The reference body cell fixes one coordinate in the footer. The footer's own contents
		// decide the other.
		Check.isNotNull(footer, "footer");
		
		int col = -1;
		int row = -1;
		// copy the calculation/percentage over
		CalculationType ctype = 
			CalculationUtils.getGenericCalculationType(calculation);
		// Cells of the same generic calculation type are grouped, so a repeated type reuses the
		// row or column where that type already sits.
		List<IRSCell> calculationcells = getCellsByCalculationType(footer, ctype);
		if (isrow) {
			col = refbodycell.getColumn();
			if (calculationcells.isEmpty()) {
				// no such calculation type exists in the footer yet, find the last cell in a row
				row = footer.getRowCount()-1;
			}
			else {
				// With existing cells of this type, take the lowest row they use. Example:
				// matching cells at rows 0 and 1 of a three-row footer give row 1, not the last
				// row 2.
				row = getMaxRowIndex(calculationcells);
			}			
		}
		else {
			row = refbodycell.getRow();			
			if (calculationcells.isEmpty()) {
				col = footer.getColumnCount()-1;
			}
			else {
				// The same rule applied to columns: the right-most column already holding this
				// calculation type.
				col = getMaxColumnIndex(calculationcells);						
			}
		}		
		// An index stays -1 only when the footer has no rows or columns.
		IRSCell cell = (col > -1 && row > -1) ? 
							reportblockhelper.getCellAt(footer, row, col) : 
								null;
		// if the cell already holds a different formula, 
		// add a new row or column after this one if necessary
		if (cell.getCellContent().getContentType() == ContentType.FORMULA &&
			!formulaservice.compareFormula(cell.getCellContent().getExpression(), calculation, true)) {
			// A cell holding a different formula must not be overwritten, so a new strip is added
			// after it when needed.
			cell = addRowColIfNecessary((IRSReportBlock)footer.getParent(), footer, isrow, cell);
		}
		// Each footer row or column holds only one calculation type. If another type shares the
		// strip, the target moves once more.
		if (hasAnyOtherCalculationsInRowCol(ctype, cell, isrow))
			cell = addRowColIfNecessary((IRSReportBlock)footer.getParent(), footer, isrow, cell);
		if (cell != null) {
			// A non-formula cell here may carry a calculation label. The label tag is dropped
			// because the cell's content becomes the formula.
			if (cell.getCellContent().getContentType() != ContentType.FORMULA)
				relemhelper.removeTag(cell, "ia-calculation-label");			
			cell.getCellContent().setExpression(calculation);				
			setCalculationCellStyle(context, cell, calculation, refbodycell);
		}
		return cell;
	}
	
	/**
	 * Get the greatest row index in a list of cells.
	 * @param cells
	 * @return the maximum index.
	 */
	private static int getMaxRowIndex(List<IRSCell> cells)
	{
		// Returns -1 for an empty list. setCalculation calls it only with a non-empty list.
		int maxrow = -1;
		for (IRSCell cell:cells) {
			if (cell.getRow() > maxrow)
				maxrow = cell.getRow();
		}
		return maxrow;
	}
	
	/**
	 * Get the greatest column index in a list of cells.
	 * @param cells
	 * @return the maximum index.
	 */
	private static int getMaxColumnIndex(List<IRSCell> cells)
	{
		int maxcol = -1;
		for (IRSCell cell:cells) {
			if (cell.getColumn() > maxcol)
				maxcol = cell.getColumn();
		}
		return maxcol;
	}
	
	/**
	 * Set the style and format for a calculation cell.
	 * @param context
	 * @param cell the given cell
	 * @param calculation the calculation formula
	 * @param refbodycell the reference body cell
	 */
	private static void setCalculationCellStyle(IContext context,
												IRSCell cell, 
												IFormulaExpression calculation,
												IRSCell refbodycell)
	{
		// The reference cell must hold a formula, or the check below fails. Its format is the one
		// copied.
		Check.isNotNull(refbodycell, "refbodycell");
		IRSStyle cellstyle = cell.getStyle();	
		IFormulaFunctionCall functioncall = calculation.getFunctionCall();
		Check.isTrue(ContentType.FORMULA == refbodycell.getCellContent().getContentType(),
					 "refbodycell");
		if (functioncall != null) {
			FunctionType calctype = functioncall.getFunctionType();
			// A COUNT over a non-measure gets right alignment and keeps the cell's own number
			// format. It does not inherit the reference format.
			if (calctype == FunctionType.COUNT &&
				refbodycell.getCellContent().getExpression().getQualification()!= 
				ExpressionQualification.MEASURE) {
				cellstyle.setTextHorizontalAlignment(TextHAlign.RIGHT);
			}
			else if (calctype == FunctionType.PERCENTAGE) {
				// Percentages use the first percent format for the context locale. If none is
				// returned, the cell's format is left unchanged.
				IFormatNumber[] formats = formatnumberservice.getFormatNumbers(
						context, 
						FormatNumberType.PERCENT, 
						(Locale)CoreContext.getSharedData(context, ContextParams.LOCALE));
				if (formats.length > 0)
					cell.getCellContent().setFormatNumber(formats[0]);
			}
			else {
				// take format from reference cell
				cell.getCellContent().setFormatNumber(refbodycell.getCellContent().getFormatNumber());				
			}
		}
		else {
			// take format from reference cell
			cell.getCellContent().setFormatNumber(refbodycell.getCellContent().getFormatNumber());
		}	
	}
	
	/**
	 * Get the calculation formula for a cell content with a specific calculation type
	 * on a target block.
	 * @param block a target block
	 * @param calctype an expected calculation type
	 * @param refcontent a reference cell content
	 * @return the calculation formula.
	 */
	private static IFormulaExpression getCalculationFormula(IRSReportBlock block,
																CalculationType calctype, 
																ICellContent refcontent, 
																OperatorType ... op)
	{
		// Only formula content can be turned into a calculation. Any other content type throws.
		// The operator list may be empty.
		if(refcontent.getContentType() == ContentType.FORMULA)
			return CalculationUtils.getCalculationFormula(block.getStructure(), 
						refcontent.getExpression(), calctype, op);
		else 
			throw new UnsupportedOperationException();	
	}
	
	/**
	 * Check if a {refcell, calctype} set exists in given element list.
	 * @param refcell a cell, could be null.
	 * @param calctype
	 * @param calelems the given element list.
	 * @return true if the set exists, false otherwise
	 * Note: if refcell is null, {expression, calctype} is used instead for matching.
	 */
	private static boolean isExist(IFormulaExpression calculation,
								   IRSCell refcell, 
								   CalculationType calctype, 
								   List<ICalculationElement> calelems)
	{
		// No elements recorded for the zone means the calculation is not present yet.
		if (calelems == null)
			return false;
		// Matching on a reference cell requires the same based-on formula, the same row and
		// column, and the same calculation type.
		if (refcell != null) {	
			for (ICalculationElement calelem:calelems) {
				IRSCell basedon = calelem.getBasedOnCell();
				if (basedon != null) {
					if (formulaservice.compareFormula(basedon.getCellContent().getExpression(),
								refcell.getCellContent().getExpression(),
								true) &&
						refcell.getRow() == basedon.getRow() &&
						refcell.getColumn() == basedon.getColumn() &&
						calctype == calelem.getType())
						return true;
				}
			}			
		}
		else {
			// Without a reference cell, the based-on part of the calculation is compared with each
			// element's based-on expression, along with the type.
			for (ICalculationElement calelem:calelems) {
				IFormulaExpression basedon = calelem.getBasedOnExpression();
				IFormulaContent expr2 = 
					TableCellUtils.getBasedOnFormula(calculation, false);
				if (formulaservice.compareFormula(basedon, expr2, true)
					&& calctype == calelem.getType())
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Get a list of cells by calculation type in a wob.
	 * @param wob
	 * @param type
	 * @return a list of cells of the given type.
	 */
	private static List<IRSCell> getCellsByCalculationType(IRSWob wob, 
														   CalculationType type)
	{
		List<IRSCell> cells = new ArrayList<IRSCell>();
		for (IRSReportElement relem:wob.getChildren()) {
			if (relem instanceof IRSCell) {
				ICellContent content = ((IRSCell) relem).getCellContent();
				// Only cells with an expression are classified. Constant and empty cells never
				// match.
				if (content.getExpression() != null) {
					// only convert for a formula
					IFormulaExpression expr = content.getExpression();
					CalculationType ctype = CalculationUtils.getGenericCalculationType(expr);
					if (ctype == type)
						cells.add((IRSCell) relem);
				}
			}		
		}
		return cells;
	}
	
	/**
	 * Add calculation or percentage in body/footer zone.
	 * @param context
	 * @param block
	 * @param refcell
	 * @param calctype
	 * @param isrow
	 * @return the list of calculation cells added successfully, maybe empty.
	 */
	private static List<IRSCell> 
		addCalculationInBodyFooterZone(
			IContext context,
			IRSReportBlock block, 
		 	IRSCell refcell,
		 	CalculationType calctype,
		 	boolean isrow, 
		 	IFormulaExpression calculation,
		 	IRSStyle refstyle,
		 	Map<Zone,List<ICalculationElement>> elems) 
	{
		Zone refzone = reportblockhelper.getCellBelongZone(refcell);
		// A row footer keeps the reference zone's horizontal type with a FOOTER vertical type. A
		// column footer is the mirror image.
		Zone footerzone = isrow ? new Zone(refzone.getHType(), CapType.FOOTER) : 
			new Zone(CapType.FOOTER, refzone.getVType());
		
		// if a given calculation type already exists on the same footer, 
		// just abort adding.
		if (isExist(calculation, refcell, calctype, elems.get(footerzone))) 
			return Collections.emptyList();
		
		// The footer is made visible before it is read. Blocks that are neither cross tables nor
		// simple tables get nothing added.
		if (block instanceof IRSXTable) {
			ReportBlockUtils.setTableFooterVisible((IRSXTable)block, isrow, true);			
		}
		else if (block instanceof IRSSimpleTable) {
			// simple table (vtable, htable)
			ReportBlockUtils.setTableFooterVisible((IRSSimpleTable)block, true);
		}
		else
			return Collections.emptyList();

		// for a percentage only: insert a row/column next to the reference cell,
		// set the percentage formula and style there and label its header cell
		boolean ispercentage = 
			CalculationUtils.getCalculationType(calculation) == CalculationType.PERCENT; 
		IRSCell percentagerefcell = null;
		// For a percentage, the inserted body cell becomes the reference, so the footer cell lines
		// up with the new row or column rather than the original one.
		if (ispercentage) {
			percentagerefcell = addPercentRowCol(context, block, refzone, isrow, calculation);
		}
		
		// Break footers are handled only when the table footer exists and has cells. Otherwise
		// nothing is added at all.
		IRSWob tabfooterwob = (IRSWob)block.getElementAtZone(footerzone);	
		if (tabfooterwob != null && !tabfooterwob.getChildren().isEmpty()) {
			List<IRSCell> addedcells = new ArrayList<IRSCell>();
			// copy the calculation/percentage over
			IRSCell calccell = setCalculation(context, 
											  percentagerefcell != null ? 
											  	percentagerefcell : refcell, 
											  tabfooterwob, 
											  calculation, 
											  isrow);				
			if (calccell != null)
				addedcells.add(calccell);
			
			// process any footer wob in any cascading breaks
			CascadingBreakList breakslist = isrow ? 
				new CascadingBreakList(block.getRowAxis()) :
					new CascadingBreakList(block.getColumnAxis());							
			// Each cascading break on the same axis has its own footer, which receives the same
			// calculation.
			for (IAxisBreak axisbrk:breakslist) {
				Zone brkfooterzone = isrow ? 
					new Zone(refzone.getHType(), CapType.FOOTER, null, axisbrk) : 
						new Zone(CapType.FOOTER, refzone.getVType(), axisbrk, null);				
				IRSWob breakfooterwob = (IRSWob)block.getElementAtZone(brkfooterzone);
				if (breakfooterwob != null && !breakfooterwob.getChildren().isEmpty()) {
					IRSCell breakcalccell = setCalculation(context, 
														   percentagerefcell != null ? 
														   	percentagerefcell : refcell, 
														   breakfooterwob, 
														   calculation, 
														   isrow);
					if (breakcalccell != null)
						addedcells.add(breakcalccell);

				}							
			}				
			// Contains the table footer cell and any break footer cells, in that order.
			return addedcells;			
		}
		return Collections.emptyList();		
	}
	
	/**
	 * Add a row or column next to the target wob if necessary.
	 * @param block
	 * @param targetwob
	 * @param isrow
	 * @param refcell
	 * @return the new cell if insertion occurred, otherwise the cell in the last row/column
	 */
	private static IRSCell addRowColIfNecessary(IRSReportBlock block, 
			  									IRSWob targetwob,
			  									boolean isrow,
			  									IRSCell refcell) 
	{
		// The target is the last row of the footer at the reference column, or the last column at
		// the reference row.
		int row = isrow ? targetwob.getRowCount()-1 : refcell.getRow();
		int col = isrow ? refcell.getColumn() : targetwob.getColumnCount()-1;
		IRSCell cell = reportblockhelper.getCellAt(targetwob, row, col);
		TableElementStrip tstrip = ReportBlockUtils.getStrip(cell, isrow);		
		// this is a new calculation type that needs to be added
		if (TableCellUtils.isBreakSeparator(cell)) {
			// A break-separator cell is pushed aside by inserting at its own strip. The cell at
			// the same position is then read again.
			reportblockhelper.insertRowColumn(block, tstrip);
			// adjust cell
			cell = reportblockhelper.getCellAt(targetwob, row, col);
		}
		else if (!ReportBlockUtils.isEmptyStrip(block,tstrip)) {
			// A strip that already has content gets a new strip right after it, at index + 1. The
			// returned cell is one row or column further. An empty strip is reused as is.
			TableElementStrip addstrip = new TableElementStrip(tstrip.getZonestrip(), 
															   tstrip.getIndex()+1);
			reportblockhelper.insertRowColumn(block, addstrip, tstrip);
			// adjust cell
			cell = isrow ? reportblockhelper.getCellAt(targetwob, row+1, col) :
				reportblockhelper.getCellAt(targetwob, row, col+1);
		}
		// The returned cell is always read from targetwob after any insertion, so it reflects the
		// new layout.
		return cell;
	}
	
	/**
	 * Check if there is any other calculation in the same row/col.
	 * @param thistype
	 * @param targetcell
	 * @param isrow
	 * @return true if there exists other calculation in the same row/col.
	 */
	private static boolean hasAnyOtherCalculationsInRowCol(CalculationType thistype,
														   IRSCell targetcell,
														   boolean isrow)
	{
		IRSReportBlock table = ReportBlockUtils.getBlock(targetcell);
		TableElementStrip tstrip = ReportBlockUtils.getStrip(targetcell, isrow);
		// Every element returned here is treated as a cell.
		List<IRSReportElement> cells = ReportBlockUtils.getElementsOnStrip(table,
																		   tstrip,
																		   3);
		for (IRSReportElement relem:cells) {
			ICellContent content = ((IRSCell) relem).getCellContent();
			if (content.getContentType() == ContentType.FORMULA) {
				// only convert for a formula
				IFormulaExpression expr = content.getExpression();
				CalculationType ctype = CalculationUtils.getGenericCalculationType(expr);
				// Cells without a calculation type are ignored. Only a different, non-null type
				// counts as a conflict.
				if (ctype != null && ctype != thistype)
					return true;
			}		
		}		
		return false;
	}
	
	/**
	 * Insert a percentage row or column next to the reference cell in the body.
	 * @param refzone
	 * @param isrow
	 * @param calculation
	 * @return the target cell if insertion is done successfully, otherwise, return null.
	 */
	private static IRSCell addPercentRowCol(IContext context, 
											IRSReportBlock block, 
			  							    Zone refzone, 
			  							    boolean isrow, 
			  							    IFormulaExpression calculation)
	{
		IRSWob body = (IRSWob)block.getElementAtZone(refzone);
		// Returns null when the body has no cell for this calculation. The caller then falls back
		// to the original reference cell.
		IRSCell refcell = CalculationScanner.getReferenceCell(body, calculation);
		if (refcell != null) {
			// The strip is taken on the opposite axis because a row calculation needs a new column
			// beside the cell, and a column calculation needs a new row.
			TableElementStrip refcellstrip = reportblockhelper.getStrip(refcell, !isrow);
			ZoneStrip zstrip = refcellstrip.getZonestrip();
			TableElementStrip insertstrip = 
				reportblockhelper.getStrip(zstrip, refcellstrip.getIndex()+1);
			
			// insert a row or column in the body wob
			reportblockhelper.insertRowColumn(block, insertstrip, refcellstrip);
			
			// The new cell sits just past the reference cell's span. Example: a row calculation
			// with the reference at column 2 spanning 2 lands at column 4 of the same row.
			int	row = isrow ? refcell.getRow() : refcell.getRow()+refcell.getRowSpan();
			int col = isrow ? refcell.getColumn()+refcell.getColumnSpan() : refcell.getColumn();			
			IRSCell insertcell = reportblockhelper.getCellAt(body, row, col);
			insertcell.getCellContent().setExpression(calculation);
			
			setCalculationCellStyle(context, insertcell, calculation, refcell);
			
			Zone headerzone = isrow ? new Zone(refzone.getHType(), CapType.HEADER) :
				new Zone(CapType.HEADER, refzone.getVType());
			IRSWob header = (IRSWob)block.getElementAtZone(headerzone);
			if (header != null) {
				// The header label goes in header row 0 above a new column, or header column 0
				// beside a new row.
				row = isrow ? 0 : insertcell.getRow();
				col = isrow ? insertcell.getColumn() : 0;
				IRSCell insertheadercell = reportblockhelper.getCellAt(header, row, col);
				setLabel(insertheadercell, calculationhelper.getCalculationLabel(context, 
													  null, 
													  CalculationType.PERCENT));				
			}
			return insertcell;
		}
		else 
			return null;
	}
		
	////////////////////////////////////////////////////////////////////////////
	//
	// Public API
	//
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Add a calculation along the specified direction for the calculation 
	 * element of cell in given block. 
	 * @param context
	 * @param cell
	 * @param calctype
	 * @param horizontal
	 * @return true if any calculation cell was added, false otherwise.
	 */
	public static boolean addCalculation(IContext context,
										 IRSCell cell,
										 CalculationType calctype,
										 boolean horizontal)
	{	
		// get the body cell if the refcell is a header or footer cell.
		IRSCell bodycell = TableCellUtils.getBodyCell(cell);
		// A header or footer cell is accepted only if it maps to a body cell. Its expression must
		// support the requested calculation type.
		Check.isTrue(bodycell != null, "cell");
		Check.isTrue(CalculationUtils.canApplyCalculation(bodycell.getCellContent().getExpression(), 
														  calctype), "cell");
		IRSReportBlock block = ReportBlockUtils.getBlock(bodycell);
		IRSAxis caxis = block.getColumnAxis();
		IRSAxis raxis = block.getRowAxis();
		List<IAxisBreak> cseparatorremoved = null;
		List<IAxisBreak> rseparatorremoved = null;
		// remove any break separators while adding, they are restored afterwards
		if (caxis != null)
		{			
			// Break separators are removed before any rows or columns are inserted. Only the
			// breaks whose separator was actually removed are recorded, so only those are restored
			// afterwards.
			List<IAxisBreak> brks = BreakUtils.getAllBreaksList(caxis);
			for (IAxisBreak brk:brks) {
				if (BreakZoneCreator.removeBreakSeparator(brk, block)) {
					if (cseparatorremoved == null)
						cseparatorremoved = new ArrayList<IAxisBreak>();
					cseparatorremoved.add(brk);
				}
			}
		}		
		if (raxis != null)
		{
			List<IAxisBreak> brks = brkhelper.getAllBreaksList(raxis);
			for (IAxisBreak brk:brks) {
				if (BreakZoneCreator.removeBreakSeparator(brk, block)) {
					if (rseparatorremoved == null)
						rseparatorremoved = new ArrayList<IAxisBreak>();
					rseparatorremoved.add(brk);
				}
			}
		}
		// fix input value for horizontal
		TableTool.TableType tabtype = TableTool.getType(block);
		// Horizontal tables always take horizontal calculations and vertical tables always take
		// vertical ones, whatever the caller passed.
		if (tabtype == TableTool.TableType.HTABLE && !horizontal)
			horizontal = true;
		if (tabtype == TableTool.TableType.VTABLE && horizontal)
			horizontal = false;
		// Separators are restored after this call even when it adds nothing.
		boolean breturn = internalAddCalculation(context, 
												 block, 
												 bodycell, 
												 calctype, 
												 horizontal, 
												 null);
		// restore break separator if removed
		if (cseparatorremoved != null) {
			for (IAxisBreak brk:cseparatorremoved) {
				BreakZoneCreator.addBreakSeparator(brk, block);
			}
		}
		if (rseparatorremoved != null) {
			for (IAxisBreak brk:rseparatorremoved) {
				BreakZoneCreator.addBreakSeparator(brk, block);
			}			
		}
		return breturn;
	}

	/**
	 * Add a calculation along the specified direction. 
	 * Note: This function does NOT reference the calculation element labels
	 * of cell in a given block if 'cell' is a header or footer cell.
	 * @param context
	 * @param block
	 * @param bodycell it must be in body zone.
	 * @param calctype
	 * @param horizontal
	 * @param refstyle
	 * @return true if any calculation cell was added, false otherwise.
	 */
	private static boolean internalAddCalculation(IContext context,
												  IRSReportBlock block,
												  IRSCell bodycell,
												  CalculationType calctype,
												  boolean horizontal,
												  IRSStyle refstyle)
	{
		// get the calculation format first
		OperatorType op = block instanceof IRSXTable && calctype == CalculationType.PERCENT ?
				horizontal ? OperatorType.ROW : OperatorType.COL : null;
		// Cross-table percentages need a ROW operator when horizontal and COL otherwise. All other
		// cases use the plain formula.
		IFormulaExpression calculation = op != null ? 
					getCalculationFormula(block, calctype, bodycell.getCellContent(), op) : 
					getCalculationFormula(block, calctype, bodycell.getCellContent());
		Map<Zone,List<ICalculationElement>> elems = CalculationScanner.scanCalculations(
																				context, block);
		// A horizontal calculation fills a footer column, so the row flag is the negation of
		// horizontal.
		List<IRSCell> calccells = 
			addCalculationInBodyFooterZone(context, 
										   block,
										   bodycell,
										   calctype, 
										   !horizontal,
										   calculation,
										   refstyle, 
										   elems);

		// fill the intersections with the footers on the other axis,
		// no intersections for percentage
		IRSAxis otheraxis = horizontal ? block.getRowAxis() : block.getColumnAxis();
		// Intersections are filled only for a body-body reference cell and never for percentages.
		// Each added cell is copied into the break footers of the other axis, then into its table
		// footer.
		if (otheraxis != null) {
			// get the zone type
			Zone refzone = reportblockhelper.getCellBelongZone(bodycell);
			if (refzone.getHType() == CapType.BODY && refzone.getVType() == CapType.BODY &&
				calctype != CalculationType.PERCENT) {
				List<IAxisBreak> brklist = new CascadingBreakList(otheraxis);
				for (IRSCell cell:calccells) {					
					Zone zone = ReportBlockUtils.getCellBelongZone(cell);
					// handle the footers of the cascading breaks
					for (IAxisBreak brk:brklist) {
						// The footer zone keeps the added cell's own break on its axis and pairs
						// it with the break from the other axis.
						Zone footerzone = horizontal ? 
								new Zone(zone.getHType(), CapType.FOOTER, 
								zone.getHBreak(),  brk) :
								new Zone(CapType.FOOTER, zone.getVType(), 
										 brk, zone.getVBreak());
						IRSWob breakfooterwob = (IRSWob)block.getElementAtZone(footerzone);
						if (breakfooterwob != null && !breakfooterwob.getChildren().isEmpty()) 
							setCalculation(context, cell, breakfooterwob, calculation, horizontal);	
					}					
					// handle the table footer
					Zone footerzone = horizontal ? 
							new Zone(zone.getHType(), CapType.FOOTER, 
								zone.getHBreak(),  null) :
							new Zone(CapType.FOOTER, zone.getVType(), 
										 null, zone.getVBreak());
					IRSWob footerwob = (IRSWob)block.getElementAtZone(footerzone);
					if (footerwob != null && !footerwob.getChildren().isEmpty()) 
					   setCalculation(context, cell, footerwob, calculation, horizontal);						
				}
			}
		}
		// The result reflects only the cells added by addCalculationInBodyFooterZone. Intersection
		// cells do not count.
		return calccells != null && !calccells.isEmpty();
	}

	/**
	 * Add a calculation for a x-table based on the given calculation formula.
	 * @param context
	 * @param block the x-table.
	 * @param calculation
	 * @param horizontal add calculation direction.
	 * @param refstyle
	 * @return true if any calculation cell was added, false otherwise.
	 */
	public static boolean addCalculation(IContext context,
										 IRSXTable block,
										 IFormulaExpression calculation,
										 boolean horizontal, 
										 IRSStyle refstyle)
	{		
		CalculationType calctype = CalculationUtils.getCalculationType(calculation);
		// A formula with no calculation type is still accepted when it is a single measure
		// expression, and is treated as DEFAULT. Any other such formula is rejected.
		if (calctype == null) {
			if (calculation.getSingleExpression() != null && 
				calculation.getSingleExpression().getQualification() == 
					ExpressionQualification.MEASURE) {				
				calctype = CalculationType.DEFAULT;
				IRSCell refcell = CalculationScanner.getReferenceBodyCell(block, 
						  												  !horizontal, 
						  												  calculation);
				return addCalculation(context, refcell, calctype, horizontal);
			}
			else 
				return false;
		}		
		// The reference body cell is searched along the axis opposite to the calculation
		// direction.
		IRSCell refcell = CalculationScanner.getReferenceBodyCell(block, 
					  											  !horizontal, 
					  											  calculation);
		return addCalculation(context, refcell, calctype, horizontal);
	}
	
	/**
	 * Add calculation for selected table cell.
	 * @param context
	 * @param cell
	 * @param calctype
	 * @param refstyle
	 * @return true if the calculation was added, false otherwise.
	 */
	public static boolean addCalculation(IContext context,					 
	 									 IRSCell cell, 
	 									 CalculationType calctype, 
	 									 IRSStyle refstyle)
	{
		IRSCell bodycell = TableCellUtils.getBodyCell(cell);
		Check.isTrue(bodycell != null, "cell");
		Check.isTrue(CalculationUtils.canApplyCalculation(bodycell.getCellContent().getExpression(), 
				  										  calctype), "cell");
		IRSReportBlock block = ReportBlockUtils.getBlock(bodycell);
		// vtable: add row
		// htable: add colum
		if (block instanceof IRSXTable) {
			// only xtable needs to specify the direction
			Zone bodyzone = reportblockhelper.getCellBelongZone(bodycell);
			// A body-body cell gets both directions. Both always run, and the result is true if
			// either added cells.
			if (bodyzone.getHType() == CapType.BODY && bodyzone.getVType() == CapType.BODY)
				return addCalculation(context, bodycell, calctype, true) |
					addCalculation(context, bodycell, calctype, false);
			else if (bodyzone.getHType() == CapType.HEADER && bodyzone.getVType() == CapType.BODY)
				return addCalculation(context, bodycell, calctype, false);
			else if (bodyzone.getHType() == CapType.BODY && bodyzone.getVType() == CapType.HEADER)
				return addCalculation(context, bodycell, calctype, true);
			else {										
				// The cell must be in one of the three body zones. Anything else fails the check.
				Check.isTrue(false, "bodycell");
				return false;
			}
		}
		else 
			return addCalculation(context, bodycell, calctype, (block instanceof IRSHTable));
	}
	
	/**
	 * Add a calculation for the block based on the given calculation formula.
	 * @param context
	 * @param block
	 * @param calculation
	 * @param refstyle
	 * @return true if the calculation was added, false otherwise.
	 */
	public static boolean addCalculation(IContext context,
										 IRSReportBlock block,
										 IFormulaExpression calculation,										 
										 IRSStyle refstyle)
	{
		CalculationType calctype = CalculationUtils.getCalculationType(calculation);
		IRSCell refcell = CalculationScanner.getReferenceBodyCell(block, calculation);
		// The reference cell's own style is passed along. False when the block has no matching
		// body cell.
		return (refcell != null) ? 
				addCalculation(context, refcell, calctype, refcell.getStyle()) : 
				false; 
	}
		
	private static IRSCell retrieveCellWithExpr(IRSWob body, IFormulaExpression basedonexpr)
	{
		// The scan is column by column. The first match is the top cell of the left-most matching
		// column.
		for (int col = 0; col < body.getColumnCount(); col++) {
			for (int row = 0; row < body.getRowCount(); row++) {
				IRSCell cell = reportblockhelper.getCellAt(body, row, col);
				if (cell.getCellContent().getContentType() == ContentType.FORMULA && 
					formulaservice.compareFormula(basedonexpr, 
							cell.getCellContent().getExpression(), true))
					return cell;
			}
		}
		return null;
	}
	
	private static IRSCell retrieveBodyCellWithExpr(IRSReportBlock block, IFormulaExpression basedonexpr)
	{
		// The default zone is searched first. Cross tables then try the BODY/HEADER and
		// HEADER/BODY zones, in that order.
		IRSWob body = (IRSWob)block.getElementAtZone(new Zone());		
		IRSCell returncell = retrieveCellWithExpr(body, basedonexpr);
		if (returncell == null && block instanceof IRSXTable) {
			body = (IRSWob)block.getElementAtZone(new Zone(CapType.BODY, CapType.HEADER));
			returncell = retrieveCellWithExpr(body, basedonexpr);
			if (returncell == null) {
				body = (IRSWob)block.getElementAtZone(new Zone(CapType.HEADER, CapType.BODY));
				returncell = retrieveCellWithExpr(body, basedonexpr);
			}
		}
		return returncell;
	}

	/**
	 * Retrieve the body cell at the position of the reference cell.
	 * @param block
	 * @param refcell
	 * @return a body cell with the same expression as refcell 
	 */
	private static IRSCell retrieveBodyCell(IRSReportBlock block, IRSCell refcell)
	{
		// A reference without a formula cannot be matched, so the result is null.
		IFormulaExpression formula = refcell.getCellContent().getExpression();
		if (formula == null) 
			return null;
		IRSWob body = (IRSWob)block.getElementAtZone(new Zone());
		IRSCell returncell = reportblockhelper.getCellAt(body, 
				refcell.getRow(), refcell.getColumn());


		// A cell counts only if it sits at the same row and column and holds an equal formula.
		if (returncell != null && returncell.getCellContent().getExpression() != null && 
			formulaservice.compareFormula(
					returncell.getCellContent().getExpression(), formula, true))
			return returncell;
		else if (block instanceof IRSXTable) {
			// The same position is then tried in the cross table's two other body zones.
			body = (IRSWob)block.getElementAtZone(new Zone(CapType.BODY, CapType.HEADER));
			returncell = reportblockhelper.getCellAt(body, 
					refcell.getRow(), refcell.getColumn());
			if (returncell != null && returncell.getCellContent().getExpression() != null &&
				formulaservice.compareFormula(
						returncell.getCellContent().getExpression(), formula, true))
				return returncell;
			body = (IRSWob)block.getElementAtZone(new Zone(CapType.HEADER, CapType.BODY));
			returncell = reportblockhelper.getCellAt(body, 
					refcell.getRow(), refcell.getColumn());
			if (returncell != null && returncell.getCellContent().getExpression() != null &&
				formulaservice.compareFormula(
						returncell.getCellContent().getExpression(), formula, true))
				return returncell;			
		}
		return null;
	}

	public static IFormulaExpression internalGetCalculationFormula(IRSReportBlock block,
			                                                       ICalculationElement calcelem)
	{
		IFormulaExpression basedonexpr = null;
		// The expression of the body cell now at the based-on position takes precedence over the
		// one stored in the element.
		if (calcelem.getBasedOnCell() != null) {
			IRSCell realbodycell = retrieveBodyCell(block, calcelem.getBasedOnCell());
			if (realbodycell != null)
				basedonexpr = realbodycell.getCellContent().getExpression();
		}
		if (basedonexpr == null) {
			basedonexpr = calcelem.getBasedOnExpression();
		}
		if (basedonexpr != null) {
			CalculationType calctype = calcelem.getType();
			boolean horizontal = calcelem.isHorizontal();
			// The same operator rule as for adding, so the formula found for labelling equals the
			// one that was placed in the footer.
			OperatorType op = block instanceof IRSXTable && calctype == CalculationType.PERCENT ?
					horizontal ? OperatorType.ROW : OperatorType.COL : null;
			return op != null ? 
					CalculationUtils.getCalculationFormula(block.getStructure(), 
								basedonexpr, calctype, op) : 
					CalculationUtils.getCalculationFormula(block.getStructure(), 
								basedonexpr, calctype);
		}
		return null;
	}

	/**
	 * Add a calculation from a calculation element.
	 * @param context
	 * @param block
	 * @param calcelem
	 * @return true if the calculation was added, false otherwise.
	 */
	public static boolean internalAddCalculation(IContext context,
			                                     IRSReportBlock block, 			                                      
			                                     ICalculationElement calcelem)
	{		
		// if the refcell is null, compare the expression.
		IRSCell bodycell = null;
		// The stored position is tried first. The stored expression is used only if that fails.
		if (calcelem.getBasedOnCell() != null) {
			// find the body cell
			bodycell = retrieveBodyCell(block, calcelem.getBasedOnCell());
		}
		// The match nearest the top left wins, following the order of retrieveBodyCellWithExpr.
		if (bodycell == null && calcelem.getBasedOnExpression() != null) {
			// we need to find the closest one!
			// for xtable, check closest one with expression from top left.
			bodycell = retrieveBodyCellWithExpr(block,
					                            calcelem.getBasedOnExpression());
		}
		// The calculation is dropped when neither the position nor the expression leads to a body
		// cell.
		if (bodycell == null)
			return false;
		boolean breturn;
		// get the zone type
		if (block instanceof IRSXTable) {
			// only xtable needs to specify the direction
			Zone bodyzone = reportblockhelper.getCellBelongZone(bodycell);
			// Only a body-body cell uses the element's own direction. Header-side zones force the
			// single possible direction.
			if (bodyzone.getHType() == CapType.BODY && bodyzone.getVType() == CapType.BODY)
				breturn = internalAddCalculation(context, 
												 block, 
												 bodycell, 
												 calcelem.getType(), 
												 calcelem.isHorizontal(), 
												 calcelem.getStyle());
			else if (bodyzone.getHType() == CapType.HEADER && bodyzone.getVType() == CapType.BODY)
				breturn = internalAddCalculation(context, 
												 block, 
												 bodycell, 
												 calcelem.getType(), 
												 false, 
												 calcelem.getStyle());
			else if (bodyzone.getHType() == CapType.BODY && bodyzone.getVType() == CapType.HEADER)
				breturn = internalAddCalculation(context, 
												 block, 
												 bodycell, 
												 calcelem.getType(), 
												 true, 
												 calcelem.getStyle());
			else {										
				Check.isTrue(false, "bodycell");
				return false;
			}										
		}
		else 
			breturn = internalAddCalculation(context, 
											 block,
											 bodycell, 
											 calcelem.getType(),
											 (block instanceof IRSHTable),
											 calcelem.getStyle());
		if (breturn) {
			// The element's own label and style are used when present. Otherwise the default label
			// for the type is used, with no style.
			if (calcelem.getLabel() != null) {
				addLabelForCalculation(context,
									   block,
									   calcelem.getLabel().getStyle(), 
									   calcelem.getLabel().getText(), 
									   internalGetCalculationFormula(block, calcelem));
			}
			else {
				String label = CalculationUtils.getCalculationLabel(context, 
																	null, 
																	calcelem.getType());
				// add calculation label
				addLabelForCalculation(context, 
									   block, 
									   null, 
									   label, 
									   internalGetCalculationFormula(block, calcelem));
				
			}
			return true;
		}
		else
			return false;		
	}
	
	/**
	 * Add a calculation label.
	 * @param context
	 * @param block
	 * @param refstyle
	 * @param text
	 * @param calculation
	 */
	public static void addLabelForCalculation(IContext context,
											  IRSReportBlock block,
											  IRSStyle refstyle,
										   	  String text,
										   	  IFormulaExpression calculation)
	{
		// users can modify the header/footer of an x-table, so need to 
		// iterate through the table block
		
		// the first pass: find the label based on the header
		// for x table only
		IRSCell labelcell = null;
		int label = 0;
		// Pass one uses the cross table's corner footers, where header meets footer. If any label
		// is placed there, pass two is skipped.
		if (block instanceof IRSXTable) {
			for (IRSReportElement wob:block.getChildren()) {
				Zone zone = block.getZone(wob);			// column:horizontal
				if ((zone.getHType() == CapType.HEADER && zone.getVType() == CapType.FOOTER) ||
					(zone.getHType() == CapType.FOOTER && zone.getVType() == CapType.HEADER)) {
					labelcell = 
						getLabelForCalculationInFooterWob((IRSWob)wob, 
														  text, 
														  calculation, 
														  zone.getVType() == CapType.FOOTER);					
					if (labelcell != null) {
						setLabel(labelcell, text);
						// increase label count
						label++;					
					}
				}
			}
		}
		// Pass two runs for non-cross tables, and for cross tables whose corners gave no label. It
		// labels the footers that sit next to the body.
		if (label > 0)
			return;
		label = 0;
		// the 2nd pass: find the label based on the cells before the least column index
		for (IRSReportElement wob:block.getChildren()) {
			Zone zone = block.getZone(wob);			// column:horizontal
			// A wob whose vertical type is FOOTER is treated as a row footer when searching for
			// the label.
			if (wob instanceof IRSWob && 
				(zone.getHType() == CapType.FOOTER && zone.getVType() == CapType.BODY ||
				 zone.getVType() == CapType.FOOTER && zone.getHType() == CapType.BODY)) {
				// find the label in the same row
				labelcell = 
					getLabelForCalculationInFooterWob((IRSWob)wob, 
													  text, 
													  calculation, 
													  zone.getVType() == CapType.FOOTER);
				if (labelcell != null) {
					setLabel(labelcell, text);
				}
			}
		}
	}
	
	/**
	 * Get the calculation label cell in the given wob based on the given 
	 * calculation expression.
	 * @param wob must be a footer type.
	 * @param text label string
	 * @param calculation
	 * @param isrow
	 * @return the label cell if the label is available, otherwise return null
	 */
	private static IRSCell getLabelForCalculationInFooterWob(IRSWob wob, 
															 String text, 
															 IFormulaExpression calculation,
															 boolean isrow)
	{		
		// Null when this footer does not hold the calculation. No label is set then.
		IRSCell calccell = 
			CalculationScanner.scanCellWithFormula(wob, calculation);
		if (calccell != null) {
			// calccell maybe in the center! find the first 'calc' cell.
			IRSCell firstcell = getFirstCalculationCellInRowCol(calccell, isrow);
			// in an x-table, it possibly happens that, the first cell in a wob
			// has the least column index however it is not the selected or inserted
			// cell. 
			IRSReportBlock block = (IRSReportBlock)wob.getParent();
			// The label cell is the footer cell just before the first calculation cell of the
			// strip, not before the cell that was found.
			IRSCell labelcell = 
				CalculationScanner.getFooterCellBefore(block, firstcell);
			// A formula cell is never overwritten by a label. Older labels with the same text on
			// the strip are cleared first, so the text appears once.
			if (labelcell != null && 
				labelcell.getCellContent().getContentType() != ContentType.FORMULA) {		
				// remove existing labels
				TableElementStrip tstrip = ReportBlockUtils.getStrip(firstcell, 
																	 isrow);
				removeExistingLabelsOnstrip(tstrip, block, text);
				return labelcell;
			}
		}
		return null;
	}
	
	/**
	 * Remove existing labels with the given text on the same strip.
	 * @param tstrip
	 * @param block
	 * @param text
	 */
	private static void removeExistingLabelsOnstrip(TableElementStrip tstrip, 
													IRSReportBlock block,
													String text)
	{
		List<IRSReportElement> elems = 
			ReportBlockUtils.getElementsOnStrip(block, 
											    tstrip, 
											    3,
											    true, 
											    ReportBlockUtils.DEFAULTZONESELECTOR);
		for (IRSReportElement elem:elems) {
			ICellContent content = ((IRSCell)elem).getCellContent();
			// Only constant cells whose text equals the label exactly are cleared. The text must
			// not be null.
			if (content.getContentType() == ContentType.CONST &&
				text.equals(content.getText())) {
				content.clearContent();
				ReportElementUtils.removeTag(elem, "ia-calculation-label");
			}				
		}	
	}
	
	/**
	 * Get the first calculation cell in a row/column where the given cell is located at.
	 * @param calccell
	 * @param isrow
	 * @return the first calculation cell.
	 */
	private static IRSCell getFirstCalculationCellInRowCol(IRSCell calccell, boolean isrow)
	{
		IRSWob wob = (IRSWob)calccell.getParent();
		int row = calccell.getRow();		
		int col = calccell.getColumn();
		// This keeps the smallest column, or row, among the calculation cells on the strip.
		// Example: calculation cells at columns 3, 5 and 6, starting from 5, give 3.
		if (isrow) {
			// get the first cell on the row
			for (IRSReportElement elem:wob.getChildren()) {
				if (elem.getRow() == row && 
					elem.getColumn() < col && 
					((IRSCell)elem).getCellContent().getContentType() == ContentType.FORMULA &&
					CalculationUtils.getGenericCalculationType(
						((IRSCell)elem).getCellContent().getExpression()) != null)
					col = elem.getColumn();
			}
		}
		else {
			for (IRSReportElement elem:wob.getChildren()) {
				if (elem.getRow() < row &&
					elem.getColumn() == col &&
					((IRSCell)elem).getCellContent().getContentType() == ContentType.FORMULA &&
					CalculationUtils.getGenericCalculationType(
							((IRSCell)elem).getCellContent().getExpression()) != null)
					row = elem.getRow();
			}
		}		
		return ReportBlockUtils.getCellAt(wob, row, col);
	}
	
	/**
	 * Set the calculation label in a specific cell.
	 * @param cell
	 * @param text
	 */
	private static void setLabel(IRSCell cell, String text)
	{		
		ICellContent content = cell.getCellContent();
		// The tag marks the cell as a calculation label, so setCalculation can strip it if a
		// formula later takes the cell.
		relemhelper.addTag(cell, "ia-calculation-label");
		content.setText(text);		
	}

}
