package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.rebean.wi.toolbox.model.CellZone;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

/**
 * This service provides convenient methods to handle the drop of objects on reports.
 * <p>
 * 
 * The drop target zones of a table are illustrated by the following image: <table style="border: 1px solid black; border-collapse: collapse">
 * <tr>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * <td style="border: 1px solid black;text-align: center;" colspan="2">OUTSIDEAFTER</td>
 * </tr>
 * <tr>
 * <td>&nbsp;</td>
 * <td style="border: 1px solid black;text-align: center;">OUTSIDEBEFORE</td>
 * <td style="border: 1px solid black;text-align: center; height:18pt" colspan="2">COL or COLABOVE</td>
 * </tr>
 * <tr>
 * <td style="border: 1px solid black;text-align: center;width:18pt" rowspan="2" width="18" nowrap="" height="36" align="center">
 * <p align="center"><b>ROW</b></td>
 * <td style="border: 1px solid black;text-align: center;" width="18pt" rowspan="2" width="18" nowrap="" height="36">ROWBELOW</td>
 * <td style="border: 1px solid black;text-align: center;">IN0</td>
 * <td style="border: 1px solid black;text-align: center;">BEFOREIN0</td>
 * </tr>
 * <tr>
 * <td style="border: 1px solid black;text-align: center;">AFTERIN0</td>
 * <td style="border: 1px solid black;text-align: center;">IN1</td>
 * </tr>
 * <tr>
 * <td style="border: 1px solid black;text-align: center;width:18pt" rowspan="2" width="18" nowrap="" height="36" align="center">
 * <p align="center"><b>ROWABOVE</b></td>
 * <td style="border: 1px solid black;text-align: center;" width="18pt" rowspan="2" width="18" nowrap="" height="36">ROW1</td>
 * <td style="border: 1px solid black;text-align: center;">IN2</td>
 * <td style="border: 1px solid black;text-align: center;">.....</td>
 * </tr>
 * <tr>
 * <td style="border: 1px solid black;text-align: center;">....</td>
 * <td style="border: 1px solid black;text-align: center;">IN3</td>
 * </tr>
 * <tr>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * <td style="border: 1px solid black;text-align: center;" colspan="2">OUTSIDEBELOW</td>
 * </tr>
 * </table>
 * 
 * <h2 class="note">Notes</h2>
 * <p>
 * Following zones allows to insert a new row or a new column when dropping. The position of the row or column depends on the position of cell which is dropped on:
 * <li>BEFOREIN0, AFTERIN0
 * <li>BEFOREIN1, AFTERIN1
 * <li>BEFOREIN2, AFTERIN2
 * <li>BEFOREIN3, AFTERIN3
 * 
 */
public interface IDropHelper extends IRebeanService {


	/**
	 * Build a list of report elements from the specified <em>transferedObjects</em> dropped in the specified <em>handlerCell</em>.
	 * <p>
	 * The aim of expression dropping is to place one ore several expressions in cells, which are previously auto-sized. To enforce an exact cell location, use the dropCell or swapCell method.
	 * <p>
	 * 
	 * @param transferedObjects
	 *            the expressions to drop in the target cell
	 * @param handlerCell
	 *            the cell where the expression is dropped
	 * @param onCellZone
	 *            cell zone into which the drop is performed.
	 * @return the list of created elements
	 */
	public List<IRSReportElement> dropExpressions(List<IFormulaExpression> transferedObjects, IRSCell handlerCell, CellZone onCellZone);

