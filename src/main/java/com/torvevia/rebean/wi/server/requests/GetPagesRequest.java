package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class GetPagesRequest extends AbstractServerRequest {

    public GetPagesRequest(String text, String text2, PagesMode pagesMode) {
    }
}
