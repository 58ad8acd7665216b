/*
 * Names where a parameter comes from: the report, a stored procedure, a query or a connection.
 * Each carries a constant int code from 0 to 3; value() gives the code and from_int turns it back
 * into the constant.
 */
package com.dranetor.sdk.occa.report.data;

public enum ParameterFieldType
{
    reportParameter(0),
    storedProcedureParameter(1),
    queryParameter(2),
    connectionParameter(3);

    private final int m_value;

    private ParameterFieldType(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static ParameterFieldType from_int(int value)
    {
        // A linear search comparing each constant's code with the one asked for.
        for (ParameterFieldType item : values())
        {
            if (item.m_value == value)
                return item;
        }
        // Codes outside 0 to 3, such as -1 or 4, end here with an exception.
        throw new IllegalArgumentException("ParameterFieldType: " + value);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        // For example, queryParameter becomes QueryParameter.
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
