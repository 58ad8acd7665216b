package com.dranetor.reports.totaller.totallerinfo;

import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.IAdvancedSummaryField;
import com.torvevia.sdk.core.logging.ILogger;
import java.util.Collection;
import java.util.List;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.fields.IField;

/**
 * What a totaller groups by and what it summarizes.
 */
public class TotallerInfo
{
    Collection dataReceiverFactories;
    ILogger logger;
    int nGroupLevelsTotal;
    boolean hierarchicalGrouping;
    boolean topNGroup;
    boolean validTotallerInfo;

    public boolean canSpillTotallerInProgress()
    {
        // TODO: behaviour
        return false;
    }

    public boolean enableTotallerDebugging()
    {
        // TODO: behaviour
        return false;
    }

    public boolean filterUnspecifiedValues(IRow row)
    {
        // TODO: behaviour
        return false;
    }

    public Collection getDataReceiverFactories()
    {
        return this.dataReceiverFactories;
    }

    public GroupSubtotalInfo getGroupSubtotalInfo(int index)
    {
        // TODO: behaviour
        return null;
    }

    public ILogger getLogger()
    {
        return this.logger;
    }

    public int getNGroupLevelsTotal()
    {
        return this.nGroupLevelsTotal;
    }

    public List<IAdvancedSummaryField> getSummaryFieldListForNthLevel(int nGroupCount, boolean flag)
    {
        // TODO: behaviour
        return null;
    }

    public boolean hasHierarchicalGrouping()
    {
        return this.hierarchicalGrouping;
    }

    public boolean hasTopNGroup()
    {
        return this.topNGroup;
    }

    public boolean isValidTotallerInfo()
    {
        return this.validTotallerInfo;
    }

    public void releaseDataReceiverFactories()
    {
        // TODO: behaviour
    }

    public CrystalValue getAggregateValue(IField field, CrystalValue[] conditionVals, IFetchAggregateValue aggregateStore)
    {
        // TODO: behaviour
        return null;
    }
}
