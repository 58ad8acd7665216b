package com.sap.sl.sdk.workspace.service;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.workspace.Workspace;
import com.torvevia.rebean.wi.DataProvider;
import java.util.List;
import com.sap.sl.workspace.service.WorkspaceService;

public interface WorkspaceContextualService extends WorkspaceService
{
    List<DataProvider> getDataProviders(Workspace workspace);
    List<Parameter> getParametersList(Workspace workspace);
    void prepare(Workspace workspace);
    void run(Workspace workspace);
    List<DataProvider> getDataProviders(Workspace.Workspace workspace);
}
