/*
 * A section kind that adds no members; all behaviour comes from Section.
 */
package com.dranetor.reports.reportdefinition;

public class ReportHeaderSection extends Section
{
}
