package com.sap.sl.queryexecutionplan;

public interface NativeQueryNode
{
    String getExecutableQueryString();
}
