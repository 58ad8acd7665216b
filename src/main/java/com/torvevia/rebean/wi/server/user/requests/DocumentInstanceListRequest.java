package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class DocumentInstanceListRequest extends AbstractServerRequest {

    public Object setDocTypeMask(int index) { return null; } // TODO(?ARG)

    public void setParentId(int index) {} // TODO(stmt)

    public void setStatusMask(int index) {} // TODO(stmt)
}
