package com.dranetor.reports.reportdefinition;

public class Connection
{
    /**
     * Where an object is connected: its horizontal and vertical kind.
     */
    public static class ConnectionPoint
    {
    }

    public enum XConnectionKind
    {
        ;
    }

    public enum YConnectionKind
    {
        ;
    }

}
