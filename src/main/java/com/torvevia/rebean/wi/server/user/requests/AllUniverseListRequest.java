/*
 * A universe-list request whose only parameter, doRefresh, is put when setDoRefresh is called.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class AllUniverseListRequest extends AbstractServerRequest {

    public void setDoRefresh(boolean doRefresh) {
        put("doRefresh", doRefresh);
    }
}
