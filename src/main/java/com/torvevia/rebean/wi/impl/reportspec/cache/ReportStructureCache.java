/*
 * Caches the report structure's document element and owns one ReportListModificationHandler, which
 * is created with the cache and returned unchanged by getHandler.
 */
package com.torvevia.rebean.wi.impl.reportspec.cache;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.ReportListModificationHandler;
import com.torvevia.rebean.wi.internal.rom.IDocument;

/**
 * A cache for the report structure
 */
public class ReportStructureCache extends DesignElementCache<IDocument>
{
    private ReportListModificationHandler handler;
    
    ReportStructureCache()
    {
        super();
        handler = new ReportListModificationHandler();
    }
    
    public ReportListModificationHandler getHandler()
    {
        return handler;
    }
}
