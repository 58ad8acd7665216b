/*
 * A custom formula function made of a name, a text, a syntax and a linked URI. All four are set
 * through setters, and the class reads none of them back.
 */
package com.dranetor.sdk.occa.report.data;

public class CustomFunction implements ICustomFunction
{

    private String m_linkedURI;

    public void setLinkedURI(String value)
    {
        m_linkedURI = value;
    }

    private String m_name;
    private String m_text;

    public void setName(String value)
    {
        m_name = value;
    }

    public void setText(String value)
    {
        m_text = value;
    }

    private FormulaSyntax m_syntax;

    public void setSyntax(FormulaSyntax value)
    {
        m_syntax = value;
    }
}
