/*
 * Kinds of parameter, as Parameter reports them and hasParameters returns them.
 */
package com.sap.sl.parameter;

public enum ParameterObjectType
{
    PROMPT_PARAMETER, SAP_BW_VARIABLE;
}
