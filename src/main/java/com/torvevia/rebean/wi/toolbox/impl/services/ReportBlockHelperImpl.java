/*
 * Edits and queries the table blocks of a report structure: it sizes, autofits, inserts, removes
 * and hides row or column strips, adds and removes formula expressions in cells, merges and splits
 * cells, and finds header, footer and body grids by zone. A strip is a ZoneStrip plus an index.
 * Most strip operations get the zones the strip crosses through getZonesOnStrip, take the IRSWob
 * grid held at each zone, and act on the row or column settings and children at that index.
 * Insertion runs through addCells with a CellCreator that supplies either blank cells or cleared
 * copies of a reference strip, and addExpression builds on that insertion when the target cell is
 * not empty. Many lookups and removals delegate to ReportBlockUtils, WobUtils and the injected
 * services, whose fields are filled by Guice field injection and stay null without it.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.ContentWhat;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.IRowColumnSetting;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.cell.ExtraHeaderUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.WobUtils;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.IClassicalTableService;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.model.Initializer;
import com.google.inject.Inject;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.util.Cmp;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*******************************************************************************
 * Implementation of IReportBlockHelper.
 */
public class ReportBlockHelperImpl extends AbstractRebeanService implements IReportBlockHelper
{
    /**
     * Used to detach a whole block when its only strip is removed and to estimate cell heights.
     */
    @Inject
    private IReportElementHelper reHelper = null;
    /**
     * Supplies the full break list of an axis, so getZoneMap can pair header and footer zones for
     * every break.
     */
    @Inject
    private IBreakHelper breakHelper = null;
    /**
     * Table creation and normalization are handed straight to this service.
     */
    @Inject
    private IClassicalTableService ctService = null;
    /**
     * Compares formulas when an expression already placed in a cell is searched for or removed.
     */
    @Inject
    private IFormulaService fService = null;

    /**
     * @see com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper#getElementsOnStrip(IRSReportBlock, TableElementStrip, int)
     */
    @Override
    public List<IRSReportElement> getElementsOnStrip(IRSReportBlock block, TableElementStrip strip, int filterflag)
    {
        return ReportBlockUtils.getElementsOnStrip(block, strip, filterflag);
    }

    /**
     * Returns the largest size stored for this row or column across all zones the strip crosses,
     * so a strip counts as tall or wide as its biggest part; for sizes 12, 20 and 0 in three zones
     * the result is 20.
     */
    @Override
    public int getSizeTableRowColumn(IRSReportBlock block, TableElementStrip strip)
    {
        // A null strip has no size; 0 is also the result when no zone on the strip holds a grid.
        if(strip == null)
        {
            return 0;
        }

        List<Zone> zones = getZonesOnStrip(block, strip.getZonestrip());
        boolean isRow = strip.getZonestrip().isRowStrip();

        int size = 0;
        for(Zone z : zones)
        {
            int s = getSizeZone(block.getElementAtZone(z), isRow, strip.getIndex());
            if(size < s)
            {
                size = s;
            }
        }

        return size;
    }

    /**
     * Reads the stored size of one row or column of the grid at a zone. An element that is missing
     * or not an IRSWob, or an index that WobUtils.checkIndex rejects, yields 0 so it never raises
     * the maximum.
     */
    private int getSizeZone(IRSReportElement element, boolean isRow, int index)
    {
        if(!(element instanceof IRSWob))
        {
            return 0;
        }

        IRSWob wob = (IRSWob)element;
        if(!WobUtils.checkIndex(wob, isRow, index))
        {
            return 0;
        }

        IRowColumnSetting setting;
        if(isRow)
        {
            setting = wob.getRowSettings().get(index);
        }
        else
        {
            setting = wob.getColumnSettings().get(index);
        }

        return setting.getSize();
    }

    @Override
    public TableElementStrip getStrip(IRSReportElement element, boolean isRow)
    {
        return ReportBlockUtils.getStrip(element, isRow);
    }

    /**
     * Keeps only the formula expressions of cells on the strip; other content types and elements
     * that are not cells are skipped. When nothing lies on the strip, the result is the shared
     * immutable empty list, so callers must not add to it in that case.
     */
    @Override
    public List<IFormulaExpression> getExpressionsOnStrip(IRSReportBlock block, TableElementStrip strip, int filterflag)
    {
        List<IRSReportElement> elems = getElementsOnStrip(block, strip, filterflag);

        if(!elems.isEmpty())
        {
            List<IFormulaExpression> exprs = new ArrayList<>();
            for(IRSReportElement elem : elems)
            {
                if(elem instanceof IRSCell)
                {
                    ICellContent cellcontent = ((IRSCell)elem).getCellContent();

                    if(cellcontent.getContentType() == ContentType.FORMULA)
                    {
                        exprs.add(cellcontent.getExpression());
                    }
                }
            }
            return exprs;
        }

        return Collections.emptyList();
    }

    /**
     * @deprecated Please use method {@link ReportBlockUtils#removeExpressionsFromAxis(IRSReportBlock, boolean, List)}
     */
    @Deprecated
    @Override
    public void removeExpressionsFromAxis(IRSReportBlock block, boolean isrow, List<IFormulaExpression> expressions)
    {
        // The isrow flag is inverted before it reaches ReportBlockUtils, so a caller passing true
        // reaches the utility with false.
        ReportBlockUtils.removeExpressionsFromAxis(block, !isrow, expressions);
    }

    @Override
    public TableElementStrip getStrip(ZoneStrip zstrip, int index)
    {
        // Only builds a strip value; nothing in any block is read or changed.
        return new TableElementStrip(zstrip, index);
    }

    @Override
    public List<Zone> getZonesOnStrip(IRSReportBlock block, ZoneStrip strip)
    {
        return ReportBlockUtils.getZonesOnStrip(block, strip);
    }

    /**
     * Inserts a new row or column at strip's index whose cells copy the layout of the cells on
     * refstrip, or falls back to blank cells when refstrip is null. Both strips must run in the
     * same direction, otherwise UnsupportedOperationException is thrown.
     */
    @Override
    public void insertRowColumn(IRSReportBlock block, TableElementStrip strip, TableElementStrip refstrip)
    {
        // strip must not be null, while a null refstrip is allowed.
        Check.isNotNull(strip, "strip");
        if(refstrip == null)
        {
            insertRowColumn(block, strip);
            return;
        }

        ZoneStrip zstrip = strip.getZonestrip();
        ZoneStrip refzstrip = refstrip.getZonestrip();
        int index = strip.getIndex();
        boolean isRow = zstrip.isRowStrip();

        if(isRow != refzstrip.isRowStrip())
        {
            throw new UnsupportedOperationException("Mark strip and reference strip must have the same direction.");
        }

        // The reference cells are gathered before any cell is inserted, so refstrip's index refers
        // to the block as it was before this call.
        Map<Zone, List<IRSReportElement>> refs = getRefMap(block, strip, refstrip);

        Set<Map.Entry<Zone, List<IRSReportElement>>> entries = refs.entrySet();
        // Only zones present in the map receive cells, so a zone whose element is not a grid gets
        // no new strip here.
        for(Map.Entry<Zone, List<IRSReportElement>> entry : entries)
        {
            Zone zone = entry.getKey();

            // An empty reference list makes every new cell in this zone a blank one.
            CellCreator cellcreator = new RefCellCreator(block.getStructure(), zone, refs.get(zone));
            addCells(block, index, isRow, cellcreator);
        }
    }

