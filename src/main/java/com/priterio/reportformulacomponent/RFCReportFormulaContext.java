/*
 * The context a report formula runs in; it gives the current group's identifier.
 */
package com.priterio.reportformulacomponent;

public interface RFCReportFormulaContext
{
    String getCurrentGroupIdentifier();
}
