package com.sap.sl.queryspec;

public interface SortObject
{
    String getIdentifier();
    String getName();
    SortType getSortType();
}