    /**
     * For each zone on strip, lists the element found at each cross position of refstrip's row or
     * column in the paired zone, indexed by column for a row strip and by row for a column strip.
     * A child spanning several positions fills every slot it covers: with refstrip at row 2, a
     * child at row 1 with row span 2, column 0 and column span 3 fills slots 0, 1 and 2. Positions
     * no child covers stay null.
     */
    private Map<Zone, List<IRSReportElement>> getRefMap(IRSReportBlock block, TableElementStrip strip, TableElementStrip refstrip)
    {
        Map<Zone, List<IRSReportElement>> map = new HashMap<>();

        ZoneStrip zstrip = strip.getZonestrip();
        ZoneStrip refzstrip = refstrip.getZonestrip();
        int index = refstrip.getIndex();
        boolean isRow = zstrip.isRowStrip();

        Map<Zone, Zone> zonemap = getZoneMap(block, zstrip, refzstrip);
        Set<Map.Entry<Zone, Zone>> entries = zonemap.entrySet();
        for(Map.Entry<Zone, Zone> entry : entries)
        {
            IRSReportElement e = block.getElementAtZone(entry.getKey());
            // Zones without a grid are left out of the map entirely.
            if(e instanceof IRSWob)
            {

                IRSReportElement refe = block.getElementAtZone(entry.getValue());
                if(refe instanceof IRSWob)
                {
                    IRSWob refwob = (IRSWob)refe;
                    int count = isRow ? refwob.getColumnCount() : refwob.getRowCount();
                    // The list is pre-filled with nulls so set can address any slot up to count
                    // minus one.
                    List<IRSReportElement> elems = new ArrayList<>(count);

                    for(int i = 0; i < count; i++)
                    {
                        elems.add(null);
                    }

                    for(IRSReportElement child : refwob.getChildren())
                    {
                        int row = child.getRow();
                        int rowspan = child.getRowSpan();
                        int col = child.getColumn();
                        int colspan = child.getColumnSpan();
                        if(isRow)
                        {
                            // Only children whose row range contains the reference index belong to
                            // that row; the column branch below applies the same test to column
                            // ranges.
                            if(index >= row && index < (row + rowspan))
                            {
                                for(int i = 0; i < colspan; i++)
                                {
                                    elems.set(col + i, child);
                                }
                            }
                        }
                        else
                        {
                            if(index >= col && index < (col + colspan))
                            {
                                for(int i = 0; i < rowspan; i++)
                                {
                                    elems.set(row + i, child);
                                }
                            }
                        }
                    }
                    map.put(entry.getKey(), elems);
                }
                else
                {
                    // A reference zone without a grid maps to an empty list, which RefCellCreator
                    // answers with blank cells.
                    map.put(entry.getKey(), Collections.EMPTY_LIST);
                }
            }
        }

        return map;
    }

    /**
     * Pairs each zone crossed by strip z1 with the zone at the same cross position on strip z2.
     * The cross axis is the column axis for a row strip and the row axis for a column strip, and
     * its breaks decide which zones exist: one body pair, one header and footer pair without a
     * break, and one header and footer pair per break. With 2 breaks the map holds 7 entries,
     * matching the capacity breaks.size() * 2 + 3.
     */
    private Map<Zone, Zone> getZoneMap(IRSReportBlock block, ZoneStrip z1, ZoneStrip z2)
    {
        boolean isRow = z1.isRowStrip();
        IRSAxis axis;
        List<IAxisBreak> breaks;
        if(isRow)
        {
            axis = block.getColumnAxis();
        }
        else
        {
            axis = block.getRowAxis();
        }

        if(axis == null)
        {
            breaks = Collections.emptyList();
        }
        else
        {
            breaks = breakHelper.getAllBreaksList(axis);
        }

        Map<Zone, Zone> zones = new HashMap<>(breaks.size() * 2 + 3);

        // For a row strip the strip's own type and break go in the second and fourth Zone
        // arguments, the parts that checkOnlyStrip reads through getVType and getVBreak; the body
        // pair carries a null break on the cross side.
        Zone body1, body2;
        if(isRow)
        {
            body1 = new Zone(CapType.BODY, z1.getType(), null, z1.getBreak());
            body2 = new Zone(CapType.BODY, z2.getType(), null, z2.getBreak());
        }
        else
        {
            body1 = new Zone(z1.getType(), CapType.BODY, z1.getBreak(), null);
            body2 = new Zone(z2.getType(), CapType.BODY, z2.getBreak(), null);
        }
        zones.put(body1, body2);
        addZones(z1, z2, null, zones); // axis table case

        for(IAxisBreak b : breaks)
        {
            addZones(z1, z2, b, zones);
        }

        return zones;
    }

    /**
     * Adds the header and footer pairs for one cross-axis break b, or for no break when b is null,
     * and keeps each strip's own type and break in its zones.
     */
    private void addZones(ZoneStrip z1, ZoneStrip z2, IAxisBreak b, Map<Zone, Zone> zones)
    {
        Zone header1, footer1, header2, footer2;
        if(z1.isRowStrip())
        {
            header1 = new Zone(CapType.HEADER, z1.getType(), b, z1.getBreak());
            footer1 = new Zone(CapType.FOOTER, z1.getType(), b, z1.getBreak());
            header2 = new Zone(CapType.HEADER, z2.getType(), b, z2.getBreak());
            footer2 = new Zone(CapType.FOOTER, z2.getType(), b, z2.getBreak());
        }
        else
        {
            header1 = new Zone(z1.getType(), CapType.HEADER, z1.getBreak(), b);
            footer1 = new Zone(z1.getType(), CapType.FOOTER, z1.getBreak(), b);
            header2 = new Zone(z2.getType(), CapType.HEADER, z2.getBreak(), b);
            footer2 = new Zone(z2.getType(), CapType.FOOTER, z2.getBreak(), b);
        }
        zones.put(header1, header2);
        zones.put(footer1, footer2);
    }

