/*
 * The kinds of hierarchy; VALUE_BASED is the only constant defined.
 */
package com.sap.sl.datasource;

public enum HierarchyType
{
    VALUE_BASED;
}
