package com.dranetor.sdk.occa.report.data;

/**
 * An alert of a report: its name, whether it is enabled, the message it gives by default and the
 * text of the condition formula that raises it.
 */
public interface IAlert
{
    public String getName();

    public void setName(String value);

    public boolean isEnabled();

    public void setEnabled(boolean value);

    public String getDefaultMessage();

    public void setDefaultMessage(String value);

    public String getConditionFormula();

    public void setConditionFormula(String value);
}
