package com.torvevia.mds.olap.protocol.bics;

/**
 * Plain stand-in for the multidimensional (OLAP) services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BICSRuntimeConfig {

    public int bicsLovLimit() { return 0; }

    public static final BICSRuntimeConfig INSTANCE = null;
}
