package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class PreloadCacheRequest extends AbstractServerRequest {

    public static class CacheEntry {
    }

    public PreloadCacheRequest(int index, String text) {
    }

    public void setAsynchrone(boolean flag) {} // TODO(stmt)

    public void setCacheEntries(PreloadCacheRequest.CacheEntry[] cacheEntrys) {} // TODO(stmt)
}
