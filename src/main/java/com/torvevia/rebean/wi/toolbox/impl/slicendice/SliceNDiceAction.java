/*
 * Pairs an action type with the arguments it was created with.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceAction;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceActionType;

import java.util.ArrayList;
import java.util.List;

public class SliceNDiceAction implements ISliceNDiceAction {

	private final SliceNDiceActionType type;
	private final Object[] arguments;

	SliceNDiceAction(
		SliceNDiceActionType type,
		Object... arguments)
	{
		this.type = type;
		// The varargs array is kept as passed; with no arguments it is empty.
		this.arguments = arguments;
	}

	public SliceNDiceActionType getType() {
		return this.type;
	}

	/**
	 * Get the arguments for this action.
	 * @return a new list holding the arguments
	 */
	public List<Object> getArguments() {
		// Copying into a fresh list keeps the caller's edits from reaching the stored array.
		final List<Object> list = new ArrayList<Object>(this.arguments.length);
		for (final Object o : this.arguments) {
			list.add(o);
		}
		return list;
	}
}
