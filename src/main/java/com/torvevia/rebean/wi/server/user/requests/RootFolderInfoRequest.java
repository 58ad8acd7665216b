package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class RootFolderInfoRequest extends AbstractServerRequest {

    private int folderType;

    public void setFolderType(int index) {
        this.folderType = index;
    }
}
