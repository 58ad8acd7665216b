/*
 * A drill-info request that names its report under the key reportID.
 */
package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class DrillInfosRequest extends AbstractServerRequest {

    public DrillInfosRequest(String reportID) {
        put("reportID", reportID);
    }
}
