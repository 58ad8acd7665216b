package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class PreloadCacheRequest extends AbstractServerRequest {

    public static class CacheEntry {

        public CacheEntry(String text, String[] strings) {
        }
    }

    private boolean asynchrone;

    private PreloadCacheRequest.CacheEntry[] cacheEntries;

    public PreloadCacheRequest(int index, String text) {
    }

    public void setAsynchrone(boolean flag) {
        this.asynchrone = flag;
    }

    public void setCacheEntries(PreloadCacheRequest.CacheEntry[] cacheEntrys) {
        this.cacheEntries = cacheEntrys;
    }
}
