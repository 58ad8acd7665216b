/*
 * A category-info request built with no arguments; its setters put the integer category ID and
 * type under matching keys when called.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class CategoryInfoRequest extends AbstractServerRequest {

    public void setCategoryId(int categoryId) {
        put("categoryId", categoryId);
    }

    public void setCategoryType(int categoryType) {
        put("categoryType", categoryType);
    }
}
