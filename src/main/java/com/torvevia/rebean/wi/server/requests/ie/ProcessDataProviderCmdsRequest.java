/*
 * A request carrying data-provider commands as one string, plus a synchronous flag, under the keys
 * dpCmds and synchronous.
 */
package com.torvevia.rebean.wi.server.requests.ie;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class ProcessDataProviderCmdsRequest extends AbstractServerRequest {

    public ProcessDataProviderCmdsRequest(String dpCmds, boolean synchronous) {
        put("dpCmds", dpCmds);
        put("synchronous", synchronous);
    }
}
