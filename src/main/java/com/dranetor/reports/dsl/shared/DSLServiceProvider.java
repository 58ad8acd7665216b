/*
 * Holds one logged-on session with a semantic-layer data provider and hands its services, data
 * provider and data sources to callers. createSessionServices runs beforeCreateSessionServices,
 * which syncs the preferred viewing locale and closes any old session, then the subclass's
 * createSessionServicesHelper, then afterCreateSessionServices; subclasses use createSession and
 * initializeServices to fill the per-login fields. Most getters first check isReadyToServe, which
 * needs a session, datasourceInfo and dp and an open session; this class never assigns
 * datasourceInfo or dp except to clear them. Data sources are cached in datasource and
 * dataSourceForQueryAnalysis, which the inner DataProviderServiceWrapper clears when the query
 * spec changes and closeSession resets along with every other per-login field. Both inner wrappers
 * delegate to the session's services, adding RequestTracer markers and turning runtime failures
 * into report exceptions.
 */
package com.dranetor.reports.dsl.shared;

import com.torvevia.dsl.framework.service.ServiceNotFoundException;
import com.torvevia.dsl.framework.session.ManagedSession;
import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.reports.common.CrystalExceptionUtil;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.common.DataSourceException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.ThreadLocaleInformation;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.dsl.DSLQuerySpecHelper;
import com.dranetor.sdk.occa.report.lib.RequestTracer;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.datasource.BusinessLayer;
import com.sap.sl.datasource.BusinessLayerItem;
import com.sap.sl.datasource.BusinessObject;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.datasource.DataSourceHeader;
import com.sap.sl.datasource.DataType;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.ParameterObjectType;
import com.sap.sl.parameter.ParameterProvider;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.queryexecutionplan.QueryExecutionPlan;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.resultset.service.ResultSetService;
import com.sap.sl.workspace.Workspace;
import com.sap.sl.workspace.service.WorkspaceManagerService;
import com.sap.sl.workspace.service.WorkspaceService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Getters that need a live session throw GeneralException with the
 * "DSLServiceProviderNotReadyToServe" message when isReadyToServe is false, while capability
 * queries simply answer false.
 */
public abstract class DSLServiceProvider implements IDSLServiceProvider
{
   /**
    * Shared by all instances; handleRuntimeException in the data provider wrapper writes every
    * caught failure here at ERROR level before rethrowing.
    */
   protected static final Logger logger =
           Logger.getLogger ("com.dranetor.reports.dsl.shared.DSLServiceProvider");

   /**
    * The reference is final but the object is not: beforeCreateSessionServices overwrites its pvl
    * field before each login.
    */
   protected final DSLLogonParameters logonParameters;

   // Start of fields created per each login.
   protected ManagedSession session = null;

   protected DataSourceInfo datasourceInfo = null;
   /**
    * Full data source of dp, fetched lazily by getDatasource(); once set, getDatasource(qs)
    * returns it whatever query spec is passed.
    */
   protected DataSource datasource = null;
   /**
    * Either the same object as datasource or one resolved for a particular query spec; set to null
    * by setQuerySpec in the wrapper when the spec changes in a way that affects the data source.
    */
   protected DataSource dataSourceForQueryAnalysis = null;

   /**
    *  <code>isMasterPerspectiveEmpty</code> and <code>isViewQueryScriptAvailable</code> cache
    * capabilities of the current data source.  They are set lazily by cacheCapabilities.
    */
   private Boolean isMasterPerspectiveEmpty = null;
   /**
    * Both flags are written together and only isMasterPerspectiveEmpty is tested for null; neither
    * closeSession nor discardDatasouce resets them, so cached answers outlast the session they
    * came from.
    */
   private Boolean isViewQueryScriptAvailable = null;

   protected ResultSetService resultSetService = null;
   /**
    * Wrapped so that query-spec changes made through it also reset dataSourceForQueryAnalysis and
    * the LOV info provider.
    */
   protected DataProviderServiceWrapper dataProviderService = null;
   protected WorkspaceManagerService workspaceManagerService = null;
   protected WorkspaceService workspaceService = null;
   /**
    * Created on first call to getWorkspace and closed by closeSession.
    */
   private Workspace workspace = null;
   /**
    * Wrapped so that answers given to the current data provider also clear the LOV info provider.
    */
   protected ParameterServiceWrapper parameterService = null;
   protected LovService lovService = null;
   protected DataProvider dp = null;
   /** End of fields created per each login. **/
   protected final DSLServiceProviderFactory providerFactory;

