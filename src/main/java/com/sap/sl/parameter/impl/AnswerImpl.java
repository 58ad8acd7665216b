package com.sap.sl.parameter.impl;

import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.DataType;

/**
 * What every answer to a parameter holds: the parameter it answers, its data type, and whether
 * it is definitive.
 */
public abstract class AnswerImpl implements Answer
{
    private String parameterId;
    private boolean definitive;
    private DataType dataType;

    public DataType getDataType()
    {
        return dataType;
    }

    public void setDataType(DataType dataType)
    {
        this.dataType = dataType;
    }

    public String getParameterId()
    {
        return parameterId;
    }

    public void setParameterId(String parameterId)
    {
        this.parameterId = parameterId;
    }

    public boolean isDefinitive()
    {
        return definitive;
    }

    public void setDefinitive(boolean definitive)
    {
        this.definitive = definitive;
    }
}
