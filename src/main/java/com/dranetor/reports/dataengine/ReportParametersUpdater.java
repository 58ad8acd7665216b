package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import java.util.List;

/**
 * Updates the parameters of the report's data sources. Setting a parameter's values in a data
 * source's parameters is real; the rest (new data sources for drill-downs, view states, asking
 * for the report's parameters) belongs to the data engine, which is not here: plain stand-ins
 * that make nothing.
 */
public class ReportParametersUpdater
{
    public static DataSourceParameters createNewDataSourceParameters(ReportDocument reportDocument, GroupPath groupPath, int value, int value2, FieldDefinition fieldDefinition, CrystalValue crystalValue, FieldDefinition fieldDefinition2, CrystalValue crystalValue2, boolean flag)
    {
        return null;
    }

    /**
     * Gives the parameter its current values (list, null when none is set) in the data source's
     * parameters, with their descriptions (objectValue, a list of strings) and display values
     * (list2, none past its end); they replace the values there were.
     */
    @SuppressWarnings("unchecked")
    public static void updateParameterValues(IDataSourceParameters dataSourceParameters, ParameterFieldDefinition parameterFieldDefinition, List<CrystalValue> list, Object objectValue, List<CrystalValue> list2)
    {
        ParameterValues values = new ParameterValues(parameterFieldDefinition);
        if (list != null)
        {
            for (int i = 0; i < list.size(); ++i)
            {
                CrystalValue displayValue = list2 != null && i < list2.size() ? list2.get(i) : null;
                values.addNewCurrentValue(list.get(i), displayValue);
            }
            values.setCurrentValueSet();
            values.setDescriptions(objectValue instanceof List ? (List<String>) objectValue : null);
        }
        if (dataSourceParameters instanceof DataSourceParameters)
        {
            ((DataSourceParameters) dataSourceParameters).setParameterValues(values, true);
            return;
        }
        List<ParameterValues> all = dataSourceParameters.getParameterValues();
        for (int i = 0; i < all.size(); ++i)
        {
            if (all.get(i).getParameterField() == parameterFieldDefinition)
            {
                all.set(i, values);
                return;
            }
        }
        all.add(values);
    }

    @SuppressWarnings("unchecked")
    public static void updateParameterValues(IDataSourceParameters dataSourceParameters, ParameterFieldDefinition parameterFieldDefinition, List<CrystalValue> list, Object objectValue, Object objectValue2)
    {
        updateParameterValues(dataSourceParameters, parameterFieldDefinition, list, objectValue, objectValue2 instanceof List ? (List<CrystalValue>) objectValue2 : (List<CrystalValue>) null);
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
