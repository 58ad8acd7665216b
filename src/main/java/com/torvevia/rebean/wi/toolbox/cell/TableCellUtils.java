/*
 * Static helpers that edit the cells of report blocks. They decide whether an insertion adds a row
 * or a column, copy or swap cell content, replace expressions, and delete cells together with the
 * body cell they derive from. The block type (horizontal, vertical, cross table, form) picks the
 * strategy. Copies within one table are handed to per-type insert classes, and structural changes
 * go through helper services held in shared static fields. Deletion groups cells by block, clears
 * cells or removes their expressions, drops those expressions from axes and then normalizes each
 * block. Header and footer cells are linked to body cells by comparing formulas on the same row or
 * column.
 */
package com.torvevia.rebean.wi.toolbox.cell;

import com.torvevia.rebean.wi.model.expression.IFormulaContent;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.BorderType;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.FillType;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IDictStyle;
import com.torvevia.rebean.wi.model.reportspec.ILocalStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSSimpleTable;
import com.torvevia.rebean.wi.model.reportspec.IRSTable;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.impl.utils.CalculationUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.TableTool;
import com.torvevia.rebean.wi.toolbox.model.CalculationType;
import com.torvevia.rebean.wi.toolbox.model.CellZone;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.rebean.wi.toolbox.services.ISectionHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.model.Initializer;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableCellUtils
{
    /**
     * Services are looked up once when the class is initialised and then shared by every static
     * method.
     */
    private static IFormulaService formulaService = Core.getService(IFormulaService.class);
    private static IComplexFormulaService cformulaservice = Core.getService(IComplexFormulaService.class);
    private static ISectionHelper sectionhelper = Core.getService(ISectionHelper.class);
    private static IReportBlockHelper reportblockhelper = Core.getService(IReportBlockHelper.class);
    private static IReportElementHelper reportelemhelper = Core.getService(IReportElementHelper.class);
    
    /**
     * Holds a list of affected elements and one expression in public mutable fields with no
     * accessors.
     */
    public static class ChangedItem
    {
        public List<IRSReportElement> cells = new ArrayList<IRSReportElement>();
        public IFormulaExpression expr;
    }

    /**
     * Footer is tested before header, so a zone with a FOOTER horizontal type and a HEADER
     * vertical type yields FOOTER. A null zone matches neither test and falls to BODY.
     */
    public static TableTool.ZoneType getZoneType(Zone zone, IRSReportBlock block)
    {
        if (isFooterZone(zone))
        {
            return TableTool.ZoneType.FOOTER;
        }

        if (isHeaderZone(zone, block))
        {
            return TableTool.ZoneType.HEADER;
        }

        return TableTool.ZoneType.BODY;
    }
    
    /**
     * Tells whether inserting on the given side follows the block's default direction. With a row
     * default, TOP and BOTTOM are regular and LEFT and RIGHT are not; with a column default it is
     * the reverse. CENTER or any other side counts as regular.
     */
    public static boolean performRegularInsert(IRSCell target, CellZone cellzone)
    {
        Zone zone = ReportBlockUtils.getCellBelongZone(target);
        IRSReportBlock block = ReportBlockUtils.getBlock(target);
        // The zone may be null; isDefaultRowInsert treats a null zone in a cross table as a row
        // insert.
        boolean isrowinsert = isDefaultRowInsert(zone, block);

        switch (cellzone) {//NOSONAR
            case LEFT:
            case RIGHT:
                return !isrowinsert;
            case BOTTOM:
            case TOP:
                return isrowinsert;
            default:
                break;
        }
        return true;
    }

    // cells might be out of table, that means all cells are from breadcrumbs
    static Map<IRSReportBlock, List<IRSCell>> retrieveCellsBelongsToTable(List<IRSCell> cells)
    {
        // LinkedHashMap keeps blocks in the order of their first cell, so per-block work follows
        // input order. Cells whose block lookup yields null are grouped under a null key, which
        // LinkedHashMap accepts.
        Map<IRSReportBlock, List<IRSCell>> tabsmap = new LinkedHashMap<IRSReportBlock, List<IRSCell>>();
        for (IRSCell cell : cells)
        {
            IRSReportBlock table = ReportBlockUtils.getBlock(cell);
            List<IRSCell> list = tabsmap.get(table);
            if (list == null)
            {
                list = new ArrayList<IRSCell>();
                tabsmap.put(table, list);
            }

            list.add(cell);
        }
        return tabsmap;
    }

    /**
     * return IRSTABLE if all cells are in same table
     *
     * usually clipboard might contains cells from breadcrumb, so cells might not belong to any table
     */
    public static IRSReportBlock areCellsInSameTable(List<IRSCell> cells, IRSCell reference)
    {
        // Returns the reference's table only when every cell maps to exactly that block, compared
        // by identity. Cells spread over two blocks, cells in a single other block, or an empty
        // list (map size 0) all give null.
        Map<IRSReportBlock, List<IRSCell>> tablecellsmap = retrieveCellsBelongsToTable(cells);
        IRSReportBlock table = reportblockhelper.getTable(reference);
        if (tablecellsmap.size() == 1)
        {
            Set<IRSReportBlock> keys = tablecellsmap.keySet();
            if (keys.iterator().next() == table)
            {
                return table;
            }
            return null;
        }

        return null;
    }


    /**
     * swap two cells, they must belong to same table
     * these two cells should have same zone type
     *
     * swap content if they are on the same strip
     *
     */
    public static List<IRSReportElement> swapInsideSameZone(IRSCell cell1, IRSCell cell2, Zone zone)
    {
        // Each cell's strip is taken in the direction of its own default next side, so BOTTOM
        // gives a row strip and RIGHT a column strip. Two cells share a strip only when both the
        // index and the zone strip match.
        IRSReportBlock table = ReportBlockUtils.getBlock(cell1);

        CellZone targetzone1 = getDefaultNextCellZone(cell1);
        CellZone targetzone2 = getDefaultNextCellZone(cell2);

        TableElementStrip strip1 = ReportBlockUtils.getStrip(cell1, isRowInsert(targetzone1, zone, table));
        TableElementStrip strip2 = ReportBlockUtils.getStrip(cell2, isRowInsert(targetzone2, zone, table));
        if (strip1.getIndex() == strip2.getIndex() && strip1.getZonestrip().equals(strip2.getZonestrip()))
        {
            // same row/column, only swap cell content
            return swapCellsContent(cell1, cell2);
        }

        // copy to empty row/col if row/col not fit

        List<IRSReportElement> cells1 = null;
        List<IRSReportElement> cells2 = null;
        // Each cell is copied beside the other, on the other's default side, with keepbreakfrom
        // set. This has to run before removeRowColumn, which clears the strips of the originals.
        cells1 = copyInSameTable(cell1, cell2, targetzone2, true);
        cells2 = copyInSameTable(cell2, cell1, targetzone1, true);

        // after copy relocate the cell by swapping
        // delete the original cell row/col if empty
        removeRowColumn(cell1);
        removeRowColumn(cell2);

        // cells1 is extended in place by addAll, so the per-type copy methods must return
        // modifiable lists. If both results are null, an immutable empty list is returned.
        if (cells1 != null && cells2 != null)
        {
            cells1.addAll(cells2);
            return cells1;
        }
        else if (cells2 != null)
        {
            return cells2;
        }
        else if (cells1 != null)
        {
            return cells1;
        }

        return Collections.emptyList();
    }

    // insert the cell besides target cell
    public static List<IRSReportElement> copyInSameTable(IRSCell tobecopied, IRSCell target, CellZone cellzone, boolean keepbreakfrom)
    {
        // Both cells must be in the same block, checked by identity before dispatch. Simple tables
        // and cross tables use their own inserters with keepbreakfrom. Any other block is cast to
        // a form, and keepbreakfrom is not passed on.
        IRSReportBlock table = ReportBlockUtils.getBlock(target);
        Check.isTrue(ReportBlockUtils.getBlock(tobecopied) == table, "tobecopied");

        if (table instanceof IRSSimpleTable)
        {
            return TableCellInsert.copyInSameTable(tobecopied, target, cellzone, keepbreakfrom);
        }
        else if (table instanceof IRSXTable)
        {
            return XTableCellInsert.copyInSameTable(tobecopied, target, cellzone, keepbreakfrom);
        }
        else
        {
            return FormCellInsert.copyInSameTable(tobecopied, target, cellzone, (IRSForm) table);
        }
    }

    public static List<IRSReportElement> swapCellsContent(IRSCell cell1, IRSCell cell2)
    {
        // cell2 is cloned first because the next line overwrites its content. The clone then gives
        // cell2's original content and format to cell1. Both copies run in overwrite mode.
        IRSCell clonecell2 = (IRSCell) cell2.clone();
        copyCellContent(cell1, cell2);
        copyCellContent(clonecell2, cell1);
        List<IRSReportElement> changedcells = new ArrayList<IRSReportElement>();
        changedcells.add(cell1);
        changedcells.add(cell2);
        return changedcells;
    }

    public static void swapCellsPosition(IRSCell cell1, IRSCell cell2)
    {
        // Both cells must share one parent container. Row, column and both spans move together so
        // each cell keeps a whole rectangle. For example, a cell at row 0 spanning 2, swapped with
        // a cell at row 3 spanning 1, ends at row 3 spanning 1.
        Check.isTrue(cell1.getParent() == cell2.getParent(), "cell1");
        int row1 = cell1.getRow();
        int rowspan1 = cell1.getRowSpan();
        int col1 = cell1.getColumn();
        int colspan1 = cell1.getColumnSpan();

        int row2 = cell2.getRow();
        int rowspan2 = cell2.getRowSpan();
        int col2 = cell2.getColumn();
        int colspan2 = cell2.getColumnSpan();

        cell2.setRow(row1);
        cell2.setRowSpan(rowspan1);
        cell2.setColumn(col1);
        cell2.setColumnSpan(colspan1);

        cell1.setRow(row2);
        cell1.setRowSpan(rowspan2);
        cell1.setColumn(col2);
        cell1.setColumnSpan(colspan2);
    }

    /**
     * Decides whether the block grows by rows by default. Horizontal tables and forms use rows and
     * vertical tables use columns. In a cross table, a null zone gives rows, a HEADER horizontal
     * type or a BODY/BODY zone gives columns, and every other zone gives rows. Example: horizontal
     * BODY with vertical FOOTER gives true. Unknown block types also fall through to rows.
     */
    public static boolean isDefaultRowInsert(Zone zone, IRSTable table)
    {
        if (table instanceof IRSHTable)
        {
            return true;
        }

        if (table instanceof IRSForm)
        {
            return true;
        }
        
        if (table instanceof IRSVTable)
        {
            return false;
        }
        
        if (table instanceof IRSXTable)
        {
            if (zone == null)
            {
                return true;
            }
            
            if (zone.getHType() == CapType.HEADER)
            {
                return false;
            }
            
            if (zone.getHType() == CapType.BODY && zone.getVType() == CapType.BODY)
            {
                return false;
            }
            
            if (zone.getVType() == CapType.HEADER)
            {
                return true;
            }
        }
        return true;
    }

    // default insert location for target cell
    public static CellZone getDefaultNextCellZone(IRSCell cell)
    {
        return getDefaultNextCellZone(cell, false);
    }

    /**
     * before picks the leading side (TOP or LEFT) instead of the trailing one. The vertical sides
     * are used for horizontal tables, for forms and for cross-table cells whose zone is BODY
     * horizontally and HEADER vertically. Vertical tables, other cross-table zones and unknown
     * blocks use the horizontal sides. The block must not be null.
     */
    private static CellZone getDefaultNextCellZone(IRSCell cell, boolean before)
    {
        IRSReportBlock table = ReportBlockUtils.getBlock(cell);
        Check.isNotNull(table, "cell");
        if (table instanceof IRSHTable)
        {
            return before ? CellZone.TOP : CellZone.BOTTOM;
        }
        else if (table instanceof IRSVTable)
        {
            return before ?  CellZone.LEFT : CellZone.RIGHT;
        }
        else if (table instanceof IRSXTable)
        {
            Zone targetzone = reportblockhelper.getCellBelongZone(cell);
            if (targetzone.getHType() == CapType.BODY && targetzone.getVType() == CapType.HEADER)
            {
                return before ? CellZone.TOP : CellZone.BOTTOM;
            }

            return before ?  CellZone.LEFT : CellZone.RIGHT;
        }
        else if (table instanceof IRSForm)
        {
            return before ? CellZone.TOP : CellZone.BOTTOM;
        }
        else
        {
            return before ?  CellZone.LEFT : CellZone.RIGHT;
        }
    }

    /**
     * An explicit side decides at once: LEFT or RIGHT inserts a column, TOP or BOTTOM a row.
     * CENTER and any other value defer to the block default from isDefaultRowInsert.
     */
    static boolean isRowInsert(CellZone cellzone, Zone cellbelongstozone, IRSReportBlock table)
    {
        // if new cell is at left or right, insert column instead of row
        switch(cellzone)
        {
            case LEFT:
            case RIGHT:
                return false;
            case TOP:
            case BOTTOM:
                return true;
            case CENTER:
                break;
            default:
                break;
        }

        return isDefaultRowInsert(cellbelongstozone, table);
    }

    private static IRSCell createFreeCell(IRSAbstractBag bag, int row, int offsetY, int offsetX)
    {
        // The cell is built with the bag's structure as initializer and attached to the bag's
        // children before it is positioned. Only offsets and row are set; column and spans keep
        // their initial values.
        IRSCell cell = Core.create(IRSCell.class, (Initializer) bag.getStructure());
        bag.getChildren().add(cell);
        cell.setHorizontalOffset(offsetX);
        cell.setVerticalOffset(offsetY);
        cell.setRow(row);
        return cell;
    }

    // insert a brand new cell
    public static IRSCell insertFreeCell(IRSAbstractBag bag, int row, int offsetY, int offsetX, IRSCell srccell, IFormulaExpression expr)
    {
        // Content and format come from srccell first. A non-null expr then replaces only the
        // expression and keeps the copied format. A null srccell leaves the new cell with cleared
        // content.
        IRSCell cell = createFreeCell(bag, row, offsetY, offsetX);
        copyCellContent(srccell, cell);
        if (expr != null)
        {
            cell.getCellContent().setExpression(expr);
        }
        return cell;
    }

    public static void copyCellContent(IRSCell reference, IRSCell target)
    {
        // Always runs in overwrite mode, so the boolean result carries no information here and is
        // dropped.
        copyCellContent(reference, target, true);
    }
    
    //returns false if the target is nonempty and must not be overwritten
    public static boolean copyCellContent(IRSCell reference, IRSCell target, boolean overwriteNonEmpty)
    {
        //dont overwrite 
        if (!isEmpty(target) && !overwriteNonEmpty)
        {
            // The emptiness guard runs before the null-reference case. So with overwriteNonEmpty
            // false, a null reference does not clear a filled target.
            return false;
        }
                
        // A null reference means clearing the target's content; its format is left untouched.
        if (reference == null)
        {
            target.getCellContent().clearContent();
            return true;
        }

        // Format is copied before content, so it applies in every branch below. Content types
        // other than FORMULA and CONST clear the target but keep the copied format.
        copyCellFormat(reference, target);
        if (reference.getCellContent().getContentType() == ContentType.FORMULA)
        {
            target.getCellContent().setExpression(reference.getCellContent().getExpression());
        }
        else if (reference.getCellContent().getContentType() == ContentType.CONST)
        {
            target.getCellContent().setText(reference.getCellContent().getText());
        }
        else
        {
            target.getCellContent().clearContent();
        }

        return true;
    }

    /**
     * A cell is empty when its content type is NONE, or when it is CONST with null or
     * whitespace-only text. For example, "  " counts as empty but "0" does not. Formula cells
     * never count as empty, whatever the formula.
     */
    public static boolean isEmpty(IRSCell cell)
    {
        ICellContent content = cell.getCellContent();
        if (content.getContentType() == ContentType.NONE)
        {
            return true;
        }
        
        if (content.getContentType() == ContentType.CONST)
        {
            String text = content.getText();
            if(text == null || text.trim().equals(""))
            {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Copies only the content-what setting and the number format; style, position and content stay
     * as they were. A null on either side makes the call do nothing.
     */
    public static void copyCellFormat(IRSCell reference, IRSCell target)
    {
        if (reference == null || target == null)
            return;

        target.getCellContent().setContentWhat(reference.getCellContent().getContentWhat());
        target.getCellContent().setFormatNumber(reference.getCellContent().getFormatNumber());
    }

    /**
     * Unlike the overload above, there is no source cell. Only the formula is set, so the format
     * stays at the new cell's initial value.
     */
    public static IRSCell insertFreeCell(IRSAbstractBag bag, int row, int offsetY, int offsetX, IFormulaExpression formula)
    {
        IRSCell cell = createFreeCell(bag,row,offsetY, offsetX);
        cell.getCellContent().setExpression(formula);
        return cell;
    }

    //replace cell content with template cell
    //modify either the long text or expression and cell format
    //leave table cells intact
    public static List<IRSReportElement> replaceFreeCellExpressionAndFormat(IRSCell reference, IRSCell target)
    {
        // A formula reference passes its expression with null text; any other reference passes its
        // text with a null expression. replaceCellExpression decides by whether the expression is
        // non-null.
        Check.isNotNull(reference, "reference");
        Check.isNotNull(target, "target");
        final boolean isformula = reference.getCellContent().getContentType() == ContentType.FORMULA;
        List<IRSReportElement> changed = isformula ? replaceCellExpression(target, reference.getCellContent().getExpression(), null) : replaceCellExpression(target, null, reference.getCellContent().getText());
        // replaceCellExpression always returns a one-element list, so this test always passes and
        // the format is copied on every call.
        if (!changed.isEmpty())
        {
                copyCellFormat(reference, target);
        }
        return changed;
    }

    //replace cell content with template cell
    //modify either the long text or expression and cell format
    //only body cells are changed
    public static List<IRSReportElement> replaceBodyCellExpressionAndFormat(IRSCell fromcell, IRSCell target)
    {
        // Only cells that the block helper reports as body cells are changed; any other target
        // gives an empty list. Content is set through the element helper, not on the cell content
        // directly. Format is copied for FORMULA, CONST and NONE sources. Any other content type
        // changes nothing but still reports the target as changed.
        Check.isNotNull(target, "target");
        Check.isNotNull(fromcell, "fromcell");
        List<IRSReportElement> changed = new ArrayList<IRSReportElement>();
        if (reportblockhelper.isBodyCell(target))
        {
            ContentType contenttype = fromcell.getCellContent().getContentType();
            switch (contenttype) //NOSONAR
            {
                case FORMULA:
                    reportelemhelper.setExpression(target, fromcell.getCellContent().getExpression());
                    copyCellFormat(fromcell, target);
                    break;
                case CONST:
                    reportelemhelper.setText(target, fromcell.getCellContent().getText());
                    copyCellFormat(fromcell, target);
                    break;
                case NONE:
                    reportelemhelper.clearContent(target);
                    copyCellFormat(fromcell, target);
                    break;
                default:
                    break;

            }
            changed.add(target);
        }

        return changed;
    }

    // replace cell content with new expression or text
    // keep original format
    public static List<IRSReportElement> replaceCellExpression(IRSCell cell, IFormulaExpression expression, String text)
    {
        // The returned list always holds just the given cell, even when the change is applied to a
        // section. A non-null expression wins over text. For a section's own cell, the expression
        // replaces the section's expression rather than the cell content. With a null expression,
        // the text is set directly, section cell or not.
        List<IRSReportElement> repcells = new ArrayList<IRSReportElement>();
        repcells.add(cell);

        if (expression != null)
        {
            IRSSection section = sectionhelper.getSectionBySectionCell(cell);
            if (section != null)
            {
                ReportBlockUtils.replaceSectionExpression(section, expression);
            }
            else
            {
                cell.getCellContent().setExpression(expression);
            }
        }
        else
        {
            cell.getCellContent().setText(text);
        }

        return repcells;
    }

    /**
     * Sets the expression straight on the cell content and skips the section lookup done by
     * replaceCellExpression.
     */
    public static List<IRSReportElement> replaceFreeCellExpression(IFormulaExpression expression, IRSCell cell)
    {
        List<IRSReportElement> repcells = new ArrayList<IRSReportElement>();
        repcells.add(cell);
        cell.getCellContent().setExpression(expression);
        return repcells;
    }

    public static List<IRSReportElement> replaceSectionCellExpression(IFormulaExpression expression, IRSCell cell)
    {
        // The cell must belong to a section, checked here. The section's expression is replaced
        // and the cell is reported as the only changed element.
        IRSSection section = sectionhelper.getSectionBySectionCell(cell);
        Check.isNotNull(section, "cell");
        ReportBlockUtils.replaceSectionExpression(section, expression);
        List<IRSReportElement> repcells = new ArrayList<IRSReportElement>();
        repcells.add(cell);
        return repcells;
    }

    ///////////////////////////////////////////////////////////////////////
    //
    // private routines
    //
    ///////////////////////////////////////////////////////////////////////

    private static void removeRowColumn(IRSCell cell)
    {
        // Clears the row, column or name/value pair that held the cell, then hands it to the
        // removal helper. This runs after a swap has copied the cell elsewhere. In a form the
        // group is the cell's name/value pair; otherwise it is the strip in the block's default
        // direction. A cell outside any table is left alone. Each element is cast to IRSCell, so
        // these lists may hold only cells.
        IRSReportBlock table = ReportBlockUtils.getBlock(cell);
        if (table != null)
        {
            Zone zone = ReportBlockUtils.getCellBelongZone(cell);
            List<IRSReportElement> elems = null;
            if (table instanceof IRSForm)
            {
                // clear name and value pairs in single row form
                elems = FormCellInsert.getNameValuePair(cell);
            }
            else
            {
                TableElementStrip elemstrip = ReportBlockUtils.getStrip(cell, isDefaultRowInsert(zone, table));
                elems = ReportBlockUtils.getElementsOnStrip(table, elemstrip, 0);
            }

            // first clear all content
            for (IRSReportElement elem : elems)
            {
                ((IRSCell)elem).getCellContent().clearContent();
            }
            // Every element's content is cleared before this call, so the removal helper sees them
            // with no content.
            ReportBlockUtils.removeEmptyRowColumnWithReference(elems, 2);
        }
    }

    /**
     * Clears a single cell and then passes it to the same row and column removal used by
     * removeRowColumn.
     */
    private static void clearCell(IRSCell cell)
    {
        cell.getCellContent().clearContent();
        List<IRSCell> cells = new ArrayList<IRSCell>(1);
        cells.add(cell);
        ReportBlockUtils.removeEmptyRowColumnWithReference(cells, 2);
    }

    // if tobecopied is not null, insert before/after will consider tobecopied alignment
    static TableElementStrip getAvailableTargetStrip(IRSCell target, CellZone cellzone,
            boolean isrowdirection, IRSCell tobecopied)
    {
        // Returns the strip where a new cell should go, inserting a row or column first when
        // needed. CENTER reuses the target's own strip if it is empty; otherwise it inserts a
        // strip at index + 1. BOTTOM and RIGHT ask getStrip with 1 and insert at one past that
        // index. TOP, LEFT and any other side ask with 0 and insert at that index, which pushes
        // the target's strip onward. When tobecopied is given, its strip is passed along with the
        // insertion.
        IRSReportBlock block = ReportBlockUtils.getBlock(target);
        TableElementStrip targetstrip;
        if (cellzone == CellZone.CENTER)
        {
            targetstrip = ReportBlockUtils.getStrip(target, isrowdirection);
            if (!ReportBlockUtils.isEmptyStrip(block, targetstrip))
            {
                targetstrip = new TableElementStrip(targetstrip.getZonestrip(), targetstrip.getIndex() + 1);
                if (tobecopied != null)
                {
                    TableElementStrip tobecopiedstrip = ReportBlockUtils.getStrip(tobecopied, isrowdirection);
                    reportblockhelper.insertRowColumn(block, targetstrip, tobecopiedstrip);
                }
                else
                {
                    reportblockhelper.insertRowColumn(block, targetstrip);
                }
            }
        }
        else if (cellzone == CellZone.BOTTOM || cellzone == CellZone.RIGHT)
        {
            targetstrip = ReportBlockUtils.getStrip(target, isrowdirection, 1);
            targetstrip = new TableElementStrip(targetstrip.getZonestrip(), targetstrip.getIndex() + 1);
            if (tobecopied != null)
            {
                TableElementStrip tobecopiedstrip = ReportBlockUtils.getStrip(tobecopied, isrowdirection);
                reportblockhelper.insertRowColumn(block, targetstrip, tobecopiedstrip);
            }
            else
            {
                reportblockhelper.insertRowColumn(block, targetstrip);
            }
        }
        else
        // default is cellzone == CellZone.TOP or LEFT
        {
            targetstrip = ReportBlockUtils.getStrip(target, isrowdirection, 0);
            if (tobecopied != null)
            {
                TableElementStrip tobecopiedstrip = ReportBlockUtils.getStrip(tobecopied, isrowdirection);
                reportblockhelper.insertRowColumn(block, targetstrip, tobecopiedstrip);
            }
            else
            {
                reportblockhelper.insertRowColumn(block, targetstrip);
            }
        }

        return targetstrip;
    }

    // cell must belong to body
    // find a cell within header that holds the name of the bodycell expression
    static IRSCell getHeaderCellFromBodyCell(IRSWob header, IRSCell bodycell, boolean horizontal)
    {
        // Builds a NAMEOF call around the body cell's formula and compares it with header cells on
        // the same row (horizontal) or column. The first equal one is returned. An empty body
        // cell, or a formula with no single expression ID, gives null.
        IFormulaExpression formula = bodycell.getCellContent().getExpression();
        if (formula == null) // cellformula may be empty cell
        {
            return null;
        }
        
        if (formula.getSingleExpressionID() == null)
        {
            return null;
        }

        IFormulaExpression nameof = cformulaservice.createSimpleFunctionCallFormula(header.getStructure(), formula, FunctionType.NAMEOF);

        // Horizontal compares rows, so a body cell at row 3, column 1 can only match header cells
        // in row 3.
        int refindex = horizontal ? bodycell.getRow() : bodycell.getColumn();

        for (IRSReportElement cell : header.getChildren())
        {
            if ((horizontal && cell.getRow() == refindex) || (!horizontal && cell.getColumn() == refindex))
            {
                if (cell instanceof IRSCell)
                {
                    IFormulaContent cellformula = ((IRSCell) cell).getCellContent().getExpression();
                    if (cellformula != null && formulaService.compareFormula(nameof, cellformula, true))
                    {
                        return (IRSCell)cell;
                    }
                }
            }
        }

        return null;
    }

    /**
     * True when either axis is FOOTER; a null zone is never a footer zone.
     */
    public static boolean isFooterZone(Zone zone)
    {
        return zone != null && (zone.getHType() == CapType.FOOTER || zone.getVType() == CapType.FOOTER);
    }

    /**
     * Outside cross tables, HEADER on either axis is enough. In a cross table both axes must be
     * HEADER, so a zone that is HEADER horizontally and BODY vertically is not a header zone
     * there. A null zone is never a header zone.
     */
    public static boolean isHeaderZone(Zone zone, IRSReportBlock block)
    {
        if (!(block instanceof IRSXTable))
        {
            return zone != null && (zone.getHType() == CapType.HEADER || zone.getVType() == CapType.HEADER);
        }
        else
        {
            return zone != null && zone.getHType() == CapType.HEADER && zone.getVType() == CapType.HEADER;   
        }
    }

    /**
     * Deletes cells block by block. Cells outside any block lose matching section row-axis
     * expressions and are then detached from their parent. Inside a block, a cell backed by a body
     * cell has that body cell's expression removed; a cell with no body cell is only cleared. Each
     * removed expression is then taken out of its container's axes, and the block is normalized
     * after all its cells are handled.
     */
    public static void removeFromParent(List<IRSCell> cells)
    {
        if (cells.size() == 0)
        {
            return;
        }
        
        List<IFormulaExpression> exprtoberemoveds = new ArrayList<IFormulaExpression>();
        Map<IRSReportBlock, List<IRSCell>> tabs = retrieveCellsBelongsToTable(cells);
        for (Map.Entry<IRSReportBlock, List<IRSCell>> entry : tabs.entrySet())
        {
            IRSReportBlock block = entry.getKey();
            List<IRSCell> toberemoved = entry.getValue();
            // The null key groups cells that retrieveCellsBelongsToTable found outside any block.
            if (block == null) // dangling cells
            {
                for (IRSCell cell : toberemoved)
                {
                    removeIsolatedCell(cell);
                }
                continue;
            }
            
            for (IRSCell cell : toberemoved)
            {
                // iff head/footer/whatever cell is based on bodycell, remove both
                // if cell is based on body cell (e.g. %), just remove headercell or footer cell
                IRSCell bodycell = getBodyCell(cell);

                IRSWob parent;
                if (bodycell != null)
                {
                    // The parent is taken from the body cell when there is one, because the
                    // expression removed belongs to that container.
                    parent = (IRSWob) bodycell.getParent();
                    exprtoberemoveds.add(bodycell.getCellContent().getExpression());
                    removeBodyCellExpression(bodycell);
                }
                else
                {
                    parent = (IRSWob) cell.getParent();
                    // just clear current cell
                    exprtoberemoveds.add(cell.getCellContent().getExpression());
                    clearCell(cell);
                }

                // in case cell in axis 
                ReportBlockUtils.removeExpressionsFromAxis(parent, exprtoberemoveds);
                // The list is emptied after each cell, so each axis call sees only the current
                // cell's expression.
                exprtoberemoveds.clear();
            }

            reportblockhelper.normalizeTable(block);
        }
    }
    
    private static void removeBodyCellExpression(IRSCell cell)
    {
        // Applies when the body cell is the only child of a container that sits directly under a
        // block. Cross tables then remove the expression in the usual way. Other tables, when the
        // zone is BODY on both axes with no breaks, only clear content on the cell's strip: the
        // row for horizontal tables, otherwise the column. All other cases fall through to
        // removeTableCellExpression.
        IRSReportElementContainer parent = cell.getParent();
        if (parent != null && parent.getChildren().size() == 1 && (parent.getParent() instanceof IRSReportBlock))
        {
            IRSReportBlock table = (IRSReportBlock)parent.getParent();
            if (table instanceof IRSXTable)
            {
                ReportBlockUtils.removeTableCellExpression(cell);
                return;
            }
            
            Zone zone = table.getZone((IRSWob)parent);
            if (zone.getHType() == CapType.BODY && zone.getVType() == CapType.BODY && zone.getHBreak() == null && zone.getVBreak() == null)
            {
                TableElementStrip tstrip = ReportBlockUtils.getStrip(cell, (table instanceof IRSHTable));
                List<IRSReportElement> cellsonstrip = ReportBlockUtils.getElementsOnStrip(table, tstrip, 1);
                for (IRSReportElement elem : cellsonstrip)
                {
                    if (elem instanceof IRSCell)
                    {
                        ((IRSCell)elem).getCellContent().clearContent();
                    }
                }
                return;
            }
        }
        ReportBlockUtils.removeTableCellExpression(cell);
    }

    private static void removeIsolatedCell(IRSCell cell)
    {
        // For a section's own cell, every row-axis expression equal to the cell's expression is
        // removed. After each removal the list is fetched again and iteration starts over, so
        // duplicates are removed too. The cell is then detached from its parent whether or not it
        // belonged to a section.
        IRSSection section = sectionhelper.getSectionBySectionCell(cell);
        if (section != null)
        {
            List<IFormulaExpression> exprs = section.getRowAxis().getExpressions();
            Iterator<IFormulaExpression> iter = exprs.iterator();
            while(iter.hasNext())
            {
                IFormulaExpression expr = iter.next();
                if (formulaService.compareFormula(cell.getCellContent().getExpression(), expr, true))
                {
                    // restart iteration on the updated axis expressions
                    exprs.remove(expr);
                    exprs = section.getRowAxis().getExpressions();
                    iter = exprs.iterator();
                }
            }
        }

        reportelemhelper.removeFromParent(cell);
    }

    /**
     * Finds the body cell a cell depends on. A body cell is its own answer, and a cell with no
     * expression gives null. Otherwise the base formula, with percent kept, is searched for among
     * body cells. A cross table checks the row strip at the cell's row, then the column strip at
     * its column. Other tables use the row strip for horizontal tables and the column strip
     * otherwise. These comparisons pass false as the flag, unlike the header and footer lookups,
     * which pass true.
     */
    public static IRSCell getBodyCell(IRSCell cell)
    {
        if (ReportBlockUtils.isBodyCell(cell))
        {
            return cell;
        }
        
        IFormulaExpression cellexpr = cell.getCellContent().getExpression();
        if (cellexpr == null)
        {
            return null;
        }

        // A NAMEOF over a dictionary expression resolves to that argument, so the label cell finds
        // the body cell holding the argument. A NAMEOF without one gives null and no search runs.
        IFormulaContent based = getBasedOnFormula(cellexpr, true);
        if (based != null)
        {
            IRSReportBlock block = ReportBlockUtils.getBlock(cell);
            if (block instanceof IRSXTable)
            {
                // headercell within same group of bodycell
                TableElementStrip rowstrip = ReportBlockUtils.getStrip(cell, true);
                List<IRSReportElement> rowelems = ReportBlockUtils.getElementsOnStrip(block, rowstrip,1);
                for (IRSReportElement elem : rowelems)
                {
                    if ((elem.getRow() != cell.getRow()) || !(elem instanceof IRSCell))
                    {
                        continue;
                    }
                    
                    IFormulaExpression exprbechecked = ((IRSCell)elem).getCellContent().getExpression();
                    if (exprbechecked != null && formulaService.compareFormula(based, exprbechecked, false) && ReportBlockUtils.isBodyCell((IRSCell)elem))
                    {
                        return (IRSCell)elem;
                    }
                }
                
                TableElementStrip colstrip = ReportBlockUtils.getStrip(cell, false);
                List<IRSReportElement> colelems = ReportBlockUtils.getElementsOnStrip(block, colstrip,1);
                for (IRSReportElement elem : colelems)
                {
                    if ((elem.getColumn() != cell.getColumn()) || !(elem instanceof IRSCell))
                    {
                        continue;
                    }
                    
                    IFormulaContent exprbechecked = ((IRSCell)elem).getCellContent().getExpression();
                    if (exprbechecked != null && formulaService.compareFormula(based, exprbechecked, false) && ReportBlockUtils.isBodyCell((IRSCell)elem))
                    {
                        return (IRSCell)elem;
                    }
                }
            }
            else
            {
                boolean isrow = block instanceof IRSHTable;
                TableElementStrip strip = reportblockhelper.getStrip(cell, isrow);
                List<IRSReportElement> colelems = reportblockhelper.getElementsOnStrip(block, strip, 1);
                for (IRSReportElement elem : colelems)
                {
                    if ((isrow && (elem.getRow() != cell.getRow())) || (!isrow && (elem.getColumn() != cell.getColumn()))|| !(elem instanceof IRSCell))
                    {
                        continue;
                    }
                    
                    IFormulaContent exprbechecked = ((IRSCell)elem).getCellContent().getExpression();
                    if (exprbechecked != null && formulaService.compareFormula(based, exprbechecked, false) && reportblockhelper.isBodyCell((IRSCell)elem))
                    {
                        return (IRSCell)elem;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Looks only in the given body container, on the source cell's row (horizontal) or column. It
     * returns the first cell whose formula equals the source's base formula with percent kept. A
     * null body or a source cell with no expression gives null.
     */
    public static IRSCell getBodyCell(IRSWob body, IRSCell headerorfootercell, boolean horizontal)
    {
        if (body == null)
        {
            return null;
        }
        
        IFormulaContent headerorfooterexpr = headerorfootercell.getCellContent().getExpression();
        if (headerorfooterexpr == null) // cellformula may be empty cell
        {
            return null;
        }
        
        IFormulaContent basedon = getBasedOnFormula(headerorfooterexpr, true);
        int refindex = horizontal ? headerorfootercell.getRow() : headerorfootercell.getColumn();
        
        for (IRSReportElement cell : body.getChildren())
        {
            if ((horizontal && cell.getRow() == refindex) || (!horizontal && cell.getColumn() == refindex))
            {
                if (cell instanceof IRSCell)
                {
                    IFormulaContent cellformula = ((IRSCell) cell).getCellContent().getExpression();
                    if (cellformula != null && formulaService.compareFormula(basedon, cellformula, true))
                    {
                        return (IRSCell)cell;
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * The footer cell must hold a PERCENTAGE call, checked here. A body cell with the same formula
     * on the same row or column is found first. The cell just before it (previous row when
     * horizontal, previous column otherwise) is returned if its formula equals the body formula's
     * base, computed with keeppercent false.
     */
    public static IRSCell getPercentageBodyCell(IRSWob body, IRSCell footercell, boolean horizontalTab)
    {
        if (body == null)
        {
            return null;
        }
        
        IFormulaContent footerexpr = footercell.getCellContent().getExpression();
        Check.isTrue((footerexpr.getFunctionCall() != null && (footerexpr.getFunctionCall().getFunctionType() == FunctionType.PERCENTAGE)), "footercell");
        int refindex = horizontalTab ? footercell.getRow() :footercell.getColumn();
        
        for (IRSReportElement cell : body.getChildren())
        {
            if ((horizontalTab && cell.getRow() == refindex)
                    || (!horizontalTab && cell.getColumn() == refindex))
            {
                if (cell instanceof IRSCell)
                {
                    IFormulaContent cellformula = ((IRSCell) cell).getCellContent().getExpression();
                    if (cellformula != null && formulaService.compareFormula(footerexpr, cellformula, true))
                    {
                        IRSCell before = horizontalTab ? reportblockhelper.getCellAt(body, cell.getRow() - 1, cell.getColumn())
                                : reportblockhelper.getCellAt(body, cell.getRow(), cell.getColumn() - 1);
                        if (before != null)
                        {
                            IFormulaContent beforeexpr = before.getCellContent().getExpression();
                            IFormulaContent basedon = getBasedOnFormula(cellformula, false);
                            if (beforeexpr != null && basedon != null && formulaService.compareFormula(beforeexpr, basedon, true))
                            {
                                return before;
                            }
                        }
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * Strips one wrapping level from a formula. NAMEOF yields its first argument when that
     * argument is a dictionary expression, else null. A recognised calculation yields its first
     * argument, except that with keeppercent a PERCENT calculation is returned whole. Any other
     * formula, including other function calls, is returned as given. Example: a percentage formula
     * with keeppercent true comes back unchanged; with false it yields its argument.
     */
    public static IFormulaContent getBasedOnFormula(IFormulaContent cellexpr, boolean keeppercent)
    {
        if (cellexpr == null)
        {
            return null;
        }

        IFormulaContent based = cellexpr;
        IFormulaFunctionCall functcall = cellexpr.getFunctionCall();
        if (functcall != null)
        {
            if (functcall.getFunctionType() == FunctionType.NAMEOF)
            {
                DictionaryExpression dictexpr = functcall.getDictionaryExpressionFirstArgument();
                if (dictexpr != null)
                {
                    based = functcall.getFirstArgumentContent();
                }
                else
                {
                    based = null;
                }
            }
            else
            {
                CalculationType calctype = CalculationUtils.getCalculationType(cellexpr);
                if (calctype != null && (!keeppercent || calctype != CalculationType.PERCENT))
                {
                    based = functcall.getFirstArgumentContent();
                }
            }
        }
        return based;
    }
    
    /**
     * Matches by a class-tag substring, or by the legacy style test with no fill and no borders.
     */
    public static boolean isBreakSeparator(IRSReportElement cell)
    {
        return (cell.getClassTag() != null && cell.getClassTag().contains("ia-break-separator")) || isLegacyTransparent(cell); 
    }
    public static boolean isFormSeparator(IRSCell cell)
    {
        return (cell.getClassTag() != null && cell.getClassTag().contains("ia-form-separator")) || isLegacyTransparent(cell); 
    }
    
    /**
     * Reads only the parent dictionary style; the cell's local overrides are not checked. True
     * when there is no background fill and all four borders are NONE. A missing style or missing
     * parent gives false.
     */
    private static boolean isLegacyTransparent(IRSReportElement cell)
    {
        ILocalStyle style = cell.getStyle();
        if (style != null && style.getParent() != null)
        {
            IDictStyle parentstyle = style.getParent();
            if (parentstyle.getBackground().getFillType() == FillType.NONE 
                    && parentstyle.getLeftBorder().getBorderType() == BorderType.NONE
                    && parentstyle.getRightBorder().getBorderType() == BorderType.NONE
                    && parentstyle.getBottomBorder().getBorderType() == BorderType.NONE
                    && parentstyle.getTopBorder().getBorderType() == BorderType.NONE)
            {
                return true;
            }
        }
        
        return false;
    }
}
