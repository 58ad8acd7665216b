package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IParameterManager;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.List;

/**
 * The parameter manager of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ParameterManager implements IParameterManager
{
    private List parametersThatNeedValues;

    private boolean newValuesHaveBeenSet;

    private ParameterFieldDefinition parameterNeedsValue;

    private ParameterFieldDefinition parameterHasValue;

    public ParameterManager()
    {
    }

    public void setParametersThatNeedValues(List list)
    {
        this.parametersThatNeedValues = list;
    }

    public ParameterManager(ReportDocument reportDocument)
    {
    }

    public void cleanup()
    {
    }

    public boolean haveNewValuesBeenSet()
    {
        return false;
    }

    public boolean doParametersNeedValues()
    {
        return false;
    }

    public List getParametersThatNeedValues()
    {
        return parametersThatNeedValues;
    }

    public void setNewValuesHaveBeenSet(boolean flag)
    {
        this.newValuesHaveBeenSet = flag;
    }

    public void setParameterNeedsValue(ParameterFieldDefinition parameterFieldDefinition)
    {
        this.parameterNeedsValue = parameterFieldDefinition;
    }

    public void setParameterHasValue(ParameterFieldDefinition parameterFieldDefinition)
    {
        this.parameterHasValue = parameterFieldDefinition;
    }

    public List getParameterCurrentValue(String parameterName)
    {
        return null;
    }

    public ParameterValues getParameterCurrentValueAsParameterValues(String name)
    {
        return null;
    }

    public List getParameterCurrentValueFromMainViewState(String parameterName)
    {
        return null;
    }
}
