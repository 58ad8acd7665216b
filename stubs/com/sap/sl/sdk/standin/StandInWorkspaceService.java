package com.sap.sl.sdk.standin;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.DataResultInfo;
import com.sap.sl.dataprovider.service.CancelMode;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.datasourceinfo.impl.DirectOlapAccessDataSourceInfoImpl;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.repository.item.info.impl.CmsItemInfoImpl;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.Workspace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A plain stand-in for the semantic layer's workspace service: it gives the data providers and
 * parameters that a workspace holds and adds data providers on the universes of the repository.
 * Running a workspace queries nothing and alters no hierarchy.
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

    /**
     * Adds a data provider on the universe of the repository item that the data source information names; its query
     * is empty until a query specification is set.
     * @throws IllegalArgumentException when the information names no universe that the repository holds
     */
    public DataProvider addDataProvider(Workspace workspace, DataSourceInfo dataSourceInfo)
    {
        if (!(dataSourceInfo instanceof DirectOlapAccessDataSourceInfoImpl)
                || !(((DirectOlapAccessDataSourceInfoImpl) dataSourceInfo).getCmsItemInfo() instanceof CmsItemInfoImpl))
        {
            throw new IllegalArgumentException("Not a data source of the repository: " + dataSourceInfo); //$NON-NLS-1$
        }
        String cuid = ((CmsItemInfoImpl) ((DirectOlapAccessDataSourceInfoImpl) dataSourceInfo).getCmsItemInfo()).getCuid();
        return ((StandInWorkspace) workspace).addDataProvider(StandInUniverse.read(cuid), dataSourceInfo, null, null);
    }
}
