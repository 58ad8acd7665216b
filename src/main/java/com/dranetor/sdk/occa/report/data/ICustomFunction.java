/*
 * Sets up a custom function: its name, its formula text and that text's syntax.
 */
package com.dranetor.sdk.occa.report.data;

public interface ICustomFunction
{

    public void setName(String value);

    public void setText(String value);

    public void setSyntax(FormulaSyntax value);
}
