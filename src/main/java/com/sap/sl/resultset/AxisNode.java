/*
 * One result axis: its row and column counts, column descriptors and row iterators.
 */
package com.sap.sl.resultset;

public interface AxisNode
{
    AxisIterator createIterator();
    int getColumnCount();
    ColumnDescriptor getColumnDescriptor(int value);
    int getRowCount();
}
