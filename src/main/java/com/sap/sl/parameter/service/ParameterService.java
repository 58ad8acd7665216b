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

public interface ParameterService
{
    void close();
    List<Parameter> getNeededParameters(ParameterProvider parameterProvider);
    List<Parameter> getNeededParameters(DataProvider dataProvider);
    List<Parameter> getNeededParameters(LovProvider lovProvider);
    List<Parameter> getNeededParameters(Workspace workspace);
    ParameterObjectType hasParameters(ParameterProvider parameterProvider);
    ParameterObjectType hasParameters(LovProvider lovProvider);
    void provideAnswers(ParameterProvider parameterProvider, List<Answer> list);
    void provideAnswers(DataProvider dataProvider, List<Answer> list);
    void provideAnswers(LovProvider lovProvider, List<Answer> list);
    void provideAnswers(Workspace workspace, List<Answer> list);
}
