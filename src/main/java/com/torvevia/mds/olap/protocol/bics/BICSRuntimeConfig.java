package com.torvevia.mds.olap.protocol.bics;

/**
 * Settings of the BICS runtime of the OLAP services. The OLAP services are not here: the settings
 * come from system properties, else their defaults.
 */
public class BICSRuntimeConfig {

    public static final BICSRuntimeConfig INSTANCE = new BICSRuntimeConfig();

    /**
     * The system property of the greatest number of values that a list of values fetches.
     */
    public static final String LOV_LIMIT_PROPERTY = "bics.lov.limit";

    private BICSRuntimeConfig() {
    }

    /**
     * @return the greatest number of values that a list of values fetches: the system property, else
     *         10000
     */
    public int bicsLovLimit() {
        return Integer.getInteger(LOV_LIMIT_PROPERTY, 10000);
    }
}
