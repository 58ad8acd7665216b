/*
 * Extends the element cache for data axes with an ExpandCollapseHandler. The handler is created on
 * first use, its axis set is flushed on every synchronisation, and it is duplicated for the new
 * element when the cache is copied.
 */
package com.torvevia.rebean.wi.impl.reportspec.cache;

import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.ExpandCollapseHandler;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;

public class DataAxisCache extends DesignElementCache<IDataAxis> {
    private ExpandCollapseHandler handler;

    DataAxisCache() {
    }

    @Override
    public void synchronize(CacheWorkingContext cwcontext) {
        super.synchronize(cwcontext);
        getHandler().flushAxisSet(cwcontext);
    }

    @Override
    public void copy(DesignElementCache<? extends IDesignElement> cache) {
        super.copy(cache);
        // The source cache must be a DataAxisCache. Its handler is copied against this cache's
        // element rather than shared.
        DataAxisCache dcache = (DataAxisCache) cache;
        if (dcache.handler != null) {
            this.handler = dcache.handler.copy(getROMElement());
        }
    }

    public ExpandCollapseHandler getHandler() {
        // Every access marks the element as needing synchronisation, even when the handler already
        // exists.
        registerNeedSynchro();
        if (this.handler == null) {
            this.handler = new ExpandCollapseHandler(getROMElement());
        }
        return this.handler;
    }
}
