/*
 * A parameter that also reports a SapBwVariableObjectType for the variable.
 */
package com.sap.sl.parameter;

public interface SapBwVariable extends Parameter
{
    SapBwVariableObjectType getSapBwVariableObjectType();
}
