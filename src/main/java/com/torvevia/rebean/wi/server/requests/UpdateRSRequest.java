package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class UpdateRSRequest extends AbstractServerRequest {

    public UpdateRSRequest(String text, String text2, String text3, String text4, boolean flag, PagesMode pagesMode) {
    }
}
