package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.outputcache.IOutputCacheEntry;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.sdk.core.context.IContext;

/**
 * The two lookups fail in different ways. getDocumentOutput throws when the output source is not
 * registered for this service. getBlob returns null for an unknown blob ID. useCache applies to a
 * single request only. preloadCache takes an int numeric document ID and one entry per page, and
 * it infers the cache key from the entries, so callers never pass a key. The second overload only
 * adds the uniqueNumericID flag.
 */
public interface IReportEngineOutputService extends IRebeanService {

    /**
     * Returns a document output resulting from the combination of a report engine
     * ID and an output source like CCIS or other, depending on the source, renders
     * the associated output into the associated encoding if appropraite.
     * 
     * @param context
     * @param documentInstance
     * @param outputSource Source of the output
     * @param properties   properties providing context information like reading direction
     *                     or output format
     * @param useCache     provide a boolean to turn on/off the output cache for the given request
     * @return a document output or throws an exception if the output source is not
     *         registered as valid for this service
     */
    IDocumentOutput getDocumentOutput(IContext context, IDocumentInstance documentInstance, IReportEngineOutputSource outputSource,
            IReportEngineOutputProperties properties, boolean useCache);

    /**
     * A blob is registered using a name and can be retrieved from the cache using
     * this name.
     * 
     * @param context
     * @param documentInstance
     * @param blobId           a unique name a blob is registered with
     * @return a document output containing the ByTeArray registered with blobId or
     *         null if blobId unknown
     */
    IDocumentOutput getBlob(IContext context, IDocumentInstance documentInstance, String blobId);

    /**
     * Add some cache entries to the output cache. The key is inferred from the entries.
     * @param context
     * @param documentInstanceNumericID
     * @param ccisEntries               An array of results containing each page as vector element
     * @param engineReportID
     */
    void preloadCache(IContext context, int documentInstanceNumericID, IOutputCacheEntry[] ccisEntries, String engineReportID);

    /**
     * Add some cache entries to the output cache. The key is inferred from the entries.
     * @param context
     * @param documentInstanceNumericID
     * @param ccisEntries               An array of results containing each page as vector element
     * @param engineReportID
     * @param uniqueNumericID
     */
    void preloadCache(IContext context, int documentInstanceNumericID, IOutputCacheEntry[] ccisEntries, String engineReportID, boolean uniqueNumericID);
}
