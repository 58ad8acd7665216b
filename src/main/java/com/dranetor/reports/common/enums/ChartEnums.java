package com.dranetor.reports.common.enums;

/**
 * The enumerations of charts.
 */
public final class ChartEnums
{
    private ChartEnums()
    {
    }

    /**
     * The types of charts, by their stored codes. Any stored code has an instance;
     * the named ones are these constants.
     */
    public static final class Type
    {
        private static final java.util.Map<Integer, Type> byCode = new java.util.HashMap<Integer, Type>();

        public static final Type pie = fromInt(0);
        public static final Type doughnut = fromInt(1);
        public static final Type threeDRiser = fromInt(2);
        public static final Type threeDSurface = fromInt(3);

        private final int code;

        private Type(int code)
        {
            this.code = code;
        }

        public static synchronized Type fromInt(int code)
        {
            Type t = byCode.get(code);
            if (t == null)
            {
                t = new Type(code);
                byCode.put(code, t);
            }
            return t;
        }

        public int value()
        {
            return this.code;
        }
    }

    /**
     * The subtypes of charts, by their stored codes. Any stored code has an instance;
     * the named ones are these constants.
     */
    public static final class Subtype
    {
        private static final java.util.Map<Integer, Subtype> byCode = new java.util.HashMap<Integer, Subtype>();

        public static final Subtype threeDCutCorners = fromInt(0);

        private final int code;

        private Subtype(int code)
        {
            this.code = code;
        }

        public static synchronized Subtype fromInt(int code)
        {
            Subtype t = byCode.get(code);
            if (t == null)
            {
                t = new Subtype(code);
                byCode.put(code, t);
            }
            return t;
        }

        public int value()
        {
            return this.code;
        }
    }
}
