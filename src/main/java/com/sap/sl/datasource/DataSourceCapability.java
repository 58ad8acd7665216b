package com.sap.sl.datasource;

/**
 * What a data source supports.
 */
public interface DataSourceCapability
{
    boolean isContextsSupported();
    boolean isTechnicalNameSupported();
}
