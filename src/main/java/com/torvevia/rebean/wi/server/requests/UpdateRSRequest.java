/*
 * A report-spec update request. It puts mode, page range, media and report spec strings, a
 * synchronous flag and the PagesMode for fetching pages, each under its parameter name.
 */
package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class UpdateRSRequest extends AbstractServerRequest {

    public UpdateRSRequest(String mode, String pageRange, String media, String reportSpec, boolean synchronous, PagesMode getPagesMode) {
        put("mode", mode);
        put("pageRange", pageRange);
        put("media", media);
        put("reportSpec", reportSpec);
        put("synchronous", synchronous);
        put("getPagesMode", getPagesMode);
    }
}