   /**
    * Both arguments must be non-null; no session is opened here, so the new provider is not ready
    * to serve until createSessionServices succeeds.
    */
   public DSLServiceProvider (DSLServiceProviderFactory factory, DSLLogonParameters params)
   {
      CrystalAssert.ASSERT (params != null);
      CrystalAssert.ASSERT (factory != null);
      this.logonParameters = params;
      this.providerFactory = factory;
   }

   /**
    * @return the instance variable logonParameters
    */
   public DSLLogonParameters getLogonParameters()
   {
      return this.logonParameters;
   }

   /**
    * Also false after the session has been closed from outside, even if every field is still set.
    */
   public boolean isReadyToServe()
   {
      return session != null && datasourceInfo != null && dp != null && !session.isClosed();
   }

   public DataSourceInfo getDatasourceInfo()
   {
      // The error id differs per getter so a report failure shows which accessor was called too
      // early.
      if (!isReadyToServe ())
      {
         throw new GeneralException ("JRC00005294", "", DSLEngineResources.getFactory(),
                                     "DSLServiceProviderNotReadyToServe");
      }
      return datasourceInfo;
   }

   /**
    * Resolves a data source suitable for analysing qs. When the full datasource is already cached,
    * the getDatasource() comparison below always finds a non-null datasource, so the method
    * returns that object and points dataSourceForQueryAnalysis at it, ignoring qs. Otherwise it
    * compares qs with the data provider's current spec using areQuerySpecEquivalentForDataSource;
    * if they differ it pushes qs into the data provider and asks the service for a fresh analysis
    * data source, and if they match it reuses the cached one when present.
    */
   public DataSource getDatasource (QuerySpec qs)
   {
      // Java assert, so it only runs when assertions are enabled; the getters called below make
      // their own readiness checks.
      assert (isReadyToServe());
      if (datasource != null)
      {
         if (getDatasource() == dataSourceForQueryAnalysis)
         {
            return dataSourceForQueryAnalysis;
         }
         else
         {
            dataSourceForQueryAnalysis = datasource;
            return dataSourceForQueryAnalysis;
         }
      }

      boolean resolveDataSource = false;

      QuerySpec currentQuerySpec = getDataProviderService().getQuerySpec (getDataProvider());

      if (!DSLQuerySpecHelper.areQuerySpecEquivalentForDataSource (currentQuerySpec, qs))
      {
         resolveDataSource = true;
      }

      if (dataSourceForQueryAnalysis == null || resolveDataSource)
      {
         if (resolveDataSource)
         {
            // Update the current query spec with the new one in the DP.
            getDataProvider (qs);
         }
         dataSourceForQueryAnalysis = getDataProviderService().getDataSourceForQueryAnalysis (getDataProvider());
      }

      return dataSourceForQueryAnalysis;
   }

   /**
    * A cached datasource is returned even when the provider is no longer ready; the readiness
    * check applies only to the first fetch.
    */
   public DataSource getDatasource()
   {
      if (datasource == null)
      {
         if (!isReadyToServe ())
         {
            throw new GeneralException ("JRC00005295", "", DSLEngineResources.getFactory(),
                                        "DSLServiceProviderNotReadyToServe");
         }
         this.datasource = getDataProviderService().getDataSource (this.dp);

         // Aligning the analysis cache with the full data source means later calls of
         // getDatasource(qs) and getAnyDatasource return this object.
         dataSourceForQueryAnalysis = datasource;
      }

      return datasource;
   }

   /**
    * Return a data source, used by {@link #cacheCapabilities} for setting isMasterPerspectiveEmpty
    * and isViewQueryScriptAvailable.
    */
   private DataSource getAnyDatasource (QuerySpec qs)
   {
      if (dataSourceForQueryAnalysis != null)
      {
         return dataSourceForQueryAnalysis;
      }
      else if (datasource != null)
      {
         return datasource;
      }
      else
      {
         return qs != null ? getDatasource (qs) : getDatasource();
      }
   }

