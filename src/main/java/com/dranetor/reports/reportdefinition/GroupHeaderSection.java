/*
 * Tells group header sections apart by type only; it adds no members to Section.
 */
package com.dranetor.reports.reportdefinition;

public class GroupHeaderSection extends Section
{
}
