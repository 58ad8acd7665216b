package com.sap.sl.sdk.dataprovider.service;

import com.sap.sl.dataprovider.DataProvider;
import java.util.Map;

/**
 * The data provider service's calls that go to the server, with their options; the contextual data provider service
 * is one.
 */
public interface RemoteDataProviderService
{
    boolean prepare(DataProvider dataProvider, Map<String,String> map);
    boolean prepare(DataProvider dataProvider);
    void run(DataProvider dataProvider, Map<String,String> map);
}
