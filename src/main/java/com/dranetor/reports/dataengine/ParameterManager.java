package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.List;

/**
 * The parameter manager of the report engine.
 */
public class ParameterManager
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
}
