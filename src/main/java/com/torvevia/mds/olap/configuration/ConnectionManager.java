package com.torvevia.mds.olap.configuration;

public class ConnectionManager {

    public static JCoConnectionSpecification createJCoConnectionSpecification() { return null; } // TODO(decl)
}
