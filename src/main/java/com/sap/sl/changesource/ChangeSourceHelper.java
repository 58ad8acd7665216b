package com.sap.sl.changesource;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.workspace.Workspace;
import com.sap.sl.changesource.reportspec.ReportSpecUpdater;
import com.sap.sl.changesource.variables.VariableFormulaHelper;
import java.util.Map;

public interface ChangeSourceHelper
{
    public class ParametersSolver
    {
    }
    void duplicateQueries();
    Object getCSMappings();
    void setCSMappings(Map<String,String> cSMappings);
    void updateDictionary(VariableFormulaHelper variableFormulaHelper, ReportSpecUpdater reportSpecUpdater);
    static ChangeSourceHelper build(Object object, Workspace workspace, Iterable<DataProvider> iterable, DataSourceInfo dataSourceInfo, Map<String,String> map, ParametersSolver parametersSolver){ return null; }
}
