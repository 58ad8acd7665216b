package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ManageCategoryRequest extends AbstractServerRequest {

    public Object setAction(int index) { return null; } // TODO(?ARG)

    public void setId(String text) {} // TODO(stmt)

    public void setNewName(String text) {} // TODO(stmt)

    public void setParentId(String text) {} // TODO(stmt)

    public Object setType(int index) { return null; } // TODO(?ARG)
}
