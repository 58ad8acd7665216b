/*
 * How a formula treats null field values, with an int code and a name for each choice. from_int
 * and from_string look the value up among the constants and throw IllegalArgumentException when
 * none matches. toString raises the first letter to upper case, so asDefaultValue is written
 * "AsDefaultValue", and from_string accepts only that exact spelling.
 */
package com.dranetor.sdk.occa.report.data;

public enum FormulaNullTreatment
{
    asException(0),
    asDefaultValue(1);

    private final int m_value;

    private FormulaNullTreatment(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static FormulaNullTreatment from_int(int value)
    {
        for (FormulaNullTreatment item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("FormulaNullTreatment: " + value);
    }

    /**
     * Reads the name that toString writes.
     */
    public static FormulaNullTreatment from_string(String s)
    {
        for (FormulaNullTreatment item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("FormulaNullTreatment: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
