/*
 * A list of slice-and-dice actions that also reports its owning plan, a current action index and
 * snapshot indexes.
 */
package com.torvevia.rebean.wi.toolbox.model;

import java.util.List;

public interface ISliceNDiceActionList extends List<ISliceNDiceAction> {

	/**
	 * 
	 * @return ISliceNDiceActionPlan
	 */
	ISliceNDiceActionPlan getPlan();

	/**
	 * 
	 * @return currentActionIndex
	 */
	int currentActionIndex();

	/**
	 * 
	 * @return snapshotIndexes
	 */
	List<Integer> getSnapshotIndexes();
}
