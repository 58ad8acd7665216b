package com.sap.sl.parameter;

/**
 * The two bounds of an interval answer.
 */
public interface Interval
{
    AnswerValue getLowValue();

    AnswerValue getHighValue();
}
