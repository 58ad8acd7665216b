package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class CategoryInfoRequest extends AbstractServerRequest {

    private int categoryId;

    private int categoryType;

    public void setCategoryId(int index) {
        this.categoryId = index;
    }

    public void setCategoryType(int index) {
        this.categoryType = index;
    }
}