    /**
     * Inserts a row or column at strip's index in every zone the strip crosses and fills each new
     * position with a fresh blank cell.
     */
    @Override
    public void insertRowColumn(IRSReportBlock block, TableElementStrip strip)
    {
        Check.isNotNull(strip, "strip");

        ZoneStrip zstrip = strip.getZonestrip();
        int index = strip.getIndex();
        boolean isRow = zstrip.isRowStrip();
        List<Zone> zones = getZonesOnStrip(block, zstrip);

        for(Zone zone : zones)
        {
            CellCreator cellcreator = new DefaultCellCreator(block.getStructure(), zone);
            addCells(block, index, isRow, cellcreator);
        }
    }

    /**
     * Opens a gap at stripindex in the grid of the creator's zone through WobUtils.insertRowColumn
     * and fills it with 1x1 cells. Each element returned by that call is treated as already
     * covering the new strip: it marks its span on the cross axis in the BitSet, and no cell is
     * created there. With 4 columns and one returned element at column 1 spanning 2, bits 1 and 2
     * are set and new cells go to columns 0 and 3. A zone without a grid is left alone.
     */
    private void addCells(IRSReportBlock block, int stripindex, boolean isRow, CellCreator cellcreator)
    {
        IRSReportElement e = block.getElementAtZone(cellcreator.getZone());
        if(e instanceof IRSWob)
        {
            IRSWob wob = (IRSWob)e;
            List<IRSReportElement> elements = WobUtils.insertRowColumn(wob, stripindex, isRow);

            // count is the number of cross positions: columns for a row insertion and rows for a
            // column insertion.
            int count = isRow ? wob.getColumnCount() : wob.getRowCount();
            BitSet bs = new BitSet(count);

            for(IRSReportElement element : elements)
            {
                int start = isRow ? element.getColumn() : element.getRow();
                int end = start + (isRow ? element.getColumnSpan() : element.getRowSpan());

                for(int i = start; i < end; i++)
                {
                    bs.set(i);
                }
            }

            // create cell
            for(int i = 0; i < count; i++)
            {
                if(!bs.get(i))
                {
                    // The creator receives the cross position, so a reference creator can copy the
                    // cell that sits at the same position in the reference strip.
                    IRSCell cell = cellcreator.getCell(i);
                    wob.getChildren().add(cell);

                    if(isRow)
                    {
                        cell.setRow(stripindex);
                        cell.setRowSpan(1);
                        cell.setColumn(i);
                        cell.setColumnSpan(1);
                    }
                    else
                    {
                        cell.setRow(i);
                        cell.setRowSpan(1);
                        cell.setColumn(stripindex);
                        cell.setColumnSpan(1);
                    }
                }
            }
        }
    }

    /**
     * Supplies the zone whose grid gets the new strip and a new cell for a given cross position;
     * addCells then sets the cell's row, column and spans.
     */
    private static interface CellCreator
    {
        Zone getZone();

        IRSCell getCell(int index);
    }

    /**
     * Ignores the position and creates a blank cell initialized from the report structure.
     */
    private class DefaultCellCreator implements CellCreator
    {
        private IRSReportStructure structure;
        private Zone zone;

        DefaultCellCreator(IRSReportStructure structure, Zone zone)
        {
            this.structure = structure;
            this.zone = zone;
        }

        @Override
        public IRSCell getCell(int index)
        {
            return Core.create(IRSCell.class, (Initializer)structure);
        }

        @Override
        public Zone getZone()
        {
            return zone;
        }
    }

    /**
     * Creates cells that copy the reference cell at the same cross position but drop its content,
     * number format, alerters and break settings, so the new strip keeps formatting without
     * repeating data.
     */
    private class RefCellCreator implements CellCreator
    {
        private IRSReportStructure structure;
        private Zone zone;
        private List<IRSReportElement> refcells;

        RefCellCreator(IRSReportStructure structure, Zone zone, List<IRSReportElement> refcells)
        {
            this.structure = structure;
            this.zone = zone;
            this.refcells = refcells;
        }

        @Override
        public IRSCell getCell(int index)
        {
            IRSCell cell = null;

            // A null list, a position past its end, a null slot or a non-cell element all fall
            // through to a blank cell below. A reference cell spanning several positions is cloned
            // separately for each of them, and addCells resets every copy to span 1.
            if(refcells != null && refcells.size() > index)
            {
                IRSReportElement ee = refcells.get(index);
                if(ee instanceof IRSCell)
                {
                    cell = (IRSCell)((IRSCell)ee).clone();
                    cell.getCellContent().clearContent();
                    cell.getCellContent().setFormatNumber(null);
                    cell.getCellContent().setContentWhat(ContentWhat.TEXT);

                    cell.getAlerters().clear();
                    cell.setBreakDuplicateInfoType(null);
                    cell.setVerticalAxisBreak(null);
                    cell.setHorizontalAxisBreak(null);
                }
            }

            if(cell == null)
            {
                cell = Core.create(IRSCell.class, (Initializer)structure);
            }

            return cell;
        }

        @Override
        public Zone getZone()
        {
            return zone;
        }
    }

    /**
     * @see com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper#isAutoFitTableRowColumn(IRSReportBlock, TableElementStrip)
     */
    @Override
    public boolean isAutoFitTableRowColumn(IRSReportBlock block, TableElementStrip strip)
    {
        // A strip is autofit only if every zone it crosses agrees. A null strip is not autofit,
        // and the loop stops at the first zone that says no.
        if(strip == null)
        {
            return false;
        }

        List<Zone> zones = getZonesOnStrip(block, strip.getZonestrip());
        boolean isRow = strip.getZonestrip().isRowStrip();

        boolean autofit = true;
        for(Zone z : zones)
        {
            boolean b = isAutoFitZone(block.getElementAtZone(z), isRow, strip.getIndex());
            autofit &= b;
            if(!autofit)
            {
                break;
            }
        }

        return autofit;
    }

