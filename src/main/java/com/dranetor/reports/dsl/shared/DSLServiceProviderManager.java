/*
 * Keeps a process-wide registry of DSLServiceProviderFactory objects, indexed first by IDFDesign
 * and then by a provider key string, so a caller can reuse a factory it stored earlier. All four
 * methods are static and synchronized on the class, so they share one lock over the single nested
 * map.
 */
package com.dranetor.reports.dsl.shared;

import com.torvevia.reports.datamodel.IDFDesign;

import java.util.HashMap;

/**
 * This is a utility class with static methods that enable reuse of the same DSLServiceProviderFactory
 * object after a refesh by using the same implementation details that preserve connection state
 */
public class DSLServiceProviderManager
{
    /**
     * One inner map per design, created lazily by addServiceProviderFactory; an emptied inner map
     * stays until removeDF drops it.
     */
    private static HashMap<IDFDesign, HashMap<String, DSLServiceProviderFactory>> dfFactoryMap = new HashMap<IDFDesign, HashMap<String, DSLServiceProviderFactory>>();

    public synchronized static DSLServiceProviderFactory getServiceProviderFactory(IDFDesign df,String providerKey)
    {
        HashMap<String, DSLServiceProviderFactory> factoryMap = dfFactoryMap.get(df);
        // A missing design and a missing key both give null.
        if(factoryMap != null)
            return factoryMap.get(providerKey);
        
        return null;
    }
    
    public synchronized static DSLServiceProviderFactory removeServiceProviderFactory(IDFDesign df,String providerKey)
    {
        HashMap<String, DSLServiceProviderFactory> factoryMap = dfFactoryMap.get(df);
        if(factoryMap != null)
            return factoryMap.remove(providerKey);
        
        return null;
    }
    
    public synchronized static void addServiceProviderFactory(IDFDesign df,String providerKey,DSLServiceProviderFactory factory)
    {
        HashMap<String, DSLServiceProviderFactory> factoryMap = dfFactoryMap.get(df);
        
        if(factoryMap == null)
        {
            factoryMap = new HashMap<String, DSLServiceProviderFactory>();
            
            dfFactoryMap.put(df, factoryMap);
        }
        
        // With assertions off, a repeated key replaces the earlier factory.
        assert factoryMap.containsKey(providerKey) == false;
        
        factoryMap.put(providerKey, factory);
    }
    
    public synchronized static void removeDF(IDFDesign df)
    {
        dfFactoryMap.remove(df);
    }
}
