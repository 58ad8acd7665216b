package com.sap.sl.resultset;

public interface AxisNode
{
    AxisIterator createIterator();
    int getColumnCount();
    Object getColumnDescriptor(int value);
    int getRowCount();
}
