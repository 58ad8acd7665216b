package com.torvevia.rebean.wi.server.requests;

import java.util.Locale;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ServerConfigurationRequest extends AbstractServerRequest {

    public ServerConfigurationRequest(String text) {
    }

    public Object setLocale(Locale locale) { return null; }
}
