/*
 * Handles drag-and-drop edits on report cells: copying or moving cells, dropping formula
 * expressions, and swapping two cells, either onto a target cell or at a position inside a bag.
 * Each public entry point first returns an empty list for a null target or empty input, then
 * checks canDropIn. It then dispatches on the kind of table that holds the target: a report block
 * (crosstab, form or simple table), a section, or neither. Move operations run the copy logic
 * first and only then remove the source cells from their parents. Table insertions go through
 * insertTableCells, which strips moved body expressions from the old axis and normalizes the
 * block.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSSimpleTable;
import com.torvevia.rebean.wi.model.reportspec.IRSTable;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.toolbox.cell.ExtraHeaderUtils;
import com.torvevia.rebean.wi.toolbox.cell.FormCellInsert;
import com.torvevia.rebean.wi.toolbox.cell.TableCellInsert;
import com.torvevia.rebean.wi.toolbox.cell.TableCellUtils;
import com.torvevia.rebean.wi.toolbox.cell.XTableCellInsert;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.TableTool;
import com.torvevia.rebean.wi.toolbox.model.CellZone;
import com.torvevia.rebean.wi.toolbox.services.IDropHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.rebean.wi.toolbox.services.ISectionHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.google.inject.Inject;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DropHelperImpl extends AbstractRebeanService implements IDropHelper {

	/**
	 * Guice field injection overwrites the null initial value; every method that reaches
	 * reportblockhelper, sectionhelper or rehelper relies on injection having run first.
	 */
	@Inject
	private IReportBlockHelper reportblockhelper = null;

	@Inject
	private ISectionHelper sectionhelper = null;

	@Inject
	private IReportElementHelper rehelper = null;

	public List<IRSReportElement> copyCells(List<IRSCell> cells, IRSCell target, CellZone cellzone) {

		// The empty result comes from Collections.emptyList(), which is immutable, so callers must
		// not add to it.
		if (target == null || cells.isEmpty()) {
			return Collections.emptyList();
		}

		// Check target settings.
		if (!canDropIn(target, cellzone)) {
			return Collections.emptyList();
		}

		// Only a report block gets zone-aware insertion; section and free targets receive just the
		// first source cell's expression and format.
		IRSTable table = ReportBlockUtils.getTable(target);
		if (table instanceof IRSReportBlock) {
			return copyCellsInTableCell(cells, target, cellzone);
		} else if (table instanceof IRSSection) {
			return copyCellsInSectionCell(cells, target);
		} else {
			return copyCellsInFreeCell(cells, target);
		}
	}

	private List<IRSReportElement> copyCellsInTableCell(List<IRSCell> cells, IRSCell target, CellZone cellzone) {

		// The result is the block shared by all the cells and the target, or null when they span
		// different tables.
		IRSReportBlock table = TableCellUtils.areCellsInSameTable(cells, target);

		if (table != null) // move or copy inside same table
		{
			// Each placed cell becomes the anchor for the next one, so the cells are laid out in
			// order. For example, three cells dropped on CENTER of X: the first is placed at X and
			// yields A, the zone then switches to A's default next zone, the second lands beside A
			// giving B, and the third lands beside B.
			IRSCell currenttarget = target;
			CellZone targetzone = cellzone;
			List<IRSReportElement> newaddcells = new ArrayList<IRSReportElement>();
			for (IRSCell cell : cells) {
				// The copy path passes false as the last argument where the move path below passes
				// true.
				List<IRSReportElement> newcells = TableCellUtils.copyInSameTable(cell, currenttarget, targetzone, false);
				// When nothing was produced, the anchor stays where it was and the next cell is
				// placed relative to the old target.
				if (newcells.size() > 0) {
					currenttarget = (IRSCell) newcells.get(0);
				}
				// Only the first cell may use CENTER; later cells would otherwise all land on the
				// same spot.
				if (targetzone == CellZone.CENTER) {
					targetzone = TableCellUtils.getDefaultNextCellZone(currenttarget);
				}
				newaddcells.addAll(newcells);
			}
			return newaddcells;
		} else // copy from different tables
		{
			return insertTableCells(cells, target, cellzone);
		}
	}

	private List<IRSReportElement> copyCellsInFreeCell(List<IRSCell> cells, IRSCell target) {
		// Any source cells after the first are ignored for free targets.
		return TableCellUtils.replaceFreeCellExpressionAndFormat(cells.get(0), target);
	}

	private List<IRSReportElement> copyCellsInSectionCell(List<IRSCell> cells, IRSCell target) {
		// Section targets behave like free targets here: only the first cell's expression and
		// format are applied.
		return TableCellUtils.replaceFreeCellExpressionAndFormat(cells.get(0), target);
	}

	/**
	 * Unlike the cell-target overload, no canDropIn check is made for bag targets.
	 */
	public List<IRSReportElement> copyCells(List<IRSCell> cells, IRSAbstractBag target, int row, int offsetY, int offsetX) {
		if (target == null || cells.isEmpty()) {
			return Collections.emptyList();
		} else {
			return copyCellsInBag(cells, target, row, offsetY, offsetX);
		}

	}

	/**
	 * Mirrors copyCells with the same checks and dispatch, but removes the source cells after
	 * placing them.
	 */
	public List<IRSReportElement> dropCells(List<IRSCell> cells, IRSCell target, CellZone cellzone) {
		if (target == null || cells.isEmpty()) {
			return Collections.emptyList();
		}

		// Check target settings.
		if (!canDropIn(target, cellzone)) {
			return Collections.emptyList();
		}

		IRSTable table = ReportBlockUtils.getTable(target);
		if (table instanceof IRSReportBlock) {
			return dropCellsInTableCell(cells, target, cellzone);

		} else if (table instanceof IRSSection) {
			return dropCellsInSectionCell(cells, target);
		} else {
			return dropCellsInFreeCell(cells, target);
		}
	}

	private List<IRSReportElement> dropCellsInTableCell(List<IRSCell> cells, IRSCell target, CellZone cellzone) {
		IRSReportBlock table = TableCellUtils.areCellsInSameTable(cells, target);

		if (table != null) // move or copy inside same table
		{
			IRSCell currenttarget = target;
			CellZone targetzone = cellzone;
			List<IRSReportElement> newaddcells = new ArrayList<IRSReportElement>();
			for (IRSCell cell : cells) {
				List<IRSReportElement> newcells = TableCellUtils.copyInSameTable(cell, currenttarget, targetzone, true);
				if (newcells.size() > 0) {
					currenttarget = (IRSCell) newcells.get(0);
				}
				if (targetzone == CellZone.CENTER) {
					targetzone = TableCellUtils.getDefaultNextCellZone(currenttarget);
				}
				newaddcells.addAll(newcells);
			}
			// Removal waits until every copy is made, because each copy still reads its source
			// cell.
			TableCellUtils.removeFromParent(cells);
			return newaddcells;
		} else // move from different tables
		{
			// The insertion has to finish before the sources are detached, since it reads them.
			List<IRSReportElement> newcells = insertTableCells(cells, target, cellzone);
			// remove the elements which have been moved
			TableCellUtils.removeFromParent(cells);
			return newcells;
		}
	}

	private List<IRSReportElement> dropCellsInFreeCell(List<IRSCell> cells, IRSCell target) {
		// Only the first cell's content is applied, yet every source cell in the list is removed.
		List<IRSReportElement> newcells = TableCellUtils.replaceFreeCellExpressionAndFormat(cells.get(0), target);
		// remove the elements which have been moved
		TableCellUtils.removeFromParent(cells);
		return newcells;
	}

	private List<IRSReportElement> dropCellsInSectionCell(List<IRSCell> cells, IRSCell target) {
		// As with free cells, all sources are removed although only the first one's content lands
		// in the section cell.
		List<IRSReportElement> newcells = TableCellUtils.replaceFreeCellExpressionAndFormat(cells.get(0), target);
		// remove the elements which have been moved
		TableCellUtils.removeFromParent(cells);
		return newcells;
	}

	public List<IRSReportElement> dropCells(List<IRSCell> cells, IRSAbstractBag target, int row, int offsetY, int offsetX) {
		// Returning here skips the removal as well, so an empty or target-less drop leaves the
		// sources untouched.
		if (target == null || cells.isEmpty()) {
			return Collections.emptyList();
		}

		List<IRSReportElement> newcells = copyCells(cells, target, row, offsetY, offsetX);

		// remove the elements which have been moved
		TableCellUtils.removeFromParent(cells);
		return newcells;
	}

	/**
	 * Dispatches like copyCells, but the payload is formula expressions rather than existing
	 * cells.
	 */
	public List<IRSReportElement> dropExpressions(List<IFormulaExpression> expressions, IRSCell target, CellZone cellzone) {
		if (target == null || expressions.isEmpty()) {
			return Collections.emptyList();
		}

		// Check target and cellzone settings.
		if (!canDropIn(target, cellzone)) {
			return Collections.emptyList();
		}

		IRSTable table = ReportBlockUtils.getTable(target);
		if (table instanceof IRSReportBlock) {
			return dropExpressionsInTableCell(expressions, target, cellzone);
		} else if (table instanceof IRSSection) {
			return dropExpressionsInSectionCell(expressions, target);
		} else {
			return dropExpressionsInFreeCell(expressions, target);
		}
	}

	/**
	 * No canDropIn check is made for a bag; the bag path validates its offsets and row itself.
	 */
	public List<IRSReportElement> dropExpressions(List<IFormulaExpression> expressions, IRSAbstractBag target, int row, int offsetY, int offsetX) {
		if (target == null || expressions.isEmpty()) {
			return Collections.emptyList();
		} else {
			return dropExpressionsInBag(expressions, target, row, offsetY, offsetX);
		}
	}

	public List<IRSReportElement> swapCells(IRSCell cell1, IRSCell cell2) {
		// With null context and document, these nulls reach getDocumentLocale only when both cells
		// sit in the same crosstab.
		return swapCells(null, null, cell1, cell2);
	}

	public List<IRSReportElement> swapCells(IContext context, IDocumentInstance document, IRSCell cell1, IRSCell cell2) {
		// Check source and target settings.
		if (cell1 == cell2) {
			return Collections.emptyList();
		}
		// canDropIn returns false for null, so a null cell ends here with an empty list before the
		// Check calls run.
		if (!(canDropIn(cell1, CellZone.CENTER) && canDropIn(cell2, CellZone.CENTER))) {
			return Collections.emptyList();
		}

		Check.isNotNull(cell1, "cell1");
		Check.isNotNull(cell2, "cell2");

		IRSReportBlock table1 = ReportBlockUtils.getBlock(cell1);
		IRSReportBlock table2 = ReportBlockUtils.getBlock(cell2);

		// Cases are tried in a fixed order: both cells in blocks, then section plus block, then
		// block plus free cell, then a plain content swap. A section cell paired with a free cell
		// therefore falls through to the content swap at the end.
		if (table1 != null && table2 != null) {
			// Both cells are attached to ReportBlock
			return swapTableCells(context, document, cell1, cell2);

		}

		IRSSection section1 = sectionhelper.getSectionBySectionCell(cell1);
		IRSSection section2 = sectionhelper.getSectionBySectionCell(cell2);

		if (section1 != null && table2 != null) {
			// Cell1 is a section cell, and cell2 attached to ReportBlock
			return swapTableCellAndSectionCell(cell1, cell2);
		}

		if (section2 != null && table1 != null) {
			// Cell2 is a section cell, and cell1 attached to ReportBlock
			return swapTableCellAndSectionCell(cell2, cell1);
		}

		if (table2 != null) {
			// Cell2 is attached to ReportBlock, but cell1 is not
			return swapTableCellAndFreeCell(cell1, cell2);
		}

		if (table1 != null) {
			// Cell1 is attached to ReportBlock, but cell2 is not
			return swapTableCellAndFreeCell(cell2, cell1);
		}

		// Neither cell1 nor cell2 is attached to ReportBlock
		return TableCellUtils.swapCellsContent(cell1, cell2);
	}

	private List<IRSReportElement> copyCellsInBag(List<IRSCell> cells, IRSAbstractBag bag, int row, int offsetY, int offsetX) {

		Check.isTrue(cells.size() > 0, "cells");
		Check.isTrue(offsetY >= 0, "offsetY");
		Check.isTrue(offsetX >= 0, "offsetX");
		Check.isTrue(row >= 0, "row");

		List<IRSReportElement> inserted = new ArrayList<IRSReportElement>();

		if (cells.size() == 1) {
			// A single formula cell becomes a free cell for a measure, or a new section for any
			// other qualification; a non-formula cell becomes a free cell with no expression.
			if (cells.get(0).getCellContent().getContentType() == ContentType.FORMULA) {
				IFormulaExpression formula = cells.get(0).getCellContent().getExpression();
				if (formula != null) {
					if (formula.getQualification() == ExpressionQualification.MEASURE) {
						inserted.add(TableCellUtils.insertFreeCell(bag, row, offsetY, offsetX, cells.get(0), formula));
					} else {
						// The section is created from the expression alone, so the source format
						// is copied onto it afterwards.
						IRSCell cell = TableCellInsert.insertSectionFromY(bag, row, offsetY, cells.get(0).getCellContent().getExpression());
						TableCellUtils.copyCellFormat(cells.get(0), cell);
						inserted.add(cell);
					}
				} else {
					// formula is null on this branch, so this is equivalent to passing null as the
					// expression.
					inserted.add(TableCellUtils.insertFreeCell(bag, row, offsetY, offsetX, cells.get(0), cells.get(0).getCellContent().getExpression()));
				}

			} else {
				inserted.add(TableCellUtils.insertFreeCell(bag, row, offsetY, offsetX, cells.get(0), null));
			}
		} else {
			// Several cells are wrapped in a new vertical table, which is attached to the bag and
			// positioned before the cells go into its first cell.
			IRSVTable vtab = reportblockhelper.createEmptyTable(bag.getStructure(), IRSVTable.class);
			bag.getChildren().add(vtab);
			vtab.setHorizontalOffset(offsetX);
			vtab.setVerticalOffset(offsetY);
			vtab.setRow(row);

			// The target is the first child of the wob found at a default-constructed Zone of the
			// new table.
			IRSCell target = (IRSCell) ((IRSWob) vtab.getElementAtZone(new Zone())).getChildren().get(0);
			inserted.addAll(insertTableCells(cells, target, CellZone.CENTER));
		}
		return inserted;
	}

	private List<IRSReportElement> swapTableCellAndSectionCell(IRSCell sectioncell, IRSCell tablecell) {
		// The section cell is cloned first because replaceFreeCellExpressionAndFormat overwrites
		// its content before the table cell can receive the old expression.
		IRSCell savedsectioncell = (IRSCell) sectioncell.clone();
		// if body cell then copy to header/footer cell
		IRSCell bodycell = TableCellUtils.getBodyCell(tablecell);

		// When the table cell has a body cell, that cell takes part in the swap instead of the
		// table cell.
		IRSCell tobeswapped = (bodycell != null ? bodycell : tablecell);

		List<IRSReportElement> changedcells = TableCellUtils.replaceFreeCellExpressionAndFormat(tobeswapped, sectioncell);

		// give the swapped table cell the section cell's original expression
		rehelper.setExpression(tobeswapped, savedsectioncell.getCellContent().getExpression());

		return changedcells;
	}

	private List<IRSReportElement> swapTableCellAndFreeCell(IRSCell freecell, IRSCell tablecell) {
		// check if the table cell is a body cell and store its axis expression
		IFormulaExpression axisexpr = null;
		IRSWob wob = null;

		// Only a body cell holding a non-measure formula contributes an axis expression, and its
		// parent wob is remembered before the swap changes content.
		if (ReportBlockUtils.isBodyCell(tablecell) && (tablecell.getCellContent().getContentType() == ContentType.FORMULA)) {
			IFormulaExpression expr = tablecell.getCellContent().getExpression();
			if (expr.getQualification() != ExpressionQualification.MEASURE) {
				wob = (IRSWob) tablecell.getParent();
				axisexpr = expr;
			}
		}

		List<IRSReportElement> tobereturned = TableCellUtils.swapCellsContent(freecell, tablecell);
		// The axis entry is removed only if the swap changed something, so a no-op swap leaves the
		// table's axis intact.
		if (!tobereturned.isEmpty() && axisexpr != null) {
			// if axis expression needed to be set somewhere
			List<IFormulaExpression> exprs = new ArrayList<IFormulaExpression>();
			exprs.add(axisexpr);
			// remove the axis expression from the table cell's parent
			ReportBlockUtils.removeExpressionsFromAxis(wob, exprs);
		}
		return tobereturned;
	}

	private List<IRSReportElement> swapTableCells(IContext context, IDocumentInstance document, IRSCell cell1, IRSCell cell2) {
		IRSReportBlock table1 = ReportBlockUtils.getBlock(cell1);
		IRSReportBlock table2 = ReportBlockUtils.getBlock(cell2);

		Zone zone1 = reportblockhelper.getCellBelongZone(cell1);
		Zone zone2 = reportblockhelper.getCellBelongZone(cell2);
		// A footer cell on either side turns the swap into a plain content exchange, with no
		// structural changes.
		if (TableCellUtils.isFooterZone(zone1) || TableCellUtils.isFooterZone(zone2)) {
			return TableCellUtils.swapCellsContent(cell1, cell2);
		}

		if (table1 == table2) {
			// swap cell inside the same table
			if (table1 instanceof IRSXTable) {
				// Only the crosstab swap needs a locale, which is read from the document through
				// the core service registry.
				Locale locale = Core.getService(IDocumentInstanceService.class).getDocumentLocale(context, document);
				return XTableCellInsert.swapInXTable(context, locale, cell1, cell2);
			} else if (table1 instanceof IRSSimpleTable) {
				// Both cells are swapped within zone1; zone2 is not consulted on this path.
				return TableCellInsert.swapInsideSameZone(cell1, cell2, zone1);
			} else {
				// Any block that is neither a crosstab nor a simple table is cast to a form.
				return FormCellInsert.swapPairCells((IRSForm) table1, cell1, cell2);
			}
		}
		// swap between two different tables
		return swapCellsBetweenTables(cell1, cell2);
	}

	/**
	 * swap between two different table
	 * 
	 * @param cell1
	 * @param cell2
	 * @return
	 */
	private List<IRSReportElement> swapCellsBetweenTables(IRSCell cell1, IRSCell cell2) {
		List<IRSCell> toberemoved = new ArrayList<IRSCell>();
		toberemoved.add(cell1);
		toberemoved.add(cell2);

		// Both target zones are computed before any insertion, because the first insertion
		// reshapes the tables.
		CellZone targetzone1 = TableCellUtils.getDefaultNextCellZone(cell1);
		CellZone targetzone2 = TableCellUtils.getDefaultNextCellZone(cell2);

		// One list is reused for both insertions: first it holds cell1, then cell2.
		List<IRSCell> cells = new ArrayList<IRSCell>();

		cells.add(cell1);
		List<IRSReportElement> cells1 = insertTableCells(cells, cell2, targetzone2);
		// If cell1 could not be placed beside cell2, the second insertion and the removal are
		// skipped, so neither table changes further.
		if (cells1 != null && !cells1.isEmpty()) {
			cells.clear();
			cells.add(cell2);
			List<IRSReportElement> cells2 = insertTableCells(cells, cell1, targetzone1);

			// Remove the swapped elements
			TableCellUtils.removeFromParent(toberemoved);

			cells1.addAll(cells2);
		}

		return cells1;
	}

	/**
	 * insert the cells into a table.
	 * 
	 * @param cells
	 * @param target
	 * @param cellzone
	 * @return
	 */
	private List<IRSReportElement> insertTableCells(List<IRSCell> cells, IRSCell target, CellZone cellzone) {
		// Throws when cells is empty or when the target is not in a report block; callers
		// guarantee both conditions beforehand.
		Check.isTrue(cells.size() > 0, "cells");

		IRSReportBlock block = ReportBlockUtils.getBlock(target);
		Check.isNotNull(block, "target");

		Zone zone = reportblockhelper.getCellBelongZone(target);

		TableTool.ZoneType zonetype = TableCellUtils.getZoneType(zone, block);
		// In a footer zone no structure is inserted; the target just takes the first source cell's
		// expression and format.
		if (zonetype == TableTool.ZoneType.FOOTER) {
			return TableCellUtils.replaceFreeCellExpressionAndFormat(cells.get(0), target);
		} else {
			return insertTableCellsInto(cells, target, cellzone);
		}

	}

	/**
	 * insert the cells into a table.
	 * 
	 * @param cells
	 * @param target
	 * @param cellzone
	 * @return
	 */
	private List<IRSReportElement> insertTableCellsInto(List<IRSCell> cells, IRSCell target, CellZone cellzone) {
		IRSReportBlock block = ReportBlockUtils.getBlock(target);

		// We are going to change the parent of the dropped wob. get its parent now so that we know where to remove the expressions later.

		List<TableCellUtils.ChangedItem> changeditems = null;

		List<IFormulaExpression> bodyexprs = new ArrayList<IFormulaExpression>();
		List<IRSReportElement> changedrelems = null;
		// The target's parent is read before insertion because the inserters may reparent cells,
		// and the expressions must be removed from this original axis.
		IRSWob targetparent = (IRSWob) target.getParent();
		if (block instanceof IRSXTable) {
			changeditems = XTableCellInsert.insertTableCellsIntoXTable(cells, target, cellzone);
		} else if (block instanceof IRSForm) {
			changeditems = FormCellInsert.insertTableCellsIntoForm(cells, target, cellzone);
		} else {
			changeditems = TableCellInsert.insertTableCellsIntoSimpleTable(cells, target, cellzone);
		}
		// The first item with a non-empty cell list supplies the result list itself, and later
		// items are appended to it. For example, items ([], e1), ([a], null) and ([b], e2) give
		// the result [a, b] in the second item's list, with body expressions [e1, e2].
		for (TableCellUtils.ChangedItem item : changeditems) {
			if (changedrelems == null && !item.cells.isEmpty()) {
				changedrelems = item.cells;
			} else if (changedrelems != null) {
				changedrelems.addAll(item.cells);
			}
			if (item.expr != null) {
				bodyexprs.add(item.expr);
			}
		}

		if (targetparent != null) {
			// Expressions that moved into the body are taken off the axis they came from so they
			// are not kept in both places.
			ReportBlockUtils.removeExpressionsFromAxis(targetparent, bodyexprs);
		}
		// The block is normalized after every insertion, including one that produced no cells.
		reportblockhelper.normalizeTable(block);
		if (changedrelems == null) {
			changedrelems = Collections.emptyList();
		}

		return changedrelems;
	}

	/**
	 * Drops an expression into a table cell.
	 * 
	 * @param expr
	 * @param target
	 * @return
	 */
	private List<IRSReportElement> dropExpressionInTableCell(IFormulaExpression expr, IRSCell target) {
		// Places a single expression into the target cell itself, choosing the inserter by block
		// kind.
		IRSReportBlock block = ReportBlockUtils.getBlock(target);
		if (block instanceof IRSXTable) {
			return XTableCellInsert.dropExpressionIn(expr, target);

		} else if (block instanceof IRSForm) {
			return FormCellInsert.dropExpressionIn(expr, target);

		} else {
			return TableCellInsert.dropExpressionIn(expr, target);
		}
	}

	/**
	 * Drops expressions on a cell in a direction near to the target cell.
	 * 
	 * @param exprs
	 * @param target
	 * @param cellzone
	 *            the cellzone must not be CellZone.CENTER
	 * @return
	 */
	private List<IRSReportElement> dropExpressionsBesideTableCell(List<IFormulaExpression> exprs, IRSCell target, CellZone cellzone) {

		// CENTER is refused because dropExpressionsInTableCell handles the centre drop itself and
		// sends only the remaining expressions here.
		Check.isTrue(cellzone != CellZone.CENTER, "cellzone");
		Check.isTrue(!ReportBlockUtils.isFooterCell(target), "target");

		IRSReportBlock block = ReportBlockUtils.getBlock(target);
		Check.isNotNull(block, "target");

		List<IRSReportElement> changedrelems = new ArrayList<IRSReportElement>();

		List<IFormulaExpression> bodyexprs = new ArrayList<IFormulaExpression>();

		IRSWob targetparent = (IRSWob) target.getParent();

		List<TableCellUtils.ChangedItem> changeditems = null;

		if (block instanceof IRSXTable) {
			changeditems = XTableCellInsert.dropExpressionsBeside(exprs, target, cellzone);
		} else if (block instanceof IRSForm) {
			changeditems = FormCellInsert.dropExpressionsBeside(exprs, target, cellzone);
		} else {
			changeditems = TableCellInsert.dropExpressionsBeside(exprs, target, cellzone);
		}

		// Unlike insertTableCellsInto, null items are skipped, and every item's cells are copied
		// into a fresh list.
		for (TableCellUtils.ChangedItem item : changeditems) {
			if (item != null) {
				changedrelems.addAll(item.cells);
				if (item.expr != null) {
					bodyexprs.add(item.expr);
				}
			}
		}

		// If the items have been moved, remove the previous filter info
		if (targetparent != null) {
			ReportBlockUtils.removeExpressionsFromAxis(targetparent, bodyexprs);
		}

		return changedrelems;
	}

	private List<IRSReportElement> dropExpressionsInBag(List<IFormulaExpression> exprs, IRSAbstractBag bag, int row, int offsetY, int offsetX) {

		Check.isTrue(exprs.size() > 0, "exprs");
		Check.isTrue(offsetY >= 0, "offsetY");
		Check.isTrue(offsetX >= 0, "offsetX");
		Check.isTrue(row >= 0, "row");
		// Beyond being non-negative, the row must also fall within the bag's row settings.
		Check.isInRange(row, "row", bag.getRowSettings());

		// A single expression follows the same rule as a single cell in copyCellsInBag: a measure
		// or null becomes a free cell, anything else becomes a section.
		if (exprs.size() == 1) {
			// create a free cell.
			List<IRSReportElement> inserted = new ArrayList<IRSReportElement>();

			IFormulaExpression formula = exprs.get(0);

			if (formula != null) {
				if (formula.getQualification() == ExpressionQualification.MEASURE) {
					inserted.add(TableCellUtils.insertFreeCell(bag, row, offsetY, offsetX, formula));
				} else {
					inserted.add(TableCellInsert.insertSectionFromY(bag, row, offsetY, formula));
				}

			} else {
				inserted.add(TableCellUtils.insertFreeCell(bag, row, offsetY, offsetX, formula));
			}
			return inserted;
		}

		// Several expressions go into a new vertical table placed at the given offsets, then are
		// dropped at CENTER of its first cell.
		IRSVTable vtab = reportblockhelper.createEmptyTable(bag.getStructure(), IRSVTable.class);
		bag.getChildren().add(vtab);
		vtab.setHorizontalOffset(offsetX);
		vtab.setVerticalOffset(offsetY);
		vtab.setRow(row);

		IRSCell target = (IRSCell) ((IRSWob) vtab.getElementAtZone(new Zone())).getChildren().get(0);

		return dropExpressionsInTableCell(exprs, target, CellZone.CENTER);

	}

	private List<IRSReportElement> dropExpressionsInTableCell(List<IFormulaExpression> expressions, IRSCell target, CellZone cellzone) {
		Check.isTrue(expressions.size() > 0, "expressions");

		IRSReportBlock block = ReportBlockUtils.getBlock(target);
		Check.isNotNull(block, "target");

		Zone zone = reportblockhelper.getCellBelongZone(target);

		TableTool.ZoneType zonetype = TableCellUtils.getZoneType(zone, block);

		// A footer cell just takes the first expression; any further expressions are dropped.
		if (zonetype == TableTool.ZoneType.FOOTER) {
			target.getCellContent().setExpression(expressions.get(0));
			List<IRSReportElement> changed = new ArrayList<IRSReportElement>();
			changed.add(target);
			return changed;
		} else {
			// Works on a copy so that removing the first expression does not change the caller's
			// list.
			List<IFormulaExpression> exprs = new ArrayList<IFormulaExpression>(expressions);

			List<IRSReportElement> newcells = new ArrayList<IRSReportElement>();
			CellZone cellzonehere = cellzone;
			// For a CENTER drop, the first expression fills the target and the rest go beside it
			// in the default next zone. For example, [e1, e2, e3] puts e1 into the target, and e2
			// and e3 go beside it.
			if (cellzonehere == CellZone.CENTER) {
				newcells = dropExpressionInTableCell(exprs.get(0), target);
				exprs.remove(0);
				cellzonehere = TableCellUtils.getDefaultNextCellZone(target);
			}

			// Results are appended to the list returned by the centre drop; this call runs even
			// when no expressions remain.
			newcells.addAll(dropExpressionsBesideTableCell(exprs, target, cellzonehere));

			return newcells;
		}
	}

	private List<IRSReportElement> dropExpressionsInFreeCell(List<IFormulaExpression> expression, IRSCell target) {
		// Only the first expression is used for a free cell.
		return TableCellUtils.replaceFreeCellExpression(expression.get(0), target);
	}

	private List<IRSReportElement> dropExpressionsInSectionCell(List<IFormulaExpression> expression, IRSCell target) {
		// Only the first expression is used, applied through the section-specific replace.
		return TableCellUtils.replaceSectionCellExpression(expression.get(0), target);
	}

	/**
	 * Test the target cell to perform drop action.
	 * 
	 * @param cell
	 * @param cellzone
	 * @return
	 */
	public boolean canDropIn(IRSCell cell, CellZone cellzone) {

		// Null is refused, any cell outside a report block is accepted, and block cells need the
		// table-cell test.
		if (cell == null) {
			return false;
		}

		IRSReportBlock block = ReportBlockUtils.getBlock(cell);
		if (block == null) {
			return true;
		}

		return canDropInTableCell(cell);

	}

	/**
	 * Test the target table cell to perform drop action.
	 * 
	 * @param target
	 * @return
	 */
	private boolean canDropInTableCell(IRSCell target) {
		IRSReportBlock block = ReportBlockUtils.getBlock(target);
		// Only crosstab cells are restricted; cells in every other block kind are always accepted.
		if (block instanceof IRSXTable) {

			// Object or Attribute names are not allowed in Extra Header
			Zone zone = ReportBlockUtils.getCellBelongZone(target);
			if (zone == null) {
				return false;
			}

			// A zone whose horizontal and vertical types are both HEADER does not accept drops.
			if (zone.getHType() == CapType.HEADER && zone.getVType() == CapType.HEADER) {
				return false;
			}

			return !ExtraHeaderUtils.isObjectNameElement(target);
		}
		return true;
	}

}
