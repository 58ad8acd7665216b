package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class FolderInfoRequest extends AbstractServerRequest {

    public void setFolderId(int index) {} // TODO(stmt)

    public void setFolderType(int index) {} // TODO(stmt)
}
