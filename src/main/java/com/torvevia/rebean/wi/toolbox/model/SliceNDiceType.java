package com.torvevia.rebean.wi.toolbox.model;

/**
 * Kinds of block a slice and dice can produce.
 */
public enum SliceNDiceType {
	/**
	 * Kind of block a plan yields, as returned by ISliceNDice.getType.
	 */
	VTABLE, HTABLE, XTABLE, FORM, VISUALIZATION
}
