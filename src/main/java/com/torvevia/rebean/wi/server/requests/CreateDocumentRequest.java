/*
 * A request to create a document, putting its name and its option map under the keys name and
 * options.
 */
package com.torvevia.rebean.wi.server.requests;

import java.util.Map;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class CreateDocumentRequest extends AbstractServerRequest {

    public CreateDocumentRequest(String name, Map<String,String> options) {
        put("name", name);
        put("options", options);
    }
}
