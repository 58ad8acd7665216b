/*
 * A request to load a state, given by a server token put under the key serverToken.
 */
package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class LoadStateRequest extends AbstractServerRequest {

    public LoadStateRequest(String serverToken) {
        put("serverToken", serverToken);
    }
}
