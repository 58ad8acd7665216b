package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class WIDocumentInfoRequest extends AbstractServerRequest {

    private String cuid;

    private int docId;

    public void setCuid(String text) {
        this.cuid = text;
    }

    public void setDocId(int index) {
        this.docId = index;
    }
}