    /**
     * Decides autofit for one grid row or column. A missing element or an index outside the grid
     * does not veto and gives true, while an element that is not a grid gives false. A row or
     * column whose setting is autofit is accepted at once.
     */
    private boolean isAutoFitZone(IRSReportElement element, boolean isRow, int index)
    {
        if(element == null)
        {
            return true;
        }

        if(!(element instanceof IRSWob))
        {
            return false;
        }

        IRSWob wob = (IRSWob)element;
        if(!WobUtils.checkIndex(wob, isRow, index))
        {
            return true;
        }

        IRowColumnSetting setting;
        if(isRow)
        {
            setting = wob.getRowSettings().get(index);
        }
        else
        {
            setting = wob.getColumnSettings().get(index);
        }

        boolean autofit = setting.isAutofit();

        if(autofit)
        {
            return true;
        }

        // otherwise every element ending on this strip must be autofit
        autofit = true;

        // A child counts only when its last row or column is this index; for example, a child at
        // row 1 with row span 2 ends at row 2. When no child ends here, the result stays true.
        for(IRSReportElement e : wob.getChildren())
        {
            int rcend;
            if(isRow)
            {
                rcend = e.getRow() + e.getRowSpan() - 1;
            }
            else
            {
                rcend = e.getColumn() + e.getColumnSpan() - 1;
            }

            if(rcend != index)
            {
                continue;
            }

            if(isRow)
            {
                autofit &= e.isAutofitHeight();
            }
            else
            {
                autofit &= e.isAutofitWidth();
            }

            if(!autofit)
            {
                break;
            }
        }

        return autofit;

    }

    /**
     * The expressions shown in the strip's cells are gathered before the strip is removed, because
     * the cells are gone afterwards, and are then passed to
     * ReportBlockUtils.removeExpressionsFromAxis.
     */
    @Override
    public void removeRowColumn(IRSReportBlock block, TableElementStrip strip)
    {
        // when the strip holds all elements of the table, the table itself is removed
        if(checkOnlyStrip(block, strip))
        {
            // directly remove table
            reHelper.removeFromParent(block);
            return;
        }

        boolean isxtablecolaxis = false;
        List<IFormulaExpression> exprs = null;
        List<IFormulaExpression> cexprs = null;
        ZoneStrip zstrip = strip.getZonestrip();

        // In a cross table the grids read and the flag passed depend on the strip. A header row
        // without a break reads the grid with BODY horizontal and HEADER vertical type and passes
        // isxtablecolaxis true. A body row reads the grid with HEADER horizontal and BODY vertical
        // type plus the body. A header column without a break reads the HEADER and BODY grid. A
        // body column reads the body into exprs and the BODY and HEADER grid into cexprs, which is
        // passed with true. Any other strip collects nothing.
        if(block instanceof IRSXTable)
        {
            if(zstrip.isRowStrip())
            {
                if(zstrip.getType() == CapType.HEADER && zstrip.getBreak() == null)
                {
                    isxtablecolaxis = true;
                    Zone z = new Zone(CapType.BODY, CapType.HEADER);
                    exprs = getExpressions(block, z, true, strip.getIndex());
                }
                else if(zstrip.getType() == CapType.BODY)
                {
                    Zone z = new Zone(CapType.HEADER, CapType.BODY);
                    exprs = getExpressions(block, z, true, strip.getIndex());

                    Zone zb = new Zone();
                    exprs.addAll(getExpressions(block, zb, true, strip.getIndex()));
                }
            }
            else
            {
                if(zstrip.getType() == CapType.HEADER && zstrip.getBreak() == null)
                {
                    Zone z = new Zone(CapType.HEADER, CapType.BODY);
                    exprs = getExpressions(block, z, false, strip.getIndex());
                }
                else if(zstrip.getType() == CapType.BODY)
                {
                    Zone zb = new Zone();
                    exprs = getExpressions(block, zb, false, strip.getIndex());

                    Zone z = new Zone(CapType.BODY, CapType.HEADER);
                    cexprs = getExpressions(block, z, false, strip.getIndex());
                }
            }

        }
        else
        {
            // In other tables only body strips collect expressions; header and footer strips are
            // removed without calling removeExpressionsFromAxis.
            if(zstrip.getType() == CapType.BODY)
            {
                Zone z = new Zone();
                exprs = getExpressions(block, z, zstrip.isRowStrip(), strip.getIndex());
            }
        }

        ReportBlockUtils.removeRowColumn(block, strip);

        if(exprs != null)
        {
            ReportBlockUtils.removeExpressionsFromAxis(block, isxtablecolaxis, exprs);
        }
        if(cexprs != null)
        {
            ReportBlockUtils.removeExpressionsFromAxis(block, true, cexprs);
        }
    }

    /**
     * Unlike removeRowColumn, when the strip holds the whole table the table stays and every cell
     * of every grid only loses its content. Otherwise the strip is removed the same way, but no
     * expressions are passed on for axis cleanup.
     */
    @Override
    public void hideRowColumn(IRSReportBlock block, TableElementStrip strip)
    {
        // when the strip holds all elements of the table, only the contents are cleared
        if(checkOnlyStrip(block, strip))
        {
            //just remove all contents of this strip
            for(IRSReportElement wob : block.getChildren())
            {
                if(wob instanceof IRSWob)
                {
                    for(IRSReportElement cell : wob.getChildren())
                    {
                        if(cell instanceof IRSCell)
                        {
                            ((IRSCell)cell).getCellContent().clearContent();
                        }
                    }
                }
            }
            return;
        }
        ReportBlockUtils.removeRowColumn(block, strip);
    }

