package com.dranetor.reports.queryengine.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.queryengine.IParameterValue;
import com.dranetor.reports.queryengine.Parameter;
import com.dranetor.reports.queryengine.ParameterValue;

import org.junit.jupiter.api.Test;

/**
 * A query's parameter values are cloned with the query: the clone holds its own copy of each
 * value, with the same parameter and value, and changing it leaves the original as it was.
 */
class ParameterValuesCloneTest
{
    @Test
    void cloneCopiesEachParameterValue()
    {
        Parameter parameter = new Parameter();
        parameter.setName("MinAmount");
        ParameterValue value = new ParameterValue();
        value.setParameter(parameter);
        value.setValue(NumberValue.fromDouble(10));
        ParameterValues values = new ParameterValues();
        values.add(value);

        ParameterValues copy = values.clone();

        assertEquals(1, copy.size());
        IParameterValue copied = copy.get(0);
        assertNotSame(value, copied);
        assertSame(parameter, copied.getParameter());
        assertSame(value.getValue(), copied.getValue());
        copied.setValue(NumberValue.fromDouble(20));
        assertEquals(NumberValue.fromDouble(10), value.getValue());
    }
}
