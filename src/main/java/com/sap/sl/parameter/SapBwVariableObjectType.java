/*
 * Object types of a SAP BW variable; KEY_DATE is the only one.
 */
package com.sap.sl.parameter;

public enum SapBwVariableObjectType
{
    KEY_DATE;
}
