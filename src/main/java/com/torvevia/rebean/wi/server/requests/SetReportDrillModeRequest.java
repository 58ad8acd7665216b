/*
 * Sets one report's drill mode: the report goes under rid and the mode under drillMode.
 */
package com.torvevia.rebean.wi.server.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class SetReportDrillModeRequest extends AbstractServerRequest {

    public SetReportDrillModeRequest(String rid, DrillMode drillMode) {
        put("rid", rid);
        put("drillMode", drillMode);
    }
}
