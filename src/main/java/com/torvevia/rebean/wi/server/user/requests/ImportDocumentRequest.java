/*
 * A document import request filled by setters for the integer document ID, the document name and
 * the overwrite flag. Each is put under its parameter name.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ImportDocumentRequest extends AbstractServerRequest {

    public void setDocId(int docId) {
        put("docId", docId);
    }

    public void setDocName(String docName) {
        put("docName", docName);
    }

    public void setOverwrite(boolean overwrite) {
        put("overwrite", overwrite);
    }
}
