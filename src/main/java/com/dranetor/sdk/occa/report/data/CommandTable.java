/*
 * A table defined by command text. It extends Table with that text, an undo identifier and
 * parameters, and only the command text has a setter here.
 */
package com.dranetor.sdk.occa.report.data;


public class CommandTable extends Table implements ICommandTable
{

    private String m_commandText;
    private String m_undoIdentifier;

    public String getCommandText()
    {
        return m_commandText;
    }

    public String getUndoIdentifier()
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
