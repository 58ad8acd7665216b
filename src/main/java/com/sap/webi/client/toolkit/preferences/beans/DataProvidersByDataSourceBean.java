package com.sap.webi.client.toolkit.preferences.beans;

import com.sap.sl.dataprovider.DataProvider;

import java.util.List;

/**
 * The data providers of a document that query one data source.
 */
public class DataProvidersByDataSourceBean
{
    private final String dataSourceName;
    private final List<DataProvider> dataProviders;

    public DataProvidersByDataSourceBean(String dataSourceName, List<DataProvider> dataProviders)
    {
        this.dataSourceName = dataSourceName;
        this.dataProviders = dataProviders;
    }
}
