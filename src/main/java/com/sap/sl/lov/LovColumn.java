/*
 * A column of a list of values: its caption, property name, type and identifier.
 */
package com.sap.sl.lov;

public interface LovColumn
{
    String getCaption();
    String getProperyName();
    Object getType();
    String getIdentifier();
}
