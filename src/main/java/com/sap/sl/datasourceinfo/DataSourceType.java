/*
 * The kinds of data source a DataSourceInfo reports; DIRECT_ACCESS is the only constant.
 */
package com.sap.sl.datasourceinfo;

public enum DataSourceType
{
    DIRECT_ACCESS;
}
