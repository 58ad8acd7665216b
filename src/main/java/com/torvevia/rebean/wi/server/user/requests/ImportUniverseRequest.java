package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ImportUniverseRequest extends AbstractServerRequest {

    public void setCuid(String text) {} // TODO(stmt)

    public void setId(int index) {} // TODO(stmt)

    public void setName(String text) {} // TODO(stmt)

    public void setParentId(int index) {} // TODO(stmt)

    public Object setType(int index) { return null; } // TODO(?ARG)
}
