/*
 * A server-configuration request: the platform is put at construction, and setLocale adds a locale
 * key later when it is called.
 */
package com.torvevia.rebean.wi.server.requests;

import java.util.Locale;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ServerConfigurationRequest extends AbstractServerRequest {

    public ServerConfigurationRequest(String platform) {
        put("platform", platform);
    }

    public void setLocale(Locale locale) {
        put("locale", locale);
    }
}
