package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.dataengine.dfadapter.DFAdapter;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFMParameterizedTable;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFParameter;
import java.util.Map;

/**
 * What the data foundation commands share: the adapter of the document's data foundation that
 * they change, and the setting of a table's parameter values.
 */
public final class DataFoundationCommands
{
    private DataFoundationCommands()
    {
    }

    /** The document's data source manager makes the adapter of a new report's data foundation too. */
    static DFAdapter getAdapter(ReportDocument reportDocument)
    {
        return (DFAdapter) reportDocument.getDataSourceManager().getReportDataFoundation();
    }

    /**
     * Gives a parameterized table the values of its parameters, by parameter name; names that
     * the table has no parameter of are passed over.
     */
    public static void setParameterValues(IDFMTable table, Map parameterValues)
    {
        if (!(table instanceof IDFMParameterizedTable) || parameterValues == null)
        {
            return;
        }
        IDFMParameterizedTable parameterizedTable = (IDFMParameterizedTable) table;
        for (Object entry : parameterValues.entrySet())
        {
            Map.Entry parameterValue = (Map.Entry) entry;
            IDFParameter parameter = parameterizedTable.getParameter(String.valueOf(parameterValue.getKey()));
            if (parameter != null && parameterValue.getValue() instanceof CrystalValue)
            {
                parameterizedTable.setParameterValue(parameter, (CrystalValue) parameterValue.getValue());
            }
        }
    }
}
