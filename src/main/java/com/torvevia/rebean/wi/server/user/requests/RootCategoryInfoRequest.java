package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class RootCategoryInfoRequest extends AbstractServerRequest {

    private int categoryType;

    public void setCategoryType(int index) {
        this.categoryType = index;
    }
}
