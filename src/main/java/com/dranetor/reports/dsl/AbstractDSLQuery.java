package com.dranetor.reports.dsl;

import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.reports.common.CrystalExceptionUtil;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.dsl.shared.DSLCommon;
import com.dranetor.reports.dsl.shared.IDSLRuntimeServiceProvider;
import com.dranetor.reports.dsl.shared.InvalidQueryAnswerException;
import com.dranetor.sdk.occa.report.data.Values;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.datasource.DataSourceHeader;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.queryexecutionplan.NativeQueryNode;
import com.sap.sl.queryexecutionplan.OperatorNode;
import com.sap.sl.queryexecutionplan.QueryExecutionPlan;
import com.sap.sl.queryexecutionplan.QueryExecutionPlanNode;
import com.sap.sl.queryexecutionplan.Status;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.serialization.QuerySpecSerializer;
import com.sap.sl.resultset.ResultNode;
import com.sap.sl.resultset.ResultProperties;
import com.sap.sl.resultset.service.ResultSetService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Represents a DSL Query capable engine query.
 */
public class AbstractDSLQuery
{
    protected static final Logger logger = Logger.getLogger(com.dranetor.reports.dsl.AbstractDSLQuery.class);
    
    private final QuerySpec querySpec;
    private IDSLRuntimeServiceProvider serviceProvider;
    private final DSLConnection connection;
    private final List<IDFParameter> parameters;

    /*
    *  parameters value map
    */
    private Map<String, Values> parameterInputValues = null;
    
    /**
     * indicates whether the query has been executed yet.
     */
    private boolean executed = false;
    /**
     * indicates whether the data provider's query spec is known to match
     * this query's spec, so that prepare can skip re-creating it.
     */
    private boolean verifyStateInitialized = false;
    
    /**
     * Native query text, null until first computed by runDP or fetchNativeQueryStrings; cached
     * afterwards.
     */
    private Collection<String> queryText = null;
    
    AbstractDSLQuery(List<IDFParameter> parameters,
                     QuerySpec querySpec,
                     DSLConnection connection)
    {
        // A read-only view of the caller's list, so later changes to that list are still visible
        // here.
        this.parameters = Collections.unmodifiableList(parameters);
        this.querySpec = querySpec;
        this.connection = connection;
    }
    
    /**
     * Opens the connection on every call. The service provider is obtained once for this query's
     * spec and then reused.
     */
    private IDSLRuntimeServiceProvider getServiceProvider() throws LogonFailureException
    {
        connection.open();
        if(serviceProvider == null)
            serviceProvider = connection.getServiceProvider(querySpec);
        return serviceProvider;
    }

    private DataProvider getDataProvider(QuerySpec querySpec) throws LogonFailureException
    {
        return getServiceProvider().getDataProvider(querySpec);
    }
    
    protected DataProvider getDataProvider() throws LogonFailureException
    {
        return getServiceProvider().getDataProvider();
    }
    
    protected DataSourceHeader getDataSourceHeader() throws LogonFailureException
    {
        return getServiceProvider().getDataSourceHeader();
    }
    
    protected boolean isQueryEditableInCapability() throws LogonFailureException
    {
        return getServiceProvider().isQueryEditableInCapability();
    }
    
    protected boolean isViewQueryScriptAvailable() throws LogonFailureException
    {
        return getServiceProvider().isViewQueryScriptAvailable();
    }

    protected ResultSetService getResultSetService() throws LogonFailureException
    {
        return getServiceProvider().getResultSetService();
    }
    
    protected DataProviderService getDataProviderService() throws LogonFailureException
    {
        return getServiceProvider().getDataProviderService();
    }

    
    protected LovService getLovService() throws LogonFailureException{
        return getServiceProvider().getLOVService();
    }

    protected boolean isMasterPerspectiveEmpty() throws LogonFailureException
    {
        return getServiceProvider().isMasterPerspectiveEmpty();
    }
    
    private QueryExecutionPlan getQueryExecutionPlan() throws LogonFailureException
    {
        return getDataProviderService().getQueryExecutionPlan(getDataProvider(), true);
    }

    /**
     * get all the parameters associated with a data provider
     * 
     * @return the parameters
     */
    public Collection<? extends IDFParameter> getParameters()
    {
        // Returns a new list on each call, so callers may change it without affecting this query.
        List parms = new ArrayList();
        parms.addAll(parameters);
        return parms;
    }

    public void setParameterValue(final IDFParameter parameter, final CrystalValue value)
    {        
    }

