/*
 * Lays a table block's cells out in one row-by-column matrix so callers can reach any cell by
 * absolute position. The constructor walks the block's row strips in display order, measures each
 * strip by scanning its cells' row and column extents, allocates the matrix, then places each cell
 * at its zone-relative position plus its strip's row offset and its zone's column offset. It also
 * records each row strip's row range in verticalStrips and each body zone's column range in
 * horizontalStrips. With a null table nothing is built and both counts stay zero. Widths and
 * heights are not stored but asked of the report block helper on each call.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure;

import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.sdk.core.Core;

import java.util.ArrayList;
import java.util.List;

class TableLayout
{
	/**
	 * A run of matrix rows or columns owned by one strip, start inclusive and end exclusive; a
	 * strip of three rows placed after five earlier rows spans 5 to 8.
	 */
	class LayoutGroup
	{
        int start;
        int end;
        ZoneStrip stripe;
		
		LayoutGroup(ZoneStrip zone, int st, int ed)
		{
			stripe = zone;
			start = st;
			end = ed;
		}
	}

    /**
     * Both helpers are looked up from the service registry as fields are initialised, so they
     * exist before the constructor calls initTableLayout.
     */
    private IReportBlockHelper rblockhelper =Core.getService(IReportBlockHelper.class);
    private IBreakHelper breakHelper = Core.getService(IBreakHelper.class);

	private IRSTable table;
    /**
     * maxcol is the widest strip's total column count and maxrow the sum of every strip's row
     * count, because zones of one strip sit side by side while strips stack.
     */
    int maxcol = 0;
    int maxrow = 0;
    ArrayList<LayoutGroup> verticalStrips;
    ArrayList<LayoutGroup> horizontalStrips;
    /**
     * Indexed [row][col]; only each cell's top-left position is written, so positions covered by a
     * span or holding no cell stay null.
     */
    private IRSCell[][] cellmatx;

    TableLayout(IRSTable table)
    {
        if (table != null)
        {
            this.table = table;
            initTableLayout(table);
        }
    }

    int getColWidth(ZoneStrip strip, int col)
    {
        // getColWidth and getRowHeight both ask the helper for the size of the row or column that
        // getStrip derives from the strip and index; neither reads the matrix.
        return this.rblockhelper.getSizeTableRowColumn((IRSReportBlock) this.table,this.rblockhelper.getStrip(strip, col));
    }

    int getRowHeight(ZoneStrip strip, int row)
    {
        return this.rblockhelper.getSizeTableRowColumn((IRSReportBlock) this.table,this.rblockhelper.getStrip(strip, row));
    }

    int getNBCol()
    {
        return this.maxcol;
    }

    int getNBRow()
    {
        return this.maxrow;
    }

	IRSCell getTDCEll(int row, int col)
	{
		// Returns null where no cell starts; indexes outside getNBRow by getNBCol throw
		// ArrayIndexOutOfBoundsException.
		return cellmatx[row][col];
	}


    private void initTableLayout(IRSTable block)
    {
        verticalStrips = new ArrayList<>();
        horizontalStrips = new ArrayList<>();
        // Row strips in display order: global header, break headers, body, break footers (innermost first), global footer
        List<ZoneStrip> zoneStripe = new ArrayList<>();
        zoneStripe.add(ZoneStrip.GLOBALHEADERROWSTRIP);
        IRSAxis raxis = block.getRowAxis();
        if (raxis != null)
        {
            List<IAxisBreak> rabrks = this.breakHelper.getAllBreaksList(raxis);			
            for (IAxisBreak abrk : rabrks)
            {
                ZoneStrip zstrip = new ZoneStrip(abrk, CapType.HEADER, true);
                zoneStripe.add(zstrip);
            }
        }
        zoneStripe.add(ZoneStrip.GLOBALBODYROWSTRIP);
        if (raxis != null)
        {
            List<IAxisBreak> rabrks = this.breakHelper.getAllBreaksList(raxis);
            int lastindex = rabrks.size() - 1;
            // The break list is walked from its last index down to zero.
            for (int i = lastindex; i >= 0; i--)
            {
                IAxisBreak abrk = rabrks.get(i);
                ZoneStrip zstrip = new ZoneStrip(abrk, CapType.FOOTER, true);
                zoneStripe.add(zstrip);
            }
        }
        zoneStripe.add(ZoneStrip.GLOBALFOOTERROWSTRIP);

        for (ZoneStrip zstrip : zoneStripe)
        {
            List<Zone> zones = rblockhelper.getZonesOnStrip((IRSReportBlock) table, zstrip);
            // Zones on one strip add their widths: two zones reaching columns 3 and 2 make the
            // strip 5 wide.
            int colsize = 0;
            for (Zone zone : zones)
            {
                colsize += getMaxColumnCount(table, zone);
            }
            if (colsize > maxcol)
            {
                maxcol = colsize;
            }
            maxrow += getMaxRowCount(block, zstrip);
        }
        // Allocated only after every strip is measured, since fillMatrixCell writes at absolute
        // indices inside these bounds.
        cellmatx = new IRSCell[maxrow][maxcol];
        int rowoffset = 0;
        for (ZoneStrip zstrip : zoneStripe)
        {
            fillMatrixCell(table, zstrip, rowoffset);
            // The group covers the strip's rows from the running offset; the offset then grows by
            // the same count so the next strip starts directly below.
            LayoutGroup group = new LayoutGroup(zstrip, rowoffset, rowoffset + getMaxRowCount(block, zstrip));
            verticalStrips.add(group);
            rowoffset += getMaxRowCount(block, zstrip);
            group.end = rowoffset;
        }
        // Column groups come only from the global body strip's zones; columns a header or footer
        // strip has beyond the body's total belong to no group.
        List<Zone> zones = rblockhelper.getZonesOnStrip((IRSReportBlock) table, ZoneStrip.GLOBALBODYROWSTRIP);
        int coloffset = 0;
        for (Zone zone : zones)
        {
            ZoneStrip strip = new ZoneStrip(zone, false);
            horizontalStrips.add(new LayoutGroup(strip, coloffset, coloffset + getMaxColumnCount(table, zone)));
            coloffset += getMaxColumnCount(table, zone);
        }
    }

    /**
     * Returns the largest row + rowSpan over the cells of all zones on the strip, since those
     * zones share rows; a cell at row 2 with span 1 gives 3. Zones not holding an IRSWob add
     * nothing.
     */
    private int getMaxRowCount(IRSTable tableblock, ZoneStrip zonestrip)
    {
        int rowcount = 0;
        List<Zone> zones = rblockhelper.getZonesOnStrip((IRSReportBlock) tableblock, zonestrip);
        for (Zone zone : zones)
        {
            IRSReportElement wob = tableblock.getElementAtZone(zone);
            if (wob instanceof IRSWob)
            {
                for (IRSReportElement elem : wob.getChildren())
                {
                    if (elem instanceof IRSCell)
                    {
                        int row = elem.getRow() + elem.getRowSpan();
                        if (row > rowcount)
                        {
                            rowcount = row;
                        }
                    }
                }
            }
        }
        return rowcount;
    }

    /**
     * The largest column + columnSpan over one zone's cells, so a cell at column 1 spanning 2
     * makes the zone 3 wide; 0 when the zone holds no IRSWob.
     */
    private int getMaxColumnCount(IRSTable tableblock, Zone zone)
    {
        int nbCol = 0;
        IRSReportElement wob = tableblock.getElementAtZone(zone);
        if (wob instanceof IRSWob)
        {
            for (IRSReportElement elem : wob.getChildren())
            {
                if (elem instanceof IRSCell)
                {
                    int col = elem.getColumn() + elem.getColumnSpan();
                    if (col > nbCol)
                    {
                        nbCol = col;
                    }
                }
            }
        }
        return nbCol;
    }

    /**
     * Places each cell at its row plus rowoffset and its column plus the widths of earlier zones
     * on the strip, the same widths summed into maxcol, and returns the strip's total width.
     */
    private int fillMatrixCell(IRSTable tableblock, ZoneStrip zonestrip, int rowoffset)
    {
        List<Zone> zones = rblockhelper.getZonesOnStrip((IRSReportBlock) tableblock, zonestrip);
        int totalcolumn = 0;
        for (Zone zone : zones)
        {
            IRSReportElement wob = tableblock.getElementAtZone(zone);
            if (wob instanceof IRSWob)
            {
                for (IRSReportElement elem : wob.getChildren())
                {
                    if (elem instanceof IRSCell)
                    {
                        int row = elem.getRow() + rowoffset;
                        int col = elem.getColumn() + totalcolumn;
                        cellmatx[row][col] = (IRSCell) elem;
                    }
                }
                // Advances only for zones holding an IRSWob, matching getMaxColumnCount's 0 for
                // the rest.
                totalcolumn += getMaxColumnCount(tableblock, zone);
            }
        }
        return totalcolumn;
    }

    /**
     * One entry per row strip built in initTableLayout.
     */
    public int getNBRowStripe()
    {
        return this.verticalStrips.size();
    }
}
