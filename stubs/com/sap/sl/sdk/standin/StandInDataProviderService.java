package com.sap.sl.sdk.standin;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.parameter.Answer;
import com.sap.sl.queryexecutionplan.QueryExecutionPlan;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.serialization.QuerySpecSerializer;
import com.sap.sl.queryspec.util.factories.QuerySpecFactory;
import com.sap.sl.sdk.dataprovider.service.DataProviderContextualService;
import com.sap.sl.sdk.dataprovider.service.RemoteDataProviderService;

import java.util.List;
import java.util.Map;

/**
 * A plain stand-in for the semantic layer's data provider service: it keeps the query specification of each data
 * provider, and the workspace's dictionary then holds the result objects of its queries as the universe describes
 * them. No query runs here: running, purging and preparing a data provider change nothing, and it has no query
 * execution plan or data source to give.
 */
public class StandInDataProviderService implements DataProviderContextualService, RemoteDataProviderService
{
    public QuerySpec getQuerySpec(DataProvider dataProvider)
    {
        String xml = ((StandInDataProvider) dataProvider).querySpec;
        return xml == null ? QuerySpecFactory.createQuerySpec() : QuerySpecSerializer.fromXML(xml);
    }

    /**
     * Keeps the query specification and puts its result objects in the dictionary.
     * @throws IllegalArgumentException when a result object is not an object of the data provider's universe
     */
    public void setQuerySpec(DataProvider dataProvider, QuerySpec querySpec)
    {
        StandInDataProvider dp = (StandInDataProvider) dataProvider;
        String xml = QuerySpecSerializer.toXML(querySpec);
        dp.workspace.getDictionary().update(dp, QuerySpecSerializer.fromXML(xml));
        dp.querySpec = xml;
    }

    public boolean prepare(DataProvider dataProvider)
    {
        return false;
    }

    public boolean prepare(DataProvider dataProvider, Map<String, String> map)
    {
        return false;
    }

    public void run(DataProvider dataProvider)
    {
    }

    public void run(DataProvider dataProvider, Map<String, String> map)
    {
    }

    public void purge(DataProvider dataProvider)
    {
    }

    public void clearContexts(DataProvider dataProvider)
    {
    }

    public void close()
    {
    }

    public void refreshDataSource(DataProvider dataProvider)
    {
    }

    public void storeDataSourceAnswers(DataProvider dataProvider, List<Answer> list)
    {
    }

    public boolean changeQueryExecutionPlan(DataProvider dataProvider)
    {
        return false;
    }

    public boolean validateQueryExecutionPlan(DataProvider dataProvider)
    {
        return false;
    }

    public QueryExecutionPlan getQueryExecutionPlan(DataProvider dataProvider, boolean flag)
    {
        throw unavailable();
    }

    public QueryExecutionPlan resetQueryExecutionPlan(DataProvider dataProvider, boolean flag)
    {
        throw unavailable();
    }

    public DataSource getDataSource(DataProvider dataProvider)
    {
        throw unavailable();
    }

    public DataSource getDataSourceForQueryAnalysis(DataProvider dataProvider)
    {
        throw unavailable();
    }

    private static UnsupportedOperationException unavailable()
    {
        return new UnsupportedOperationException("The semantic layer is not available: no data source is opened and no query planned"); //$NON-NLS-1$
    }
}
