/*
 * Holds the formula syntax and text that give a parameter's initial values, read through the two
 * getters.
 */
package com.dranetor.sdk.occa.report.data;

public class ParameterInitialValuesFunction
{

    private FormulaSyntax m_syntax;
    private String m_text;

    public FormulaSyntax getSyntax()
    {
        return m_syntax;
    }

    public String getText()
    {
        return m_text;
    }
}
