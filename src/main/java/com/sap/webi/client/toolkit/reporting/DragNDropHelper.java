package com.sap.webi.client.toolkit.reporting;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.toolbox.model.CellZone;
import com.torvevia.rebean.wi.toolbox.services.ICompatibleObjectsHelper;
import com.torvevia.rebean.wi.toolbox.services.IDropHelper;
import com.torvevia.rebean.wi.toolbox.services.ServiceProvider;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.MeasureExpression;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.services.ServicesHelper;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The WebI Drag and drop helper
 * 
 */
public class DragNDropHelper {

	/**
	 * Process all drop expressions. Drop a list of formula expressions in a
	 * report
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc
	 *            WebI Document instance
	 * @param rid
	 *            report ID to modify
	 * @param expressions
	 *            list of formula expressions
	 * @param targetBid
	 *            Bid of target report element
	 * @param targetCellZone
	 *            The cell zone of the target
	 * @param targetRow
	 *            target row index
	 * @param targetPointAsMetric
	 *            drop point (in metric system, with scale 1.0)
	 * @param pscale
	 *            The page scale
	 * @return report element added/modified
	 */
	public static IRSReportElement processDropExpressions(IContext context, IDocumentInstance doc, String rid, List<IFormulaExpression> expressions, int targetBid, CellZone targetCellZone, int targetRow, Point targetPointAsMetric, float pscale) {
		// Returns null when the target BID is not found, or when no expression survives the
		// compatibility filter. It also returns null when the target, after section resolution, is
		// not a bag, a cell or a visualization.
		IRSReportElement retElem = null;

		IRSReport report = ReportElementsHelper.getReportByRID(context, doc, rid);

		// Drop Target
		IRSReportElement rsTarget = report.getReportElementByBID(targetBid);
		if (rsTarget == null) {
			WILogger.error(ReportElementsHelper.class, (new String[] { "Report element no found" }));
			return null;
		}

		IFormulaExpression expressionToIgnore = null;
		// Dropping on the center of a table cell passes the cell's current expression as the one
		// to ignore in the compatibility check.
		if (ReportElementsHelper.isTableCell(rsTarget)) {
			if (CellZone.CENTER.equals(targetCellZone)) {
				expressionToIgnore = ((IRSCell) rsTarget).getCellContent().getExpression();
			}
		}
		expressions = removeIncompatibleExpressions(context, doc, expressions, rsTarget, expressionToIgnore);
		if (expressions == null || expressions.size() <= 0)
			return null;

		IDropHelper dropHelper = ServiceProvider.getDropHelper();
		// For Section -> use first child
		if (rsTarget instanceof IRSSection) {
			// The section must have at least one child. An empty section makes next() throw
			// NoSuchElementException.
			@SuppressWarnings("unchecked")
			Collection<? extends IRSReportElementContainer> c = (Collection<? extends IRSReportElementContainer>) rsTarget.getChildren();
			rsTarget = (IRSReportElement) c.iterator().next();
		}
		// Create empty table + add table
		if (rsTarget instanceof IRSAbstractBag) {
			IRSReportElement block = null;
			// A lone measure expression becomes a single predefined cell that holds it. Any other
			// set, including a single dimension, becomes a default table. Unlike the cell and
			// visualization branches, this branch does not call applyFormat.
			IFormulaExpression theOneExpression = expressions.size() == 1 ? expressions.get(0) : null;
			if (theOneExpression != null && theOneExpression.getSingleExpression() instanceof MeasureExpression) {
				block = ReportElementsHelper.createPredefinedCell(context, doc, rid, null, null);
				ServiceProvider.getReportElementHelper().setExpression((IRSCell) block, theOneExpression);
			} else {
				block = ReportElementsHelper.createDefaultTable(context, doc, expressions);
			}
			ReportElementsHelper.processAddReportElement(context, doc, rid, block, targetBid, targetRow, targetPointAsMetric, pscale);
			retElem = block;
		}
		// Drop expressions on target cell
		else if (rsTarget instanceof IRSCell) {

			// store old cell expression in order to update Section name.
			String oldExpr = null;
			// The section cell's expression name must be read before dropExpressions changes the
			// cell. The old name can then be replaced in the section name afterwards.
			if (ReportElementsHelper.isSectionCell(rsTarget)) {
				DictionaryExpression expr = ((IRSCell) rsTarget).getCellContent().getExpression().getSingleExpression();
				if (expr != null)
					oldExpr = expr.getName();
			}

			List<IRSReportElement> retElems = dropHelper.dropExpressions(expressions, (IRSCell) rsTarget, targetCellZone);

			// update Section name
			if (ReportElementsHelper.isSectionCell(rsTarget)) {

				String newExpr = null;
				DictionaryExpression expr = ((IRSCell) rsTarget).getCellContent().getExpression().getSingleExpression();
				if (expr != null)
					newExpr = expr.getName();

				updateSectionName((IRSCell) rsTarget, oldExpr, newExpr);

			}

			// Only the first element created or modified is returned.
			if (!retElems.isEmpty()) {
				retElem = retElems.get(0);
			}
			DocumentHelper.applyFormat(context, doc);
		}
		// Drop a formula in the Chart Model
		else if (rsTarget instanceof IRSVisualization) {
			ServicesHelper.getVisualizationToolService().addFormulas(context, (IRSVisualization) rsTarget, expressions);
			retElem = rsTarget;
			DocumentHelper.applyFormat(context, doc);
		}

		return retElem;
	}

