package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class WIDocumentInfoRequest extends AbstractServerRequest {

    public void setCuid(String text) {} // TODO(stmt)

    public void setDocId(int index) {} // TODO(stmt)
}
