package com.torvevia.rebean.wi.impl.reportspec.datablock;

import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataBlockContainer;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataReport;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.reportspec.DataBlockDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.DataHide;

/**
 * Clean empty data block and data filter. Also clean empty data report filter.
 * Empty data block means :
 * - it has no filter,
 * - it has no ranking,
 * - it has duplicate rows state = aggregate,
 * - it has no hide property or hide property with value never
 * - it has no alias key
 * 
 * Empty data filter means it has no where clause
 * 
 * Empty data report means it has no data filter and no drill filter.
 */
public class DataBlockCleanResolver extends RSErrorResolver
{

    public void handle(IReport report)
    {
        IDataReport dr = ROMObjectCombinationHelper.getDataReport(report, false);
        if (dr != null)
        {
            IDataFilter df = dr.getDataFilter();
            // The filter is cleared before the emptiness test below, so a report whose only filter
            // had no where clause is removed as well.
            if (df != null && isDataFilterEmpty(df))
            {
                dr.setDataFilter(null);
            }
            
            if (isDataReportEmpty(dr))
            {
                report.setDataReport(null);
            }
        }
    }

    public void handle(IReportElement element)
    {
        if (element instanceof IDataBlockContainer)
        {
            IDataBlock db = ROMObjectCombinationHelper.getDataBlock((IDataBlockContainer) element, false);
            if (db != null)
            {
                IDataFilter df = db.getDataFilter();
                // Cleared first for the same reason: a block whose only filter had no where clause
                // then counts as empty.
                if (df != null && isDataFilterEmpty(df))
                {
                    db.setDataFilter(null);
                }

                if (isDataBlockEmpty(db))
                {
                    ((IDataBlockContainer) element).setDataBlock(null);
                }
            }
        }
    }

    private boolean isDataFilterEmpty(IDataFilter df)
    {
        return df.getWhere() == null;
    }

    private boolean isDataBlockEmpty(IDataBlock db)
    {
        // A null duplicate-rows state counts as AGGREGATE and a null hide counts as NEVER, so
        // unset values do not keep a block alive.
        return db.getDataFilter() == null &&
               db.getRanking() == null &&
               (db.getDuplicateRows() == null || db.getDuplicateRows() == DataBlockDuplicateType.AGGREGATE) &&
               (db.getHide() == null || db.getHide() == DataHide.NEVER) && 
               db.getAliasKeys().size() == 0;
    }

    private boolean isDataReportEmpty(IDataReport dr)
    {
        // A null drill filter list is treated like an empty one.
        return dr.getDataFilter() == null && (dr.getDrillFilterList() == null || dr.getDrillFilterList().isEmpty());
    }

    /**
     * This resolver only removes empty elements and collects no errors, so there is nothing to
     * throw.
     */
    @Override
    public void throwExceptions()
    {
        
    }
}
