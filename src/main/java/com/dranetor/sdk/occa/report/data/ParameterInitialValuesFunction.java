package com.dranetor.sdk.occa.report.data;

public class ParameterInitialValuesFunction
{

    private int m_syntax;
    private Object m_text;

    public int getSyntax()
    {
        return m_syntax;
    }

    public Object getText()
    {
        return m_text;
    }
}
