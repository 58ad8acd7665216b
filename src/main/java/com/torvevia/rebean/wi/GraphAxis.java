/*
 * Axis enumeration with three shared instances, X, Y and Z, coded 3, 4 and 5. The private
 * constructor limits instances to these three.
 */
package com.torvevia.rebean.wi;

/**
 * Represents a graph axis type.
 *
 * 
 * @see GraphAxisProperties
 */
public final class GraphAxis extends AxisType {

    private final int _value;
    public static final int _X = 3;
    public static final int _Y = 4;
    public static final int _Z = 5;
    public static final GraphAxis X = new GraphAxis(_X);
    public static final GraphAxis Y = new GraphAxis(_Y);
    public static final GraphAxis Z = new GraphAxis(_Z);

    private GraphAxis(int value)
    {
        _value = value;
    }

    public int value()
    {
        return _value;
    }

    /**
     * Returns qualified names such as "GraphAxis.Y", unlike the bare names that toString gives in
     * the other enumerations here.
     */
    public String toString()
    {
        switch(_value)
        {
        case _X:
            return "GraphAxis.X";

        case _Y:
            return "GraphAxis.Y";

        case _Z:
            return "GraphAxis.Z";
        }
        return "";
    }
}
