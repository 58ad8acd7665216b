package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class AllUniverseListRequest extends AbstractServerRequest {

    public Object setDoRefresh(boolean flag) { return null; }
}
