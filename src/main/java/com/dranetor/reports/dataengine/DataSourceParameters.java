package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.common.A.L;
import com.dranetor.reports.common.A.V;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.reportdefinition.IDrillDownParameters;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import java.util.List;
import java.util.Set;

/**
 * The data source parameters of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DataSourceParameters implements IDataSourceParameters
{
    private IDrillDownParameters drillDownParameters;

    private boolean isAlertDataSourceParameters;

    private List parameterValues;

    public DataSourceParameters()
    {
    }

    public IDrillDownParameters getDrillDownParameters()
    {
        return drillDownParameters;
    }

    public GroupPath getDataSourceGroupPath()
    {
        return null;
    }

    public DataSourceParameters(DataSourceParameters dataSourceParameters)
    {
    }

    public void setDrillDownParameters(DrillDownParameters drillDownParameters)
    {
        this.drillDownParameters = drillDownParameters;
    }

    public IParameterValueProvider.IParameterValues findParameterValue(int value)
    {
        return null;
    }

    public ParameterValues findParameterValue(ParameterFieldDefinition parameterFieldDefinition)
    {
        return null;
    }

    public boolean isAlertDataSourceParameters()
    {
        return false;
    }

    public List getReportAlerts()
    {
        return null;
    }

    public int getGroupLevel()
    {
        return 0;
    }

    public static DataSourceParameters Load(L l, ReportDocument reportDocument)
    {
        return null;
    }

    public void store(V v, ReportDocument reportDocument)
    {
    }

    public void makeValid(boolean flag, List list, ReportParameters reportParameters)
    {
    }

    public ReportDocument getDocument()
    {
        return null;
    }

    public boolean isValid(boolean flag)
    {
        return false;
    }

    public DataSourceParameters(ReportDocument reportDocument, Object objectValue)
    {
    }

    public void setIsAlertDataSourceParameters(boolean flag)
    {
        this.isAlertDataSourceParameters = flag;
    }

    public void addReportAlert(ReportAlert reportAlert)
    {
    }

    public void removeReportAlerts()
    {
    }

    public List getParameterValues()
    {
        return parameterValues;
    }

    public boolean hasDifferentParameterValues(DataSourceParameters dataSourceParameters, Set set)
    {
        return false;
    }

    public void addParameterValue(ParameterValues parameterValues)
    {
    }

    public void setParameterValues(ParameterValues parameterValues, boolean flag)
    {
    }
}
