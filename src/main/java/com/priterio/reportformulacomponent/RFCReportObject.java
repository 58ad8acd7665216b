/*
 * A report object that tells whether it lies in a grid object, and which one.
 */
package com.priterio.reportformulacomponent;

public interface RFCReportObject
{
    boolean isInGridObject();

    RFCGridObject getGridObject();
}
