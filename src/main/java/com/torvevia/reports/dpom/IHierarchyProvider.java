package com.torvevia.reports.dpom;

import com.torvevia.reports.datainterface.IHierarchyValueStore;

import java.util.Map;

/**
 * Hands out the hierarchy value stores of a data source, each under the ID of its hierarchy.
 */
public interface IHierarchyProvider
{
    IHierarchyValueStore getHierarchyValueStore(String ID);

    Map<String, IHierarchyValueStore> getAllStores();
}
