package com.torvevia.rebean.wi.toolbox.model;

import java.util.Set;

/**
 * A slice and dice view: its action plan, its zones keyed by SliceNDiceZoneType, and the kind of
 * block it yields.
 */
public interface ISliceNDice {

	/**
	 * 
	 * @return ActionPlan
	 */
	ISliceNDiceActionPlan getPlan();

	/**
	 * 
	 * @return Zones
	 */
	Set<SliceNDiceZoneType> getZoneTypes();

	/**
	 * 
	 * @param zone
	 *            ZoneTypes
	 * @return Zone
	 */
	ISliceNDiceZone getZone(SliceNDiceZoneType zone);

	/**
	 * 
	 * @return type
	 */
	SliceNDiceType getType();
}
