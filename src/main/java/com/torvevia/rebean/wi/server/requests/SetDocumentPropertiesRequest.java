/*
 * A request that puts a string map of document properties and a string map of options under the
 * keys properties and options.
 */
package com.torvevia.rebean.wi.server.requests;

import java.util.Map;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class SetDocumentPropertiesRequest extends AbstractServerRequest {

    public SetDocumentPropertiesRequest(Map<String,String> properties, Map<String,String> options) {
        put("properties", properties);
        put("options", options);
    }
}
