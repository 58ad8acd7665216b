package com.dranetor.reports.dsl.shared;

import com.torvevia.dsl.commons.exception.BaseException;
import com.torvevia.dsl.framework.service.ServiceNotFoundException;
import com.torvevia.dsl.services.workspace.impl.WorkspaceException;
import com.torvevia.mds.services.helpers.OlapUniverseHelperException;
import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.reports.common.DataSourceException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDataSourceException;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.dsl.DSLAnswerConverter;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.datasourceinfo.DirectOlapAccessDataSourceInfoFactory;
import com.sap.sl.olap.ConnectionSpecification;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.ParameterObjectType;
import com.sap.sl.repository.item.info.CmsItemInfo;
import com.sap.sl.repository.item.info.RepositoryItemInfoFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;

public class DSLTransientUniverseServiceProvider extends DSLServiceProvider
{
    public DSLTransientUniverseServiceProvider(DSLServiceProviderFactory dsf,
            DSLLogonParameters logonParameters)
    {
        super(dsf, logonParameters);
    }

    /**
     * Transient universes need no external services.
     */
    protected void initExternalServices() throws ServiceNotFoundException
    {
        // do nothing
    }

    protected boolean createSessionServicesHelper() throws LogonFailureException
    {
        // The session and its services are created once. If either step fails, the method returns
        // false before any datasource info is built. Later calls skip straight to rebuilding
        // datasource info and adding a data provider.
        if (session == null)
        {
            boolean sessionCreated = createSession();
            if (sessionCreated)
            {
                sessionCreated = initializeServices();
            }
            if (!sessionCreated)
            {
                return false;
            }
        }

        // determine whether we have a regular cms universe or an EBIS in-memory connection
        if (logonParameters.isEBISConnection())
        {
            createInMemorySessionDatasourceInfo();
        }
        else
        {
            createCmcSessionDatasourceInfo();
        }

        try
        {
            // Each successful call adds a data provider to the workspace and replaces dp.
            dp = getWorkspaceService().addDataProvider(getWorkspace(), datasourceInfo);
        }
        catch (OlapUniverseHelperException.ConnectionToOlapSourceFailedException cof)
        {
            logger.log(Level.ERROR, "DSLTransientUniverseServiceProvider.createSessionServicesHelper(): " + DSLCommon.getErrorMessageTrace(cof)); //$NON-NLS-1$
            throw new DataSourceException("JRC00004624", //$NON-NLS-1$
                    "", DSLEngineResources.getFactory(),
                    "FailedToGetDataSource", cof
                            .getLocalizedMessage(), cof);
        }
        catch (RuntimeException re)
        {
            logger.log(Level.ERROR, "DSLTransientUniverseServiceProvider.createSessionServicesHelper(): " + DSLCommon.getErrorMessageTrace(re)); //$NON-NLS-1$

            // The DSL reports most failures (e.g. server not found, missing variables in the
            // underlying data source) as plain RuntimeExceptions. Identifiable cases are mapped
            // to specific exceptions; DataSourceException is thrown for the unknown ones.
            if (re.getCause() != null && re.getCause() instanceof BaseException)
            {
                BaseException be = (BaseException) re.getCause();
                if (be.getMessageKey().getMessageBundleKey().equalsIgnoreCase("error.invalidCmsQuery")) //$NON-NLS-1$
                {
                    throw new MissingDataSourceException("JRC00005389", //$NON-NLS-1$
                            "", DSLEngineResources.getFactory(),
                            "FailedToGetDataSource", re
                                    .getLocalizedMessage(), re);
                }
            }

            // managesd logoff should be handled via login retry
            if (re instanceof IManagedService.ManagedLogoffException)
            {
                // must set this session to null so that the isReadyToServe()
                // fails and the session gets established when retry occurs
                session = null;
                closeSession(); // close event handlers
                throw new LogonFailureException("JRC00005390", //$NON-NLS-1$
                        "", re);
            }

            // handleEBISConnectionRuntimeException always throws, so no RuntimeException from
            // addDataProvider ever reaches the return below.
            if( !logonParameters.isEBISConnection() ) // not EBIS
            {
                throw new DataSourceException("JRC00005391", "", DSLEngineResources.getFactory(), "FailedToGetDataSource", re.getLocalizedMessage(), re);  //$NON-NLS-1$
            }

            // Must know more from where the exception was raised; so delegate processing to another method
            handleEBISConnectionRuntimeException( re);
        }

        // This is reached only after addDataProvider succeeded.
        return isReadyToServe();
    }

