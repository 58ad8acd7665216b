/*
 * A Section subtype that adds no members; only its type sets it apart.
 */
package com.dranetor.reports.reportdefinition;

public class PageHeaderSection extends Section
{
}
