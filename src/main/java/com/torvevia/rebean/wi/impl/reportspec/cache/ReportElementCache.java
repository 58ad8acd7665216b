/*
 * Keeps a report element's alerter list in memory on top of the design element cache. The list is
 * loaded lazily from the ROM element's alerter IDs and written back only when it differs.
 * getAlerters hands out a wrapped view of that list, and its add, remove and move checks mark the
 * cache for synchronization. synchronize then stores, replaces or removes the alerters property.
 */
package com.torvevia.rebean.wi.impl.reportspec.cache;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.internal.util.DefaultCollectionChecker;
import com.torvevia.rebean.wi.internal.rom.IAlerter;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IReportElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A cache for report element
 */
public class ReportElementCache<T extends IReportElement> extends DesignElementCache<T>
{
    /**
     * Loaded alerters in ROM order; null means the list was never loaded or copied, and
     * synchronize then leaves the ROM alerters untouched.
     */
    private List<IAlerter> alerters;
    
    /**
     * View built over alerters by getAlerters; it must be dropped whenever alerters is replaced,
     * so that it is rebuilt over the new list.
     */
    private IList<IAlerter> publiclist;
    
    ReportElementCache()
    {
        super();
    }
    
    /*
     * Synchronize with rom with a working session.
     * The cache is only synchronized if any property is modified
     */
    @Override
    public void synchronize(CacheWorkingContext cwcontext)
    {
        super.synchronize(cwcontext);
        
        if (alerters != null)
        {
            // An empty loaded list means every alerter was removed, so the whole property is
            // dropped instead of storing an empty ID list.
            if (alerters.isEmpty())
            {
                getROMElement().removePropertyByName("alerters");
            }
            else
            {
                List<Integer> oldalertersid = getROMElement().getAlertersID();
                
                int n = oldalertersid.size();
                
                // Same length and same IDs position by position means nothing changed. ROM IDs [3,
                // 5] with alerters 3, 5 return without writing, while alerters 5, 3 differ at
                // index 0 and rewrite the IDs in the new order.
                if (n == alerters.size())
                {
                    boolean needupdate = false;
                    for (int i = 0; i < n; i++)
                    {
                        int oldid = oldalertersid.get(i);
                        if (oldid != alerters.get(i).getID())
                        {
                            needupdate = true;
                            break;
                        }
                    }
                    
                    // the list is not modified, so update is not needed
                    if (!needupdate)
                    {
                        return;
                    }
                }
                
                List<Integer> alertid = new ArrayList<Integer>(alerters.size());
                for (IAlerter alerter : alerters)
                {
                    alertid.add(alerter.getID());
                }
                
                getROMElement().setAlertersID(alertid);
            }
        }
    }
    
    /**
     * Copies the base state, then gives this cache its own list holding the same alerter objects;
     * the cast throws ClassCastException if the source is not a ReportElementCache.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void copy(DesignElementCache<? extends IDesignElement> cache)
    {
        super.copy(cache);
        
        ReportElementCache dcache = (ReportElementCache) cache;
        if (dcache.alerters == null)
        {
            this.alerters = null;
        }
        else
        {
            this.alerters = new ArrayList<IAlerter>(dcache.alerters);
        }
        
        // Dropping the old view forces getAlerters to wrap the list just assigned instead of the
        // previous one.
        this.publiclist = null;
    }
    
    /**
     * Each stored ID is resolved through the session document's alerter dictionary. IDs with no
     * alerter are left out and the cache is marked for synchronization, so the shorter list then
     * fails synchronize's size check and its IDs are stored.
     */
    private List<IAlerter> getInternalList()
    {
        if (alerters == null)
        {
            alerters = new ArrayList<IAlerter>();
            IDocumentSession session = getROMElement().getSession();
            // need to load from rom
            for (Integer id : getROMElement().getAlertersID())
            {
                IAlerter alerter = session.getDocument().getAlerterDict().getAlerterByID(id);
                if (alerter == null)
                {
                    registerNeedSynchro();
                }
                else
                {
                    alerters.add(alerter);
                }
            }
        }
        
        return alerters;
    }
    
    public IList<IAlerter> getAlerters()
    {
        if (publiclist == null)
        {
            // intercept modifications
            List<IAlerter> list = getInternalList();
            publiclist = CollectionUtils.notNullList(list, new AlerterListChecker());
        }
        
        return publiclist;
    }
    
    /**
     * Accepts every add, remove and move by returning true, and marks the owning cache for
     * synchronization on each one.
     */
    private class AlerterListChecker extends DefaultCollectionChecker<IAlerter>
    {
        private static final long serialVersionUID = 1L;

        public AlerterListChecker()
        {
        }
        
        @Override
        public boolean checkAdd(IAlerter o)
        {
            registerNeedSynchro();
            return true;
        }
        
        @Override
        public boolean checkRemove(IAlerter o)
        {
            registerNeedSynchro();
            return true;
        }

        @Override
        public boolean checkMove(IAlerter o)
        {
            registerNeedSynchro();
            return true;
        }
    }
}
