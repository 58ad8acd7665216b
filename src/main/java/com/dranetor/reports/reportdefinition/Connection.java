package com.dranetor.reports.reportdefinition;

public class Connection
{
    /**
     * Where an object is connected: its horizontal and vertical kind.
     */
    public static class ConnectionPoint
    {
        public ConnectionPoint(XConnectionKind xConnectionKind, YConnectionKind yConnectionKind)
        {
        }
    }

    public enum XConnectionKind
    {
        ;
        public static XConnectionKind from_int(int index)
        {
            return values()[index];
        }
    }

    public enum YConnectionKind
    {
        ;
    }

}
