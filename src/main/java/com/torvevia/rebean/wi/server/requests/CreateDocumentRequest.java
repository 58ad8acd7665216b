package com.torvevia.rebean.wi.server.requests;

import java.util.Map;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class CreateDocumentRequest extends AbstractServerRequest {

    public CreateDocumentRequest(String text, Map<String,String> map) {
    }
}
