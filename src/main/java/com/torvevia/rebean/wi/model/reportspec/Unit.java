package com.torvevia.rebean.wi.model.reportspec;

import java.io.Serializable;

/**
 * A length and its unit.
 */
public class Unit implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Unit of a length: metric is the internal unit of the report specification.
     */
    public enum UnitType {
        metric;
    }

    private final double value;

    private final UnitType type;

    public Unit(int value, UnitType type)
    {
        this((double) value, type);
    }

    public Unit(double value, UnitType type)
    {
        this.value = value;
        this.type = type;
    }

    /**
     * @return the length in the metric unit, rounded
     */
    public int getMetricValue()
    {
        return (int) Math.round(value);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Unit && ((Unit) obj).value == value && ((Unit) obj).type == type;
    }

    @Override
    public int hashCode()
    {
        return Double.valueOf(value).hashCode();
    }

    @Override
    public String toString()
    {
        return value + " " + type; //$NON-NLS-1$
    }
}
