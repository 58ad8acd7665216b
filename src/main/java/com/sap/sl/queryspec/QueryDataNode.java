package com.sap.sl.queryspec;

public interface QueryDataNode
{
    BOQuery getBOQuery();
}