   /**
    *  Set isMasterPerspectiveEmpty and isViewQueryScriptAvailable lazily.
    */
   private void cacheCapabilities (QuerySpec qs)
   {
      if (isReadyToServe() && isMasterPerspectiveEmpty == null)
      {
         isMasterPerspectiveEmpty = getAnyDatasource (qs).getMasterPerspective() == null;
         // This second getAnyDatasource call reuses the object the first call cached, so the data
         // source is resolved at most once here.
         isViewQueryScriptAvailable = getAnyDatasource (qs).getQueryCapability().getGeneralCapability().isViewQueryScriptAvailable();
      }
   }

   public boolean isContextsSupported()
   {
      // getDataSourceHeader wraps most failures in DataSourceException, so this can throw rather
      // than return false.
      return isReadyToServe() && getDataSourceHeader().getCapability().isContextsSupported();
   }

   public boolean isQueryEditable()
   {
      return isQueryEditableInCapability();
   }

   public boolean isQueryEditableInCapability()
   {
      return isReadyToServe() && getDataProvider().getCapability ().isQueryEditable();
   }

   public boolean isViewQueryScriptAvailable()
   {
      // Passing null makes any data source resolution use the data provider's current query spec.
      return isViewQueryScriptAvailable (null);
   }

   /**
    * Return true, if view query script is supported.  The parameter qs is used to resolve
    * the data source before caching the determination of view query script support.
    * @param qs may be null.
    */
   boolean isViewQueryScriptAvailable (QuerySpec qs)
   {
      cacheCapabilities (qs);

      // isReadyToServe is tested before unboxing, so a null cached flag cannot be reached while
      // not ready.
      return isReadyToServe() && isViewQueryScriptAvailable.booleanValue();
   }

   public boolean isMasterPerspectiveEmpty()
   {
      return isMasterPerspectiveEmpty (null);
   }

   /**
    * Return true, if master perspective is empty; return false, if it
    * is not empty. The caller may pass a querySpec to be used
    * for resolving the data source before the "empty" status is cached.
    * @param qs is the querySpec to use instead of the data provider query; qs may be null.
    */
   boolean isMasterPerspectiveEmpty (QuerySpec qs)
   {
      cacheCapabilities (qs);

      return isReadyToServe() && isMasterPerspectiveEmpty.booleanValue();
   }

   public boolean isTechnicalNameSupported()
   {
      return isReadyToServe() && getDataSourceHeader().getCapability().isTechnicalNameSupported();
   }

   public BusinessLayer getBusinessLayer()
   {
      if (!isReadyToServe ())
      {
         throw new GeneralException ("JRC00005296", "", DSLEngineResources.getFactory(),
                                     "DSLServiceProviderNotReadyToServe");
      }
      // getDatasource() fetches and caches the full data source on first use, which also replaces
      // any analysis data source.
      return getDatasource().getBusinessLayer();
   }

   public ResultSetService getResultSetService()
   {
      return resultSetService;
   }

   public DataProviderService getDataProviderService()
   {
      return dataProviderService;
   }

   /**
    * Returns the unwrapped service, so calls through it skip the tracing, error translation and
    * cache resets that the wrapper adds.
    */
   public DataProviderService getDSLDataProviderService()
   {
      return dataProviderService.getDSLDataProviderService();
   }

   /**
    * Capabilities are cached first because the flags are read from a data source; the cache step
    * only works while the provider is still ready.
    */
   protected void discardDatasouce()
   {
      // Cache the capabilities of the current data source before it is discarded.
      if (datasource != null || dataSourceForQueryAnalysis !=null )
      {
         cacheCapabilities (null);
      }
      datasource = null;
      dataSourceForQueryAnalysis = null;
   }

   /**
    * Close the workspace, log off the session and clear all fields created per login.
    */
   public void closeSession()
   {
      // Runs before logoff so discardDatasouce can still cache capabilities from a live session.
      discardDatasouce();
      this.providerFactory.clearLovInfoProvider();
      this.providerFactory.clearTableInfoProviders();
      this.providerFactory.clearParameterPropertyProvider();

      RequestTracer.trace (getClass(), "", "", "", "DSLServiceProvider-closeSession-BEGIN");

      if (this.session != null)
      {
         // Only reached with a session, and the workspace is closed before logoff, while the
         // session that owns it is still open.
         this.workspaceManagerService.closeWorkspace (this.workspace);
         this.session.logoff();
      }
      this.session = null;

      this.datasourceInfo = null;

      this.resultSetService = null;
      this.dataProviderService = null;
      this.workspaceManagerService = null;
      this.workspaceService = null;
      this.workspace = null;
      this.parameterService = null;
      this.lovService = null;
      this.dp = null;

      RequestTracer.trace (getClass(), "", "", "", "DSLServiceProvider-closeSession-END");
   }

