package com.sap.sl.parameter.service;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.ParameterObjectType;
import com.sap.sl.parameter.ParameterProvider;
import com.sap.sl.workspace.Workspace;
import java.util.Collection;
import java.util.List;

/**
 * Finds the parameters that a data provider, list of values or workspace needs, and takes the
 * answers to them.
 */
public interface ParameterService
{
    void close();
    List<Parameter> getNeededParameters(ParameterProvider parameterProvider);
    ParameterObjectType hasParameters(ParameterProvider parameterProvider);
    void provideAnswers(ParameterProvider parameterProvider, List<Answer> answers);
}
