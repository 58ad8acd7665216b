package com.dranetor.reports.totaller.totaller90;

import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.IGroupInstance;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The subgroups of a subtotaller.
 */
public class SubgroupNode
{
    Subtotaller parentSubtotaller;
    int indexOfLastUpdatedGroupSubtotaller;
    int nGroupSubtotallers;
    private final List<Subtotaller> groupSubtotallerList = new ArrayList<Subtotaller>();

    public Subtotaller findSubtotaller(int nRecord, int groupLevel, int[] pathIndexes)
    {
        // TODO: behaviour
        return null;
    }

    public int getIndexOfLastUpdatedGroupSubtotaller()
    {
        return this.indexOfLastUpdatedGroupSubtotaller;
    }

    public int getNGroupSubtotallers()
    {
        return this.groupSubtotallerList.size();
    }

    public Subtotaller getNthGroupSubtotaller(int index)
    {
        return this.groupSubtotallerList.get(index);
    }

    public Iterator<IGroupInstance> iterator()
    {
        // TODO: behaviour
        return null;
    }

    public void oneMoreRecord(IRow row)
    {
        // TODO: behaviour
    }

    void postRecordsProcessing()
    {
        // TODO: behaviour
    }

    void spillSummaries()
    {
        // TODO: behaviour
    }
}
