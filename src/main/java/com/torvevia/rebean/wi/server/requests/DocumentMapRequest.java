package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class DocumentMapRequest extends AbstractServerRequest {

    public DocumentMapRequest(String text, int index, int index2) {
    }
}
