/*
 * Keeps a linear undo/redo history in which actions are appended and a cursor marks the last
 * applied one. Snapshots record cursor positions that undo and redo jump between. Both return the
 * actions between two snapshots as a subList view of the internal list and move the cursor.
 * registerAction drops any redo history before it appends.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RedoableActionList extends AbstractActionList {

	/**
	 * Cursor positions kept in strictly ascending order, because snapshot appends only above the
	 * last entry and registerAction drops entries past the cursor.
	 */
	private final List<Integer> snapshotIndexFlag = new ArrayList<Integer>();
	/**
	 * Index of the last applied action; -1 means none.
	 */
	private int currentactionindex = -1;

	RedoableActionList(
		SliceNDiceActionPlan plan)
	{
		super(plan);
	}

	public int currentActionIndex() {
		return this.currentactionindex;
	}

	public List<Integer> getSnapshotIndexes() {
		return Collections.unmodifiableList(this.snapshotIndexFlag);
	}

	@Override
	boolean canUndo() {
		final int n = this.snapshotIndexFlag.size();
		for (int i = 0; i < n; i++) {
			if (this.snapshotIndexFlag.get(i).intValue() < this.currentactionindex)
				return true;
		}
		return false;
	}

	@Override
	List<SliceNDiceAction> undo() {
		final int n = this.snapshotIndexFlag.size();
		// MIN_VALUE marks "not found" because -1 is a valid snapshot. Example: snapshots [-1, 1,
		// 4] with cursor 4 give index 1, which returns actions 2 to 4 and moves the cursor to 1.
		int index = Integer.MIN_VALUE;
		for (int i = 0; i < n && this.snapshotIndexFlag.get(i).intValue() < this.currentactionindex; i++) {
			index = this.snapshotIndexFlag.get(i).intValue();
		}
		if (index == Integer.MIN_VALUE)
			return Collections.emptyList();
		final List<SliceNDiceAction> list = getInternalList().subList(index + 1, this.currentactionindex + 1);
		this.currentactionindex = index;
		return list;
	}

	@Override
	boolean canRedo() {
		final int n = this.snapshotIndexFlag.size();
		for (int i = n - 1; i >= 0; i--) {
			if (this.snapshotIndexFlag.get(i).intValue() > this.currentactionindex)
				return true;
		}
		return false;
	}

	@Override
	List<SliceNDiceAction> redo() {
		final int n = this.snapshotIndexFlag.size();
		// -1 can mark "not found" here because any hit exceeds the cursor, which is at least -1.
		// The loop ends on the nearest snapshot above the cursor: snapshots [-1, 1, 4] with cursor
		// -1 give 1.
		int index = -1;
		for (int i = n - 1; i >= 0 && this.snapshotIndexFlag.get(i).intValue() > this.currentactionindex; i--) {
			index = this.snapshotIndexFlag.get(i).intValue();
		}
		if (index == -1)
			return Collections.emptyList();
		final List<SliceNDiceAction> list = getInternalList().subList(this.currentactionindex + 1, index + 1);
		this.currentactionindex = index;
		return list;
	}

	@Override
	boolean canSnapshot() {
		final int n = this.snapshotIndexFlag.size();
		if (n != 0) {
			if (this.snapshotIndexFlag.get(n - 1).intValue() >= this.currentactionindex) {
				return false;
			}
		}
		return true;
	}

	@Override
	boolean snapshot() {
		final int n = this.snapshotIndexFlag.size();
		if (n != 0) {
			if (this.snapshotIndexFlag.get(n - 1).intValue() >= this.currentactionindex) {
				return false;
			}
		}
		this.snapshotIndexFlag.add(this.currentactionindex);
		return true;
	}

	@Override
	void registerAction(SliceNDiceAction action) {
		final List<SliceNDiceAction> list = getInternalList();
		// Actions past the cursor are removed first so the new action lands at cursor + 1. This
		// structural change also invalidates lists returned earlier by undo or redo.
		for (int i = list.size() - 1; i > this.currentactionindex; i--) {
			list.remove(i);
		}
		for (int i = this.snapshotIndexFlag.size() - 1; i >= 0 && this.snapshotIndexFlag.get(i).intValue() > this.currentactionindex; i--) {
			this.snapshotIndexFlag.remove(i);
		}
		super.registerAction(action);
		this.currentactionindex++;
	}

	@Override
	boolean redoable() {
		return true;
	}
}
