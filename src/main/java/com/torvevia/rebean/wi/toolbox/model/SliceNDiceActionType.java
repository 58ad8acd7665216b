package com.torvevia.rebean.wi.toolbox.model;

/**
 * Kinds of recorded slice and dice action. ELEMENT_ADDBREAK and ELEMENT_REMOVEBREAK are
 * deprecated; the ZONE_ADDBREAK and ZONE_REMOVEBREAK constants cover breaks.
 */
public enum SliceNDiceActionType {

	/**
	 * Set property to Slice
	 */
	ELEMENT_SETPROPERTY,

	/**
	 * Add element to Slice
	 */
	ZONE_ADDELEMENT,

	/**
	 * Remove element from Slice
	 */
	ZONE_REMOVEELEMENT,

	/**
	 * Switch type for the Slice
	 */
	SND_SWITCHTYPE,

	/**
	 * @deprecated
	 * Add break to Slice
	 */
	@Deprecated
	ELEMENT_ADDBREAK,

	/**
	 * @deprecated
	 */
	@Deprecated
	ELEMENT_REMOVEBREAK,

	/**
	 * Add sort to Slice
	 */
	ZONE_ADDSORT,

	/**
	 * Remove sort from Slice
	 */
	ZONE_REMOVESORT,

	/**
	 * Move sort inside Slice
	 */
	ZONE_MOVESORT,

	/**
	 * Add break to Slice
	 */
	ZONE_ADDBREAK,

	/**
	 * Remove break from Slice
	 */
	ZONE_REMOVEBREAK,

	/**
	 * Move break inside Slice
	 */
	ZONE_MOVEBREAK,

	/**
	 * Add calculation to Slice
	 */
	ZONE_ADDCALCULATION,

	/**
	 * Remove calculation from Slice
	 */
	ZONE_REMOVECALCULATION,
	
	/**
	 * Set format number
	 */
	ELEMENT_SET_FORMAT_NUMBER 
}
