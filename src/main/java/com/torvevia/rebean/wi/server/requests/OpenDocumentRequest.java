/*
 * An open-document request; the document ID may be any Object and is put as given, with the option
 * map, under documentid and options.
 */
package com.torvevia.rebean.wi.server.requests;

import java.util.Map;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class OpenDocumentRequest extends AbstractServerRequest {

    public OpenDocumentRequest(Object documentid, Map<String,String> options) {
        put("documentid", documentid);
        put("options", options);
    }
}
