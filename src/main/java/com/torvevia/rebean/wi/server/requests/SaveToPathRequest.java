package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class SaveToPathRequest extends AbstractServerRequest {

    public SaveToPathRequest(String text, String text2) {
    }
}
