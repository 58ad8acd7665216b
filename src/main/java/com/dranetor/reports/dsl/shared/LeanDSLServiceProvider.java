/*
 * Wraps a ready DSLServiceProvider and binds a QuerySpec to it, so that the datasource, empty
 * master perspective, query script and needed-parameter calls use that spec while the rest
 * delegate straight to the inner provider. Calling getDataProvider with a non-null spec rebinds
 * the wrapper to that spec for all later calls. Session creation is not meant to go through this
 * wrapper. Storing answers needs the SAP variable count from the inner provider and may make it
 * drop its datasource.
 */
package com.dranetor.reports.dsl.shared;

import com.dranetor.reports.common.LogonFailureException;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.datasource.DataSourceHeader;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.resultset.service.ResultSetService;

import java.util.List;

public class LeanDSLServiceProvider
  implements IDSLServiceProvider
{
  private final DSLServiceProvider innerProvider;
  /**
   * Not final: getDataProvider(QuerySpec) replaces it, and the spec-bound calls read it.
   */
  private QuerySpec querySpec;

  private LeanDSLServiceProvider(DSLServiceProvider provider, QuerySpec aQuerySpec)
  {
    this.innerProvider = provider;
    this.querySpec = aQuerySpec;
  }

  /**
   * The readiness check only runs when assertions are enabled, so callers must pass a provider
   * that is already ready.
   */
  public static LeanDSLServiceProvider create(DSLServiceProvider provider, QuerySpec querySpec)
  {
    assert (provider.isReadyToServe());
    return new LeanDSLServiceProvider(provider, querySpec);
  }

  public DataSource getDatasource() {
    return this.innerProvider.getDatasource(this.querySpec);
  }

  public boolean isMasterPerspectiveEmpty()
  {
    return this.innerProvider.isMasterPerspectiveEmpty(this.querySpec);
  }

  public boolean isQueryEditable()
  {
    return this.innerProvider.isQueryEditable();
  }

  public boolean isQueryEditableInCapability()
  {
    return this.innerProvider.isQueryEditableInCapability();
  }

  public boolean isViewQueryScriptAvailable()
  {
    return this.innerProvider.isViewQueryScriptAvailable(this.querySpec);
  }

  public boolean isTechnicalNameSupported()
  {
    return this.innerProvider.isTechnicalNameSupported();
  }

  public boolean isContextsSupported()
  {
    return this.innerProvider.isContextsSupported();
  }

  public boolean isReadyToServe() {
    return this.innerProvider.isReadyToServe();
  }

  public ResultSetService getResultSetService()
  {
    return this.innerProvider.getResultSetService();
  }

  public DataProviderService getDataProviderService()
  {
    return this.innerProvider.getDataProviderService();
  }

  public ParameterService getParameterService()
  {
    return this.innerProvider.getParameterService();
  }

  public LovService getLOVService()
  {
    return this.innerProvider.getLOVService();
  }

  public DataProvider getDataProvider()
  {
    return this.innerProvider.getDataProvider();
  }

  /**
   * A non-null spec is kept for later spec-bound calls; null leaves the bound spec as it is and
   * returns the inner provider's default data provider.
   */
  public DataProvider getDataProvider(QuerySpec aQuerySpec) {
    if (aQuerySpec != null) {
      this.querySpec = aQuerySpec;
      return this.innerProvider.getDataProvider(this.querySpec);
    }
    return this.innerProvider.getDataProvider();
  }

  public DataSourceHeader getDataSourceHeader()
  {
    return this.innerProvider.getDataSourceHeader();
  }

  public boolean createSessionServices()
    throws LogonFailureException
  {
    // Fails here when assertions are on; with assertions off it still delegates to the inner
    // provider.
    assert (false);
    return this.innerProvider.createSessionServices();
  }

  public void closeSession()
  {
    this.innerProvider.closeSession();
  }

  /**
   * Answers go to the default data provider, not one built from the bound spec; a null list throws
   * on isEmpty.
   */
  public boolean storeDataSourceAnswers(List<Answer> answers)
  {
    if (answers.isEmpty()) {
      return false;
    }
    List sapVars = getSapVariables();
    // Rejects partial input: with 3 SAP variables and 2 answers this returns false and nothing is
    // stored.
    if (answers.size() < sapVars.size()) {
      return false;
    }
    getParameterService().provideAnswers(getDataProvider(), answers);
    // Only when SAP variables exist does the inner provider discard its datasource after the
    // answers are given.
    if (!sapVars.isEmpty()) {
      this.innerProvider.discardDatasouce();
    }
    return true;
  }

  public List<Parameter> getSapVariables()
  {
    return this.innerProvider.getSapVariables();
  }

  public List<Answer> validateSapVarValues(List<Answer> answers)
  {
    return this.innerProvider.validateSapVarValues(answers);
  }

  public List<Parameter> getNeededParameters(List<Answer> sessionAnswers, QuerySpec aQuerySpec)
  {
    // A null spec falls back to the bound one; passing this wrapper lets DSLCommon call back
    // through the bound spec.
    return DSLCommon.getNeededParameters(this, sessionAnswers, aQuerySpec == null ? this.querySpec : aQuerySpec);
  }
}
