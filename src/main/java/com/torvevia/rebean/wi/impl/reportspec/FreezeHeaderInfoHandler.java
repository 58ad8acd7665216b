/*
 * Visitor handler that records the freeze-header settings of horizontal, vertical and cross tables
 * belonging to one report ID. Each handle method reads the table's freeze properties and adds an
 * entry to a shared list only when something is frozen. getFreezeHeaderInfos returns that list, in
 * visit order.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IHTable;
import com.torvevia.rebean.wi.internal.rom.IVTable;
import com.torvevia.rebean.wi.internal.rom.IXTable;
import com.torvevia.rebean.wi.toolbox.impl.model.FreezeHeaderInfoImpl;
import com.torvevia.rebean.wi.toolbox.model.IFreezeHeaderInfo;

import java.util.ArrayList;
import java.util.List;

public class FreezeHeaderInfoHandler extends BasicVisitorHandler
{

    private final int reportId;

    List<IFreezeHeaderInfo> freezeHeaderInfos;

    public FreezeHeaderInfoHandler(int reportId)
    {
        super();
        this.reportId = reportId;
        this.freezeHeaderInfos = new ArrayList<IFreezeHeaderInfo>();
    }

    public List<IFreezeHeaderInfo> getFreezeHeaderInfos()
    {
        // Returns the handler's own list rather than a copy, so entries added by later visits
        // appear in it.
        return freezeHeaderInfos;

    }

    public void handle(IHTable table)
    {
        // Tables of other reports are ignored.
        if (table.getReportId() == reportId)
        {
            // The casts unbox directly, so both properties must hold non-null values of these
            // types.
            int nbRows = (Integer) table.getPropertyByName("freeze-row-number").getValue();
            boolean isFreezed = (Boolean) table.getPropertyByName("freeze-vertical-header").getValue();
            // For example, no vertical freeze with zero rows adds nothing, while no vertical
            // freeze with 2 frozen rows adds an entry with a count of 2.
            if (isFreezed || (nbRows > 0)) // here we store the info only
                                           // if we really freeze something
            {
                IFreezeHeaderInfo freezeHeaderInfo = FreezeHeaderInfoImpl.createFreezeHeaderInfoForHTable(table.getID(), isFreezed, nbRows);
                freezeHeaderInfos.add(freezeHeaderInfo);
            }
        }
    }

    public void handle(IVTable table)
    {
        if (table.getReportId() == reportId)
        {
            // Vertical tables use the horizontal-header flag with a column count, mirroring the
            // row count used for horizontal tables.
            boolean isFreezed = (Boolean) table.getPropertyByName("freeze-horizontal-header").getValue();
            int nbColumns = (Integer) table.getPropertyByName("freeze-column-number").getValue();
            if (isFreezed || (nbColumns > 0)) // here we store the info only
                                              // if we really freeze something
            {
                IFreezeHeaderInfo freezeHeaderInfo = FreezeHeaderInfoImpl.createFreezeHeaderInfoForVTable(table.getID(), isFreezed, nbColumns);
                freezeHeaderInfos.add(freezeHeaderInfo);
            }
        }
    }

    public void handle(IXTable table)
    {
        if (table.getReportId() == reportId)
        {
            // Cross tables have no row or column count, so an entry needs at least one of the two
            // header flags set.
            boolean isHorizontalFreezed = (Boolean) table.getPropertyByName("freeze-horizontal-header").getValue();
            boolean isVerticalFreezed = (Boolean) table.getPropertyByName("freeze-vertical-header").getValue();
            if (isHorizontalFreezed || isVerticalFreezed) // here we store the
                                                          // info only if we
                                                          // really freeze
                                                          // something
            {
                IFreezeHeaderInfo freezeHeaderInfo = FreezeHeaderInfoImpl.createFreezeHeaderInfoForXTable(table.getID(), isHorizontalFreezed, isVerticalFreezed);
                freezeHeaderInfos.add(freezeHeaderInfo);
            }
        }
    }
}
