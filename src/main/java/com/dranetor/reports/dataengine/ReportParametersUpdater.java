package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import java.util.List;

/**
 * The report parameters updater of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ReportParametersUpdater
{
    public static DataSourceParameters createNewDataSourceParameters(ReportDocument reportDocument, GroupPath groupPath, int value, int value2, FieldDefinition fieldDefinition, CrystalValue crystalValue, FieldDefinition fieldDefinition2, CrystalValue crystalValue2, boolean flag)
    {
        return null;
    }

    public static void updateParameterValues(IDataSourceParameters dataSourceParameters, ParameterFieldDefinition parameterFieldDefinition, List<CrystalValue> list, Object objectValue, List<CrystalValue> list2)
    {
    }

    public static void updateParameterValues(IDataSourceParameters dataSourceParameters, ParameterFieldDefinition parameterFieldDefinition, List<CrystalValue> list, Object objectValue, Object objectValue2)
    {
    }

    public void addDataSourceParameters(int value, IDataSourceParameters dataSourceParameters, GlobalFormulaState.Snapshot snapshot)
    {
    }

    public void setupViewStates()
    {
    }

    public static void GetReportParameters(ReportDocument reportDocument) throws DataEngineException
    {
    }
}