   public WorkspaceManagerService getWorkspaceManagerService()
   {
      return workspaceManagerService;
   }

   /**
    * Lazily creates one workspace per session; with no session it returns the current field, which
    * closeSession leaves null.
    */
   public Workspace getWorkspace()
   {
      if (workspace == null && this.session != null)
      {
         workspace = getWorkspaceManagerService ().newWorkspace ();
      }
      return workspace;
   }

   public WorkspaceService getWorkspaceService()
   {
      return workspaceService;
   }

   public ParameterService getParameterService()
   {
      return parameterService;
   }

   /**
    * Unwrapped service, bypassing the LOV reset and error translation in ParameterServiceWrapper.
    */
   public ParameterService getDSLParameterService()
   {
      return parameterService.getDSLParameterService();
   }

   public LovService getLOVService()
   {
      return lovService;
   }

   /**
    * Returns false when the session factory gives back null; a logon failure propagates as
    * LogonFailureException and leaves session unchanged.
    */
   protected synchronized boolean createSession() throws LogonFailureException
   {
      session = providerFactory.getSessionFactory ().createSession (logonParameters);
      return session != null;
   }

   /**
    * Initialize most of the internal services.
    * @return true if all services are initialized
    */
   protected boolean initializeServices()
   {
      if (session == null)
      {
         return false;
      }

      RequestTracer.trace (getClass(), "", "", "", "DSLServiceProvider-init-BEGIN");
      try
      {
         this.resultSetService = this.session.getService (ResultSetService.class);
         // Wrapping here means every use of getDataProviderService in this class goes through
         // tracing and cache invalidation.
         this.dataProviderService = new DataProviderServiceWrapper
                 (this.session.getService (DataProviderService.class));
         this.workspaceManagerService = this.session.getService (WorkspaceManagerService.class);
         this.workspaceService = this.session.getService (WorkspaceService.class);
         this.parameterService = new ParameterServiceWrapper (this.session.getService (ParameterService.class));
         this.lovService =  this.session.getService (LovService.class);

         // Provider specific service init.
         initExternalServices();
      }
      catch (ServiceNotFoundException e)
      {
         throw new GeneralException ("JRC00005299", "", DSLEngineResources.getFactory(),
                                           "ServiceNotFoundError", e.getLocalizedMessage());
      }
      finally
      {
         RequestTracer.trace (getClass(), "", "", "", "DSLServiceProvider-init-END");
      }

      return true;
   }

   public DataProvider getDataProvider ()
   {
      if (!isReadyToServe ())
      {
         throw new GeneralException ("JRC00005384", "",
                                             DSLEngineResources.getFactory(), "DSLServiceProviderNotReadyToServe");
      }
      return dp;
   }

   /**
    * A null querySpec leaves the data provider as it is; otherwise the spec is replaced only when
    * areEquivalent says it differs, so repeated calls with the same spec do not reset caches or
    * the LOV info provider.
    */
   public DataProvider getDataProvider (QuerySpec querySpec)
   {
      if (!isReadyToServe ())
      {
         throw new GeneralException ("JRC00005300", "", DSLEngineResources.getFactory(),
                                     "DSLServiceProviderNotReadyToServe");
      }
      //update the current query spec if it's different from that of the data provider's
      if (querySpec != null)
      {
         QuerySpec currentQuerySpec =
                 getDataProviderService().getQuerySpec (getDataProvider());

         if (!DSLQuerySpecHelper.areEquivalent (querySpec, currentQuerySpec))
         {
            getDataProviderService().setQuerySpec (this.dp, querySpec);
         }
      }

      return dp;
   }

   /**
    * An expired managed session is rethrown unchanged so callers can detect expiry; any other
    * runtime failure becomes DataSourceException JRC00005578 with the original as cause.
    */
   public DataSourceHeader getDataSourceHeader()
   {
      try
      {
         return getDataProvider().getDataSourceHeader ();
      }
      catch (RuntimeException t)
      {
         if (CrystalExceptionUtil.isCausedByA (t, IManagedService.ManagedExpiredException.class))
         {
            throw t;
         }
         throw new DataSourceException ("JRC00005578", "",
                                                DSLEngineResources.getFactory(), "FailedToGetDataSource",
                                                t.getLocalizedMessage(), t);
      }
   }

