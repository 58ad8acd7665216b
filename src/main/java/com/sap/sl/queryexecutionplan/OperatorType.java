/*
 * Kinds of operator node; MULTIPLE_FLOWS is the only one.
 */
package com.sap.sl.queryexecutionplan;

public enum OperatorType
{
    MULTIPLE_FLOWS;
}
