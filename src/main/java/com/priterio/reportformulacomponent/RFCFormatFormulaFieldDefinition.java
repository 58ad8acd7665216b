package com.priterio.reportformulacomponent;

/**
 * A format formula of a report object.
 */
public interface RFCFormatFormulaFieldDefinition
{
    RFCReportObject getReportObjectBeingFormatted();
}
