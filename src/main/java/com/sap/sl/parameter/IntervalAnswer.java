/*
 * An answer whose low and high bounds are read through getInterval.
 */
package com.sap.sl.parameter;

public interface IntervalAnswer extends Answer
{
    Interval getInterval();
}
