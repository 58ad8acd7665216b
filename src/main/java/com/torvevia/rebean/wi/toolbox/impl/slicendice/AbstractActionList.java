/*
 * Holds an ordered record of slice-and-dice actions for one action plan and exposes it as a
 * read-only list. Subclasses set the undo, redo and snapshot rules and add entries through
 * registerAction.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceAction;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

abstract class AbstractActionList extends AbstractList<ISliceNDiceAction> implements ISliceNDiceActionList {

	private final SliceNDiceActionPlan plan;
	/**
	 * Only get and size are overridden, so the list mutators inherited from AbstractList throw
	 * UnsupportedOperationException; changes go through registerAction or getInternalList.
	 */
	private final List<SliceNDiceAction> list = new ArrayList<SliceNDiceAction>();

	AbstractActionList(
		SliceNDiceActionPlan plan)
	{
		this.plan = plan;
	}

	public SliceNDiceActionPlan getPlan() {
		return this.plan;
	}

	@Override
	public ISliceNDiceAction get(int index) {
		return this.list.get(index);
	}

	@Override
	public int size() {
		return this.list.size();
	}

	abstract boolean redoable();

	abstract boolean canUndo();

	abstract List<SliceNDiceAction> undo();

	abstract boolean canRedo();

	abstract List<SliceNDiceAction> redo();

	abstract boolean canSnapshot();

	abstract boolean snapshot();

	List<SliceNDiceAction> getInternalList() {
		return this.list;
	}

	void registerAction(SliceNDiceAction action) {
		this.list.add(action);
	}
}
