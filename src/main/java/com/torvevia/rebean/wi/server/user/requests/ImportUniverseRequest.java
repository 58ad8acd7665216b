/*
 * A universe import request filled by setters: cuid and name as strings, and id, parentId and type
 * as integers. Each is put under its parameter name when its setter is called.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ImportUniverseRequest extends AbstractServerRequest {

    public void setCuid(String cuid) {
        put("cuid", cuid);
    }

    public void setId(int id) {
        put("id", id);
    }

    public void setName(String name) {
        put("name", name);
    }

    public void setParentId(int parentId) {
        put("parentId", parentId);
    }

    public void setType(int type) {
        put("type", type);
    }
}
