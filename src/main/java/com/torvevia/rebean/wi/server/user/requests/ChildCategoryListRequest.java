package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ChildCategoryListRequest extends AbstractServerRequest {

    private int parentType;

    public Object setParentId(int index) { return null; }

    public void setParentType(int index) {
        this.parentType = index;
    }
}
