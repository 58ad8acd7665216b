/*
 * Declares a tab stop, made of an alignment that is typed as Object and a horizontal offset that
 * is an int.
 */
package com.dranetor.sdk.occa.report.definition;

public interface ITabStop
{

    public Object getAlignment();

    public int getXOffset();

    public void setAlignment(Object value);

    public void setXOffset(int value);
}
