package com.sap.webi.client.toolkit.preferences.beans;

import com.sap.sl.dataprovider.DataProvider;
import java.util.List;

public class DataProvidersByDataSourceBean
{
    public DataProvidersByDataSourceBean(String name, List<DataProvider> list) {
        this.name = name;
        this.list = list;
    }
    private String name;
    private List<DataProvider> list;
}
