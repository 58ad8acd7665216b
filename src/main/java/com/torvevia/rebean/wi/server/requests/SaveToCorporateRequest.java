/*
 * A corporate save request that puts five strings (properties, categories, groups, domain and
 * preload outputs) and an overwrite flag, each under its parameter name.
 */
package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class SaveToCorporateRequest extends AbstractServerRequest {

    public SaveToCorporateRequest(String properties, String categories, String groups, String domain, String preloadOutputs, boolean overwrite) {
        put("properties", properties);
        put("categories", categories);
        put("groups", groups);
        put("domain", domain);
        put("preloadOutputs", preloadOutputs);
        put("overwrite", overwrite);
    }
}
