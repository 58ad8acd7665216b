/*
 * Groups two four-constant enums and an empty settings class, and holds no behaviour.
 */
package com.jalrolor.reports.commands;

public class ObjectLink
{
    public enum ConnectionKind
    {
        NONE,
        SINGLE,
        DOUBLE,
        TRIPLE;
    }

    public static class ConnectionSettings
    {
    }

    public enum ConnectionState
    {
        NONE,
        ACTIVE,
        CLOSED,
        LOCKED;
    }
}
