package com.torvevia.rebean.wi.toolbox.model;

/**
 * Enum for different Cell zone.
 */
public enum CellZone {

	/**
	 * Top.
	 */
	TOP,

	/**
	 * Bottom.
	 */
	BOTTOM,

	/**
	 * Left.
	 */
	LEFT,

	/**
	 * Right.
	 */
	RIGHT,

	/**
	 * Center.
	 */
	CENTER
}