    /**
     * Prepare the data provider for the query spec and set its parameter values.
     * 
     * <p>
     * precondition:
     *    <ul>
     *       <li>query is not null</li>
     *    </ul>
     * @throws LogonFailureException 
     */
    protected void prepare() throws LogonFailureException{
        // Rebuilds the data provider unless the state was verified and the current provider's spec
        // is still equivalent. When unverified, the current spec is not looked up at all.
        if (!verifyStateInitialized
                || !DSLQuerySpecHelper.areEquivalent(querySpec, getDataProviderService().getQuerySpec(getDataProvider())))
        {
            //create a new data provider for the query spec
            DataProvider newDP = getDataProvider(querySpec);
            getDataProviderService().prepare(newDP);
            // Values come from setParameterValue, or an empty map if none were set.
            DSLParameterHelper.setParameterValuesForDataProvider(newDP, getServiceProvider().getParameterService(), getParameterInputValues(), connection.fetcharameterPropertyProvider(), connection.getValuesForSAPVariables());

        }
        // Checked only when assertions are enabled.
        assert (getQueryExecutionPlan().getStatus() == Status.GENERATED);        
    }
    /*
     * get user input parameter values
     */
    private Map<String, Values> getParameterInputValues(){
        // Never returns null, so callers need no null check.
        return parameterInputValues == null? Collections.<String, Values>emptyMap() : parameterInputValues;
    }
    
    /*
     * cache and log the generated native query text
     */
    private void cacheQueryText() throws LogonFailureException{
        // Always recomputes, replacing any earlier cached text.
        queryText = fetchNativeQueryStringsHelper();
        if(logger.isInfoEnabled() && isViewQueryScriptAvailable()){
            Object [] compositeArray = queryText.toArray();
            String logString = StringUtil.EMPTY_STRING;
            for(int i = 0; i < compositeArray.length; i++){
                // Example: two native queries are logged as blocks numbered {0} and {1}.
                logString += "\nGenerated " + this.getClass().getSimpleName() +
                             " {" + i + "}: \n" + 
                             compositeArray[i] + "\n";
            }
            logger.info(logString);
        }

    }
    /*
     * walk the query execution plan tree, collecting the executable query string
     * in a depth-first / left to right manner
     */
    private Collection<String> getNativeQueryStrings(QueryExecutionPlanNode rootNode, Collection<String> result){
        // Recursive calls pass the same collection, so all leaf queries append to one list. Nodes
        // that are neither operators nor native queries add nothing.
        Collection<String> queries = result == null ? new ArrayList<String>() : result;
        
        if(rootNode instanceof OperatorNode){
            OperatorNode node = (OperatorNode) rootNode;
            for(QueryExecutionPlanNode qepn : node.getChildren()){
                getNativeQueryStrings(qepn, queries);
            }
        }
        else if(rootNode instanceof NativeQueryNode){
            NativeQueryNode nativeNode = (NativeQueryNode) rootNode;
            queries.add(nativeNode.getExecutableQueryString());
        }
        
        return queries;
    }
    
    /*
     * get the generated native query text
     */
    protected Collection<String> fetchNativeQueryStrings() throws LogonFailureException{
        // The first call prepares and caches the text; later calls return the cache without
        // preparing again.
        if(queryText == null){
            prepare();
            queryText = fetchNativeQueryStringsHelper();
        }
        return queryText;
    }

    /*
     * get the generated native query text
     */
    private Collection<String> fetchNativeQueryStringsHelper()
        throws LogonFailureException{
        
        // An immutable empty list when the query script cannot be viewed, so callers must not add
        // to the result.
        Collection<String> result = Collections.emptyList();
        // only collect the query text when viewing the query script is available
        if(!isViewQueryScriptAvailable()) return result;
        QueryExecutionPlan qep = getQueryExecutionPlan();
        QueryExecutionPlanNode qepTree = qep.getQueryExecPlanTree();
        result = getNativeQueryStrings(qepTree, null);
        
        return result;
        
    }

