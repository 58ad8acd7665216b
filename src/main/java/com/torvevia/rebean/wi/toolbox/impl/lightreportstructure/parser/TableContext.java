/*
 * Gathers the state kept while parsing one table: a PositionManager for placing cells, plus a
 * BreaksContext and three emptiness flags for each axis. Axis-specific accessors cast the axis to
 * RSAxis and use its wrapped id as an index into two-element arrays, so only ids 0 and 1 are
 * accepted.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.parser;

import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Context saved about a table while parsing it.
 */
public class TableContext {
	private PositionManager positionManager = new PositionManager();
	/**
	 * Indexed by axis id. The constructor fills both slots, so lookups never return null.
	 */
	private BreaksContext[] breaksContext = new BreaksContext[2];
	private List<Integer> rowsHeight = new ArrayList<Integer>();
	private EmptinessProperties[] emptyness = new EmptinessProperties[2];
	/**
	 * All three flags start false for each axis.
	 */
	private class EmptinessProperties {
		public EmptinessProperties() {}

		public boolean applyMeasureZero = false;
		public boolean applyMeasureSumZero = false;
		public boolean applyMeasureEmpty = false;
	}

	public TableContext() {
		breaksContext[0] = new BreaksContext();
		breaksContext[1] = new BreaksContext();	
		
		emptyness[0] = new EmptinessProperties();
		emptyness[1] = new EmptinessProperties();
	}
	
	public PositionManager getPositionManager() {
		return positionManager;
	}

	public boolean isApplyMeasureZero(IRSAxis axis) {
		// Throws ClassCastException for an axis that is not an RSAxis, and
		// ArrayIndexOutOfBoundsException for an id outside 0 and 1.
		int index = ((RSAxis)axis).getWrapped().getId();
		return emptyness[index].applyMeasureZero;
	}

	public void setApplyMeasureZero(IRSAxis axis, boolean applyMeasureZero) {
		int index = ((RSAxis)axis).getWrapped().getId();
		emptyness[index].applyMeasureZero = applyMeasureZero;
	}

	public boolean isApplyMeasureSumZero(IRSAxis axis) {
		int index = ((RSAxis)axis).getWrapped().getId();
		return emptyness[index].applyMeasureSumZero;
	}

	public void setApplyMeasureSumZero(IRSAxis axis, boolean applyMeasureSumZero) {
		int index = ((RSAxis)axis).getWrapped().getId();
		emptyness[index].applyMeasureSumZero = applyMeasureSumZero;
	}

	public boolean isApplyMeasureEmpty(IRSAxis axis) {
		int index = ((RSAxis)axis).getWrapped().getId();
		return emptyness[index].applyMeasureEmpty;
	}

	public void setApplyMeasureEmpty(IRSAxis axis, boolean applyMeasureEmpty) {
		int index = ((RSAxis)axis).getWrapped().getId();
		emptyness[index].applyMeasureEmpty = applyMeasureEmpty;
	}

	public BreaksContext getBreaksContext(IRSAxis axis) {
		int index = ((RSAxis)axis).getWrapped().getId();
		return breaksContext[index];
	}
	
	/**
	 * Copies the height list into a new int array by unboxing each entry, so changes to the result
	 * do not reach this context.
	 */
	public int[] getRowsHeight() {
		int[] rows = new int[rowsHeight.size()];
		for (int i = 0; i < rowsHeight.size(); i++)
			rows[i] = rowsHeight.get(i);
		
		return rows;
	}
}
