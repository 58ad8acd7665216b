/*
 * Keys naming the format options that a subreport's properties hold.
 */
package com.dranetor.reports.reportdefinition;

public enum SubreportPropertiesEnum implements FormatPropertiesEnum
{
    onDemandName,
    suppressIfBlank,
    tabName;
}
