package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IParameterManager;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.ArrayList;
import java.util.List;

/**
 * The parameter manager of a document of the data engine: which of its parameters still need
 * values, whether new values have been set since the last refresh, and the current values that
 * the report's main view state holds for a parameter.
 */
public class ParameterManager implements IParameterManager
{
    private final List<ParameterFieldDefinition> parametersThatNeedValues = new ArrayList<ParameterFieldDefinition>();

    private boolean newValuesHaveBeenSet;

    private ReportDocument document;

    public ParameterManager()
    {
    }

    /** The list is copied: the caller reuses it for the next document. */
    public void setParametersThatNeedValues(List list)
    {
        this.parametersThatNeedValues.clear();
        this.parametersThatNeedValues.addAll(list);
    }

    public ParameterManager(ReportDocument reportDocument)
    {
        this.document = reportDocument;
    }

    /** The new values have been handled: none count as new until more are set. */
    public void cleanup()
    {
        this.newValuesHaveBeenSet = false;
    }

    public boolean haveNewValuesBeenSet()
    {
        return this.newValuesHaveBeenSet;
    }

    public boolean doParametersNeedValues()
    {
        return !this.parametersThatNeedValues.isEmpty();
    }

    public List getParametersThatNeedValues()
    {
        return parametersThatNeedValues;
    }

    public void setNewValuesHaveBeenSet(boolean newValuesHaveBeenSet)
    {
        this.newValuesHaveBeenSet = newValuesHaveBeenSet;
    }

    public void setParameterNeedsValue(ParameterFieldDefinition parameterFieldDefinition)
    {
        if (!this.parametersThatNeedValues.contains(parameterFieldDefinition))
        {
            this.parametersThatNeedValues.add(parameterFieldDefinition);
        }
    }

    public void setParameterHasValue(ParameterFieldDefinition parameterFieldDefinition)
    {
        this.parametersThatNeedValues.remove(parameterFieldDefinition);
    }

    public List getParameterCurrentValue(String parameterName)
    {
        ParameterValues values = getParameterCurrentValueAsParameterValues(parameterName);
        return values == null ? null : values.getConvertedValues();
    }

    public ParameterValues getParameterCurrentValueAsParameterValues(String name)
    {
        return currentValues(this.document, name);
    }

    /** The current values of the main report's parameter of that name. */
    public List getParameterCurrentValueFromMainViewState(String parameterName)
    {
        ParameterValues values = currentValues(this.document.getMainReportDocument(), parameterName);
        return values == null ? null : values.getConvertedValues();
    }

    /**
     * The values of the document's parameter in the main report's view state, where parameter
     * commands set them; null when the parameter, the view state or its values are not there.
     */
    private static ParameterValues currentValues(ReportDocument reportDocument, String name)
    {
        ParameterFieldDefinition parameter = reportDocument.getReportDefinition().getFieldManager().findParameterFieldDef(name);
        ViewState viewState = ((DataSourceManager) reportDocument.getDataSourceManager()).getViewStateController().findRootViewState(reportDocument.getMainReportDocument());
        if (parameter == null || viewState == null)
        {
            return null;
        }
        DataSourceParameters parameters = viewState.getReportParameters().fetchDataSourceParameters(reportDocument);
        return parameters == null ? null : parameters.findParameterValue(parameter);
    }
}
