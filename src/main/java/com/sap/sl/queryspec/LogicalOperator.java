/*
 * Operators joining condition tree children; AND is the only one.
 */
package com.sap.sl.queryspec;

public enum LogicalOperator
{
    AND;
}
