/*
 * A category document-list request built with no arguments; its setters put the integer parent ID
 * and parent type under matching keys.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class WIDocumentListInCategoryRequest extends AbstractServerRequest {

    public void setParentId(int parentId) {
        put("parentId", parentId);
    }

    public void setParentType(int parentType) {
        put("parentType", parentType);
    }
}