    /**
     * Figure out the type of this RunTimeException and what kind of user feedback we should give.
     * A glimpse into this wrapping RuntimeException makes sense only in the context of EBIS.
     */
    private void handleEBISConnectionRuntimeException( RuntimeException re) throws LogonFailureException {
        // if can not proceed further in dealing with the original exception, simply return
        if( re == null) return;

        // The cast to Object lets instanceof compile even if WorkspaceException is not a subtype
        // of RuntimeException.
        if( ((Object) re) instanceof WorkspaceException) {
            Throwable realReason = re.getCause();
            if( realReason != null && realReason instanceof OlapUniverseHelperException.ConnectionToOlapSourceFailedException)
            {
                // connection to olap source failed in EBIS backend
                OlapUniverseHelperException.ConnectionToOlapSourceFailedException cnnMemEx = (OlapUniverseHelperException.ConnectionToOlapSourceFailedException) realReason;
                // Only this message key becomes a logon failure. The cause one level deeper is
                // attached instead of the wrapper.
                if( cnnMemEx.getMessageKey().getMessageBundleKey().equalsIgnoreCase("error.connectionToOlapSourceFailed")) { //$NON-NLS-1$
                    throw new LogonFailureException("JRC00005553", //$NON-NLS-1$
                            "", realReason.getCause());
                }
            }
        }

        // Ultimate fallback
        throw new DataSourceException("JRC00005554", //$NON-NLS-1$
                "", DSLEngineResources.getFactory(),
                "FailedToGetDataSource", re
                        .getLocalizedMessage(), re);
    }

    private void createCmcSessionDatasourceInfo() throws LogonFailureException
    {
        CmsItemInfo itemInfo = RepositoryItemInfoFactory.INSTANCE
                .createCmsItemInfo(logonParameters.universeCuid, null);
        if (!StringUtil.EMPTY_STRING.equals(logonParameters.databaseName))
        {

            ArrayList<String> paramValues = SapBwBrowsingServiceWrapper
                    .getBWJcoPropertiesFromLogonParameterValue(logonParameters.databaseName);
            // An empty property list leaves datasourceInfo unchanged.
            if (paramValues.size() == 0)
            {
                return;
            }

            // make sure the IDs we expect are present
            assert paramValues.size() == 2;

            // The first value is passed as the JCo host and the second as the instance number.
            String jcoHost = paramValues.get(0);
            String instNum = paramValues.get(1);

            datasourceInfo = DirectOlapAccessDataSourceInfoFactory.INSTANCE
                    .createDirectOlapAccessDataSourceInfo(itemInfo, jcoHost, instNum);
        }
        else
        {
            datasourceInfo = DirectOlapAccessDataSourceInfoFactory.INSTANCE
                    .createDirectOlapAccessDataSourceInfo(itemInfo);
        }
    }

    private void createInMemorySessionDatasourceInfo() throws LogonFailureException
    {
        // let olap8 do most of work: see SapBwBrowsingServiceWrapper.getInMemoryConnectionSpec()

        ConnectionSpecification connSpec = SapBwBrowsingServiceWrapper
        .getInMemoryConnectionSpec(logonParameters);
        datasourceInfo = DirectOlapAccessDataSourceInfoFactory.INSTANCE
        .createDirectOlapAccessDataSourceInfo(connSpec);
    }

    public String getUniverseCuid()
    {
        // Transient universes always report an empty universe CUID.
        return "";
    }

