/*
 * Plan statuses; GENERATED is the only one.
 */
package com.sap.sl.queryexecutionplan;

public enum Status
{
    GENERATED;
}
