/*
 * The kinds of dictionary expression; getValue returns the ordinal, so reordering the constants
 * changes their values.
 */
package com.sap.sl.dictionary;

public enum ExpressionQualification
{
    ATTRIBUTE, DIMENSION, HIERARCHY, LEVEL, MEASURE;
    public int getValue() { return ordinal(); }
}