	/**
	 * Build a list of report elements from the specified <em>transferedObjects</em> dropped in the <em>handlerReport</em> at the specified row and column
	 * index, given the block layout, obtained thanks to the matrixRowInsertingIndex and matrixColumnInsertingIndex parameters.
	 * <p>
	 * The aim of expression dropping is to place one ore several expressions in cells, which are previously auto-sized. To enforce an exact cell location, use the dropCell or swapCell method.
	 * <p>
	 * 
	 * @param transferedObjects
	 *            the objects to drop as expression
	 * @param handlerReport
	 *            the report that contains the drop target location
	 * @param matrixRowInsertingIndex
	 *            row index
	 * @param matrixColumnInsertingIndex
	 *            column index
	 * @param position
	 *            cell position into which the drop is performed
	 * @return the list of teh created elements
	 */
	public List<IRSReportElement> dropExpressions(List<IFormulaExpression> transferedObjects, IRSAbstractBag handlerReport, int matrixRowInsertingIndex, int matrixColumnInsertingIndex,
		int position);

	/**
	 * Return the list of elements contained in the specified list of cells that have the same count as the incoming elements.
	 * <p>
	 * 
	 * @return the list of elements which will be moved by remove/insert commands.
	 */
	public List<IRSReportElement> dropCells(List<IRSCell> transferedCells, IRSCell handlerCell, CellZone onCellZone);

	/**
	 * Variant of dropCells addressed by matrix position rather than by a handler cell and zone.
	 * The target is the row and column insertion indexes inside handlerReport, plus a position
	 * within that cell. It lets a drop land where no cell exists yet, for instance past the last
	 * row or column. Like the cell-based overload, it returns the elements that the remove and
	 * insert commands will move. Its row and column indexes follow the block layout, the same way
	 * as in the bag-based dropExpressions.
	 */
	public List<IRSReportElement> dropCells(List<IRSCell> transferedCells, IRSAbstractBag handlerReport, int matrixRowInsertingIndex, int matrixColumnInsertingIndex, int position);
	

	/**
	 * This method translates a cells dropped as a copy paste set of commands that match with the target destination (maybe in another report block or section with other dimensions).
	 *
	 * @param copiedCells The copy of the cells.
	 * @param handlerCell The target handler cell.
	 * @param onCellZone The zone semantic where the pasted command must be applied.
     * @return the list of created elements
     */
	public List<IRSReportElement> copyCells(List<IRSCell> copiedCells, IRSCell handlerCell, CellZone onCellZone);

	/**
	 * Variant of copyCells addressed by matrix position rather than by a handler cell and zone.
	 * The copied cells become paste commands at the given row and column insertion indexes and
	 * position inside targetReport. The target may be another block or section with other
	 * dimensions, so the pasted content is matched to that destination. The copies are added
	 * without removing the source cells, unlike dropCells, which moves them.
	 */
	public List<IRSReportElement> copyCells(List<IRSCell> copiedCells, IRSAbstractBag targetReport, int matrixRowInsertingIndex, int matrixColumnInsertingIndex, int position);

	/**
	 * Build the list of elements needed to swap fromHandler cell and toHandler cell. If the dropped elements are incompatible with the drop target cell (i.e.
	 * measure==dimension, section==measure, section==dimension) then it returns null.
	 * <p>
	 * The aim of swapping cells is to move the content of 2 cells, without using matrix methods. To move cells with insertion methods, use the dropCell method.
	 * 
	 * @return the list of elements which will be moved by remove/insert commands.
	 */
	public List<IRSReportElement> swapCells(IContext context, IDocumentInstance doc, IRSCell fromHandler, IRSCell toHandler);
	
	/**
	 * Build the list of elements needed to swap fromHandler cell and toHandler cell. If the dropped elements are incompatible with the drop target cell (i.e.
	 * measure==dimension, section==measure, section==dimension) then it returns null.
	 * <p>
	 * The aim of swapping cells is to move the content of 2 cells, without using matrix methods. To move cells with insertion methods, use the dropCell method.
	 * 
	 * @return the list of elements which will be moved by remove/insert commands.
	 */
	@Deprecated
	public List<IRSReportElement> swapCells(IRSCell fromHandler, IRSCell toHander);

	/**
	 * Return true if a content can be dropped in a zone of a cell.
	 * 
	 * @param targetCell The possible target cell.
	 * @param cellZone The possible target zone.
	 */
	public boolean canDropIn(IRSCell targetCell, CellZone cellZone);
}
