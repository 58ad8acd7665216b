/*
 * Declares the runtime side of a DSL service provider: capability flags, access to the parameter,
 * list-of-values, data-provider and result-set services, data providers with or without a query
 * spec, the data source header and session closing.
 */
package com.dranetor.reports.dsl.shared;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.datasource.DataSourceHeader;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.resultset.service.ResultSetService;

import java.util.List;

public interface IDSLRuntimeServiceProvider {
  boolean isMasterPerspectiveEmpty();

  boolean isContextsSupported();

  boolean isQueryEditableInCapability();

  boolean isViewQueryScriptAvailable();

  ParameterService getParameterService();

  /**
   * Lists the parameters still to be prompted for, given the answers already held and the query
   * spec to check.
   */
  List<Parameter> getNeededParameters(List<Answer> paramList, QuerySpec paramQuerySpec);

  LovService getLOVService();

  DataProviderService getDataProviderService();

  ResultSetService getResultSetService();

  DataProvider getDataProvider();

  DataSourceHeader getDataSourceHeader();

  DataProvider getDataProvider(QuerySpec paramQuerySpec);

  void closeSession();
}
