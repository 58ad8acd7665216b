package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class WIDocumentListRequest extends AbstractServerRequest {

    private int parentId;

    public void setParentId(int index) {
        this.parentId = index;
    }
}
