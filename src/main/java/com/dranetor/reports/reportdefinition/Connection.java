package com.dranetor.reports.reportdefinition;

public class Connection
{
    /**
     * Where an object is connected: its horizontal and vertical kind.
     */
    public static class ConnectionPoint
    {
        final XConnectionKind xConnectionKind;
        final YConnectionKind yConnectionKind;

        public ConnectionPoint(XConnectionKind xConnectionKind, YConnectionKind yConnectionKind)
        {
            this.xConnectionKind = xConnectionKind;
            this.yConnectionKind = yConnectionKind;
        }
    }

    /**
     * The horizontal place on an object that a guideline connects to, by the code that an archive
     * holds.
     */
    public static final class XConnectionKind
    {
        private final int value;

        private XConnectionKind(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return this.value;
        }

        public static XConnectionKind from_int(int index)
        {
            return new XConnectionKind(index);
        }
    }

    /**
     * The vertical place on an object that a guideline connects to, by the code that an archive
     * holds.
     */
    public static final class YConnectionKind
    {
        private final int value;

        private YConnectionKind(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return this.value;
        }

        public static YConnectionKind from_int(int index)
        {
            return new YConnectionKind(index);
        }
    }
}
