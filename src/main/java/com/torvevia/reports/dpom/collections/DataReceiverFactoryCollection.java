/*
 * Keeps receiver factories in lists keyed by group level, and the TreeMap holds the levels in
 * ascending order. A level's list is made on its first add, and clear empties all levels at once.
 */
package com.torvevia.reports.dpom.collections;

import com.torvevia.reports.dpom.IDataReceiverFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The factories of the receivers that take a context's data, kept by the group level whose data
 * they take.
 */
public class DataReceiverFactoryCollection
{
    private final Map<Integer, List<IDataReceiverFactory>> factoriesByGroupLevel = new TreeMap<Integer, List<IDataReceiverFactory>>();

    public void addDataReceiverFactory(int groupLevel, IDataReceiverFactory factory)
    {
        List<IDataReceiverFactory> factories = factoriesByGroupLevel.get(groupLevel);
        // A list is made only when a factory is added, so no level maps to an empty list and
        // hasAnyDataReceiverFactories can test the map alone. Adding the same factory twice keeps
        // it twice.
        if (factories == null)
        {
            factories = new ArrayList<IDataReceiverFactory>();
            factoriesByGroupLevel.put(groupLevel, factories);
        }
        factories.add(factory);
    }

    public void clear()
    {
        factoriesByGroupLevel.clear();
    }

    public boolean hasAnyDataReceiverFactories()
    {
        return !factoriesByGroupLevel.isEmpty();
    }
}
