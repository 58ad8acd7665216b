/*
 * A parameter value of either kind, carrying a description for display.
 */
package com.dranetor.sdk.occa.report.data;

public interface IParameterFieldValue extends IValue
{

    public String getDescription();
}
