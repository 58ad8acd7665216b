package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.collection.IAssociationItem;
import com.dranetor.reports.reportdefinition.IDrillDownParameters;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * What a data source is opened with: the document, the values of its parameters, the group it
 * drills down into, and the report alerts it is made for.
 * Storing and loading them in the data source archive is the data engine's work, which is not
 * here: store and Load are plain stand-ins that keep what they are given and make up no results.
 */
public class DataSourceParameters implements IDataSourceParameters, IAssociationItem
{
    private ReportDocument document;

    private IDrillDownParameters drillDownParameters;

    private boolean isAlertDataSourceParameters;

    private final List<ParameterValues> parameterValues = new ArrayList<ParameterValues>();

    private final List<ReportAlert> reportAlerts = new ArrayList<ReportAlert>();

    public DataSourceParameters(ReportDocument reportDocument, Object objectValue)
    {
        this.document = reportDocument;
    }

    /** A copy of the parameters; the values themselves are shared. */
    public DataSourceParameters(DataSourceParameters dataSourceParameters)
    {
        this.document = dataSourceParameters.document;
        this.drillDownParameters = dataSourceParameters.drillDownParameters;
        this.isAlertDataSourceParameters = dataSourceParameters.isAlertDataSourceParameters;
        this.parameterValues.addAll(dataSourceParameters.parameterValues);
        this.reportAlerts.addAll(dataSourceParameters.reportAlerts);
    }

    public ReportDocument getDocument()
    {
        return this.document;
    }

    /** The report parameters find the data source parameters of a document by the document. */
    public boolean equalKey(Object key)
    {
        return key != null && key == this.document;
    }

    public IDrillDownParameters getDrillDownParameters()
    {
        return this.drillDownParameters;
    }

    public void setDrillDownParameters(DrillDownParameters drillDownParameters)
    {
        this.drillDownParameters = drillDownParameters;
    }

    /** The group drilled into; the root of the groups for a data source that is not a drill-down. */
    public GroupPath getDataSourceGroupPath()
    {
        return this.drillDownParameters == null ? GroupPath.ROOT_GROUP_PATH : this.drillDownParameters.getGroupPath();
    }

    /** The level of the group drilled into; 0 for the whole report. */
    public int getGroupLevel()
    {
        return getDataSourceGroupPath().getGroupLevel();
    }

    /** The values of the parameter of the ID, null when there are none. */
    public IParameterValueProvider.IParameterValues findParameterValue(int parameterID)
    {
        for (ParameterValues values : this.parameterValues)
        {
            if (values.getParameterField() != null && values.getParameterField().getID() == parameterID)
            {
                return values;
            }
        }
        return null;
    }

    /** The values of the parameter, null when there are none. */
    public ParameterValues findParameterValue(ParameterFieldDefinition parameterFieldDefinition)
    {
        for (ParameterValues values : this.parameterValues)
        {
            if (values.getParameterField() == parameterFieldDefinition)
            {
                return values;
            }
        }
        return null;
    }

    public List<ParameterValues> getParameterValues()
    {
        return this.parameterValues;
    }

    public void addParameterValue(ParameterValues parameterValues)
    {
        this.parameterValues.add(parameterValues);
    }

    /**
     * Sets the values of their parameter: they replace the values that are there, or are added
     * when addIfMissing is set.
     */
    public void setParameterValues(ParameterValues parameterValues, boolean addIfMissing)
    {
        for (int i = 0; i < this.parameterValues.size(); ++i)
        {
            if (this.parameterValues.get(i).getParameterField() == parameterValues.getParameterField())
            {
                this.parameterValues.set(i, parameterValues);
                return;
            }
        }
        if (addIfMissing)
        {
            this.parameterValues.add(parameterValues);
        }
    }

    /**
     * Whether the other parameters give any parameter other values; the parameters whose values
     * differ are added to the set.
     */
    public boolean hasDifferentParameterValues(DataSourceParameters dataSourceParameters, Set set)
    {
        boolean different = false;
        for (ParameterValues values : this.parameterValues)
        {
            ParameterValues other = dataSourceParameters.findParameterValue(values.getParameterField());
            if (other == null || !other.equals(values))
            {
                different = true;
                if (set != null)
                {
                    set.add(values.getParameterField());
                }
            }
        }
        for (ParameterValues other : dataSourceParameters.parameterValues)
        {
            if (findParameterValue(other.getParameterField()) == null)
            {
                different = true;
                if (set != null)
                {
                    set.add(other.getParameterField());
                }
            }
        }
        return different;
    }

    /**
     * Whether the other parameters are the same in the parts asked for: the parameter values,
     * the drill-down, the report alerts.
     */
    public boolean equals(DataSourceParameters other, boolean compareParameterValues, boolean compareDrillDown, boolean compareReportAlerts)
    {
        if (other == null)
        {
            return false;
        }
        if (compareParameterValues && hasDifferentParameterValues(other, null))
        {
            return false;
        }
        if (compareDrillDown && (this.drillDownParameters == null ? other.drillDownParameters != null
                                 : !this.drillDownParameters.equals(other.drillDownParameters)))
        {
            return false;
        }
        return !compareReportAlerts || this.reportAlerts.equals(other.reportAlerts);
    }

    public boolean isAlertDataSourceParameters()
    {
        return this.isAlertDataSourceParameters;
    }

    public void setIsAlertDataSourceParameters(boolean isAlertDataSourceParameters)
    {
        this.isAlertDataSourceParameters = isAlertDataSourceParameters;
    }

    public List<ReportAlert> getReportAlerts()
    {
        return this.reportAlerts;
    }

    public void addReportAlert(ReportAlert reportAlert)
    {
        this.reportAlerts.add(reportAlert);
    }

    public void removeReportAlerts()
    {
        this.reportAlerts.clear();
    }

    public static DataSourceParameters Load(RecordReader recordReader, ReportDocument reportDocument)
    {
        return new DataSourceParameters(reportDocument, null);
    }

    public void store(ReportArchive reportArchive, ReportDocument reportDocument)
    {
    }

    /**
     * Made valid against a view's report parameters, a data source's parameters take the values
     * that the view gives its document's parameters. The list takes the parameters in use that
     * need values: those that are not optional and have no values set (an optional one may have none).
     */
    public void makeValid(boolean flag, List list, ReportParameters reportParameters)
    {
        DataSourceParameters viewParameters = reportParameters == null ? null : reportParameters.fetchDataSourceParameters(this.document);
        if (viewParameters != null && viewParameters != this)
        {
            this.parameterValues.clear();
            this.parameterValues.addAll(viewParameters.parameterValues);
        }
        IFieldManager fields = this.document.getReportDefinition().getFieldManager();
        for (int i = 0; list != null && i < fields.getNParameterFieldsInUse(); i++)
        {
            ParameterFieldDefinition parameter = fields.getNthParameterFieldInUse(i);
            ParameterValues values = findParameterValue(parameter);
            if (!parameter.isOptional() && (values == null || !values.isCurrentValueSet()))
            {
                list.add(parameter);
            }
        }
    }

    /** Parameters are valid when every parameter has valid values. */
    public boolean isValid(boolean flag)
    {
        for (ParameterValues values : this.parameterValues)
        {
            if (!values.isValid())
            {
                return false;
            }
        }
        return true;
    }
}
