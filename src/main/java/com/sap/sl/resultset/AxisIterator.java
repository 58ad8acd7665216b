/*
 * Steps through an axis's rows with hasNext and next, then close.
 */
package com.sap.sl.resultset;

public interface AxisIterator
{
    void close();
    boolean hasNext();
    Row next();
}
