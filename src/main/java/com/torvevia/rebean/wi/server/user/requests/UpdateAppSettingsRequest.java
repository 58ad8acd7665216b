/*
 * An application-settings request carrying a string-to-string settings map under the key settings.
 */
package com.torvevia.rebean.wi.server.user.requests;

import java.util.Map;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class UpdateAppSettingsRequest extends AbstractServerRequest {

    public UpdateAppSettingsRequest(Map<String,String> settings) {
        put("settings", settings);
    }
}
