/*
 * Describes one recorded slice-and-dice step as an action type plus an untyped argument list.
 */
package com.torvevia.rebean.wi.toolbox.model;

import java.util.List;

public interface ISliceNDiceAction {

	/**
	 * 
	 * @return SliceNDiceActionType
	 */
	SliceNDiceActionType getType();

	/**
	 * 
	 * @return Arguments
	 */
	List<Object> getArguments();
}
