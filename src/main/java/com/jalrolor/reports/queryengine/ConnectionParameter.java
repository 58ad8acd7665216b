package com.jalrolor.reports.queryengine;

/**
 * A parameter of a connection or of a table that takes parameters (a stored procedure or a
 * rowset): a data parameter with its attribute flags.
 */
public class ConnectionParameter extends DataParameter {
    public int getAttributes() {
        return 0;
    }

    public boolean isOffline() {
        return false;
    }
}
