/*
 * A universe-list request whose parentId setter takes any Object and puts it as given.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class UniverseListRequest extends AbstractServerRequest {

    public void setParentId(Object parentId) {
        put("parentId", parentId);
    }
}
