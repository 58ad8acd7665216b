/*
 * Holds one constant value of any type; it is null until setValue is called.
 */
package com.dranetor.sdk.occa.report.data;

public class ConstantValue implements IConstantValue
{

    private Object m_value;

    public void setValue(Object value)
    {
        m_value = value;
    }

    public Object getValue()
    {
        return m_value;
    }
}
