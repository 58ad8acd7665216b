/*
 * A root-folder request whose only parameter, the integer folderType, is put by its setter.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class RootFolderInfoRequest extends AbstractServerRequest {

    public void setFolderType(int folderType) {
        put("folderType", folderType);
    }
}
