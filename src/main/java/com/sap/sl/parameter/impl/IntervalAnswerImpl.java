package com.sap.sl.parameter.impl;

import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.Interval;
import com.sap.sl.parameter.IntervalAnswer;

/**
 * An answer to a parameter that gives a range: its low and high values.
 */
public class IntervalAnswerImpl implements IntervalAnswer, Interval
{
    private String parameterId;
    private boolean definitive;
    private DataType dataType;
    private AnswerValue lowValue;
    private AnswerValue highValue;

    public Interval getInterval()
    {
        return this;
    }

    public AnswerValue getLowValue()
    {
        return lowValue;
    }

    public void setLowValue(AnswerValue lowValue)
    {
        this.lowValue = lowValue;
    }

    public AnswerValue getHighValue()
    {
        return highValue;
    }

    public void setHighValue(AnswerValue highValue)
    {
        this.highValue = highValue;
    }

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