	/*
	 * 1. remove old expression from name. 
	 * 2. Replace old expression with new expression. 3.Update
	 * section name
	 * 
	 * @param masterCell
	 * 
	 * @param oldExpr old cells expression
	 * 
	 * @param newExpr new cells expression
	 */
	private static void updateSectionName(IRSCell masterCell, String oldExpr, String newExpr) {

		// Renaming needs both names. It applies only when the cell's parent is a bag whose parent
		// is a section. String.replace swaps every literal occurrence, so "Country - Country" with
		// old "Country" and new "Region" becomes "Region - Region".
		if (newExpr == null || oldExpr == null)
			return;

		// Parent section of current cell.
		IRSReportElementContainer container = masterCell.getParent();

		IRSSection section;
		// get IRSSection from current cell.
		// cell -> body -> section
		if (container instanceof IRSBag && container.getParent() instanceof IRSSection) {

			section = (IRSSection) (container.getParent());
			String name = section.getName();

			// replace old formula with new formula.
			name = name.replace(oldExpr, newExpr);

			// set updated section name.
			section.setName(name);
		}
	}

	/**
	 * Remove expressions that are not compatible with the receiving cell object
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc
	 *            WebI Document instance
	 * @param expressions
	 *            List of expressions to be dropped
	 * @param rsTarget
	 *            Report element target, could be a Chart or TableCell
	 * @param expression2Ignore
	 *            Formula to ignore from the target
	 * @return List of compatible expressions
	 */
	public static List<IFormulaExpression> removeIncompatibleExpressions(IContext context, IDocumentInstance doc, List<IFormulaExpression> expressions, IRSReportElement rsTarget, IFormulaExpression expression2Ignore) {
		List<IFormulaExpression> compatibleExpressions = null;
		IRSDynamicBlock dynamicblock = null;

		// A table cell is checked against its parent table, and a chart is checked against itself.
		// Any other target keeps a copy of the input list and gets only the mutual-compatibility
		// check below.
		if (ReportElementsHelper.isTableCell(rsTarget)) {
			dynamicblock = ReportElementsHelper.getTableCellParentTable(rsTarget);
		} else if (ReportElementsHelper.isChart(rsTarget)) {
			dynamicblock = (IRSDynamicBlock) rsTarget;
		} else {
			dynamicblock = null;
			compatibleExpressions = new ArrayList<IFormulaExpression>(expressions); // no incompatibility rule to
													// apply
		}

		if (dynamicblock != null) {
			compatibleExpressions = new ArrayList<IFormulaExpression>();
			ICompatibleObjectsHelper helper = ServiceProvider.getCompatibleObjectsHelper();
			for (IFormulaExpression expression : expressions) {
				DictionaryExpression dpExpression = expression.getSingleExpression();
				// Expressions without a single dictionary expression are kept without any check.
				if (dpExpression == null) {
					compatibleExpressions.add(expression);
				} else {
					if (helper.isCompatible(context, doc, dpExpression, dynamicblock, expression2Ignore)) {
						compatibleExpressions.add(expression);
					}
				}
			}
		} else {
			// check that the expressions being dropped are compatible with
			// each other
			List<DictionaryExpression> dictionaryExpressionList = new ArrayList<DictionaryExpression>();
			for (IFormulaExpression expression : expressions) {
				DictionaryExpression dpExpression = expression.getSingleExpression();
				if (dpExpression != null) {
					dictionaryExpressionList.add(dpExpression);
				}
			}

			ICompatibleObjectsHelper helper = ServiceProvider.getCompatibleObjectsHelper();
			// Only dictionary expressions are counted, so with fewer than two there is nothing to
			// compare. The check is all or nothing: if the set is not mutually compatible, the
			// list is cleared and no expression is kept.
			if (dictionaryExpressionList.size() > 1) {
				if (!helper.isCompatibleExpressions(context, doc, dictionaryExpressionList)) {
					// do not keep only one of the expressions: do not keep any
					// expression
					compatibleExpressions.clear();
				}
			}
		}
		return compatibleExpressions;
	}

	/**
	 * Remove expressions that are not compatible with the receiving cell object
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc
	 *            WebI Document instance
	 * @param expressions
	 *            List of expressions to be dropped
	 * @param rsTarget
	 *            Report element target, could be a Chart or TableCell
	 * @return List of compatible expressions
	 */
	public static List<IFormulaExpression> removeIncompatibleExpressions(IContext context, IDocumentInstance doc, List<IFormulaExpression> expressions, IRSReportElement rsTarget) {
		return removeIncompatibleExpressions(context, doc, expressions, rsTarget, null);
	}

