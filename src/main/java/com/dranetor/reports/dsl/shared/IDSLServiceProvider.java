/*
 * Extends the runtime contract with readiness and capability checks, session creation (which can
 * fail with a logon error), data source access, and validation and storage of SAP variable
 * answers.
 */
package com.dranetor.reports.dsl.shared;

import com.dranetor.reports.common.LogonFailureException;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;

import java.util.List;

public interface IDSLServiceProvider extends IDSLRuntimeServiceProvider
{
  boolean isReadyToServe();

  boolean isTechnicalNameSupported();

  boolean isQueryEditable();

  boolean createSessionServices()
    throws LogonFailureException;

  DataSource getDatasource();

  List<Answer> validateSapVarValues(List<Answer> paramList);

  List<Parameter> getSapVariables();

  boolean storeDataSourceAnswers(List<Answer> paramList);
}
