package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class UniverseListRequest extends AbstractServerRequest {

    private Object parentId;

    public void setParentId(Object value) {
        this.parentId = value;
    }
}
