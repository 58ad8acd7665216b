package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class SaveToCorporateRequest extends AbstractServerRequest {

    public SaveToCorporateRequest(String text, String text2, String text3, String text4, String text5, boolean flag) {
    }
}
