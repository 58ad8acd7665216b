package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ImportDocumentRequest extends AbstractServerRequest {

    public void setDocId(int index) {} // TODO(stmt)

    public void setDocName(String text) {} // TODO(stmt)

    public void setOverwrite(boolean flag) {} // TODO(stmt)
}
