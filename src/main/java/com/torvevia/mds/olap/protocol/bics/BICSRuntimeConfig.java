package com.torvevia.mds.olap.protocol.bics;

public class BICSRuntimeConfig {

    public boolean bicsLovLimit() { return false; } // TODO(cond)

    public static final BICSRuntimeConfig INSTANCE = null; // TODO(self)
}
