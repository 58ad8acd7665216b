package com.torvevia.rebean.wi.toolbox.model;

/**
 * Enum for Calculation type.
 */
public enum CalculationType {
	/**
	 * Calculation Type Count.
	 */
	COUNT,

	/**
	 * Calculation Type MIN.
	 */
	MIN,

	/**
	 * Calculation Type MAX.
	 */
	MAX,

	/**
	 * Calculation Type SUM.
	 */
	SUM,

	/**
	 * Calculation Type Percent.
	 */
	PERCENT,

	/**
	 * Calculation Type Average.
	 */
	AVERAGE,

	/**
	 * Default Calc type
	 */
	DEFAULT
}
