/*
 * A cache-preload request. The constructor puts the integer document ID and the server name. The
 * two setters add the asynchrone flag and the cache-entry array when they are called after
 * construction.
 */
package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class PreloadCacheRequest extends AbstractServerRequest {

    public static class CacheEntry {

        public CacheEntry(String text, String[] strings) {
        }
    }



    public PreloadCacheRequest(int documentID, String serverName) {
        put("documentID", documentID);
        put("serverName", serverName);
    }

    public void setAsynchrone(boolean asynchrone) {
        put("asynchrone", asynchrone);
    }

    public void setCacheEntries(PreloadCacheRequest.CacheEntry[] cacheEntries) {
        put("cacheEntries", cacheEntries);
    }
}
