/*
 * A document-map request that puts a reference string and the integers start and count, each under
 * its parameter name.
 */
package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class DocumentMapRequest extends AbstractServerRequest {

    public DocumentMapRequest(String reference, int start, int count) {
        put("reference", reference);
        put("start", start);
        put("count", count);
    }
}
