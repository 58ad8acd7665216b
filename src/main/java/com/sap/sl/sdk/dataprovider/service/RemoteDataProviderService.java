package com.sap.sl.sdk.dataprovider.service;

import com.sap.sl.dataprovider.DataProvider;
import java.util.Map;

public interface RemoteDataProviderService
{
    void prepare(DataProvider dataProvider, Map<String,String> map);
    void prepare(DataProvider dataProvider);
    void run(DataProvider dataProvider, Map<String,String> map);
}
