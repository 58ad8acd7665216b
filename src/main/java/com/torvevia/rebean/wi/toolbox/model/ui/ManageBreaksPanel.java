package com.torvevia.rebean.wi.toolbox.model.ui;

import java.util.List;

/**
 * Break settings of one block for the UI, kept separately for the column axis and the row axis.
 */
public final class ManageBreaksPanel {

	/**
	 * Both lists start empty and no method reassigns them, so the getters never return null.
	 */
	private List<ManageBreaksItem> colbreaks = new java.util.ArrayList<ManageBreaksItem>();
	private List<ManageBreaksItem> rowbreaks = new java.util.ArrayList<ManageBreaksItem>();

	/**
	 * Returns the list of ManageBreaksItem corresponding to the RSAxisBreak belonging to the columns axis of the report.
	 * 
	 * @return the list of ManageBreaksItem corresponding to the RSAxisBreak belonging to the columns axis of the report.
	 */
	public List<ManageBreaksItem> getColumnsItems() {
		// Returns the live list, not a copy. Callers add, remove and reorder break items through
		// it, and those changes are what this panel holds.
		return this.colbreaks;
	}

	/**
	 * Returns the list of ManageBreaksItem corresponding to the RSAxisBreak belonging to the rows axis of the report.
	 * 
	 * @return the list of ManageBreaksItem corresponding to the RSAxisBreak belonging to the rows axis of the report.
	 */
	public List<ManageBreaksItem> getRowsItems() {
		return this.rowbreaks;
	}

}
