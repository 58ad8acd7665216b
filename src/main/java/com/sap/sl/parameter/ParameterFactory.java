package com.sap.sl.parameter;

import com.sap.sl.parameter.impl.IntervalAnswerImpl;

/**
 * Creates the objects of the parameter model.
 */
public class ParameterFactory
{
    public static final ParameterFactory eINSTANCE = new ParameterFactory();

    public IntervalAnswer createIntervalAnswer()
    {
        return new IntervalAnswerImpl();
    }
}
