package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Updates the parameters of the report's data sources: makes data source parameters (drilled
 * down into a group, as a drill-down data source's are), sets a parameter's values in them, and
 * makes report parameters and their view states. Asking for the report's parameters belongs to
 * the data engine, which is not here: a plain stand-in that makes nothing.
 */
public class ReportParametersUpdater
{
    private final Map<Integer, ReportParameters> reportParameters = new LinkedHashMap<Integer, ReportParameters>();

    public static DataSourceParameters createNewDataSourceParameters(ReportDocument reportDocument, GroupPath groupPath, int firstPrintTimeRecordN, int nRecords, FieldDefinition primaryConditionField, CrystalValue primaryConditionFieldValue, FieldDefinition secondaryConditionField, CrystalValue secondaryConditionFieldValue, boolean othersGroup)
    {
        DataSourceParameters parameters = new DataSourceParameters(reportDocument, null);
        if (groupPath != null)
        {
            parameters.setDrillDownParameters(new DrillDownParameters(groupPath, firstPrintTimeRecordN, nRecords, primaryConditionField, primaryConditionFieldValue, secondaryConditionField, secondaryConditionFieldValue, othersGroup));
        }
        return parameters;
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

    /** Makes the report parameters of the (sub)report document under the index, and gives it back. */
    public int createNewReportParameters(ReportDocument reportDocument, int index)
    {
        this.reportParameters.put(index, ReportParameters.newReportParameters(reportDocument));
        return index;
    }

    public void addDataSourceParameters(int value, IDataSourceParameters dataSourceParameters, GlobalFormulaState.Snapshot snapshot)
    {
        this.reportParameters.get(value).addDataSourceParameters((DataSourceParameters) dataSourceParameters, snapshot);
    }

    /** Each report parameters made here gets its view state, as loaded ones do. */
    public void setupViewStates() throws SaveLoadException
    {
        if (!this.reportParameters.isEmpty())
        {
            List<ReportParameters> list = new ArrayList<ReportParameters>(this.reportParameters.values());
            ((DataSourceManager) list.get(0).getPrimaryDocument().getDataSourceManager()).setupViewStates(list);
        }
    }

    public static void GetReportParameters(ReportDocument reportDocument) throws DataEngineException
    {
    }
}