    /**
     * Validate a QuerySpec represented by a grouping set against the underlying data provider.
     * 
     * @param groupingSetNumber
     *            the index of the grouping set in the query spec containing matrix.
     * @throws LogonFailureException if the service provider could not be obtained. 
     */    
    public void validateQuerySpecCompatibility(int groupingSetNumber) throws LogonFailureException{
        //validation only applies when contexts are supported
        if (getServiceProvider().isContextsSupported()) {        	
        	// groupingSetNumber selects the grouping set whose slice is validated on its own.
        	QuerySpec sliceQuerySpec = DSLQuerySpecHelper.extractQuerySpecFromGroupingSet(querySpec, groupingSetNumber);
            // initialize sliceDataProvider so exception from query slice
            // have more refined thread context
            getDataProvider(sliceQuerySpec);
            DSLCommon.validateQuerySpecCompatibility(getServiceProvider(), sliceQuerySpec);
            // initialize DataProvider for original query spec.
            getDataProvider(querySpec);
            // must verify state
            this.verifyStateInitialized = false;
        }
    }
    
    /**
     * run the dataprovider
     * 
     * @return a reference to the resultset.  Can be null if the query did not
     * return results
     * 
     * @throws LogonFailureException
     */
    protected ResultNode runDP(int fieldLength) throws LogonFailureException   
    {
        
        // Returns null without running when there is nothing to query; executed stays false.
        if(DSLCommon.isEmptyQuerySpec(querySpec) || isMasterPerspectiveEmpty()){
            return null;
        }
        
        // The data provider runs at most once. Later calls only fetch the results again.
        if (!executed)
        {
            try
            {
                if (logger.isDebugEnabled())
                    logger.debug(QuerySpecSerializer.toXML(querySpec));
                prepare();
                getDataProviderService().run(getDataProvider());
                cacheQueryText();
                executed = true;
            }
            catch (final RuntimeException e)
            {
                logger.log(Level.ERROR, "AbstractDSLQuery.runDP(): " + DSLCommon.getErrorMessageTrace(e));
                // On any failure the session is closed, and executed stays false, so the next call
                // tries again.
                getServiceProvider().closeSession();
                //an expired session is reported as a logon failure
                if(CrystalExceptionUtil.isCausedByA(e, IManagedService.ManagedExpiredException.class)){                 
                   // An expired managed session is reported as a logon failure rather than a query
                   // error.
                   throw new LogonFailureException("JRC00005558", "", e);               
                }   
                // Other failures are mapped to query exceptions with these message keys.
                InvalidQueryAnswerException.throwCorrectException(e, "JRC00005372", "JRC00005535");
            }
        }
        assert (!isQueryEditableInCapability() || DSLQuerySpecHelper.areEquivalent(getDataProviderService().getQuerySpec(getDataProvider()), querySpec));       
        final ResultProperties props = new ResultProperties(true);       
        ResultNode resultNode = null;
        
        try {
            resultNode = getResultSetService().getResults(getDataProvider(), fieldLength, props);
        }
        catch (final RuntimeException e) {
            logger.log(Level.ERROR, "DSLQuery.execute(): " + DSLCommon.getErrorMessageTrace(e));
            InvalidQueryAnswerException.throwCorrectException(e, "JRC00005403", "JRC00005536");
        }

        return resultNode;
    }
    /**
     * set a parameter value
     *  
     * @param parameter DF data source parameter object
     * @param values the value to use for the parameter
     * 
     */
    public void setParameterValue(IDFParameter parameter, IParameterValueProvider.IParameterValues values) {

        // Build the Values obj for the given parameter values
        final Values valuesObj = connection.buildParameterValues(values, null /* property provider */);

        // When no Values object can be built, nothing is stored and any earlier value for this
        // parameter is kept.
        if (valuesObj != null) {
            if (this.parameterInputValues == null) {
                this.parameterInputValues = new HashMap<String, Values>(); 
            } 
            
            // Keyed by parameter name, so a later call for the same name replaces the earlier
            // value.
            this.parameterInputValues.put(parameter.getName(), valuesObj);
        }
    }
    /** get the querySpec for given query
     * 
     */
    QuerySpec getQuerySpec() {
        return querySpec;
    }
    
    /**
     * Provide an opportunity to add metadata for table and column to the tableinfoprovider
     * @param tableInfoProvider
     * @throws LogonFailureException
     */
    void updateTableInfoProvider(DSLTableInfoProvider tableInfoProvider) throws LogonFailureException {                
        // The answers are handed over before initialize so initialization can use them.
        tableInfoProvider.updateDataSourceAnswers(getParameterInputValues());
        tableInfoProvider.initialize();
        //the data provider already matches the query spec, so prepare can skip re-creating it
        if (DSLQuerySpecHelper.areEquivalent(getDataProviderService().getQuerySpec(getDataProvider()),querySpec)) {
            // Only ever set to true here; validateQuerySpecCompatibility resets it.
            verifyStateInitialized = true;
        }                       
    }
 
}
