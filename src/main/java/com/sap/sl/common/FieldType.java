/*
 * The kinds of value a Field holds; getValue gives the ordinal, so DATE is 0, DOUBLE 1 and STRING
 * 2.
 */
package com.sap.sl.common;

public enum FieldType
{
    DATE, DOUBLE, STRING;

    /**
     * The code follows declaration order, so reordering the constants changes every code.
     */
    public int getValue()
    {
        return ordinal();
    }
}
