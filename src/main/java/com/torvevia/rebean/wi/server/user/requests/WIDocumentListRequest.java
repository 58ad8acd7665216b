/*
 * A document-list request whose only parameter, the integer parentId, is put by its setter.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class WIDocumentListRequest extends AbstractServerRequest {

    public void setParentId(int parentId) {
        put("parentId", parentId);
    }
}
