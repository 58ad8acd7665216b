/*
 * The types of analysis dimension; TIME is the only constant defined.
 */
package com.sap.sl.datasource;

public enum AnalysisDimensionType
{
    TIME;
}
