package com.sap.sl.resultset;

/**
 * Describes one column of a result set: the object it comes from, its name and the Java type of
 * its values.
 */
public interface ColumnDescriptor
{
    String getObjectIdentifier();

    String getName();

    Class getDataType();
}
