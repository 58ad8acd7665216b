/*
 * Stores the low and high values of an interval answer, both null until set;
 * ParameterAnswerFactory.createIntervalAnswer sets them after init.
 */
package com.sap.sl.parameter.impl;

import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.Interval;
import com.sap.sl.parameter.IntervalAnswer;

/**
 * An answer to a parameter that gives a range: its low and high values.
 */
public class IntervalAnswerImpl extends AnswerImpl implements IntervalAnswer, Interval
{
    private AnswerValue lowValue;
    private AnswerValue highValue;

    public Interval getInterval()
    {
        // The answer is its own Interval, so later setter calls show through any Interval already
        // obtained.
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
}
