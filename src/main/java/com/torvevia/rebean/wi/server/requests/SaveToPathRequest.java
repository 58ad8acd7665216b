/*
 * A save request that puts a destination folder path and a properties string under matching keys.
 */
package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class SaveToPathRequest extends AbstractServerRequest {

    public SaveToPathRequest(String destinationFolderPath, String properties) {
        put("destinationFolderPath", destinationFolderPath);
        put("properties", properties);
    }
}
