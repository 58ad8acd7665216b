/*
 * An about-info request carrying one locale under the key locale.
 */
package com.torvevia.rebean.wi.server.user.requests;

import java.util.Locale;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class AboutInfoRequest extends AbstractServerRequest {

    public AboutInfoRequest(Locale locale) {
        put("locale", locale);
    }
}
