/*
 * A root-category request whose only parameter, the integer categoryType, is put by its setter.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class RootCategoryInfoRequest extends AbstractServerRequest {

    public void setCategoryType(int categoryType) {
        put("categoryType", categoryType);
    }
}
