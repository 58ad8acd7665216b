package com.sap.sl.changesource;

import com.sap.sl.changesource.dsomapping.DSOProxy;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasource.DataSourceElement;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.workspace.Workspace;
import com.sap.sl.changesource.reportspec.ReportSpecUpdater;
import com.sap.sl.changesource.variables.VariableFormulaHelper;
import java.util.Map;

public interface ChangeSourceHelper
{
    /**
     * Resolves the parameters of a target data provider from its source data provider.
     */
    public interface ParametersSolver
    {
        void resolve(DataProvider sourceDP, DataProvider targetDP);
    }

    /**
     * The mappings that a change of source applies: source data providers to target ones, and
     * source objects to target elements.
     */
    public interface CSMappings
    {
        Map<String, DataProvider> getSourceDPIdsAndTargetDPs();
        Map<? extends DSOProxy, DataSourceElement> getSourcesAndTargets();
    }
    void duplicateQueries();
    CSMappings getCSMappings();
    void setCSMappings(Map<String,String> cSMappings);
    void updateDictionary(VariableFormulaHelper variableFormulaHelper, ReportSpecUpdater reportSpecUpdater);
    static ChangeSourceHelper build(Object object, Workspace workspace, Iterable<DataProvider> iterable, DataSourceInfo dataSourceInfo, Map<String,String> map, ParametersSolver parametersSolver){ return null; }
}
