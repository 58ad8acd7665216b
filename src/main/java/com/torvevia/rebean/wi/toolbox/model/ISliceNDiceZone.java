package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.rebean.wi.model.reportspec.MovableList;

/**
 * A zone of a slice and dice, identified by its SliceNDiceZoneType. It holds movable lists of
 * elements, sorts, breaks and calculations, so their order can be changed.
 */
public interface ISliceNDiceZone {

	/**
	 * 
	 * @return ActionPlan
	 */
	ISliceNDiceActionPlan getPlan();

	/**
	 * 
	 * @return Zones
	 */
	SliceNDiceZoneType getType();

	/**
	 * 
	 * @return Elements
	 */
	MovableList<ISliceNDiceElement> getElements();

	/**
	 * 
	 * @return SortElements
	 */
	MovableList<ISortElement> getSortElements();

	/**
	 * 
	 * @return BreakElements
	 */
	MovableList<IBreakElement> getBreakElements();

	/**
	 * 
	 * @return CalculationElements
	 */
	MovableList<ICalculationElement> getCalculationElements();
}
