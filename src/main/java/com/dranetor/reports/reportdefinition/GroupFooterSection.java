/*
 * Tells group footer sections apart by type only; it adds no members to Section.
 */
package com.dranetor.reports.reportdefinition;

public class GroupFooterSection extends Section
{
}
