package com.sap.sl.datasourceinfo;

/**
 * What kind of data source a data provider reads.
 */
public interface DataSourceInfo
{
    DataSourceType getDataSourceType();
}
