/*
 * Collects data provider ids in insertion order, keeping duplicates, and exposes them as a
 * read-only view that also reflects ids added later.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DPToRefreshResponse
{
    private List<String> dpToRefresh;
    
    /**
     * Constructor
     * 
     * 
 */
    public DPToRefreshResponse()
    {
        dpToRefresh = new ArrayList<String>();
    }
    
    public List<String> getDPsToRefresh()
    {
        return Collections.unmodifiableList(dpToRefresh);
    }
    
    public void addDP(String id)
    {
        dpToRefresh.add(id);
    }
}
