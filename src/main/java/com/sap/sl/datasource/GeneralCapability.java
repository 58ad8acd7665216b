package com.sap.sl.datasource;

/**
 * What a data source can do with queries in general.
 */
public interface GeneralCapability
{
    boolean isViewQueryScriptAvailable();
}
