package com.torvevia.rebean.wi.impl.engine.settings;

/**
 * Defines the Server Administration parameters for the
 * WebI ReportEngine. 
 * 
 */
public final class AdminParams 
{
    /**
     * This is a plain mutable holder. The defaults are 100 documents per instance, list-of-values
     * cache on, batch size 1000 and custom sort limit 1000. They apply until a setter runs. The
     * setters do no range checks, so zero or negative values are stored as given.
     */
    private int maxNbOfDocumentsPerInst = 100;
    private boolean enableListOfValuesCache = true; 
    private int listOfValuesBatchSize = 1000; 
    private int customSortMaxSize = 1000; 

    
    /**
     * Default constructor
     */
    public AdminParams() 
    {
    }
    
    // 
    // Properties
    // 
    
    /**
     * @return Returns the maximum number of documents per webi engine  
     * instance.
     */
    public int getMaxNbOfDocumentsPerInst() 
    {
        return maxNbOfDocumentsPerInst;
    }
    
    /**
     * @return Returns true if the webi engine Lov Cache is enabled or false otherwise.    
     */
    public boolean isListOfValuesCacheEnabled() 
    {
        return enableListOfValuesCache;
    }
    
    /**
     * @return Returns the batch size that defines the number of values to 
     * be retrieved when processing a list of values request. 
     */
    public int getListOfValuesBatchSize() 
    {
        return listOfValuesBatchSize;
    }
    
    /**
     * @return Returns the maximum limit for custom sorts.   
     */
    public int getCustomSortMaxSize() 
    {
        return customSortMaxSize;
    }
    
    /**
     * @param maxNbOfDocumentsPerInst The maximum number of documents per 
     * webi engine instance.
     */
    public void setMaxNbOfDocumentsPerInst(int maxNbOfDocumentsPerInst)
    {
        this.maxNbOfDocumentsPerInst = maxNbOfDocumentsPerInst;
    }

    /**
     * @param enableListOfValuesCache Set to true if the webi engine Lov Cache 
     * is enabled or false otherwise.
     */
    public void setEnableListOfValuesCache(boolean enableListOfValuesCache)
    {
        this.enableListOfValuesCache = enableListOfValuesCache;
    }
    
    /**
     * @param listOfValuesBatchSize The batch size that defines the number 
     * of values to be retrieved when processing a list of values request.
     */
    public void setListOfValuesBatchSize(int listOfValuesBatchSize)
    {
        this.listOfValuesBatchSize = listOfValuesBatchSize;
    }
    
    /**
     * @param customSortMaxSize The maximum limit for custom sorts.
     */
    public void setCustomSortMaxSize(int customSortMaxSize)
    {
        this.customSortMaxSize = customSortMaxSize;
    }
    
    
}