   /**
    * Template method used by createSessionServices in advance of createSessionServicesHelper
    */
   protected void beforeCreateSessionServices()
   {
      if (! ThreadLocaleInformation.GetPreferredViewingLocale().equals(this.logonParameters.pvl))
      {
         this.logonParameters.pvl = ThreadLocaleInformation.GetPreferredViewingLocale();
      }

      if (session != null)
      {
         closeSession ();
      }
   }

   /**
    * Template method used by createSessionServices as hook for derived class to run behavior on end of method.
    */
   protected void afterCreateSessionServices()
   {
      if (isReadyToServe ())
      {
      }
   }

   /**
    * Create SAP data provider session services, using the logonParameters.
    * @return True if session and services are created.
    * @exception LogonFailureException Unable to log on to the system, or session is not created
    */
   public boolean createSessionServices() throws LogonFailureException
   {
      RequestTracer.trace (getClass(), "", "", "", "DSLServiceProvider-createSession-BEGIN");

      try
      {
         this.beforeCreateSessionServices();
         boolean bCreated = this.createSessionServicesHelper();
         this.afterCreateSessionServices();
         return bCreated;
      }
      finally
      {
         RequestTracer.trace (getClass(), "", "", "", "DSLServiceProvider-createSession-END");
      }
   }

   /**
    * Template method used by createSessionServices for session initialization and service instantiation.
    */
   protected abstract boolean createSessionServicesHelper() throws LogonFailureException;

   /**
    * Called inside initializeServices' try block, so a ServiceNotFoundException thrown here is
    * reported as the same GeneralException as a missing core service.
    */
   protected abstract void initExternalServices() throws ServiceNotFoundException ;

   /**
    * Only a BusinessObject whose data type is MEMBER counts; any other item, including null, gives
    * false.
    */
   public boolean isAssociatedWithKeyValue (BusinessLayerItem element)
   {
      if (element instanceof BusinessObject)
      {
         return ((BusinessObject) element).getDataType () == DataType.MEMBER;
      }
      return false;
   }

   /**
    * Default does nothing and reports that no answers were stored.
    */
   public boolean storeDataSourceAnswers (List<Answer> validatedOrOriginalAnswers)
   {
      return false;
   }

   public List<Parameter> getSapVariables ()
   {
      return Collections.emptyList();
   }

   /**
    * Default returns an empty list whatever answers are passed in.
    */
   public List<Answer> validateSapVarValues (List<Answer> answers)
   {
      return Collections.emptyList();
   }

   /**
    * Return the parameters needed for the given answers and query, as determined by DSLCommon.
    */
   public List<Parameter> getNeededParameters (List<Answer> validAnswers, QuerySpec dpQuery)
   {
      // Passes this provider so DSLCommon can reach its services and data provider.
      return DSLCommon.getNeededParameters (this, validAnswers, dpQuery);
   }

   /**
    * Non-static inner class, so it reads and resets the outer dataSourceForQueryAnalysis and
    * providerFactory; methods without tracing simply delegate.
    */
   protected class DataProviderServiceWrapper implements DataProviderService
   {
      private static final long serialVersionUID = 1L;

      private final DataProviderService innerDPService;

      DataProviderServiceWrapper (DataProviderService innerDPService)
      {
         this.innerDPService = innerDPService;
      }

      public boolean changeQueryExecutionPlan (DataProvider dataProvider)
      {
         return this.innerDPService.changeQueryExecutionPlan (dataProvider);
      }

      public void clearContexts (DataProvider dataProvider)
      {
         this.innerDPService.clearContexts (dataProvider);
      }

      public DataSource getDataSource (DataProvider dataProvider)
      {
         RequestTracer.trace (getClass(), "", "", this.toString(), "DSLServiceProvider-getDatasource-BEGIN");
         try
         {
            return this.innerDPService.getDataSource (dataProvider);
         }
         catch (RuntimeException e)
         {
            // handleRuntimeException always throws the supplied DataSourceException, so the return
            // null below is never reached.
            handleRuntimeException (e, "DSLServiceProvider.getDatasource (): ",
               new DataSourceException ("JRC00005573", "",
                                                DSLEngineResources.getFactory(), "FailedToGetDataSource",
                                                e.getLocalizedMessage(), e));
            return null;
         }
         finally
         {
            RequestTracer.trace (getClass(), "", "", this.toString(), "DSLServiceProvider-getDatasource-END");
         }
      }

