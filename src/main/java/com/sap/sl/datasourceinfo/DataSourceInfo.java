package com.sap.sl.datasourceinfo;

public interface DataSourceInfo
{
}
