package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ImportDocumentRequest extends AbstractServerRequest {

    private int docId;

    private String docName;

    private boolean overwrite;

    public void setDocId(int index) {
        this.docId = index;
    }

    public void setDocName(String text) {
        this.docName = text;
    }

    public void setOverwrite(boolean flag) {
        this.overwrite = flag;
    }
}
