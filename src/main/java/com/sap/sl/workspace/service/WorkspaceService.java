/*
 * Runs, cancels and inspects a workspace: its data providers, parameters and result info. It can
 * also add a data provider built from a data source info.
 */
package com.sap.sl.workspace.service;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.DataResultInfo;
import com.sap.sl.dataprovider.service.CancelMode;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.workspace.Workspace;
import java.util.List;

public interface WorkspaceService
{
    /**
     * The cancel mode decides how the cancel is carried out.
     */
    void cancel(Workspace workspace, CancelMode cancelMode);
    List<DataProvider> getDataProviders(Workspace workspace);
    DataResultInfo getDataResultInfo(Workspace workspace);
    List<Parameter> getParametersList(Workspace workspace);
    void run(Workspace workspace);
    /**
     * Gives back the data provider that was added to the workspace.
     */
    DataProvider addDataProvider(Workspace workspace, DataSourceInfo dataSourceInfo);
}
