package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ChildCategoryListRequest extends AbstractServerRequest {

    public Object setParentId(int index) { return null; } // TODO(?ARG)

    public void setParentType(int index) {} // TODO(stmt)
}