      public DataSource getDataSourceForQueryAnalysis (DataProvider dataProvider)
      {
         RequestTracer.trace (getClass(), "", "", "", "DSLServiceProvider-getDataSourceForQueryAnalysis-BEGIN");
         try
         {
            return this.innerDPService.getDataSourceForQueryAnalysis (dataProvider);
         }
         catch (RuntimeException e)
         {
            // Same pattern as getDataSource, with error id JRC00005574; the return null that
            // follows is never reached.
            handleRuntimeException (e, "DSLServiceProvider.getDatasource (querySpec): ",
                  new DataSourceException ("JRC00005574", "", DSLEngineResources.getFactory(), "FailedToGetDataSource",
                                           e.getLocalizedMessage(),e));
            return null;
         }
         finally
         {
            RequestTracer.trace (getClass(), "", "", "", "DSLServiceProvider-getDataSourceForQueryAnalysis-END");
         }
      }

      public QueryExecutionPlan getQueryExecutionPlan (DataProvider dataProvider, boolean bUseCache)
      {
         return this.innerDPService.getQueryExecutionPlan (dataProvider, bUseCache);
      }

      public QuerySpec getQuerySpec (DataProvider dataProvider)
      {
         return this.innerDPService.getQuerySpec (dataProvider);
      }

      public boolean prepare (DataProvider dataProvider)
      {
         RequestTracer.trace (DSLServiceProvider.class, "", "", "", "DSLServiceProvider-prepare-BEGIN");
         try
         {
            return this.innerDPService.prepare (dataProvider);
         }
         catch (RuntimeException e)
         {
            // With no replacement exception, the outcome depends on expiry or
            // InvalidQueryAnswerException; false is returned only if that call returns.
            handleRuntimeException (e, "DSLServiceProvider.prepare(): ", null);
            return false;
         }
         finally
         {
            RequestTracer.trace (DSLServiceProvider.class, "", "", "", "DSLServiceProvider-prepare-END");
         }
      }

      public boolean prepare (DataProvider dataProvider, Map<String, String> contextparameters)
      {
         RequestTracer.trace (DSLServiceProvider.class, "", "", "", "DSLServiceProvider-prepare-BEGIN");
         try
         {
            return this.innerDPService.prepare (dataProvider, contextparameters);
         }
         catch (RuntimeException e)
         {
            handleRuntimeException (e, "DSLServiceProvider.prepare(): ", null);
            return false;
         }
         finally
         {
            RequestTracer.trace (DSLServiceProvider.class, "", "", "", "DSLServiceProvider-prepare-END");
         }
      }

      public void purge (DataProvider dataProvider)
      {
         this.innerDPService.purge (dataProvider);
      }

      public void refreshDataSource (DataProvider dataProvider)
      {
         this.innerDPService.refreshDataSource (dataProvider);
      }

      public QueryExecutionPlan resetQueryExecutionPlan (DataProvider dataProvider, boolean bUseCache)
      {
         return this.innerDPService.resetQueryExecutionPlan (dataProvider, bUseCache);
      }

      public void run (DataProvider dataProvider)
      {
         RequestTracer.trace (getClass(), "", "", this.toString(), "DSLServiceProvider-runDP-BEGIN");
         try
         {
            this.innerDPService.run (dataProvider);
         }
         catch (RuntimeException e)
         {
            handleRuntimeException (e, "DSLServiceProvider.run(): ", null);
         }
         finally
         {
            RequestTracer.trace (getClass(), "", "", this.toString(), "DSLServiceProvider-runDP-END");
         }
      }

      /**
       * Unlike run without context parameters, this overload adds no tracing or error translation.
       */
      public void run (DataProvider dataProvider, Map<String, String> contextparameters)
      {
         this.innerDPService.run (dataProvider, contextparameters);
      }

