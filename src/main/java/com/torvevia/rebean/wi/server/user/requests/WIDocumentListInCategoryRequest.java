package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class WIDocumentListInCategoryRequest extends AbstractServerRequest {

    public void setParentId(int index) {} // TODO(stmt)

    public void setParentType(int index) {} // TODO(stmt)
}
