package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class CategoryInfoRequest extends AbstractServerRequest {

    public void setCategoryId(int index) {} // TODO(stmt)

    public void setCategoryType(int index) {} // TODO(stmt)
}
