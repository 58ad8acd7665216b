package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class DocumentInstanceListRequest extends AbstractServerRequest {

    private int parentId;

    private int statusMask;

    public Object setDocTypeMask(int index) { return null; }

    public void setParentId(int index) {
        this.parentId = index;
    }

    public void setStatusMask(int index) {
        this.statusMask = index;
    }
}
