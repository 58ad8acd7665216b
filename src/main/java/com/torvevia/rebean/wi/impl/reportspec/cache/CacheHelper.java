/*
 * Attaches a cache object to each design element and to each document session, storing it in the
 * owner's private data slot. getCache chooses the cache class from the ordered configs list on
 * first use, and normalizeCache rebinds a cache that points at another element. synchronizeCache
 * refreshes caches against a CacheWorkingContext. A session cache has no working context until
 * initSessionCache sets one, so its lookups return null before then.
 */
package com.torvevia.rebean.wi.impl.reportspec.cache;

import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.workspace.Workspace;

import java.util.ArrayList;
import java.util.List;

public class CacheHelper {
    /**
     * Pairs a ROM interface with the cache class that is instantiated for elements implementing
     * it.
     */
    private static class CacheConfig {
        Class<? extends IDesignElement> romClass;
        Class<? extends DesignElementCache> cacheClass;

        CacheConfig(Class<? extends IDesignElement> romClass, Class<? extends DesignElementCache> cacheClass) {
            this.romClass = romClass;
            this.cacheClass = cacheClass;
        }
    }

    // Ordered from most to least specific; the first matching entry wins
    private static List<CacheConfig> configs = new ArrayList<>();
    static {
        configs.add(new CacheConfig(IDataAxis.class, DataAxisCache.class));
        configs.add(new CacheConfig(IXElement.class, XElementCache.class));
        configs.add(new CacheConfig(IReportElement.class, ReportElementCache.class));
        configs.add(new CacheConfig(IDocument.class, ReportStructureCache.class));
        configs.add(new CacheConfig(IDesignElement.class, DesignElementCache.class));
    }

    /**
     * Reads the cache from the element's private data. With create false, a missing cache stays
     * null, so callers can test whether one exists without allocating it.
     */
    private static DesignElementCache<? extends IDesignElement> getCache(IDesignElement element, boolean create) {
        DesignElementCache<? extends IDesignElement> cache = (DesignElementCache) element.getPrivateData();
        if (cache == null && create) {
            cache = createCache(element);
            element.setPrivateData(cache);
        }
        return cache;
    }

    public static DesignElementCache<? extends IDesignElement> getCache(IDesignElement element) {
        return getCache(element, true);
    }

    public static void normalizeCache(IDesignElement element) {
        DesignElementCache<? extends IDesignElement> cache = getCache(element, false);
        // A cache bound to a different ROM element is replaced by a fresh cache of the type chosen
        // for this element, and its state is carried across through copy.
        if (cache != null && cache.getROMElement() != element) {
            DesignElementCache<? extends IDesignElement> cachecopy = createCache(element);
            cachecopy.copy(cache);
            element.setPrivateData(cachecopy);
        }
    }

    private static DesignElementCache<? extends IDesignElement> createCache(IDesignElement element) {
        DesignElementCache cache = null;
        // The scan stops at the first match, so an IDataAxis gets a DataAxisCache even though
        // later entries also match it. The final IDesignElement entry matches any non-null
        // element, so a cache class is always found.
        for (CacheConfig config : configs) {
            if (config.romClass.isInstance(element)) {
                try {
                    // Calls the package-private no-argument constructor of the cache class and
                    // rethrows reflection failures unchecked.
                    cache = config.cacheClass.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e2) {
                    throw new RuntimeException(e2);
                }
                break;
            }
        }
        cache.setROMElement(element);
        return cache;
    }

    public static DocumentSessionCache getCache(IDocumentSession session) {
        DocumentSessionCache cache = (DocumentSessionCache) session.getPrivateData();
        if (cache == null) {
            cache = new DocumentSessionCache();
            session.setPrivateData(cache);
        }
        return cache;
    }

    /**
     * Replaces any cache already on the session and builds the working context from the document
     * instance.
     */
    public static void initSessionCache(IContext context, IDocumentInstance document) {
        CacheWorkingContext cwcontext = new CacheWorkingContext(context, document);
        DocumentSessionCache cache = new DocumentSessionCache();
        cwcontext.getDocumentSession().setPrivateData(cache);
        cache.init(cwcontext);
    }

    public static void initSessionCache(IContext context, Workspace workspace, IDocumentSession session) {
        // The working context has no document instance here, so getDocumentInstance on it returns
        // null.
        CacheWorkingContext cwcontext = new CacheWorkingContext(context, null, session, workspace);
        DocumentSessionCache cache = new DocumentSessionCache();
        session.setPrivateData(cache);
        cache.init(cwcontext);
    }

    public static void synchronizeCache(CacheWorkingContext cwcontext, IDesignElement element) {
        DesignElementCache<? extends IDesignElement> cache;
        // Only IXElement instances get a cache created on demand; other elements are synchronised
        // only if they already have a cache.
        if (element instanceof IXElement) {
            cache = getCache(element);
        } else {
            cache = getCache(element, false);
        }
        if (cache != null) {
            cache.synchronize(cwcontext);
        }
    }

    /**
     * Marks the cache's ROM element as changed by bumping its custom tick.
     */
    static void registerNeedSynchro(DesignElementCache<? extends IDesignElement> cache) {
        cache.getROMElement().updateCustomTick();
    }
}
