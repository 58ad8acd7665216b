package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.GroupingSet;
import java.util.List;

/**
 * A grouping set; its lists are live and are filled by the caller.
 */
public class GroupingSetImpl extends QueryspecObject implements GroupingSet
{
    public GroupingSetImpl()
    {
        super(QueryspecModel.GROUPING_SET);
    }

    public List<String> getGroupByObjectsIdentifiers()
    {
        return list("groupByObjectsIdentifiers");
    }

    public List<String> getMeasuresIdentifiers()
    {
        return list("measuresIdentifiers");
    }
}
