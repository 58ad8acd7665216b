/*
 * Copies, swaps and drops cells and formula expressions into report tables, keeping each value
 * ("body") cell paired with its "name of" header cell. copyInSameTable resolves both cells to
 * their body cells and hands off to copyInSameZone. That either rewrites a whole strip
 * (replaceRowColInTable), fills a newly available strip (addRowColInTable) or falls back to
 * copyCell for simple tables. Expression drops go through insertExprIntoSimpleTable, which puts
 * the expression in a body cell on a target strip and a NAMEOF formula in the matching header
 * cells. All methods are static and share service handles fetched from Core when the class loads,
 * plus the ReferenceZone table.
 */
package com.torvevia.rebean.wi.toolbox.cell;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSSimpleTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.cell.TableCellUtils.ChangedItem;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.TableTool;
import com.torvevia.rebean.wi.toolbox.impl.utils.TableTool.TableType;
import com.torvevia.rebean.wi.toolbox.model.CellZone;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.rebean.wi.toolbox.services.ISectionHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableCellInsert
{
   /**
    * Service handles are resolved once, at class initialization, and are shared by every static
    * method below.
    */
   private static IComplexFormulaService cformulaservice = Core.getService(IComplexFormulaService.class);
   private static IFormulaService fservice = Core.getService(IFormulaService.class);
   private static IReportBlockHelper reportblockhelper = Core.getService(IReportBlockHelper.class);
   private static IReportElementHelper reportelemhelper = Core.getService(IReportElementHelper.class);
   private static ISectionHelper sectionhelper = Core.getService(ISectionHelper.class);

   /**
    * Index 0 is the default zone, which insertExprIntoSimpleTable uses to fetch the body wob of a
    * simple table; indexes 1 and 2 are the two mixed body/header zones that
    * isSimpleTableNameOfCell also treats as "name of" zones.
    */
   static Zone[] ReferenceZone = { new Zone(), new Zone(CapType.BODY, CapType.HEADER), new Zone(CapType.HEADER, CapType.BODY)};

   /**
    * Returns the cells whose content changed. A footer target only gets the source's free-cell
    * expression and format. Any other target is resolved, like the source, to its body cell before
    * the strip-level copy, so the copy always runs between body strips.
    */
   public static List<IRSReportElement> copyInSameTable(IRSCell tobecopied, IRSCell target, CellZone cellzone, boolean keepbreakfrom)
   {
      List<IRSReportElement> changedcells = null;

      IRSCell tobecopiedbodycell = TableCellUtils.getBodyCell(tobecopied);
      Zone tozone = reportblockhelper.getCellBelongZone(target);
      // Footer cells are not part of a copyable strip, so the copy is reduced to that single cell
      // and the list holds only the target.
      if (TableCellUtils.isFooterZone(tozone))
      {
         TableCellUtils.replaceFreeCellExpressionAndFormat(tobecopied, target);
         changedcells = new ArrayList<IRSReportElement>();
         changedcells.add(target);
         return changedcells;
      }

      // A source without a body cell, such as a header with no partner, is copied as it stands.
      if (tobecopiedbodycell == null)
         tobecopiedbodycell = tobecopied;
      IRSCell bodytarget = TableCellUtils.getBodyCell(target);
      // When the target maps to a different body cell, the zone is recomputed from that body cell,
      // so copyInSameZone decides row/column direction from the body zone rather than the header
      // zone.
      if (bodytarget != null && bodytarget != target)
      {
         tozone = reportblockhelper.getCellBelongZone(bodytarget);
      }
      else
         bodytarget = target;
      changedcells = copyInSameZone(tozone, tobecopiedbodycell, bodytarget, cellzone, keepbreakfrom);
      return changedcells;
   }

   /**
    * Thin delegate kept so callers reach swapping through the same class as copying.
    */
   public static List<IRSReportElement> swapInsideSameZone(IRSCell cell1, IRSCell cell2, Zone zone)
   {
      return TableCellUtils.swapInsideSameZone(cell1, cell2, zone);
   }

   /**
    * CENTER replaces the target's existing row or column. Other cell zones either add a row/column
    * to the table or, when a regular insert is not possible, copy the single cell via copyCell and
    * return only that item's cells.
    */
   private static List<IRSReportElement> copyInSameZone(Zone zone, IRSCell tobecopied, IRSCell target, CellZone cellzone, boolean keepbreakfrom)
   {
      // table where copy is performed
      IRSReportBlock table = ReportBlockUtils.getBlock(target);
      // For a center drop the direction comes from the zone and table alone, through
      // isDefaultRowInsert, because no side of the target was chosen.
      if (cellzone == CellZone.CENTER)
         return replaceRowColInTable(tobecopied, target, TableCellUtils.isDefaultRowInsert(zone, table), keepbreakfrom);
      else
      {
         if (TableCellUtils.performRegularInsert(target, cellzone))
            return addRowColInTable(table, tobecopied, target, cellzone, TableCellUtils.isRowInsert(cellzone, zone, table), keepbreakfrom);
         else
            return copyTableCellIntoSimpleTable(target, tobecopied, cellzone).cells;
      }
   }

   /**
    * Copies the whole strip holding tobecopied onto a fresh strip beside target. rowdupli is
    * passed to both getStrip and getAvailableTargetStrip, so the source and destination strips
    * always have the same orientation for the cell-by-cell match in copyRowColInsideTable.
    */
   static List<IRSReportElement> addRowColInTable(IRSReportBlock table, IRSCell tobecopied, IRSCell target, CellZone cellzone, boolean rowdupli, boolean keepbreakfrom)
   {
      // find the strip which will be copied
      TableElementStrip tobecopiedstrip = reportblockhelper.getStrip(tobecopied, rowdupli);
      List<IRSReportElement> tobecopiedelems = ReportBlockUtils.getElementsOnStrip(table, tobecopiedstrip, 0);

      // find the strip where add
      TableElementStrip addstrip = TableCellUtils.getAvailableTargetStrip(target, cellzone, rowdupli, tobecopied);
      // getAvailableTargetStrip also receives tobecopied, so the strip it returns can depend on
      // the source cell as well as on the target and the side of the drop.
      List<IRSReportElement> addelems = ReportBlockUtils.getElementsOnStrip(table, addstrip, 0);

      return copyRowColInsideTable(tobecopiedelems, addelems, rowdupli, keepbreakfrom);
   }

   /**
    * Make sure the changelist return body cell as the first body cell
    * 
    * @param cells
    */
   private static void makeBodyCellAsFirst(List<IRSReportElement> cells)
   {
      // make sure body cell is place in the first position
      IRSReportElement bodycell = null;
      for (IRSReportElement cell : cells)
      {
         Zone zone = reportblockhelper.getCellBelongZone((IRSCell) cell);
         if (zone.equals(ReferenceZone[0]))
         {
            bodycell = cell;
            cells.remove(cell);
            break;
         }
         else if (zone.equals(ReferenceZone[1]))
         {
            bodycell = cell;
            cells.remove(cell);
            break;
         }
         else if (zone.equals(ReferenceZone[2]))
         {
            bodycell = cell;
            cells.remove(cell);
            break;
         }
      }
      if (bodycell != null)
         cells.add(0, bodycell);
   }

   /**
    * Overwrites the target's row or column with the contents of the source's row or column. If the
    * target held a formula, that formula is then removed from the axis of the target's parent wob.
    */
   static List<IRSReportElement> replaceRowColInTable(IRSCell tobecopied, IRSCell target, boolean rowdupli, boolean keepbreakfrom)
   {
      // Cache the original formula in target cell
      List<IFormulaExpression> exprs = new ArrayList<IFormulaExpression>();
      // The expression is captured before copying, because copyRowColInsideTable overwrites the
      // target content and the old formula would otherwise be lost. Only FORMULA content is
      // cached, so constant or empty targets leave the axis untouched.
      if (target.getCellContent().getContentType() == com.torvevia.rebean.wi.model.reportspec.ContentType.FORMULA)
         exprs.add(target.getCellContent().getExpression());

      // The parent is read before the copy so the axis cleanup uses the wob that held the old
      // formula.
      IRSWob targetparent = (IRSWob) target.getParent();
      // table where copy is performed
      IRSReportBlock table = ReportBlockUtils.getBlock(target);
      // Both strips use the same rowdupli flag, so their cells can be matched one to one by column
      // (row strips) or by row (column strips).
      TableElementStrip targetstrip = reportblockhelper.getStrip(target, rowdupli);
      TableElementStrip tobecopiedstrip = reportblockhelper.getStrip(tobecopied, rowdupli);

      List<IRSReportElement> elemsontargetstrip = reportblockhelper.getElementsOnStrip(table, targetstrip, 0);
      List<IRSReportElement> elemstobecopied = reportblockhelper.getElementsOnStrip(table, tobecopiedstrip, 0);

      List<IRSReportElement> changedlist = copyRowColInsideTable(elemstobecopied, elemsontargetstrip, rowdupli, keepbreakfrom);

      // Nothing is removed when the target had no parent wob or held no formula.
      if (targetparent != null && !exprs.isEmpty())
      {
         ReportBlockUtils.removeExpressionsFromAxis(targetparent, exprs);
      }

      return changedlist;
   }

   /**
    * For each target cell, every source cell that is aligned with it and in the same zone is
    * copied onto it; copyCellContent returns false when nothing changed. For example, with
    * rowdupli true and both strips spanning columns 0 to 2, the target cell at column 1 receives
    * the source cell at column 1. Zones must match too, so a header source never lands in a body
    * target.
    */
   private static List<IRSReportElement> copyRowColInsideTable(List<IRSReportElement> elemstobecopied, List<IRSReportElement> elemsontargetstrip, boolean rowdupli,
         boolean keepbreakinfo)
   {
      List<IRSReportElement> changedcells = new ArrayList<IRSReportElement>();
      for (IRSReportElement elem : elemsontargetstrip)
      {
         if (elem instanceof IRSCell)
         {
            IRSCell targetcell = (IRSCell) elem;
            Zone thiscellzone = reportblockhelper.getCellBelongZone(targetcell);
            for (IRSReportElement becopiedelem : elemstobecopied)
            {
               // When rowdupli is set the strips are rows, so partners share a column; otherwise
               // the strips are columns and partners share a row.
               if (becopiedelem instanceof IRSCell && ((rowdupli && becopiedelem.getColumn() == targetcell.getColumn()) || (!rowdupli && becopiedelem.getRow() == targetcell.getRow())))
               {
                  // check if belong to the same zone
                  Zone becopiedelemzone = reportblockhelper.getCellBelongZone((IRSCell) becopiedelem);
                  if (!becopiedelemzone.equals(thiscellzone))
                     continue;
                  boolean r = false;
                  // Without keepbreakinfo, a source carrying a break on the copied axis does not
                  // spread its content into a footer target. The footer cell is cleared instead
                  // (null source) and its break duplicate setting is reset.
                  if (!keepbreakinfo && ((rowdupli && becopiedelem.getHorizontalAxisBreak() != null && thiscellzone.getHType() == CapType.FOOTER)
                        || (!rowdupli && becopiedelem.getVerticalAxisBreak() != null && thiscellzone.getVType() == CapType.FOOTER)))
                  {
                     r = TableCellUtils.copyCellContent(null, targetcell, false);
                     if (r)
                        targetcell.setBreakDuplicateInfoType(null);
                  }
                  else
                  {
                     r = TableCellUtils.copyCellContent((IRSCell) becopiedelem, targetcell, false);
                     if (r)
                     {
                        // The break duplicate setting is copied only when keepbreakinfo is set,
                        // while axis breaks are copied whenever the source has them. A null break
                        // on the source leaves the target's existing break as it was.
                        if (keepbreakinfo && becopiedelem.getBreakDuplicateInfoType() != null)
                           targetcell.setBreakDuplicateInfoType(becopiedelem.getBreakDuplicateInfoType());
                        if (becopiedelem.getVerticalAxisBreak() != null)
                           targetcell.setVerticalAxisBreak(becopiedelem.getVerticalAxisBreak());
                        if (becopiedelem.getHorizontalAxisBreak() != null)
                           targetcell.setHorizontalAxisBreak(becopiedelem.getHorizontalAxisBreak());
                     }
                  }

                  // Several aligned sources can hit the same target; each still copies its
                  // content, but the target is listed only once.
                  if (r && !changedcells.contains(targetcell))
                     changedcells.add(targetcell);
               }
            }
         }
      }

      // make sure body cell is place in the first position
      makeBodyCellAsFirst(changedcells);
      return changedcells;
   }

   /**
    * Returns one ChangedItem per input cell. isdefaultinsert is computed once from the original
    * target, and every cell goes through copyCell relative to that same target. Only a CENTER drop
    * treats the first cell differently.
    */
   public static List<ChangedItem> insertTableCellsIntoSimpleTable(List<IRSCell> cells, IRSCell target, CellZone cellzone)
   {
      List<ChangedItem> changeditems = new ArrayList<ChangedItem>();
      IRSCell currenttarget = target;
      boolean isdefaultinsert = TableCellUtils.performRegularInsert(target, cellzone);
      boolean first = true;
      for (IRSCell cell : cells)
      {
         // On a center drop the first cell replaces the target in place, through dropExpressionIn
         // plus a format copy, and records its expression in the item. Later cells, and all cells
         // for other zones, are inserted beside the target.
         if (first && cellzone == CellZone.CENTER)
         {
            ChangedItem changeditem = new ChangedItem();
            // Replace the target cell contents in the same mode as row and column
            // replace mode
            IFormulaExpression expr = cell.getCellContent().getExpression();
            changeditem.expr = expr;
            dropExpressionIn(expr, target);
            TableCellUtils.copyCellFormat(cell, target);
            changeditem.cells.add(target);
            changeditems.add(changeditem);
            first = false;
            continue;
         }
         ChangedItem changed = copyCell(cell, currenttarget, cellzone, isdefaultinsert);
         changeditems.add(changed);
      }

      return changeditems;
   }

   /**
    * Single-cell form of insertTableCellsIntoSimpleTable, with no center replacement step.
    */
   private static ChangedItem copyTableCellIntoSimpleTable(IRSCell target, IRSCell source, CellZone cellzone)
   {
      boolean isdefaultinsert = TableCellUtils.performRegularInsert(target, cellzone);
      return copyCell(source, target, cellzone, isdefaultinsert);
   }

   /**
    * @param target
    * @param expr
    * @param cellzone
    * @param isdefaultinsert
    * @return the cells which contents are modified after inserting expression
    */
   private static List<IRSCell> insertExprIntoSimpleTable(IRSCell target, IFormulaExpression expr, CellZone cellzone, boolean isdefaultinsert)
   {
      IRSSimpleTable block = (IRSSimpleTable) ReportBlockUtils.getBlock(target);
      IRSCell bodycell = null;
      List<IRSCell> headercells = null;

      // 1. Search the partner cells by target cell
      // 1.1 if target is body cell, search header cells
      if (ReportBlockUtils.isBodyCell(target))
      {
         bodycell = target;
         headercells = getHeaderCellsByBodyCell(bodycell);
      }
      else
      {
         // 1.2 search body cell by "name of" cell
         bodycell = getBodyCellByHeaderNameOfCell(block, target);
         if (bodycell != null)
         {
            headercells = getHeaderCellsByBodyCell(bodycell);
         }
         // 1.3 not sure cell now, get body cell by position
         else
         {
            // Positional fallback. For BOTTOM or RIGHT the far edge of a spanned target is used,
            // and the position is clamped to the body grid. For example, a target at row 1 with
            // row span 3 dropped BOTTOM gives row 3; if the body has only 2 rows, row 3 is clamped
            // to row 1.
            IRSWob body = (IRSWob) block.getElementAtZone(ReferenceZone[0]);
            int row = target.getRow();
            int column = target.getColumn();
            // handle body cell with span
            if (cellzone == CellZone.BOTTOM)
               row += target.getRowSpan() - 1;
            else if (cellzone == CellZone.RIGHT)
               column += target.getColumnSpan() - 1;
            // make sure the position doesn't exceed the boundary
            if (row >= body.getRowCount())
               row = body.getRowCount() - 1;
            if (column >= body.getColumnCount())
               column = body.getColumnCount() - 1;
            bodycell = ReportBlockUtils.getCellAt(body, row, column);
            headercells = new ArrayList<IRSCell>();
            headercells.add(target);
         }
      }
      // 2. Drop expr into bodycell and change the header cells to "nameof" of the
      // expr
      Zone targetzone = ReportBlockUtils.getCellBelongZone(bodycell);
      boolean isrowdirection = TableCellUtils.isRowInsert(cellzone, targetzone, block);
      // 2.1 drop expression into body cell
      TableElementStrip targetstrip = TableCellUtils.getAvailableTargetStrip(bodycell, cellzone, isrowdirection, bodycell);
      bodycell = setBodyCellContentOnStrip(expr, block, targetstrip, bodycell);
      List<IRSCell> cells = new ArrayList<IRSCell>();
      cells.add(bodycell);
      // 2.2 set the header cell's content by nameof
      List<IRSCell> addedheadercells = null;
      // An empty header list (from getHeaderCellsByBodyCell finding nothing) skips the NAMEOF
      // step, so only the body cell is returned.
      if (!headercells.isEmpty())
      {
         // The header text is built as NAMEOF(expr) in the block's structure, so headers follow
         // the dropped expression.
         IFormulaExpression nameof = cformulaservice.createSimpleFunctionCallFormula(block.getStructure(), expr, FunctionType.NAMEOF);
         // default row insert can just use the first header cell's strip to place
         // the new header cells
         if (isdefaultinsert)
         {
            addedheadercells = setHeaderCellsContentOnStrip(nameof, block, targetstrip, headercells);
         }
         // need find expand the strip for each header cell to place the new header
         // cells
         else
         {
            addedheadercells = new ArrayList<IRSCell>();
            for (IRSCell headercell : headercells)
            {
               targetstrip = TableCellUtils.getAvailableTargetStrip(headercell, cellzone, isrowdirection, headercell);
               addedheadercells.addAll(setHeaderCellsContentOnStrip(nameof, block, targetstrip, headercells));
            }
         }
         cells.addAll(addedheadercells);
      }

      return cells;
   }

   /**
    * Drops each expression beside the target and returns one item per successful insert. Footer
    * targets are rejected by the contract check. isdefaultinsert is computed once from the
    * original target.
    */
   public static List<ChangedItem> dropExpressionsBeside(List<IFormulaExpression> exprs, IRSCell target, CellZone cellzone)
   {
      Check.isTrue(!ReportBlockUtils.isFooterCell(target), "target");

      boolean isdefaultinsert = TableCellUtils.performRegularInsert(target, cellzone);
      List<ChangedItem> changeditems = new ArrayList<ChangedItem>();
      List<IRSCell> returnedcells = null;
      for (IFormulaExpression expr : exprs)
      {
         returnedcells = insertExprIntoSimpleTable(target, expr, cellzone, isdefaultinsert);
         if (!returnedcells.isEmpty())
         {
            // The next expression is placed relative to the body cell that received this one, not
            // the original target. An insert that returns no cells adds no item and leaves the
            // anchor unchanged.
            target = returnedcells.get(0);
            ChangedItem chitem = new ChangedItem();
            chitem.cells.addAll(returnedcells);
            changeditems.add(chitem);
         }
      }
      return changeditems;
   }

   /**
    * Puts expr into the value cell tied to target and updates the "name of" cell on the same
    * strip. Returns every cell touched; content types other than FORMULA, CONST and NONE change
    * nothing and give an empty list.
    */
   public static List<IRSReportElement> dropExpressionIn(IFormulaExpression expr, IRSCell target)
   {
      List<IRSReportElement> changed = new ArrayList<IRSReportElement>();
      IRSSimpleTable table = (IRSSimpleTable) ReportBlockUtils.getBlock(target);
      TableElementStrip tstrip = null;

      switch (target.getCellContent().getContentType())
      {
         // A formula target may be a header whose body cell should receive the expression; the
         // body cell's strip is then used for the name lookup.
         case FORMULA:
            // if target is not a body cell, change to body
            IRSCell bodycell = TableCellUtils.getBodyCell(target);
            if (bodycell != null)
            {
               reportelemhelper.setExpression(bodycell, expr);
               // When the body cell is the target itself it is not added here, so the
               // unconditional add below records it only once.
               if (bodycell != target)
                  changed.add(bodycell);
               // get strip of the body cell
               tstrip = ReportBlockUtils.getStrip(bodycell, table instanceof IRSHTable);
            }
            // floating formula
            else
            {
               // A formula cell with no body partner is a floating formula: only its expression is
               // set, and with no strip the name step is skipped.
               reportelemhelper.setExpression(target, expr);
            }
            changed.add(target);
            break;
         // A constant or empty target is treated as a header. The value cell on its strip at the
         // same row (vertical table) or column (horizontal table) receives the expression; if none
         // is found, only the name update can still happen.
         case CONST:
         case NONE:
            // get strip of the target
            tstrip = ReportBlockUtils.getStrip(target, table instanceof IRSHTable);
            // find a value cell in this strip whose "name of" equals to the target
            List<IRSReportElement> elems = ReportBlockUtils.getElementsOnStrip(table, tstrip, 0);
            IRSCell value = searchValueOfCell(table, elems, target);
            if (value != null)
            {
               value.getCellContent().setExpression(expr);
               changed.add(value);
            }
            break;
      }

      // put name of expression in the same strip
      if (tstrip != null)
      {
         List<IRSReportElement> elems = ReportBlockUtils.getElementsOnStrip(table, tstrip, 0);
         // find the name cell
         IRSCell namecell = searchNameOfCell(table, elems, target);
         boolean b = ReportBlockUtils.setNameOf(namecell, expr);
         if (b)
            changed.add(namecell);
      }
      return changed;
   }

   /**
    * FORMULA sources go through insertExprIntoSimpleTable, and their format lands on the returned
    * body cell at index 0, which is always present because that method adds the body cell first.
    * CONST copies text and format into the target in place, and NONE clears it. Any other content
    * type throws UnsupportedOperationException.
    */
   private static ChangedItem copyCell(IRSCell source, IRSCell target, CellZone cellzone, boolean isdefaultinsert)
   {
      ChangedItem changeditem = null;
      List<IRSCell> insertedcells = null;

      switch (source.getCellContent().getContentType())
      {
         case FORMULA:
            IFormulaExpression expr = source.getCellContent().getExpression();
            insertedcells = insertExprIntoSimpleTable(target, expr, cellzone, isdefaultinsert);
            IRSCell bodycell = insertedcells.get(0);
            // apply format of original cell to the first body cell
            TableCellUtils.copyCellFormat(source, bodycell);

            changeditem = new ChangedItem();
            changeditem.cells.addAll(insertedcells);

            break;
         case CONST:
            changeditem = new ChangedItem();
            // edit the contents with original target cell
            target.getCellContent().setText(source.getCellContent().getText());
            // copy format from source to target
            TableCellUtils.copyCellFormat(source, target);
            changeditem.cells.add(target);
            break;
         case NONE:
            changeditem = new ChangedItem();
            target.getCellContent().clearContent();
            changeditem.cells.add(target);
            break;
         default:
            throw new UnsupportedOperationException();
      }
      return changeditem;
   }

   /**
    * Sets nameof on cells of the strip that have no formula and share a header's zone and
    * position. A column strip (not a row strip) matches on row, a row strip on column. Skipping
    * formula cells keeps cells with a formula from being overwritten, so only constant or empty
    * strip cells are filled.
    */
   private static List<IRSCell> setHeaderCellsContentOnStrip(IFormulaExpression nameof, IRSSimpleTable block, TableElementStrip targetstrip, List<IRSCell> headercells)
   {
      List<IRSReportElement> targetcells = reportblockhelper.getElementsOnStrip(block, targetstrip, 0);
      boolean checkrow = !targetstrip.getZonestrip().isRowStrip();
      List<IRSCell> headercellsinstrip = new ArrayList<IRSCell>();
      for (IRSCell headercell : headercells)
      {
         Zone zoneheader = reportblockhelper.getCellBelongZone(headercell);
         for (IRSReportElement cell : targetcells)
         {
            if (((IRSCell) cell).getCellContent().getContentType() == ContentType.FORMULA)
               continue;
            Zone zone = reportblockhelper.getCellBelongZone((IRSCell) cell);
            if (!zoneheader.equals(zone))
               continue;
            if (checkrow)
            {
               if (cell.getRow() == headercell.getRow())
               {
                  ((IRSCell) cell).getCellContent().setExpression(nameof);
                  headercellsinstrip.add((IRSCell) cell);
               }
            }
            else
            {
               if (cell.getColumn() == headercell.getColumn())
               {
                  ((IRSCell) cell).getCellContent().setExpression(nameof);
                  headercellsinstrip.add((IRSCell) cell);
               }
            }
         }
      }
      return headercellsinstrip;
   }

   /**
    * Inserts a section at the given row and Y offset for formula, then returns the first child of
    * the bag in the section's default zone; the bag is expected to hold at least one child.
    */
   public static IRSCell insertSectionFromY(IRSAbstractBag bag, int row, int offsetY, IFormulaExpression formula)
   {
      IRSSection section = sectionhelper.insertSection(bag, formula, row, offsetY);
      IRSBag baginsection = (IRSBag) section.getElementAtZone(new Zone());
      return (IRSCell) baginsection.getChildren().get(0);
   }

   /**
    * Get the body cell which corresponds to the header cell in a simple table.
    * 
    * @param tab
    *           simple table which contains the table header cell
    * @param headercell
    *           header cell whose coriesponding body cell will return
    * @return the body cell which has the same dictionary expression with the header
    *         cell.
    */
   private static IRSCell getBodyCellByHeaderNameOfCell(IRSSimpleTable tab, IRSCell headercell)
   {
      boolean horizontal = tab instanceof IRSHTable;
      IFormulaExpression expr = headercell.getCellContent().getExpression();
      if (expr != null)
      {
         DictionaryExpression dictexpr = cformulaservice.getNestedDictionaryExpression(expr);
         if (dictexpr != null)
         {
            TableElementStrip tstrip = ReportBlockUtils.getStrip(headercell, horizontal);
            List<IRSReportElement> elemsonstrip = ReportBlockUtils.getElementsOnStrip(tab, tstrip, 1);
            for (IRSReportElement elem : elemsonstrip)
            {
               ICellContent cellcontent = ((IRSCell) elem).getCellContent();
               IFormulaExpression bodyexpr = cellcontent.getExpression();
               if (bodyexpr != null)
               {
                  DictionaryExpression dictexprinbody = bodyexpr.getSingleExpression();
                  if (dictexprinbody == dictexpr)
                  {
                     // found, this cell is the body cell of the header cell
                     return (IRSCell) elem;
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * Get the body cell which corresponds to the header cell in a form.
    * 
    * @param form
    *           form which contains the table header cell
    * @param nameofcell
    *           header cell whose coriesponding body cell will return
    * @return the body cell which has the same dictionary expression with the nameof
    *         cell.
    */
   public static IRSCell getValueCellByNameOfCell(IRSForm form, IRSCell nameofcell)
   {
      IFormulaExpression expr = nameofcell.getCellContent().getExpression();
      if (expr != null)
      {
         DictionaryExpression dictexpr = cformulaservice.getNestedDictionaryExpression(expr);
         if (dictexpr != null)
         {
            // find cell on the right side of name cell
            IRSWob formbody = (IRSWob) nameofcell.getParent();
            IRSCell bodycell = ReportBlockUtils.getCellAt(formbody, nameofcell.getRow(), nameofcell.getColumn() + 1);
            ICellContent cellcontent = bodycell.getCellContent();
            IFormulaExpression bodyexpr = cellcontent.getExpression();
            if (bodyexpr != null)
            {
               DictionaryExpression dictexprinbody = bodyexpr.getSingleExpression();
               if (dictexprinbody == dictexpr)
               {
                  // found, this cell should be the value cell of nameofcell
                  return bodycell;
               }
            }
         }
      }
      return null;
   }

   /**
    * Get header cells which corresponds to the body cell in a simple table.
    * 
    * @param bodycell
    *           body cell whose coriesponding header cells will return
    * @return the header cells which has the header expression of nameof(expression
    *         in bodycell)
    */
   public static List<IRSCell> getHeaderCellsByBodyCell(IRSCell bodycell)
   {
      List<IRSCell> headercells = null;
      IRSSimpleTable tab = (IRSSimpleTable) ReportBlockUtils.getBlock(bodycell);
      boolean horizontal = tab instanceof IRSHTable;
      IFormulaExpression expr = bodycell.getCellContent().getExpression();

      // find DE in BO node: associate nameof(DE) with bodyexpr, then compare these
      // formulars of header cells
      if (expr != null)
      {
         // First pass: rebuild NAMEOF(related dictionary expression) and collect every strip cell
         // whose formula compares equal, so several headers can be returned.
         DictionaryExpression dictexpr = cformulaservice.getRelatedDictionaryExpression(expr);
         if (dictexpr != null)
         {
            //build nameof formula based on de
            IFormulaExpression nameof = cformulaservice.createSimpleFunctionCallFormula(tab.getStructure(), fservice.createDictionaryExpressionFormula(tab.getStructure(),
                  dictexpr), FunctionType.NAMEOF);

            TableElementStrip tstrip = ReportBlockUtils.getStrip(bodycell, horizontal);
            List<IRSReportElement> elemsonstrip = ReportBlockUtils.getElementsOnStrip(tab, tstrip, 1);
            for (IRSReportElement elem : elemsonstrip)
            {
               ICellContent cellcontent = ((IRSCell) elem).getCellContent();
               IFormulaExpression headerexpr = cellcontent.getExpression();
               if (headerexpr != null && fservice.compareFormula(headerexpr, nameof, true))
               {
                  if (headercells == null)
                     headercells = new ArrayList<IRSCell>();
                  // found, this cell should be "name of" expression
                  headercells.add((IRSCell) elem);
               }
            }
         }
      }

      // need continue find nameof by body cell-header cell span
      if (headercells == null)
      {
         TableElementStrip tstrip = ReportBlockUtils.getStrip(bodycell, horizontal);
         List<IRSReportElement> elemsonstrip = ReportBlockUtils.getElementsOnStrip(tab, tstrip, 1);
         // find the name cell
         IRSCell cell = searchNameOfCell(tab, elemsonstrip, bodycell);
         if (cell != null)
         {
            headercells = new ArrayList<IRSCell>();
            headercells.add(cell);
         }
      }

      if (headercells == null)
         return Collections.emptyList();

      return headercells;
   }

   /**
    * A cell counts as a "name of" cell when its parent wob sits in one of the two mixed
    * body/header zones. The grandparent is cast to a report block, so it must be one whenever the
    * parent is a wob.
    */
   private static boolean isSimpleTableNameOfCell(IRSReportElement cell)
   {
      if (cell.getParent() instanceof IRSWob)
      {
         IRSReportBlock block = (IRSReportBlock) cell.getParent().getParent();
         Zone zone = block.getZone((IRSWob) cell.getParent());
         if ((zone.getHType() == CapType.BODY && zone.getVType() == CapType.HEADER) || (zone.getHType() == CapType.HEADER && zone.getVType() == CapType.BODY))
         {
            return true;
         }
      }
      return false;
   }

   /**
    * The reference itself wins if it is on the list and is a name-of cell. Otherwise the first
    * name-of cell in list order on the same row (vertical table) or same column (horizontal table)
    * is returned, or null.
    */
   private static IRSCell searchNameOfCell(IRSSimpleTable block, List<IRSReportElement> addedcells, IRSCell reference)
   {
      if (addedcells.contains(reference) && isSimpleTableNameOfCell(reference))
         return reference;

      boolean ishorizontal = block instanceof IRSHTable;
      for (IRSReportElement cell : addedcells)
      {
         if (isSimpleTableNameOfCell(cell))
         {
            if ((!ishorizontal && cell.getRow() == reference.getRow()) || (ishorizontal && cell.getColumn() == reference.getColumn()))
            {
               return (IRSCell) cell;
            }
         }
      }
      return null;
   }

   /**
    * Same search as searchNameOfCell, but for value cells as decided by isValueCell.
    */
   private static IRSCell searchValueOfCell(IRSSimpleTable block, List<IRSReportElement> addedcells, IRSCell target)
   {
      if (addedcells.contains(target) && isValueCell(block, target))
         return target;

      boolean ishorizontal = block instanceof IRSHTable;
      for (IRSReportElement cell : addedcells)
      {
         if (isValueCell(block, cell))
         {
            if ((!ishorizontal && cell.getRow() == target.getRow()) || (ishorizontal && cell.getColumn() == target.getColumn()))
            {
               return (IRSCell) cell;
            }
         }
      }
      return null;
   }

   /**
    * The block's zone for the cell's parent wob decides the result; a cell whose parent is not a
    * wob is never a value cell.
    */
   private static boolean isValueCell(IRSReportBlock block, IRSReportElement cell)
   {
      TableType tabtype = TableTool.getType(block);
      if (cell.getParent() instanceof IRSWob)
      {
         Zone zone = block.getZone((IRSWob) cell.getParent());
         if (isValueCellZone(zone, tabtype))
            return true;
      }
      return false;
   }

   /**
    * Horizontal tables keep values where the H type is BODY, vertical tables where the V type is
    * BODY. Any other table type throws, so these lookups only suit those two kinds.
    */
   private static boolean isValueCellZone(Zone zone, TableType type)
   {
      switch (type)
      {
         case HTABLE:
            return zone.getHType() == CapType.BODY;
         case VTABLE:
            return zone.getVType() == CapType.BODY;
         default:
            throw new UnsupportedOperationException();
      }
   }

   /**
    * @param expr
    * @param block
    * @param targetstrip
    * @param bodycell
    * @return the new body cell which is on the targetstrip and has the same
    *         coordinate with bodycell
    */
   private static IRSCell setBodyCellContentOnStrip(IFormulaExpression expr, IRSSimpleTable block, TableElementStrip targetstrip, IRSCell bodycell)
   {
      List<IRSReportElement> targetcells = reportblockhelper.getElementsOnStrip(block, targetstrip, 0);
      boolean checkrow = !targetstrip.getZonestrip().isRowStrip();
      IRSCell bodycellonstrip = null;
      for (IRSReportElement cell : targetcells)
      {
         if (((IRSCell) cell).getCellContent().getContentType() == ContentType.FORMULA)
            continue;
         if (!ReportBlockUtils.isBodyCell((IRSCell) cell))
            continue;

         if (checkrow)
         {
            if (cell.getRow() == bodycell.getRow())
            {
               ((IRSCell) cell).getCellContent().setExpression(expr);
               bodycellonstrip = (IRSCell) cell;
            }
         }
         else
         {
            if (cell.getColumn() == bodycell.getColumn())
            {
               ((IRSCell) cell).getCellContent().setExpression(expr);
               bodycellonstrip = (IRSCell) cell;
            }
         }
      }
      return bodycellonstrip;
   }

}
