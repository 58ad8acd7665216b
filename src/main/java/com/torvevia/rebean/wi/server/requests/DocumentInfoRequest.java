/*
 * A document-info request carrying one parameter, the mode string, under the key mode.
 */
package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class DocumentInfoRequest extends AbstractServerRequest {

    public DocumentInfoRequest(String mode) {
        put("mode", mode);
    }
}
