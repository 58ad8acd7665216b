package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class FolderInfoRequest extends AbstractServerRequest {

    private int folderId;

    private int folderType;

    public void setFolderId(int index) {
        this.folderId = index;
    }

    public void setFolderType(int index) {
        this.folderType = index;
    }
}
