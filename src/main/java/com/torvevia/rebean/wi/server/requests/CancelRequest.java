/*
 * A cancel request that puts its mode under the key cancelMode.
 */
package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class CancelRequest extends AbstractServerRequest {

    public CancelRequest(CancelMode cancelMode) {
        put("cancelMode", cancelMode);
    }
}