    public boolean storeDataSourceAnswers(List<Answer> newAnswers)
    {
        // ensure new answers not empty
        List<Parameter> sapVars = getSapVariables();
        // Nothing is stored when there are no answers or no SAP variables.
        if (newAnswers.isEmpty() || sapVars.isEmpty())
        {
            return false;
        }

        // e.g., "Request has 5 variables::::, Refresh Source has 5 variable slots"
        assert (sapVars.size() >= newAnswers.size());
        // The assertion only rejects more answers than variables. Any count mismatch returns
        // false.
        if (sapVars.size() != newAnswers.size())
        {
            return false;
        }

        // Obtain current answers
        if (datasource != null)
        {

            List<Answer> oldAnswers = DSLAnswerConverter.variableToAnswers(sapVars);
            // compare newAnswers with old
            // if the answers are different store them and redo the datasource
            // else nothing and just disconnect
            String stringOldAnswers = DSLAnswerConverter.answersToString(oldAnswers);
            String stringNewAnswers = DSLAnswerConverter.answersToString(newAnswers);
            
            // Answers are compared through their string form; equal strings count as unchanged.
            // Without a cached datasource the comparison is skipped and the answers are always
            // stored.
            if (stringOldAnswers.equals(stringNewAnswers))
            {
                // no need to store new answers, return early
                return false;
            }
        }

        // The ONLY thing that needs to be done here is to store a new set of
        //  datasource answers.  When a new datasource is retrieved, the
        //  refreshSource service will take care of refreshing the derived
        //  datasource if need be.  Otherwise, the data provider is unchanged
        //  and this service provider has nothing to do!

        getDataProviderService().storeDataSourceAnswers(getDataProvider(), newAnswers);

        // discard the cached datasource - just in case to avoid any side effects of previos datasouce
        discardDatasouce();

        // true means the answers were stored and the cached datasource was discarded.
        return true;
    }

    /**
     * PRQ is different than normal universe case; the parameters are never kept inside the metadata file
     * (obviously because they are always dyanmically determined). So, to get variables in DSL3 we have to go through
     * the RefreshSource.getDataSourceHeader().getParameters(). This is all dynamically determined everytime getParameters for the dataprovider
     * is called via this next from the refrshSource. And it's assumed that the parameter order is the same with each call of getdataSourceHeader().getParameter();
     * this assumption is validated before calling this code.
     */
    public List<Parameter> getSapVariables()
    {
        if (isReadyToServe())
        {
            List<Parameter> sapVars = null;


            // No data provider, no header, or a null or empty parameter list all give an empty
            // list.
            if (dp == null
                    || getDataSourceHeader() == null
                    || getDataSourceHeader().getParameters() == null
	                || getDataSourceHeader().getParameters().isEmpty())
            {
                // not connected to refresh source yet; assume no parameter is available.
                sapVars = Collections.emptyList();
            }
            else
            {
                sapVars = new ArrayList<Parameter>();
                for (Parameter param : getDataSourceHeader().getParameters())
                {
                    // Only SAP BW variables are kept, in header order.
                    if (param.getParameterObjectType() == ParameterObjectType.SAP_BW_VARIABLE)
                    {
                        sapVars.add(param);
                    }
                }
            }
            return sapVars;

        }
        else
        {
            return Collections.emptyList();
        }
    }

    public List<Answer> validateSapVarValues(List<Answer> params)
    {
        List<Parameter> sapVars = getSapVariables();

        // get rid of answers corresponding to invalid variable names only
        List<Answer> filteredAnswers = new ArrayList<Answer>();
        // The filtering works on a copy, so the caller's list is untouched. Kept answers stay in
        // their original order, and duplicates survive.
        filteredAnswers.addAll(params);

        Iterator<Answer> iter = filteredAnswers.iterator();
        while (iter.hasNext())
        {
            Answer ans = iter.next();
            boolean found = false;
            for (Parameter pm : sapVars)
            {
                if (ans.getParameterId().equals(pm.getIdentifier()))
                {
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                // remove answer
                iter.remove();
                continue;
            }
        }

        return filteredAnswers;
    }
    
    public DataSource getDatasource()
    {
        DataSource ds = super.getDatasource();
        
        // The live datasource is fetched on every call. A different object (compared by reference)
        // replaces the cached one after it is discarded.
        DataSource dsLive = getDataProviderService().getDataSource(dp);
        
        if(ds != dsLive)
        {
            discardDatasouce();
            
            datasource = dsLive;
        }
        
        return datasource;
    }
}
