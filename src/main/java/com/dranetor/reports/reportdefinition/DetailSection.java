/*
 * A section kind that adds nothing to Section; only its type marks it as a detail section.
 */
package com.dranetor.reports.reportdefinition;

public class DetailSection extends Section
{
}