    /**
     * Returns true only when every child of the block lies in the strip's row or column band, with
     * the same cap type and break, and is a grid whose every element sits exactly on the strip
     * index with span 1. A block with no children, or a grid with no elements, passes. In a
     * vertical table that has a header row, a body row strip fails because the header grid's
     * vertical type differs.
     */
    private boolean checkOnlyStrip(IRSReportBlock block, TableElementStrip strip)
    {
        boolean isRow = strip.getZonestrip().isRowStrip();
        CapType type = strip.getZonestrip().getType();
        IAxisBreak br = strip.getZonestrip().getBreak();

        int index = strip.getIndex();

        for(IRSReportElement wob : block.getChildren())
        {
            Zone z = block.getZone(wob);
            if(isRow && z.getVType() == type && Cmp.equals(br, z.getVBreak())
                || !isRow && z.getHType() == type && Cmp.equals(br, z.getHBreak()))
            {
                if(wob instanceof IRSWob)
                {
                    for(IRSReportElement cell : wob.getChildren())
                    {
                        // A spanning element, even one that starts on the index, stops the strip
                        // from being the only one.
                        if((isRow && cell.getRow() == index && cell.getRowSpan() == 1)
                            || (!isRow && cell.getColumn() == index && cell.getColumnSpan() == 1))
                        {
                        }
                        else
                        {
                            return false;
                        }
                    }
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }

        }

        return true;
    }

    /**
     * Collects the expressions of cells that lie exactly on the index with span 1 in the grid at
     * zone, whatever their content type. Spanning cells and non-cell elements are skipped. A zone
     * without a grid yields an empty ArrayList, so addAll in removeRowColumn can still extend the
     * result.
     */
    private List<IFormulaExpression> getExpressions(IRSReportBlock block, Zone zone, boolean rowstrip, int index)
    {
        List<IFormulaExpression> exprs = new ArrayList<>();

        IRSReportElement element = block.getElementAtZone(zone);
        if(element instanceof IRSWob)
        {
            for(IRSReportElement child : element.getChildren())
            {
                if((rowstrip && child.getRow() == index && child.getRowSpan() == 1)
                    || (!rowstrip && child.getColumn() == index && child.getColumnSpan() == 1))
                {
                    if(child instanceof IRSCell)
                    {
                        IRSCell cell = (IRSCell)child;
                        exprs.add(cell.getCellContent().getExpression());
                    }
                }
            }
        }

        return exprs;
    }

    /**
     * @see com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper#setSizeTableRowColumn(IRSReportBlock, TableElementStrip, boolean, int)
     */
    @Override
    public void setSizeTableRowColumn(IRSReportBlock block, TableElementStrip strip, boolean autofit, int minsize)
    {
        // Applies one autofit flag and minimum size to this row or column in every zone the strip
        // crosses; a null strip does nothing.
        if(strip == null)
        {
            return;
        }

        List<Zone> zones = getZonesOnStrip(block, strip.getZonestrip());
        boolean isRow = strip.getZonestrip().isRowStrip();

        for(Zone z : zones)
        {
            setSizeZone(block.getElementAtZone(z), isRow, strip.getIndex(), autofit, minsize);
        }
    }

    /**
     * Writes the row or column setting, then copies the same values to each child whose last row
     * or column is the index, so the children agree with the setting that isAutoFitZone reads. A
     * zone without a grid, or an index that checkIndex rejects, is skipped.
     */
    private void setSizeZone(IRSReportElement element, boolean isRow, int index, boolean autofit, int minsize)
    {
        if(!(element instanceof IRSWob))
        {
            return;
        }

        IRSWob wob = (IRSWob)element;
        if(!WobUtils.checkIndex(wob, isRow, index))
        {
            return;
        }

        IRowColumnSetting setting;
        if(isRow)
        {
            setting = wob.getRowSettings().get(index);
        }
        else
        {
            setting = wob.getColumnSettings().get(index);
        }
        setting.setAutofit(autofit);
        setting.setSize(minsize);

        for(IRSReportElement e : wob.getChildren())
        {
            int rcend;
            if(isRow)
            {
                rcend = e.getRow() + e.getRowSpan() - 1;
            }
            else
            {
                rcend = e.getColumn() + e.getColumnSpan() - 1;
            }

            if(rcend == index)
            {
                if(isRow)
                {
                    e.setAutofitHeight(autofit);
                    e.setMinimalHeight(minsize);
                }
                else
                {
                    e.setAutofitWidth(autofit);
                    e.setMinimalWidth(minsize);
                }

            }
        }

    }

    @Override
    public IRSVTable createDefaultTable(IContext context, IDocumentInstance doc, List<IFormulaExpression> expressions)
    {
        return ctService.createDefaultTable(context, doc, expressions);
    }

    @Override
    public <T extends IRSReportBlock> T createEmptyTable(IRSReportStructure structure, Class<T> type)
    {
        return ctService.createEmptyTable(structure, type);
    }

    @Override
    public IRSCell getCellAt(IRSWob cellmatrix, int row, int col)
    {
        return ReportBlockUtils.getCellAt(cellmatrix, row, col);
    }

    @Override
    public void normalizeCellMatrix(IRSWob cellmatrix, int minrow, int mincol)
    {
        ctService.normalizeCellMatrix(cellmatrix, minrow, mincol);
    }

    @Override
    public void normalizeTable(IRSReportBlock table)
    {
        ctService.normalizeTable(table);
    }

    @Override
    public void addExpressionBefore(IRSCell cell, IFormulaExpression expr)
    {
        // Flag 1 inserts before the cell's strip, 2 after it, and 0 puts the expression into the
        // cell itself.
        addExpression(cell, expr, 1);
    }

    @Override
    public void addExpressionAfter(IRSCell cell, IFormulaExpression expr)
    {
        addExpression(cell, expr, 2);
    }

    @Override
    public void addExpressionInCell(IRSCell cell, IFormulaExpression expr)
    {
        addExpression(cell, expr, 0);
    }

    /**
     * Places expr relative to cell. testCanAdd runs first and throws unless the cell lies in a
     * table zone that accepts expressions. An empty cell, with content type NONE, receives the
     * expression whatever flag says. Otherwise flag 0 throws, while flags 1 and 2 insert a new
     * strip before or after the cell with the cell's strip as reference, then put the expression
     * into the new cell at the cell's cross position.
     */
    private void addExpression(IRSCell cell, IFormulaExpression expr, int flag)
    {
        testCanAdd(cell);

        IRSWob cm = (IRSWob)cell.getParent();
        IRSReportBlock table = (IRSReportBlock)cm.getParent();

        Zone zone = table.getZone(cm);

        boolean isRow = isRow(table, zone);

        if(cell.getCellContent().getContentType() == ContentType.NONE)
        {
            addExpressionInEmptyCell(isRow, cell, expr);
        }
        else
        {
            if(flag == 0)
            {
                throw new RuntimeException("The cell must be empty.");
            }

            ZoneStrip zstrip = new ZoneStrip(zone, isRow);
            int index, indexref;
            // Before: the new strip takes the cell's own index, and the reference is that same
            // strip as it stands before insertion. After: a cell at row 3 with row span 2 gives
            // index 5 and reference 4, the last row the cell covers.
            if(flag == 1)
            {
                if(isRow)
                {
                    index = cell.getRow();
                }
                else
                {
                    index = cell.getColumn();
                }
                indexref = index;
            }
            else
            {
                if(isRow)
                {
                    index = cell.getRow() + cell.getRowSpan();
                }
                else
                {
                    index = cell.getColumn() + cell.getColumnSpan();
                }

                indexref = index - 1;
            }

            // The new cell is looked up at the new strip index and at the original cell's column
            // for a row insertion, or its row for a column insertion; the first element found
            // there receives the expression.
            int row, col;
            if(isRow)
            {
                row = index;
                col = cell.getColumn();
            }
            else
            {
                row = cell.getRow();
                col = index;
            }


            TableElementStrip estrip = new TableElementStrip(zstrip, index);
            TableElementStrip erefstrip = new TableElementStrip(zstrip, indexref);

            insertRowColumn(table, estrip, erefstrip);
            IRSCell newcell = (IRSCell)cm.getElements(row, col).get(0);
            addExpressionInEmptyCell(isRow, newcell, expr);
        }
    }

    /**
     * Sets the expression on the cell; isRow is not read.
     */
    private void addExpressionInEmptyCell(boolean isRow, IRSCell cell, IFormulaExpression expr)
    {

        cell.getCellContent().setExpression(expr);
    }

    /**
     * Chooses the insertion direction: vertical tables grow by columns, horizontal tables and
     * forms by rows, and cross tables by columns when the zone's vertical type is BODY and by rows
     * otherwise.
     */
    private boolean isRow(IRSReportBlock table, Zone zone)
    {
        boolean isRow;

        if(table instanceof IRSVTable)
        {
            // free vtable
            isRow = false;
        }
        else if(table instanceof IRSHTable || table instanceof IRSForm)
        {
            // htable and form
            isRow = true;
        }
        else
        {
            // xtable
            if(zone.getVType() == CapType.BODY)
            {
                isRow = false;
            }
            else
            {
                isRow = true;
            }

        }

        return isRow;
    }

    @Override
    public void removeExpression(IRSReportBlock table, IFormulaExpression expr, SliceNDiceZoneType type)
    {
        removeExpression(table, expr, type, false);
    }

    /**
     * Maps the zone type to a grid and a scan order: BODY to the body grid, scanned row by row;
     * VERTICAL to the grid with HEADER horizontal and BODY vertical type, scanned column by
     * column; HORIZONTAL to the reverse header grid, scanned row by row. Any other type returns
     * without change. Without removeAll only the first matching cell is removed, and with it,
     * passes repeat until one finds nothing.
     */
    @Override
    public void removeExpression(IRSReportBlock table, IFormulaExpression expr, SliceNDiceZoneType type, boolean removeAll)
    {
        Zone z;
        boolean rowbyrow;
        if(SliceNDiceZoneType.BODY.equals(type))
        {
            z = new Zone();
            rowbyrow = true;
        }
        else if(SliceNDiceZoneType.VERTICAL.equals(type))
        {
            z = new Zone(CapType.HEADER, CapType.BODY);
            rowbyrow = false;
        }
        else if(SliceNDiceZoneType.HORIZONTAL.equals(type))
        {
            z = new Zone(CapType.BODY, CapType.HEADER);
            rowbyrow = true;
        }
        else
        {
            return;
        }

        IRSReportElement e = table.getElementAtZone(z);
        if(e instanceof IRSWob)
        {
            IRSWob wob = (IRSWob)e;

            boolean needRemove = removeExpression(wob, expr, rowbyrow);
            while(needRemove && removeAll)
            {
                needRemove = removeExpression(wob, expr, rowbyrow);
            }
        }
    }

    /**
     * Scans the cell matrix that WobUtils builds in the given order, skips null slots, removes the
     * first cell whose expression matches expr and returns true. The matrix is rebuilt on each
     * call, so a later pass sees the grid after the previous removal.
     */
    private boolean removeExpression(IRSWob wob, IFormulaExpression expr, boolean rowbyrow)
    {
        List<List<IRSCell>> lists = WobUtils.getCellMatrix(wob, rowbyrow);
        for(List<IRSCell> list : lists)
        {
            for(IRSCell cell : list)
            {
                if(cell != null)
                {
                    if(fService.compareFormula(cell.getCellContent().getExpression(), expr, true))
                    {
                        removeCell(cell);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * @deprecated - please use {@link ReportBlockUtils#removeTableCellExpression(IRSCell)} 
     */
    @Deprecated
    @Override
    public void removeExpressionInCell(IRSCell cell)
    {
        removeCell(cell);
    }

    @Override
    public void removeCell(IRSCell cell)
    {
        ReportBlockUtils.removeTableCellExpression(cell);
    }

    /**
     * Throws a RuntimeException when the cell is not inside a table, or when testGoodZone rejects
     * its grid's zone.
     */
    private void testCanAdd(IRSCell cell)
    {
        IRSReportBlock table = ReportBlockUtils.getBlock(cell);
        if(table == null)
        {
            throw new RuntimeException("The cell must be a table cell.");
        }

        IRSWob cm = (IRSWob)cell.getParent();

        Zone zone = table.getZone(cm);

        if(!testGoodZone(table, zone))
        {
            throw new RuntimeException("The cell must be in a valide zone.");
        }
    }

    /**
     * Accepts only zones without breaks. In a cross table the body and the two header grids
     * qualify, because one axis must be BODY and neither may be FOOTER; the header corner is
     * refused. In other tables only the body qualifies.
     */
    private boolean testGoodZone(IRSReportBlock table, Zone zone)
    {
        if(zone.getHBreak() == null && zone.getVBreak() == null)
        {
            if(table instanceof IRSXTable)
            {
                if((zone.getHType() == CapType.BODY || zone.getVType() == CapType.BODY)
                    && (zone.getHType() != CapType.FOOTER && zone.getVType() != CapType.FOOTER))
                {
                    return true;
                }
            }
            else if(zone.getHType() == CapType.BODY && zone.getVType() == CapType.BODY)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isInReportBlock(IRSReportBlock table, IFormulaExpression expr)
    {
        // Searches the body grid, and in a cross table also the two header grids; all three
        // lookups run before their results are combined.
        if(!(table instanceof IRSXTable))
        {
            return isInCellMatrix(table.getElementAtZone(new Zone()), expr);
        }
        else
        {
            // cross table, there are 3 cell matrix.
            boolean b1 = isInCellMatrix(table.getElementAtZone(new Zone()), expr);
            boolean b2 = isInCellMatrix(table.getElementAtZone(new Zone(CapType.HEADER, CapType.BODY)), expr);
            boolean b3 = isInCellMatrix(table.getElementAtZone(new Zone(CapType.BODY, CapType.HEADER)), expr);

            return b1 || b2 || b3;
        }
    }

    /**
     * Only cells whose content type is FORMULA are compared; a missing element or one that is not
     * a grid gives false.
     */
    private boolean isInCellMatrix(IRSReportElement cm, IFormulaExpression expr)
    {
        if(cm == null)
        {
            return false;
        }
        if(!(cm instanceof IRSWob))
        {
            return false;
        }

        for(IRSReportElement e : cm.getChildren())
        {
            if(!(e instanceof IRSCell))
            {
                continue;
            }
            ICellContent content = ((IRSCell)e).getCellContent();
            if(content.getContentType() == ContentType.FORMULA)
            {
                if(fService.compareFormula(expr, content.getExpression(), true))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @see com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper#getHeader(IRSReportBlock)
     */
    @Override
    public IRSWob getHeader(IRSReportBlock block)
    {
        // Returns the header grid of a simple table: the zone with BODY horizontal and HEADER
        // vertical type for a vertical table, and the reverse for a horizontal table. Cross tables
        // throw, and other block types or zones without a grid give null.
        if(block instanceof IRSXTable)
        {
            throw new IllegalArgumentException("This method is only for simple table");
        }
        IRSReportElement e;
        if(block instanceof IRSVTable)
        {
            // Check for column header
            Zone z = new Zone(CapType.BODY, CapType.HEADER, null, null);
            e = block.getElementAtZone(z);
        }
        else if(block instanceof IRSHTable)
        {
            // check for row header
            Zone z = new Zone(CapType.HEADER, CapType.BODY, null, null);
            e = block.getElementAtZone(z);
        }
        else
        {
            return null;
        }

        if(e instanceof IRSWob)
        {
            return (IRSWob)e;
        }

        return null;
    }

    @Override
    public IRSWob getFooter(IRSReportBlock block)
    {
        // Mirrors getHeader, with FOOTER in place of HEADER.
        if(block instanceof IRSXTable)
        {
            throw new IllegalArgumentException("This method is only for simple table");
        }
        IRSReportElement e;
        if(block instanceof IRSVTable)
        {
            // Check for column footer
            Zone z = new Zone(CapType.BODY, CapType.FOOTER, null, null);
            e = block.getElementAtZone(z);
        }
        else if(block instanceof IRSHTable)
        {
            // check for row footer
            Zone z = new Zone(CapType.FOOTER, CapType.BODY, null, null);
            e = block.getElementAtZone(z);
        }
        else
        {
            return null;
        }

        if(e instanceof IRSWob)
        {
            return (IRSWob)e;
        }

        return null;
    }

    @Override
    public IRSWob getVerticalHeader(IRSReportBlock block)
    {
        // The overloads that take a CapType let the caller choose the other side's type instead of
        // BODY.
        Zone z = new Zone(CapType.BODY, CapType.HEADER, null, null);
        return getZoneInXTable(block, z);
    }

    @Override
    public IRSWob getVerticalFooter(IRSReportBlock block)
    {
        Zone z = new Zone(CapType.BODY, CapType.FOOTER, null, null);
        return getZoneInXTable(block, z);
    }

    @Override
    public IRSWob getVerticalFooter(IRSReportBlock block, CapType type)
    {
        Zone z = new Zone(type, CapType.FOOTER, null, null);
        return getZoneInXTable(block, z);
    }

    @Override
    public IRSWob getHorizontalHeader(IRSReportBlock block)
    {
        Zone z = new Zone(CapType.HEADER, CapType.BODY, null, null);
        return getZoneInXTable(block, z);
    }

    @Override
    public IRSWob getHorizontalHeader(IRSReportBlock block, CapType type)
    {
        Zone z = new Zone(CapType.HEADER, type, null, null);
        return getZoneInXTable(block, z);
    }

    @Override
    public IRSWob getHorizontalFooter(IRSReportBlock block)
    {
        Zone z = new Zone(CapType.FOOTER, CapType.BODY, null, null);
        return getZoneInXTable(block, z);
    }

    @Override
    public IRSWob getHorizontalFooter(IRSReportBlock block, CapType type)
    {
        Zone z = new Zone(CapType.FOOTER, type, null, null);
        return getZoneInXTable(block, z);
    }

    /**
     * Shared lookup for the cross-table accessors: other tables throw IllegalArgumentException,
     * and a zone without a grid gives null.
     */
    private IRSWob getZoneInXTable(IRSReportBlock block, Zone z)
    {
        if(!(block instanceof IRSXTable))
        {
            throw new IllegalArgumentException("This method is only for cross table");
        }
        IRSReportElement e = block.getElementAtZone(z);
        if(e instanceof IRSWob)
        {
            return (IRSWob)e;
        }

        return null;
    }

    @Override
    public boolean canMergeCells(List<IRSCell> cells)
    {
        // Merging is possible exactly when getMergeCellInfo finds a valid bounding rectangle.
        return getMergeCellInfo(cells) != null;
    }

    /**
     * Keeps the first cell of the list, stretches it over the bounding rectangle of all the given
     * cells and detaches the others, whose expressions go to removeExpressionsFromAxis with the
     * grid. The content of detached cells is not moved into the kept cell.
     */
    @Override
    public void mergeCells(List<IRSCell> cells)
    {
        MergeCellsInfo info = getMergeCellInfo(cells);
        // The same check as canMergeCells, so a refused list throws before any cell changes.
        if(info == null)
            throw new IllegalArgumentException("Cells can't be merged.");

        List<IFormulaExpression> exprs = new ArrayList<>();
        for(IRSCell c : cells)
        {
            if(c != info.firstcell)
            {
                exprs.add(c.getCellContent().getExpression());
                c.removeFromParent();
            }
        }

        info.firstcell.setRow(info.t);
        // b and r are exclusive, so each span is a plain difference: rows 2 up to 4 give a row
        // span of 2.
        info.firstcell.setRowSpan(info.b - info.t);
        info.firstcell.setColumn(info.l);
        info.firstcell.setColumnSpan(info.r - info.l);
        ReportBlockUtils.removeExpressionsFromAxis(info.cm, exprs);
    }

    /**
     * Returns null when fewer than two cells are given, when the first cell's parent is not a
     * grid, or when any cell has another parent. The rectangle runs from the smallest top and left
     * to the largest bottom and right, with bottom and right exclusive. Gaps inside it are
     * allowed; only a child outside the list that overlaps the rectangle refuses the merge.
     */
    private MergeCellsInfo getMergeCellInfo(List<IRSCell> cells)
    {
        if(cells.size() < 2)
            return null;

        IRSCell firstcell = cells.get(0);
        IRSReportElementContainer parent = firstcell.getParent();
        if(!(parent instanceof IRSWob))
            return null;

        IRSWob cm = (IRSWob)parent;
        int t, b, l, r;
        t = firstcell.getRow();
        b = t + firstcell.getRowSpan();
        l = firstcell.getColumn();
        r = l + firstcell.getColumnSpan();

        for(IRSCell c : cells)
        {
            if(c.getParent() != cm)
                return null;

            int t1, b1, l1, r1;
            t1 = c.getRow();
            b1 = t1 + c.getRowSpan();
            l1 = c.getColumn();
            r1 = l1 + c.getColumnSpan();
            if(t1 < t)
                t = t1;
            if(b1 > b)
                b = b1;
            if(l1 < l)
                l = l1;
            if(r1 > r)
                r = r1;
        }

        for(IRSReportElement e : cm.getChildren())
        {
            if(cells.contains(e))
            {
                continue;
            }

            int t1, b1, l1, r1;
            t1 = e.getRow();
            b1 = t1 + e.getRowSpan();
            l1 = e.getColumn();
            r1 = l1 + e.getColumnSpan();
            // h is true when the other child lies wholly left or right of the rectangle, and v
            // when it lies wholly above or below; either means no overlap. For a rectangle with
            // rows 0 up to 1 and columns 0 up to 2, a child at row 1 has t1 equal to b, so v is
            // true and the child is skipped.
            boolean h = l >= r1 || r <= l1;
            boolean v = t >= b1 || b <= t1;
            if(h || v)
            {
                continue;
            }

            return null;
        }

        return new MergeCellsInfo(cm, firstcell, t, b, l, r);
    }

    /**
     * Result of getMergeCellInfo: the common grid, the cell to keep, and the rectangle with
     * inclusive t and l and exclusive b and r.
     */
    private static class MergeCellsInfo
    {
        IRSWob cm;
        IRSCell firstcell;
        int t, b, l, r;

        MergeCellsInfo(IRSWob cm, IRSCell firstcell, int t, int b, int l, int r)
        {
            this.cm = cm;
            this.firstcell = firstcell;
            this.t = t;
            this.b = b;
            this.l = l;
            this.r = r;
        }
    }

    @Override
    public boolean canSplitCell(IRSCell cell)
    {
        // A cell can be split only when it sits in a grid and spans more than one row or column.
        if(!(cell.getParent() instanceof IRSWob))
            return false;

        return cell.getRowSpan() > 1 || cell.getColumnSpan() > 1;
    }

    @Override
    public void splitCell(IRSCell cell)
    {
        // Shrinks the cell to 1x1 at its top-left position, keeping its content, and fills every
        // other position of its former area with a clone whose content is cleared. Spans are reset
        // before cloning, so each clone is 1x1 as well; a 2 by 3 cell yields 5 clones.
        if(!canSplitCell(cell))
        {
            throw new IllegalArgumentException("Cell can't be split.");
        }

        IRSWob cm = (IRSWob)cell.getParent();

        int t, b, l, r;
        t = cell.getRow();
        b = t + cell.getRowSpan();
        l = cell.getColumn();
        r = l + cell.getColumnSpan();

        cell.setRowSpan(1);
        cell.setColumnSpan(1);

        for(int i = t; i < b; ++i)
        {
            for(int j = l; j < r; ++j)
            {
                if(i == t && j == l) // skip first
                {
                    continue;
                }

                IRSCell c = (IRSCell)cell.clone();
                c.getCellContent().clearContent();

                cm.getChildren().add(c);
                c.setRow(i);
                c.setColumn(j);
            }
        }

    }

    @Override
    public IRSReportBlock getTable(IRSCell cell)
    {
        return ReportBlockUtils.getBlock(cell);
    }

    /**
     * @see com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper#estimateMinimalRowHight(IRSReportBlock, TableElementStrip)
     */
    @Override
    public int estimateMinimalRowHight(IRSReportBlock block, TableElementStrip strip)
    {
        // Takes the largest estimated minimal height among the cells on the strip, or 0 when there
        // are none; non-cell elements are ignored.
        List<IRSReportElement> elements = getElementsOnStrip(block, strip, 2);

        int size = 0;
        for(IRSReportElement e : elements)
        {
            if(e instanceof IRSCell)
            {
                int s = reHelper.estimateMinimalHeight((IRSCell)e);
                if(size < s)
                {
                    size = s;
                }
            }
        }

        return size;
    }

    @Override
    public Zone getCellBelongZone(IRSCell tablecell)
    {
        // Returns null when the cell is not in a table; otherwise its parent is taken as a grid
        // and the table reports that grid's zone.
        IRSReportBlock table = ReportBlockUtils.getBlock(tablecell);
        if(table != null)
        {
            IRSWob parent = (IRSWob)tablecell.getParent();
            return table.getZone(parent);
        }
        return null;
    }

    @Override
    public boolean isBelongToZone(IRSCell tablecell, Zone zone)
    {
        // Compares the zone of the cell's grid with zone using equals; a cell outside any table
        // belongs to no zone.
        IRSReportBlock table = ReportBlockUtils.getBlock(tablecell);
        if(table != null)
        {
            IRSWob parent = (IRSWob)tablecell.getParent();
            Zone parentzone = table.getZone(parent);
            return parentzone.equals(zone);
        }
        return false;
    }

    @Override
    public boolean isBodyCell(IRSCell cell)
    {
        return ReportBlockUtils.isBodyCell(cell);
    }

    /**
     * @deprecated - please use {@link #insertRowColumn(IRSReportBlock, TableElementStrip)}
     * @see com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper#insertEmptyRowColumn(IRSReportBlock, TableElementStrip)
     */
    @Deprecated
    @Override
    public void insertEmptyRowColumn(IRSReportBlock block, TableElementStrip strip)
    {
        insertRowColumn(block, strip);
    }

    /**
     * @deprecated - please use {@link ReportBlockUtils#removeEmptyRowColumn(IRSReportBlock, TableElementStrip)}
     * @see com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper#removeEmptyRowColumn(IRSReportBlock, TableElementStrip)
     */
    @Deprecated
    @Override
    public void removeEmptyRowColumn(IRSReportBlock block, TableElementStrip strip)
    {
        ReportBlockUtils.removeEmptyRowColumn(block, strip);
    }

    // remove the zones of the strip if all their elements are empty
    @Override
    public void removeEmptyZones(IRSReportBlock block, ZoneStrip zonestrip)
    {
        ReportBlockUtils.removeZonesIfAllEmpty(block, zonestrip);
    }

    @Override
    public boolean hasHierarchyOnAxis(IRSDynamicBlock block)
    {
        // Returns true as soon as any expression on any axis of the block has HIERARCHY
        // qualification.
        int n = block.countAxis();
        for(int i = 0; i < n; ++i)
        {
            IRSAxis axis = block.getAxis(i);
            for(IFormulaExpression expr : axis.getExpressions())
            {
                if(expr.getQualification() == ExpressionQualification.HIERARCHY)
                {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isObjectNameCell(IRSCell cell)
    {
        // Only cross tables for which ExtraHeaderUtils.isObjectNameVisible returns a positive
        // value can hold such cells; any other cell gives false.
        IRSReportBlock table = ReportBlockUtils.getBlock(cell);
        if(table instanceof IRSXTable && ExtraHeaderUtils.isObjectNameVisible((IRSXTable)table) > 0)
        {
            return ExtraHeaderUtils.isObjectNameElement(cell);
        }

        return false;
    }
}