	/**
	 * Process all drop cell. Copy or move a cell in a report. Only applicable
	 * on tablecell.
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc
	 *            WebI Document instance
	 * @param rid
	 *            report ID to modify
	 * @param cell
	 *            cell to copy or move
	 * @param isCopy
	 *            <code>true</code> if we want to do copy and not move
	 * @param targetBid
	 *            Bid of target report element
	 * @param targetCellZone
	 *            The cell zone of the target
	 * @param targetRow
	 *            target row index
	 * @param targetPointAsMetric
	 *            drop point (in metric system, with scale 1.0)
	 * @param pscale
	 *            The page scale
	 * @return report element copied/moved
	 */
	public static IRSReportElement processDropCell(IContext context, IDocumentInstance doc, String rid, IRSCell cell, boolean isCopy, int targetBid, CellZone targetCellZone, int targetRow, Point targetPointAsMetric, float pscale) {
		// This overload always formats the document after the drop.
		return processDropCell(context, doc, rid, cell, isCopy, targetBid, targetCellZone, targetRow, targetPointAsMetric, pscale, true);
	}

	/**
	 * Process all drop cell. Copy or move a cell in a report. Only applicable
	 * on tablecell.
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc
	 *            WebI Document instance
	 * @param rid
	 *            report ID to modify
	 * @param cell
	 *            cell to copy or move
	 * @param isCopy
	 *            <code>true</code> if we want to do copy and not move
	 * @param targetBid
	 *            Bid of target report element
	 * @param targetCellZone
	 *            The cell zone of the target
	 * @param targetRow
	 *            target row index
	 * @param targetPointAsMetric
	 *            drop point (in metric system, with scale 1.0)
	 * @param pscale
	 *            The page scale
	 * @param bApply
	 *            If the applyFormat method should be called
	 * @return report element copied/moved
	 */
	public static IRSReportElement processDropCell(IContext context, IDocumentInstance doc, String rid, IRSCell cell, boolean isCopy, int targetBid, CellZone targetCellZone, int targetRow, Point targetPointAsMetric, float pscale, boolean bApply) {
		// Returns null if the target BID is missing or the drop produced no element. Otherwise it
		// returns the first element returned by the drop helper.
		List<IRSReportElement> retElems = null;

		IRSReport report = ReportElementsHelper.getReportByRID(context, doc, rid);

		// Drop Target
		IRSReportElement targetElem = report.getReportElementByBID(targetBid);
		if (targetElem == null) {
			WILogger.error(ReportElementsHelper.class, (new String[] { "Report element no found" }));
			return null;
		}

		IDropHelper dropHelper = ServiceProvider.getDropHelper();
		// For Section -> use first child
		if (targetElem instanceof IRSSection) {
			@SuppressWarnings("unchecked")
			Collection<? extends IRSReportElementContainer> c = (Collection<? extends IRSReportElementContainer>) targetElem.getChildren();
			targetElem = (IRSReportElement) c.iterator().next();
		}

		List<IRSCell> cells = new ArrayList<IRSCell>();
		cells.add(cell);
		if (targetElem instanceof IRSAbstractBag) {

			// The drop point is adjusted for the page scale before its y and x go to the drop
			// helper. Note that the helper takes y before x.
			ReportElementsHelper.adjustMetricPointWithPageScale(pscale, targetPointAsMetric);

			if (isCopy) {
				retElems = dropHelper.copyCells(cells, (IRSAbstractBag) targetElem, targetRow, targetPointAsMetric.y, targetPointAsMetric.x);
			} else {
				retElems = dropHelper.dropCells(cells, (IRSAbstractBag) targetElem, targetRow, targetPointAsMetric.y, targetPointAsMetric.x);
			}
		}
		// Drop the cell on target cell
		else if (targetElem instanceof IRSCell) {

			// Special case for swap when center
			boolean isSwap = ((isCopy == false) && (targetCellZone == CellZone.CENTER)) ? true : false;
			boolean isMove = ((isCopy == false) && (isSwap == false)) ? true : false;
			// A non-copy drop on the center zone swaps the two cells, and a drop on any other zone
			// moves the cell. Copies never swap.
			if (isCopy) {
				retElems = dropHelper.copyCells(cells, (IRSCell) targetElem, targetCellZone);
			} else if (isMove) {
				retElems = dropHelper.dropCells(cells, (IRSCell) targetElem, targetCellZone);
			} else {
				retElems = dropHelper.swapCells(context, doc, cell, (IRSCell) targetElem);
			}
		}

		// Apply Format for all cases
		if (bApply) {
			// Passing false for bApply leaves applyFormat to the caller. With true, formatting
			// also runs when the target matched no branch.
			DocumentHelper.applyFormat(context, doc);
		}
		return retElems == null || retElems.isEmpty() ? null : retElems.get(0);
	}

}
