/*
 * Declares the operations a service performs on a DataProvider that each call names: preparing and
 * running it, either alone or with a map of string keys to string values, getting or setting its
 * query spec, getting, resetting, changing or validating its query execution plan, getting or
 * refreshing its data source, storing answers, purging it and clearing its contexts. The close
 * method takes no data provider and acts on the service itself.
 */
package com.sap.sl.dataprovider.service;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.parameter.Answer;
import com.sap.sl.queryexecutionplan.QueryExecutionPlan;
import com.sap.sl.queryspec.QuerySpec;
import java.util.List;
import java.util.Map;

public interface DataProviderService
{
    boolean changeQueryExecutionPlan(DataProvider dataProvider);
    void clearContexts(DataProvider dataProvider);
    void close();
    DataSource getDataSource(DataProvider dataProvider);
    DataSource getDataSourceForQueryAnalysis(DataProvider dataProvider);
    QueryExecutionPlan getQueryExecutionPlan(DataProvider dataProvider, boolean flag);
    QuerySpec getQuerySpec(DataProvider dataProvider);
    boolean prepare(DataProvider dataProvider);
    boolean prepare(DataProvider dataProvider, Map<String,String> map);
    void purge(DataProvider dataProvider);
    void refreshDataSource(DataProvider dataProvider);
    QueryExecutionPlan resetQueryExecutionPlan(DataProvider dataProvider, boolean flag);
    void run(DataProvider dataProvider);
    void run(DataProvider dataProvider, Map<String,String> map);
    void setQuerySpec(DataProvider dataProvider, QuerySpec querySpec);
    void storeDataSourceAnswers(DataProvider dataProvider, List<Answer> list);
    boolean validateQueryExecutionPlan(DataProvider dataProvider);
}
