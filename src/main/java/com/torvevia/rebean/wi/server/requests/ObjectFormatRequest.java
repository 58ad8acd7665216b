/*
 * An object-format request carrying two locales, one for the interface and one for user content,
 * under the keys uiLocale and userContentLocale.
 */
package com.torvevia.rebean.wi.server.requests;

import java.util.Locale;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ObjectFormatRequest extends AbstractServerRequest {

    public ObjectFormatRequest(Locale uiLocale, Locale userContentLocale) {
        put("uiLocale", uiLocale);
        put("userContentLocale", userContentLocale);
    }
}
