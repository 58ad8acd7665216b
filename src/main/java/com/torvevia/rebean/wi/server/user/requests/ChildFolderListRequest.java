package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ChildFolderListRequest extends AbstractServerRequest {

    private int parentId;

    private int parentType;

    public void setParentId(int index) {
        this.parentId = index;
    }

    public void setParentType(int index) {
        this.parentType = index;
    }
}
