/*
 * A page request that puts a page-range string, a properties string and a PagesMode, each under
 * its parameter name.
 */
package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class GetPagesRequest extends AbstractServerRequest {

    public GetPagesRequest(String pageRange, String properties, PagesMode mode) {
        put("pageRange", pageRange);
        put("properties", properties);
        put("mode", mode);
    }
}