      public void setQuerySpec (DataProvider dataProvider, QuerySpec queryspec)
      {
         //to ensure queryspec analysis is done again if the queryspec changes
         final QuerySpec qsInUse = this.getQuerySpec (dataProvider);
         // The current spec is read before it is replaced; only a change that affects the data
         // source drops the analysis cache, so getDatasource(qs) resolves again.
         if (!DSLQuerySpecHelper.areQuerySpecEquivalentForDataSource (qsInUse, queryspec))
         {
            dataSourceForQueryAnalysis = null;
         }
         this.innerDPService.setQuerySpec (dataProvider, queryspec);

         //clear LOV info provider when dp query changes.
         providerFactory.clearLovInfoProvider();
      }

      public void storeDataSourceAnswers (DataProvider dataProvider,
                                          List<Answer> answers)
      {
         RequestTracer.trace (getClass(), "", "", this.toString(), "DSLServiceProvider-storeDataSourceAnswers-BEGIN");
         try
         {
            this.innerDPService.storeDataSourceAnswers (dataProvider, answers);
         }
         catch (RuntimeException e)
         {
            // Failures are logged and rethrown through the same rules as run, never swallowed
            // unless throwCorrectException returns.
            handleRuntimeException (e, "DSLServiceProvider.storeDataSourceAnswers(): ", null);
         }
         finally
         {
            RequestTracer.trace (getClass(), "", "", this.toString(), "DSLServiceProvider-storeDataSourceAnswers-END");
         }
      }

      public boolean validateQueryExecutionPlan (DataProvider dataProvider)
      {
         return this.innerDPService.validateQueryExecutionPlan (dataProvider);
      }

      public void close ()
      {
         this.innerDPService.close();
      }

      // Log the failure, then throw the given exception, the original one if the session expired,
      // or the exception chosen by InvalidQueryAnswerException.
      private void handleRuntimeException (RuntimeException e, String source, CrystalRuntimeException exIfZeroKey)
      {
         logger.log (Level.ERROR,
                     source + DSLCommon.getErrorMessageTrace (e));

         if (exIfZeroKey != null)
         {
            throw exIfZeroKey;
         }

         if (CrystalExceptionUtil.isCausedByA (e, IManagedService.ManagedExpiredException.class))
         {
            throw e;
         }

         InvalidQueryAnswerException.throwCorrectException (e, "JRC00005575", "JRC00005576");
      }

      /**
       * Exposed to the outer getDSLDataProviderService only.
       */
      DataProviderService getDSLDataProviderService()
      {
         return innerDPService;
      }
   }

   /**
    * Non-static inner class so provideAnswers can compare against the outer data provider and
    * reach providerFactory.
    */
   protected class ParameterServiceWrapper implements ParameterService
   {
      private static final long serialVersionUID = 1L;

      private final ParameterService innerParamService;

      ParameterServiceWrapper (ParameterService ps)
      {
         this.innerParamService = ps;
      }

      public ParameterObjectType hasParameters(ParameterProvider pp)
      {
         return this.innerParamService.hasParameters (pp);
      }

      public void provideAnswers (ParameterProvider pp, List<Answer> listOfAnswers)
      {
         // An empty list returns before any LOV reset, trace or call to the inner service.
         if (listOfAnswers.isEmpty())
         {
            return;
         }
         // clear LOV info provider when answers are provided to the current data provider.
         if (pp == getDataProvider())
         {
            providerFactory.clearLovInfoProvider();
         }
         RequestTracer.trace (getClass(), "", "", "", "DSLServiceProvider-provideAnswers-BEGIN");
         try
         {
            this.innerParamService.provideAnswers (pp, listOfAnswers);
         }
         catch (RuntimeException e)
         {
            // Only the error id JRC00005572 is supplied here; which exception results is decided
            // by throwInvalidQueryOnly.
            InvalidQueryAnswerException.throwInvalidQueryOnly (e, "JRC00005572");
         }
         finally
         {
            RequestTracer.trace (getClass(), "", "", "", "DSLServiceProvider-provideAnswers-END");
         }
      }

      public List<Parameter> getNeededParameters(ParameterProvider provider)
      {
         return this.innerParamService.getNeededParameters (provider);
      }

      public void close ()
      {
         this.innerParamService.close();
      }

      /**
       * Exposed to the outer getDSLParameterService only.
       */
      ParameterService getDSLParameterService()
      {
         return this.innerParamService;
      }
   }

}
