/*
 * Extends the report element cache with a visualization cache and plugin-specific synchronization
 * for extension elements. synchronize runs the base alerter step first. Then, by the element's
 * plugin name, it pushes feeds to the ROM, through FeedHelper for a visualization or through
 * RSXElementFeed for a report extension. setVisualizationCache and copy keep the visualization
 * cache linked back to the cache that owns it.
 */
package com.torvevia.rebean.wi.impl.reportspec.cache;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSXElement;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.FeedHelper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VisualizationCache;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.xelement.RSXElementFeed;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IPluginInfo;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportExtension;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;

/**
 * A cache for XElement specific members
 */
public class XElementCache extends ReportElementCache<IXElement>
{
    /**
     * Owned visualization cache; it stays null until set, and copy carries a null source over as
     * null.
     */
    private VisualizationCache vcache;
    
    XElementCache()
    {
        super();
    }
    
    @Override
    public void synchronize(CacheWorkingContext cwcontext)
    {
        super.synchronize(cwcontext);

        String pName = RSXElement.getPluginInfo(getROMElement()).getName();
        // Only the two plugin names matched here get a feed step; any other plugin stops after the
        // base synchronization.
        if (pName.equals("com.sap.webi.cvom"))
        {
            IRSVisualization viz = (IRSVisualization) RSManager.getElement(getROMElement());
            FeedHelper.getInstance().synchronizeWithRom(cwcontext.getContext(), viz);
        }
        else if (pName.equals("com.sap.webi.rsxelement"))
        {
            IRSReportExtension ext = (IRSReportExtension) RSManager.getElement(getROMElement());
            RSXElementFeed.synchronizeWithRom(cwcontext.getContext(), ext);
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void copy(DesignElementCache<? extends IDesignElement> cache)
    {
        super.copy(cache);
        
        XElementCache dcache = (XElementCache) cache;
        if (dcache.vcache == null)
        {
            this.vcache = null;
        }
        else
        {
            // The source's visualization cache is duplicated and pointed at this cache, so the
            // copy does not report back to the source cache.
            this.vcache = new VisualizationCache(dcache.vcache);
            this.vcache.setXElementCache(this);
        }
    }
    
    public VisualizationCache getVisualizationCache()
    {
        return vcache;
    }
    
    public void setVisualizationCache(VisualizationCache vcache)
    {
        this.vcache = vcache;
        this.vcache.setXElementCache(this);
        
        // A dirty visualization marks the cache for synchronization, and so does an element whose
        // plugin info has empty plugin data. A clean cache with filled data, or with no plugin
        // info, adds nothing.
        if (vcache.isDirty() || vcache.isPropertyDirty())
        {
            registerNeedSynchro();
        }
        else
        {
            IPluginInfo pInfo = RSXElement.getPluginInfo(getROMElement());
            if (pInfo != null)
            {
                String pluginData = pInfo.getPluginData();
                if (Strings.isEmpty(pluginData))
                {
                    registerNeedSynchro();
                }
            }
        }
    }
}
