/*
 * A category management request. Its setters put an integer action and type, plus string id,
 * parentId and newName, each under its parameter name. Unlike the integer IDs of the info
 * requests, these IDs are strings.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ManageCategoryRequest extends AbstractServerRequest {

    public void setAction(int action) {
        put("action", action);
    }

    public void setId(String id) {
        put("id", id);
    }

    public void setNewName(String newName) {
        put("newName", newName);
    }

    public void setParentId(String parentId) {
        put("parentId", parentId);
    }

    public void setType(int type) {
        put("type", type);
    }
}
