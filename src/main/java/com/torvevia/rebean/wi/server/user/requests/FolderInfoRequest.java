/*
 * A folder-info request built with no arguments; its setters put the integer folder ID and folder
 * type under matching keys.
 */
package com.torvevia.rebean.wi.server.user.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class FolderInfoRequest extends AbstractServerRequest {

    public void setFolderId(int folderId) {
        put("folderId", folderId);
    }

    public void setFolderType(int folderType) {
        put("folderType", folderType);
    }
}
