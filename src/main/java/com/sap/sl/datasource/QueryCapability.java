package com.sap.sl.datasource;

/**
 * What a data source can do with queries.
 */
public interface QueryCapability
{
    GeneralCapability getGeneralCapability();
}
