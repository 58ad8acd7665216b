/*
 * An instance-list request with no constructor arguments. Its setters put the parent ID and the
 * integer document-type and status masks, each under its parameter name.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class DocumentInstanceListRequest extends AbstractServerRequest {

    public void setDocTypeMask(int docTypeMask) {
        put("docTypeMask", docTypeMask);
    }

    public void setParentId(int parentId) {
        put("parentId", parentId);
    }

    public void setStatusMask(int statusMask) {
        put("statusMask", statusMask);
    }
}
