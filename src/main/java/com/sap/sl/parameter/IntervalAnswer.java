package com.sap.sl.parameter;

public interface IntervalAnswer
{
    Object getInterval();
}
