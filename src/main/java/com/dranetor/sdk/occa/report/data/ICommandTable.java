/*
 * A table given by command text, with the parameters that text takes.
 */
package com.dranetor.sdk.occa.report.data;


public interface ICommandTable
{

    public String getCommandText();

    public Parameters getParameters();

    public void setCommandText(String value);
}
