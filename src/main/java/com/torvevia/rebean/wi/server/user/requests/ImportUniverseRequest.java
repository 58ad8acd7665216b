package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ImportUniverseRequest extends AbstractServerRequest {

    private String cuid;

    private int id;

    private String name;

    private int parentId;

    public void setCuid(String text) {
        this.cuid = text;
    }

    public void setId(int index) {
        this.id = index;
    }

    public void setName(String text) {
        this.name = text;
    }

    public void setParentId(int index) {
        this.parentId = index;
    }

    public Object setType(int index) { return null; }
}
