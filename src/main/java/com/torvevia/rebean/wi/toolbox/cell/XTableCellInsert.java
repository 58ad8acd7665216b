/*
 * Inserts, drops, copies and swaps cells and formula expressions inside a cross table (IRSXTable).
 * Each public entry point finds the target's zone and turns away targets with no zone or in the
 * corner where both zone types are HEADER. It then picks a row or column direction and writes the
 * new expression or content onto one strip of cells through setExpressionsOnStrip or
 * replaceCellContentOnStrip. When the placement is not a regular insert, completeInsertInOtherZone
 * also puts the expression into a body row or column, inserting one if needed. Where legacy
 * Name/Count cells may be shown, their style is read before the table changes and reapplied
 * through ExtraHeaderUtils afterward.
 */
package com.torvevia.rebean.wi.toolbox.cell;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IDictStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.toolbox.calculation.CalculationRemover;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.TableTool;
import com.torvevia.rebean.wi.toolbox.model.CellZone;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.ICalculationHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

/**
 * Holds only static methods and static helper fields, so no instance is ever needed and no
 * per-call state is kept between calls.
 */
public class XTableCellInsert
{
// Helpers
private static IReportBlockHelper reportblockhelper = Core.getService(IReportBlockHelper.class);
/**
 * These service fields are looked up once, when the class initializes, and every static method
 * below shares them.
 */
private static IBreakHelper brkhelper = Core.getService(IBreakHelper.class);
private static ICalculationHelper calchelper = Core.getService(ICalculationHelper.class);
private static IReportElementHelper reportelemhelper = Core.getService(IReportElementHelper.class);


/**
 * Inserts the source cells one after another starting at target and returns one ChangedItem per
 * changed strip, plus a further one whenever a body strip in another zone also changed. It returns
 * an empty list when target has no zone or lies in the header/header corner.
 */
public static List<TableCellUtils.ChangedItem> insertTableCellsIntoXTable(List<IRSCell> cells, IRSCell target, CellZone cellzone)
{
    Zone targetzone = ReportBlockUtils.getCellBelongZone(target);
    if (targetzone == null) return Collections.emptyList();
    if (targetzone.getHType() == CapType.HEADER && targetzone.getVType() == CapType.HEADER) return Collections.emptyList();

    // ChangedItem is a class which keep the original expression and new expressions
    List<TableCellUtils.ChangedItem> changeditems = new ArrayList<TableCellUtils.ChangedItem>();
    IRSXTable block = (IRSXTable)ReportBlockUtils.getBlock(target);
    // The direction and the regular-insert flag are computed once from the original target and
    // stay fixed for every cell in the list.
    boolean isrowdirection = TableCellUtils.isRowInsert(cellzone, targetzone, block);
    IRSCell currenttarget = target;
    boolean isdefaultinsert = TableCellUtils.performRegularInsert(target, cellzone);

    // In case the legacy Name/Count object is displayed
    int nameof = ExtraHeaderUtils.prepareObjNameCells(block, true);
    IDictStyle legacynameofcellstyle = null;
    if (nameof > 0) legacynameofcellstyle = ExtraHeaderUtils.getLegacyNamofStyle(block);

    for (IRSCell cell : cells)
    {
        TableCellUtils.ChangedItem changed = null;
        // This test always uses the original target, not currenttarget. When it holds, each source
        // cell in turn overwrites that same empty body cell, and no strip logic runs.
        if (isInAvailableTarget(target, cellzone))
        {
            changed = new TableCellUtils.ChangedItem();
            changed.cells = TableCellUtils.replaceFreeCellExpressionAndFormat(cell, currenttarget);
            changeditems.add(changed);
            continue;
        }
        // The clone keeps the target's row and column as they were before the strip changes,
        // because completeInsertInOtherZone needs that pre-insert position to find the matching
        // body strip.
        IRSCell savedtarget = (IRSCell)currenttarget.clone();
        // report elements on the same strip.
        TableElementStrip targetstrip = TableCellUtils.getAvailableTargetStrip(currenttarget, cellzone, isrowdirection, target);
        changed = replaceCellContentOnStrip(cell, currenttarget, targetstrip);
        if (changed != null && !changed.cells.isEmpty())
        {
            // Advancing currenttarget to the first changed cell makes the next source cell land
            // beside the one just inserted, and targetzone follows it.
            currenttarget = (IRSCell)changed.cells.get(0);
            targetzone = ReportBlockUtils.getCellBelongZone(currenttarget);
            changeditems.add(changed);
            // find out all associated report elements which belong to another Zone and insert
            if (!isdefaultinsert && cell.getCellContent().getExpression() != null)
            {
                TableCellUtils.ChangedItem changedother = completeInsertInOtherZone(cell.getCellContent().getExpression(),
                                targetzone, savedtarget, block, isrowdirection, cellzone);
                if (changedother != null && !changedother.cells.isEmpty()) changeditems.add(changedother);
            }
        }
    }
    if (nameof > 0)
    { // restore original names
        // A null list is passed as the changed cells when the original Name/Count names are
        // restored.
        ExtraHeaderUtils.setObjNameCells(block, legacynameofcellstyle, null, nameof == 1);
    }
    return changeditems;
}

/**
 * True only for a CENTER drop onto an empty (ContentType.NONE) body cell. For example, a drop on
 * the LEFT of an empty body cell, or in the CENTER of a header cell, returns false.
 */
private static boolean isInAvailableTarget(IRSCell target, CellZone cellzone)
{
    return cellzone == CellZone.CENTER && target.getCellContent().getContentType() == ContentType.NONE && ReportBlockUtils.isBodyCell(target);
}

/**
 * Sets expr into target's column or row and returns the touched cells. A FORMULA target in the
 * body takes expr directly. For a FORMULA header cell, its body cell takes expr when one exists,
 * and the header cell is listed either way. CONST and NONE targets go through the strip in the
 * zone's default direction. Any other content type leaves the list empty.
 */
public static List<IRSReportElement> dropExpressionIn(IFormulaExpression expr, IRSCell target)
{
    List<IRSReportElement> changed = new ArrayList<IRSReportElement>();

    IRSXTable block = (IRSXTable)ReportBlockUtils.getBlock(target);

    switch (target.getCellContent().getContentType())
    {
        case FORMULA:
            // This only checks visibility and, unlike the insert paths, does not call
            // prepareObjNameCells first.
            int nameof = ExtraHeaderUtils.isObjectNameVisible(block);
            IDictStyle legacynameofcellstyle = null;
            if (nameof > 0) legacynameofcellstyle = ExtraHeaderUtils.getLegacyNamofStyle(block);
            if (ReportBlockUtils.isBodyCell(target))
            {
                reportelemhelper.setExpression(target, expr);
                changed.add(target);
            }
            else
            {
                IRSCell bodycell = TableCellUtils.getBodyCell(target);
                if (bodycell != null) {
                    reportelemhelper.setExpression(bodycell, expr);
                    changed.add(bodycell);
                } else {
                    reportelemhelper.setExpression(target, expr);
                }
                // The header cell is reported even when only its body cell received the
                // expression, so callers refresh both.
                changed.add(target);
            }
            if (nameof > 0)
            { // restore original names
                ExtraHeaderUtils.setObjNameCells(block, legacynameofcellstyle, changed, nameof == 1);
            }
            break;
        case CONST:
        case NONE:
            // report elements on the same strip.
            Zone zone = ReportBlockUtils.getCellBelongZone(target);
            // The strip follows the default row direction of the target's zone, because no
            // CellZone is given here.
            TableElementStrip targetstrip = ReportBlockUtils.getStrip(target, TableCellUtils.isDefaultRowInsert(zone, block));
            TableCellUtils.ChangedItem stripchange = setExpressionsOnStrip(expr, target, targetstrip);
            // If no body cell on the strip matches, setExpressionsOnStrip returns null and the
            // empty list is returned.
            if (stripchange != null) changed = stripchange.cells;
            break;
    }

    return changed;
}

// insert a table cell into the XTable
static List<IRSReportElement> copyTableCellIntoXTable(IRSCell target, IRSCell cell, CellZone cellzone)
{
    // Single-cell form of the insert loop that returns a flat list of changed elements. Unlike
    // insertTableCellsIntoXTable, it has no empty-center-cell shortcut. Callers in the package use
    // it for irregular copies inside one zone.
    Zone targetzone = ReportBlockUtils.getCellBelongZone(target);
    if (targetzone == null) return Collections.emptyList();
    if (targetzone.getHType() == CapType.HEADER && targetzone.getVType() == CapType.HEADER) return Collections.emptyList();
    IRSXTable block = (IRSXTable)ReportBlockUtils.getBlock(target);
    boolean isrowdirection = TableCellUtils.isRowInsert(cellzone, targetzone, block);
    boolean isdefaultinsert = TableCellUtils.performRegularInsert(target, cellzone);

    // In case the legacy Name/Count object is displayed
    int nameof = ExtraHeaderUtils.prepareObjNameCells(block, true);
    List<IRSReportElement> relems = new ArrayList<IRSReportElement>();
    IDictStyle legacynameofcellstyle = null;
    if (nameof > 0) legacynameofcellstyle = ExtraHeaderUtils.getLegacyNamofStyle(block);

    // The clone keeps the pre-insert position, which the other-zone step below needs.
    IRSCell savedtarget = (IRSCell)target.clone();
    // report elements on the same strip.
    TableElementStrip targetstrip = TableCellUtils.getAvailableTargetStrip(target, cellzone, isrowdirection, cell);
    TableCellUtils.ChangedItem changed = replaceCellContentOnStrip(cell, target, targetstrip);
    if (changed != null && !changed.cells.isEmpty())
    {
        relems.addAll(changed.cells);
        // find out all associated report elements which belong to another Zone and insert
        if (!isdefaultinsert && cell.getCellContent().getExpression() != null)
        {
            TableCellUtils.ChangedItem changedother = completeInsertInOtherZone(cell.getCellContent().getExpression(),
                            targetzone, savedtarget, block, isrowdirection, cellzone);
            if (changedother != null && !changedother.cells.isEmpty()) relems.addAll(changedother.cells);
        }
    }
    if (nameof > 0)
    { // restore original names
        ExtraHeaderUtils.setObjNameCells(block, legacynameofcellstyle, null, nameof == 1);
    }
    return relems;
}

/**
 * Places each expression on its own strip beside the previous one and returns one ChangedItem per
 * strip, plus one for each body strip changed in another zone. Unlike the cell-insert loop,
 * targetzone is read from currenttarget before the insert, not after it.
 */
public static List<TableCellUtils.ChangedItem> dropExpressionsBeside(List<IFormulaExpression> exprs,
    IRSCell target, CellZone cellzone)
{
    TableCellUtils.ChangedItem changed;
    IRSCell savedtarget;
    Zone targetzone = ReportBlockUtils.getCellBelongZone(target);
    if (targetzone == null) return Collections.emptyList();
    if (targetzone.getHType() == CapType.HEADER && targetzone.getVType() == CapType.HEADER) return Collections.emptyList();
    IRSXTable block = (IRSXTable)ReportBlockUtils.getBlock(target);
    boolean isrowdirection = TableCellUtils.isRowInsert(cellzone, targetzone, block);

    // In case the legacy Name/Count object is displayed
    int nameof = ExtraHeaderUtils.isObjectNameVisible(block);
    IDictStyle legacynameofcellstyle = null;
    if (nameof > 0) legacynameofcellstyle = ExtraHeaderUtils.getLegacyNamofStyle(block);
    IRSCell currenttarget = target;
    boolean isdefaultinsert = TableCellUtils.performRegularInsert(target, cellzone);

    // ChangedItem is a class which keep the original expression and new expressions
    List<TableCellUtils.ChangedItem> changeditems = new ArrayList<TableCellUtils.ChangedItem>();
    for (IFormulaExpression expr : exprs)
    {
        changed = null;
        // The clone must be taken before setExpressionsOnStrip changes the strip, so
        // completeInsertInOtherZone sees the old row and column.
        savedtarget = (IRSCell)currenttarget.clone();
        targetzone = ReportBlockUtils.getCellBelongZone(currenttarget);
        // report elements on the same strip.
        TableElementStrip targetstrip = TableCellUtils.getAvailableTargetStrip(currenttarget, cellzone, isrowdirection, target);
        changed = setExpressionsOnStrip(expr, currenttarget, targetstrip);
        if (changed != null && !changed.cells.isEmpty())
        {
            currenttarget = (IRSCell)changed.cells.get(0);
            changeditems.add(changed);
            // find out all associated report elements which belong to another Zone and insert
            if (!isdefaultinsert)
            {
                changed = completeInsertInOtherZone(expr, targetzone, savedtarget, block, isrowdirection, cellzone);
                if (changed != null && !changed.cells.isEmpty()) changeditems.add(changed);
            }
        }
    }
    if (nameof > 0)
    { // restore original names
        // The cells of all ChangedItems are merged into one list so the restore step can reapply
        // the Name/Count style across everything this call changed.
        List<IRSReportElement> cells = new ArrayList<IRSReportElement>();
        for (TableCellUtils.ChangedItem item : changeditems) cells.addAll(item.cells);
        ExtraHeaderUtils.setObjNameCells(block, legacynameofcellstyle, cells, nameof == 1);
    }
    return changeditems;
}

/**
 * Exchanges the contents of two cells and returns the changed elements. Cells in the same zone are
 * swapped by swapInsideSameZone. Cells in different zones lose their calculations in both
 * directions, swap contents, and then drop their former dimension expressions from their original
 * zone's axis element.
 */
public static List<IRSReportElement> swapInXTable(IContext context, Locale locale, IRSCell cell1, IRSCell cell2)
{
    IRSXTable xtable = (IRSXTable)ReportBlockUtils.getBlock(cell1);
    Zone zone1 = reportblockhelper.getCellBelongZone(cell1);
    Zone zone2 = reportblockhelper.getCellBelongZone(cell2);
    List<IRSReportElement> elems;

    // Do nothing if is the "Name/Count" cell in a legacyNameOf structure
    int nameof = ExtraHeaderUtils.isObjectNameVisible(xtable);
    // When the Name/Count cells are shown, a swap that involves one of those cells does nothing
    // and returns an empty list.
    if (nameof > 0 && (ExtraHeaderUtils.isObjectNameElement(cell1) || ExtraHeaderUtils.isObjectNameElement(cell2)))
        return Collections.emptyList();

    IDictStyle legacynameofcellstyle = null;
    elems = null;
    if (nameof > 0) legacynameofcellstyle = ExtraHeaderUtils.getLegacyNamofStyle(xtable);
    // If they belong to same zone
    if (zone1.equals(zone2))
    {
        elems = TableCellUtils.swapInsideSameZone(cell1, cell2, zone1);
    } else
    {
        // The dimension in zone which will be removed.
        List<IFormulaExpression> removedexprs1 = new ArrayList<IFormulaExpression>();
        List<IFormulaExpression> removedexprs2 = new ArrayList<IFormulaExpression>();
        // Both zone elements are fetched before the swap, so the removals below act on the zones
        // the expressions are leaving.
        IRSWob wob1 = (IRSWob)xtable.getElementAtZone(zone1);
        IRSWob wob2 = (IRSWob)xtable.getElementAtZone(zone2);

        // The dimension expressions to be removed.
        if (cell1.getCellContent().getExpression() != null &&
                        cell1.getCellContent().getExpression().getQualification() != ExpressionQualification.MEASURE)
            removedexprs1.add(cell1.getCellContent().getExpression());
        if (cell2.getCellContent().getExpression() != null &&
                        cell2.getCellContent().getExpression().getQualification() != ExpressionQualification.MEASURE)
            removedexprs2.add(cell2.getCellContent().getExpression());

        // remove all calculations related to these two cells horizontally and vertically
        CalculationRemover.removeAllCalcutions(context, locale, cell2, true);
        // Each cell has its calculations removed twice, once with true and once with false for the
        // direction flag, before any content moves.
        CalculationRemover.removeAllCalcutions(context, locale, cell2, false);
        CalculationRemover.removeAllCalcutions(context, locale, cell1, true);
        CalculationRemover.removeAllCalcutions(context, locale, cell1, false);

        elems = TableCellUtils.swapCellsContent(cell1, cell2);
        // The axis clean-up runs after the swap, so each zone keeps only the expression it now
        // displays.
        ReportBlockUtils.removeExpressionsFromAxis(wob1, removedexprs1);
        ReportBlockUtils.removeExpressionsFromAxis(wob2, removedexprs2);
    }
    if (nameof > 0)
    { // restore original names
        ExtraHeaderUtils.setObjNameCells(xtable, legacynameofcellstyle, elems, nameof == 1);
    }
    return elems;
}

// find the changed report elements which is the same strip with target just according to the direction
// change it with the expression which are dropped or pasted.
// it returns all the changed report elements
static private TableCellUtils.ChangedItem completeInsertInOtherZone(IFormulaExpression srcexpr, Zone targetzone, IRSCell targetinotherzone, IRSXTable block,
    boolean isrowdirectioninsert, CellZone cellzone)
{
    // An empty, non-null ChangedItem is returned when the target zone is not a header or no body
    // element exists, so callers only need the isEmpty check.
    TableCellUtils.ChangedItem changed = new TableCellUtils.ChangedItem();

    // CENTER, RIGHT and BOTTOM place the new strip after the reference strip, and LEFT and TOP
    // place it before. For example, a reference strip index of 3 with RIGHT gives 4, and with TOP
    // gives 3.
    int nextindexdelta = 0;
    if (cellzone == CellZone.CENTER || cellzone == CellZone.RIGHT || cellzone == CellZone.BOTTOM)
        nextindexdelta = 1;

    TableTool.ZoneType zonetype = TableCellUtils.getZoneType(targetzone, block);
    if (zonetype == TableTool.ZoneType.HEADER)
    {
        // find the body Wob which is the same strip of targetinotherzone
        // according to direction
        IRSWob body = (IRSWob)block.getElementAtZone(new Zone());
        if (body != null)
        {
            // The lookup direction is the opposite of the insert direction: a row insert matches
            // the body cell that shares the saved cell's column.
            IRSCell bodytarget = TableCellUtils.getBodyCell(body, targetinotherzone, !isrowdirectioninsert);
            if (bodytarget == null)
            {
                // Fallback when no body cell matches: the body's last row at the saved column for
                // a row insert, or the body's last column at the saved row otherwise.
                bodytarget = isrowdirectioninsert ?
                             reportblockhelper.getCellAt(body, body.getRowCount() - 1, targetinotherzone.getColumn()) :
                             reportblockhelper.getCellAt(body, targetinotherzone.getRow(), body.getColumnCount() - 1);
            }
            if (bodytarget != null)
            {
                TableElementStrip refstrip = ReportBlockUtils.getStrip(bodytarget, isrowdirectioninsert);
                TableElementStrip insertstrip = new TableElementStrip(refstrip.getZonestrip(), refstrip.getIndex() + nextindexdelta);
                // insert a row/column
                if (!ReportBlockUtils.isEmptyStrip(block, insertstrip))
                reportblockhelper.insertRowColumn(block, insertstrip, refstrip);
                changed = setExpressionsOnStrip(srcexpr, bodytarget, insertstrip);
            }
        }
    }
    return changed;
}

// set the some report elements on the specific strip with the same expression
// the new expression will be changed as the expression which is droped in.
private static TableCellUtils.ChangedItem setExpressionsOnStrip(
    IFormulaExpression expr,
    IRSCell target,
    TableElementStrip targetstrip)
{
    // Changes at most one cell: the one searchApplicantValueOfCell picks from the strip. The
    // cell's previous expression is kept in changeditem.expr before being overwritten. It returns
    // null when no body cell on the strip qualifies.
    IRSXTable block = (IRSXTable)ReportBlockUtils.getBlock(target);
    List<IRSReportElement> targetcells = reportblockhelper.getElementsOnStrip(block, targetstrip, 0);
    IRSReportElement tobechanged = searchApplicantValueOfCell(targetcells, target);

    TableCellUtils.ChangedItem changeditem = null;
    if (tobechanged != null)
    {
        changeditem = new TableCellUtils.ChangedItem();
        ICellContent cellcontent = ((IRSCell)tobechanged).getCellContent();
        changeditem.expr = cellcontent.getExpression();
        cellcontent.setExpression(expr);
        changeditem.cells.add(tobechanged);
    }
    return changeditem;
}

// Replace the cell content on the specific strip with the source cell
// Source cell and target cell must be on the same Wob.
private static TableCellUtils.ChangedItem replaceCellContentOnStrip(IRSCell source, IRSCell target, TableElementStrip targetstrip)
{
    // The source content type decides the action. FORMULA writes the expression onto the strip and
    // copies the source format to the chosen body cell. CONST copies text and format into target
    // only, not the rest of the strip. NONE clears every cell on the strip but lists only target.
    // Any other type throws UnsupportedOperationException.
    TableCellUtils.ChangedItem changeditem = null;

    IRSXTable table = (IRSXTable)ReportBlockUtils.getBlock(target);
    ICellContent srcelem = null;
    IFormulaExpression expr = null;

    switch (source.getCellContent().getContentType())
    {
        case FORMULA:
            srcelem = source.getCellContent();
            expr = srcelem.getExpression();
            changeditem = setExpressionsOnStrip(expr, target, targetstrip);
            // setExpressionsOnStrip can return null, so the format is copied only when a body cell
            // was actually changed.
            if (changeditem != null && !changeditem.cells.isEmpty())
            {
                IRSCell bodycell = (IRSCell)changeditem.cells.get(0);
                TableCellUtils.copyCellFormat(source, bodycell);
            }
            break;
        case CONST:
            changeditem = new TableCellUtils.ChangedItem();
            target.getCellContent().setText(source.getCellContent().getText());
            TableCellUtils.copyCellFormat(source, target);
            changeditem.cells.add(target);
            break;
        case NONE:
            changeditem = new TableCellUtils.ChangedItem();
            List<IRSReportElement> elems = ReportBlockUtils.getElementsOnStrip(table, targetstrip, 0);
            for (IRSReportElement elem : elems)
            {
                ((IRSCell)elem).getCellContent().clearContent();
            }
            changeditem.cells.add(target);
            break;
        default:
            throw new UnsupportedOperationException();
    }

    return changeditem;
}


// returns the target if it is an added body cell, otherwise the first added body cell sharing its row or column
private static IRSReportElement searchApplicantValueOfCell(List<IRSReportElement> addedcells, IRSCell target)
{
    // The target itself wins if it is in the list and is a body cell. Otherwise the first body
    // cell sharing its row or column is taken, in list order. For example, a header target at row
    // 0, column 3 with list cells at (0,3) header and (1,3) body returns (1,3) through the column
    // match.
    if (addedcells.contains(target) && ReportBlockUtils.isBodyCell(target))
        return target;
    for (IRSReportElement cell : addedcells)
    {
        if (!ReportBlockUtils.isBodyCell((IRSCell)cell)) continue;
        if (cell.getRow() == target.getRow() || cell.getColumn() == target.getColumn()) return cell;
    }
    return null;
}


/**
 * Copy a cell in an XTable at a cell destination taking into account the break state of the
 * XTable, such as break, and calculations.
 *
 * @param tobecopied	Instance of IRSCell to be copied
 * @param target		Instance of IRSCell, when a cell is copied, it will be pasted here
 * @param cellzone  	Instance of CellZone, indicate if the new cells have been inserted from the left, right, top, bottom, or "center" of the target.
 * @param keepbreakfrom Boolean, keep breaks from tobecopied cell if it has any break.
 * @return  the list of cells which has been changed.
 */
@SneakyThrows
public static List<IRSReportElement> copyInSameTable(IRSCell tobecopied, IRSCell target, CellZone cellzone, boolean keepbreakfrom)
{
    // Copies tobecopied to target within one table and returns the changed cells, or an empty list
    // for a target with no zone or in the header/header corner. Lombok's SneakyThrows lets checked
    // exceptions from the calls below propagate without being declared.
    Zone tozone = ReportBlockUtils.getCellBelongZone(target);
    if (tozone == null) return Collections.emptyList();
    if (tozone.getHType() == CapType.HEADER && tozone.getVType() == CapType.HEADER) return Collections.emptyList();

    List<IRSReportElement> changedcells = null;
    Zone fromzone = ReportBlockUtils.getCellBelongZone(tobecopied);
    // A footer target only takes the source's expression and format, and is handled before any
    // body-cell mapping.
    if (TableCellUtils.isFooterZone(tozone))
    {
        TableCellUtils.replaceFreeCellExpressionAndFormat(tobecopied, target);
        changedcells = new ArrayList<IRSReportElement>();
        changedcells.add(target);
        return changedcells;
    }
    IRSCell tobecopiedbodycell = TableCellUtils.getBodyCell(tobecopied);
    // A header source is replaced by its body cell, and that body cell's zone is used for the
    // same-zone test. A source with no other body cell is used as it is.
    if (tobecopiedbodycell != null && tobecopiedbodycell != tobecopied)
    {
        fromzone = ReportBlockUtils.getCellBelongZone(tobecopiedbodycell);
    } else
        tobecopiedbodycell = tobecopied;

    IRSCell bodytarget = TableCellUtils.getBodyCell(target);
    // The target is mapped to its body cell in the same way, so both sides are compared by body
    // zones.
    if (bodytarget != null && bodytarget != target) tozone = ReportBlockUtils.getCellBelongZone(bodytarget);
    else bodytarget = target;

    // If the from and to cells belong to the same zone
    if (fromzone.equals(tozone))
    {
        // Both body cells are in one zone, so the copy stays within that zone.
        changedcells = copyInSameZone(tozone, tobecopiedbodycell, bodytarget, cellzone, keepbreakfrom);
        // If paste to another zone
    } else
    {
        IRSXTable table = (IRSXTable)ReportBlockUtils.getBlock(target);
        IBreakElement brkelem = null;
        List<ICalculationElement> hcalcs = null;
        List<ICalculationElement> vcalcs = null;
        boolean horizontal = false;

        if (keepbreakfrom)
        {
            // Get the AxisBreak from the bodycell
            IAxisBreak axisbrk = tobecopiedbodycell.getHorizontalAxisBreak() != null ?
                                 tobecopiedbodycell.getHorizontalAxisBreak() :
                                 tobecopiedbodycell.getVerticalAxisBreak();

            // if break exists
            if (axisbrk != null)
            {
                // Records which axis the break came from, so the copied break can be attached to
                // the same kind of axis later.
                horizontal = tobecopiedbodycell.getHorizontalAxisBreak() != null;
                // Get the associated breakElement
                brkelem = brkhelper.getBreakElement(table, axisbrk);
                // remove the break from the table
                brkhelper.removeBreak(table, axisbrk);
            }
            // Get the calculations to be copied horizontally
            if (fromzone.getHType() == CapType.BODY)
            {
                // Calculations are gathered and removed here, before the cells move. The lists are
                // not used again in this method.
                hcalcs = calchelper.getCalculationsBasedOn(tobecopied, true);
                for (ICalculationElement calc : hcalcs)
                    calchelper.removeCalculation(null, null, tobecopied, calc.getType(), calc.isHorizontal());
            }
            if (fromzone.getVType() == CapType.BODY)
            {
                // Get the calculations to be copied vertically
                vcalcs = calchelper.getCalculationsBasedOn(tobecopied, false);
                for (ICalculationElement calc : vcalcs)
                    calchelper.removeCalculation(null, null, tobecopied, calc.getType(), calc.isHorizontal());
            }
        }

        // In case the legacy Name/Count object is displayed
        int nameof = ExtraHeaderUtils.prepareObjNameCells(table, true);
        IDictStyle legacynameofcellstyle = null;
        if (nameof > 0) legacynameofcellstyle = ExtraHeaderUtils.getLegacyNamofStyle(table);

        // Copy the cell content at the target destination
        changedcells = copyToOtherZone(table, tobecopiedbodycell, bodytarget, cellzone);

        // If break exists, assign it at the target destination
        if (brkelem != null)
        {
            // A clone is added, not brkelem itself, so the re-added break is a separate object
            // from the one taken off the source.
            IBreakElement clone = (IBreakElement)brkelem.clone();
            IRSAxis axis = horizontal ? table.getRowAxis() : table.getColumnAxis();
            // check if target axis exists
            if (axis != null)
            {
                // add the break to the axis and apply it
                List<IAxisBreak> brks = brkhelper.getAllBreaksList(axis);
                brks.add(clone.getBreak());
                brkhelper.applyBreak(table, clone);
            }
        }
        if (nameof > 0)
        { // restore original names
            ExtraHeaderUtils.setObjNameCells(table, legacynameofcellstyle, null, nameof == 1);
        }
    }
    return changedcells;
}


/**
 * Direction comes from the source's zone. A CENTER copy overwrites target in place after clearing
 * its calculations. Any other CellZone inserts a new row or column next to target, fills the first
 * new cell that lies in target's zone, and returns all new cells.
 */
private static List<IRSReportElement> copyToOtherZone(IRSXTable table, IRSCell tobecopied, IRSCell target, CellZone cellzone)
{
    Check.isInstanceOf(table, IRSXTable.class, "table");

    Zone fromzone = reportblockhelper.getCellBelongZone(tobecopied);
    boolean horizontal = TableCellUtils.isRowInsert(cellzone, fromzone, table);

    Zone tozone = reportblockhelper.getCellBelongZone(target);
    if (cellzone == CellZone.CENTER)
    {
        // For CENTER, calculations on the target in the opposite direction to the copy are removed
        // before its content is replaced.
        List<ICalculationElement> oldcalculations = calchelper.getCalculationsBasedOn(target, !horizontal);
        for (ICalculationElement calcelem : oldcalculations)
            calchelper.removeCalculation(null, null, target, calcelem.getType(), !horizontal);
        TableCellUtils.copyCellContent(tobecopied, target);
        List<IRSReportElement> changedcells = new ArrayList<IRSReportElement>();
        changedcells.add(target);
        return changedcells;
    }
    else
    {
        IRSCell addbodycell = null;
        List<IRSReportElement> addcells = null;
        if (cellzone == CellZone.RIGHT || cellzone == CellZone.LEFT)
        {
            TableElementStrip targetstrip = reportblockhelper.getStrip(target, false);
            // RIGHT uses the next index and LEFT the target's own index. For example, a target
            // strip at index 2 gives 3 for RIGHT and 2 for LEFT.
            int addindex = cellzone == CellZone.RIGHT? targetstrip.getIndex() + 1: targetstrip.getIndex();
            TableElementStrip addstrip = new TableElementStrip(targetstrip.getZonestrip(), addindex);

            // insert a row or column
            reportblockhelper.insertRowColumn(table, addstrip, targetstrip);
            // The new strip is read back after insertion to find its cells.
            addcells = reportblockhelper.getElementsOnStrip(table, addstrip, 0);
            for (IRSReportElement relem : addcells)
            {
                Zone zone = reportblockhelper.getCellBelongZone((IRSCell)relem);

                // Only the first added cell that lies in the target's zone receives the content.
                // Cells of the new strip in other zones are returned but not filled.
                if (!zone.equals(tozone))
                    continue;
                else {
                    addbodycell = (IRSCell)relem;
                    break;
                }
            }
        }
        else if (cellzone == CellZone.TOP || cellzone == CellZone.BOTTOM)
        {
            TableElementStrip targetstrip = reportblockhelper.getStrip(target, true);
            // BOTTOM uses the next index and TOP the target's own index, as for RIGHT and LEFT.
            int addindex = cellzone == CellZone.BOTTOM? targetstrip.getIndex() + 1: targetstrip.getIndex();
            TableElementStrip addstrip = new TableElementStrip(targetstrip.getZonestrip(), addindex);
            // insert a row or column
            reportblockhelper.insertRowColumn(table, addstrip, targetstrip);
            addcells = reportblockhelper.getElementsOnStrip(table, addstrip, 0);
            for (IRSReportElement relem : addcells) {
                Zone zone = reportblockhelper.getCellBelongZone((IRSCell)relem);

                if (!zone.equals(tozone))
                    continue;
                else {
                    addbodycell = (IRSCell)relem;
                    break;
                }
            }
        }

        // All cells of the inserted strip are returned, not only the filled one, so callers see
        // the whole new row or column.
        TableCellUtils.copyCellContent(tobecopied, addbodycell);
        return addcells;
    }
}

/**
 * Chooses among four strategies. A CENTER copy in the body/body zone replaces expression and
 * format. A CENTER copy in a header zone replaces the row or column in the default direction. A
 * regular insert adds a row or column. Every other case goes through copyTableCellIntoXTable.
 */
private static List<IRSReportElement> copyInSameZone(Zone zone, IRSCell tobecopied, IRSCell target, CellZone cellzone, boolean keepbreakfrom)
{
    List<IRSReportElement> changedcells;
    IRSXTable table = (IRSXTable)ReportBlockUtils.getBlock(target);
    if (cellzone == CellZone.CENTER)
    {
        if (zone.getVType() == CapType.BODY && zone.getHType() == CapType.BODY)
        {
            changedcells = TableCellUtils.replaceBodyCellExpressionAndFormat(tobecopied, target);
        }
        else
            changedcells = TableCellInsert.replaceRowColInTable(tobecopied, target, TableCellUtils.isDefaultRowInsert(zone, table), keepbreakfrom);
    }
    else if (TableCellUtils.performRegularInsert(target, cellzone))
        changedcells = TableCellInsert.addRowColInTable(table, tobecopied, target, cellzone, TableCellUtils.isRowInsert(cellzone, zone, table), keepbreakfrom);
    else
        changedcells = copyTableCellIntoXTable(target, tobecopied, cellzone);
    return changedcells;
}

}
