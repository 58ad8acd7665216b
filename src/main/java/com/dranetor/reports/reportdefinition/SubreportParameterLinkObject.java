package com.dranetor.reports.reportdefinition;

/**
 * Links a parameter of a subreport to a field of the main report.
 */
public class SubreportParameterLinkObject extends ParameterLinkObject
{
}
