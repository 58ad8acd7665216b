/*
 * Names the kinds of report element: page zones, cells, tables, forms, charts, sections, blocks
 * and UNKNOWN.
 */
package com.sap.webi.client.toolkit.reporting;

public enum ReportElementType {
	PAGEZONE,
	PAGEBODY,
	PAGEHEADER,
	PAGEFOOTER,
	CELL,
	FREECELL,
	TABLECELL,
	TABLE,
	XTABLE,
	HTABLE,
	VTABLE,
	FORM,
	CHART,
	SECTION,
	SECTIONCELL,
	BLOCK,
    UNKNOWN,
}
