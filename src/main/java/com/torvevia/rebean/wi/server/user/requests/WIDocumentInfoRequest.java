/*
 * A document-info request that takes a string cuid, an integer docId, or both, each put by its own
 * setter.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class WIDocumentInfoRequest extends AbstractServerRequest {

    public void setCuid(String cuid) {
        put("cuid", cuid);
    }

    public void setDocId(int docId) {
        put("docId", docId);
    }
}
