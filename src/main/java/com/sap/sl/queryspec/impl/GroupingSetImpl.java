package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.GroupingSet;
import java.util.ArrayList;
import java.util.List;

/**
 * A grouping set; its lists are live and are filled by the caller.
 */
public class GroupingSetImpl implements GroupingSet
{
    private final List<String> groupByObjectsIdentifiers = new ArrayList<String>();
    private final List<String> measuresIdentifiers = new ArrayList<String>();

    public List<String> getGroupByObjectsIdentifiers()
    {
        return groupByObjectsIdentifiers;
    }

    public List<String> getMeasuresIdentifiers()
    {
        return measuresIdentifiers;
    }
}
