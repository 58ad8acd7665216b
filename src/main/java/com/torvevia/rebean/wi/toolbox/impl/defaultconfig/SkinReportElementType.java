package com.torvevia.rebean.wi.toolbox.impl.defaultconfig;

/**
 * WebI report elements for which a skin can be chosen.
 */
public enum SkinReportElementType
{
	/** A report cell. */
	CELL,

	/** A report block. */
	BLOCK,

	/** A report section. */
	SECTION,

	/** A report. */
	REPORT
}
