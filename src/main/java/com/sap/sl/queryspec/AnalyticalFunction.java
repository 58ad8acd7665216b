package com.sap.sl.queryspec;

public interface AnalyticalFunction
{
    String getOrderByIdentifier();
    Object getPartitionByIdentifiers();
}
