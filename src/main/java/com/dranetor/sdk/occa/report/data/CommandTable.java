package com.dranetor.sdk.occa.report.data;


public class CommandTable implements ICommandTable
{

    private String m_commandText;
    private Object m_undoIdentifier;

    public String getCommandText()
    {
        return m_commandText;
    }

    public Object getUndoIdentifier()
    {
        return m_undoIdentifier;
    }

    private Parameters m_parameters;

    public Parameters getParameters()
    {
        return m_parameters;
    }

    public void setCommandText(String value)
    {
        m_commandText = value;
    }
}
