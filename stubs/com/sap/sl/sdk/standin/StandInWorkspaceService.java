package com.sap.sl.sdk.standin;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.DataResultInfo;
import com.sap.sl.dataprovider.service.CancelMode;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.Workspace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A plain stand-in for the semantic layer's workspace service: it gives the data providers and
 * parameters that a workspace holds. Data sources cannot be opened here, so no data provider can
 * be added, and running a workspace queries nothing and alters no hierarchy.
 */
public class StandInWorkspaceService implements WorkspaceContextualService
{
    public void prepare(Workspace workspace)
    {
    }

    public void cancel(Workspace workspace, CancelMode cancelMode)
    {
    }

    public List<DataProvider> getDataProviders(Workspace workspace)
    {
        return new ArrayList<DataProvider>(((StandInWorkspace) workspace).getDataProviders());
    }

    public DataResultInfo getDataResultInfo(Workspace workspace)
    {
        return new DataResultInfo()
        {
            public List<DictionaryExpression> getAlteredHierarchies()
            {
                return Collections.emptyList();
            }
        };
    }

    public List<Parameter> getParametersList(Workspace workspace)
    {
        return new ArrayList<Parameter>(((StandInWorkspace) workspace).getParameters());
    }

    public void run(Workspace workspace)
    {
    }

    public DataProvider addDataProvider(Workspace workspace, DataSourceInfo dataSourceInfo)
    {
        throw new UnsupportedOperationException("The semantic layer is not available: no data source can be opened");
    }
}
