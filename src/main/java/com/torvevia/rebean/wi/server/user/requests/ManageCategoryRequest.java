package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ManageCategoryRequest extends AbstractServerRequest {

    private String id;

    private String newName;

    private String parentId;

    public Object setAction(int index) { return null; }

    public void setId(String text) {
        this.id = text;
    }

    public void setNewName(String text) {
        this.newName = text;
    }

    public void setParentId(String text) {
        this.parentId = text;
    }

    public Object setType(int index) { return null; }
}
