/*
 * Tracks a table or free-form grid while it is parsed. Rows and columns are held either as ordered
 * groups or, in free forms, as flat lists, and counts and lookups use the groups when present and
 * otherwise the lists. A per-column span array marks which cells of the current row are still
 * covered by cells placed on rows above.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PositionManager {
    private List<RowColumnGroup> columnGroups; 	// list of column groups
    private List<RowColumnGroup> rowGroups;		// list of row groups 
    private List<RowColumnInfo> columns;		// list of columns of a freeform
    private List<RowColumnInfo> rows;			// list of rows of a freeform
	private int[] cellSpans; 					// cell spans for the current row being processed
	private int currentRow = -1; 				// current row index 
	
	public void setColumnGroups(List<RowColumnGroup> groups) {
		columnGroups = groups;
		// The array is rebuilt at the new width, which drops any spans in progress.
		cellSpans = new int[countColumns()];
		Arrays.fill(cellSpans, 0);
	}
	
	public boolean isInitialized() {
		return countColumns() > 0;
	}

	public int countColumns() {
		int nbColumns = 0;
		if (columnGroups != null) {
			for (RowColumnGroup cg : columnGroups) {
				nbColumns += cg.count();
			}
		}
		else if (columns != null) { // in free forms
			nbColumns = columns.size();
		}
		
		return nbColumns;
	}

	public int countRows() {
		int nbRows = 0;
		if (rowGroups != null) {
			for (RowColumnGroup cg : rowGroups) {
				nbRows += cg.count();
			}
		} else if (rows != null) { // in free forms
			nbRows = rows.size();
		}

		return nbRows;
	}
	
	/**
	 * Gives the leftmost slot whose span is 0, or -1 if there is none, so spans {1,0,2} give 1.
	 */
	public int getNextCellPosition() {
		for (int i=0; i<cellSpans.length; i++) {
			int span = cellSpans[i];
			if (span == 0) {
				return i;
			}
		}
		
		// no free cell in the current row
		return -1;
	}
	
	/**
	 * position+colSpan must not exceed the column count.
	 */
	public void updateCellSpans(int position, int rowSpan, int colSpan) {
		for (int i=position; i<position+colSpan; i++) {
			cellSpans[i] = rowSpan;
		}
	}
	
	/**
	 * Called once per row, so a cell placed with rowSpan 2 frees its slots after two calls.
	 */
	public void descreaseCellSpans() {
		for (int i=0; i<cellSpans.length; i++) {
			int span = cellSpans[i];
			if (span > 0) {
				cellSpans[i] = span-1;
			}
		}
	}

	public void setColumns(List<RowColumnInfo> columns) {
		this.columns = columns;
		cellSpans = new int[countColumns()];
		Arrays.fill(cellSpans, 0);
	}

	public int getCurrentRow() {
		return currentRow;
	}

	public void setCurrentRow(int index) {
		currentRow = index;
	}

	/**
	 * With group sizes 2 and 3, index 3 is past the first group's total of 2, so the second group
	 * is returned; null comes back when there are no groups or the index is past the end.
	 */
	public RowColumnGroup getRowColumnGroup(boolean isRow, int rowColIndex) {
		int index = 0;
		List<RowColumnGroup> groups = isRow ? rowGroups : columnGroups;
		if (groups != null) {
			for (RowColumnGroup group : groups) {
				int nbColumns = group.count();
				if (index + nbColumns > rowColIndex) {
					return group;
				} else {
					index = index + nbColumns;
				}
			}
		}
		return null;
	}

	/**
	 * Subtracts the sizes of all preceding groups, so with sizes 2 and 3, index 3 in the second
	 * group gives 1. The first group, a null group or a group that is not listed keeps the index
	 * unchanged.
	 */
	public int getRowColumnIndex(boolean isRow, RowColumnGroup group, int cumulativeIndex) {
		if (group != null) {
			int index = cumulativeIndex;
			List<RowColumnGroup> groups = isRow ? rowGroups : columnGroups;
			int groupIndex = groups.indexOf(group);
			if (groupIndex > 0) {
				for (int i = groupIndex - 1; i >= 0; i--) {
					index -= groups.get(i).count();
				}
				return index;
			}
		}

		return cumulativeIndex;
	}
	
	/**
	 * Reads the entry at the offset within the group that holds the index, and falls back to the
	 * flat list when no group holds it.
	 */
	public RowColumnInfo getRowColumnInfo(boolean isRow, int cumulativeIndex) {
		List<RowColumnGroup> groups = isRow ? rowGroups : columnGroups;
		if (groups != null) {
			int index = 0;
			for (RowColumnGroup group : groups) {
				int nbColumns = group.count();
				if (index + nbColumns > cumulativeIndex) {
					return group.getRowColumn(cumulativeIndex - index);
				} else {
					index += nbColumns;
				}
			}
		}

		// in free form
		List<RowColumnInfo> rowCols = isRow ? rows : columns;
		return rowCols.get(cumulativeIndex);
	}

	public void addRow(RowColumnInfo rowInfo) {
		addRow(rowInfo, null);
	}
	
	/**
	 * A null group appends the row to the flat list. Otherwise the group gets the row and joins
	 * rowGroups once, in first-use order.
	 */
	public void addRow(RowColumnInfo rowInfo, RowColumnGroup rowGroup) {
		if (rowGroup == null) {
			if (rows == null) {
				rows = new ArrayList<RowColumnInfo>();
			}
			rows.add(rowInfo);
		} else {
			if (rowGroups == null) {
				rowGroups = new ArrayList<RowColumnGroup>();
			}
			rowGroup.addRowColumn(rowInfo);
			if (!rowGroups.contains(rowGroup)) {
				rowGroups.add(rowGroup);
			}
		}
	}
	
	public boolean hasRowGroups() {
		return rowGroups != null;
	}
	
	public boolean hasColumnGroups() {
		return columnGroups != null;
	}
	
	public List<RowColumnInfo> getRows() {
		return rows;
	}

	public List<RowColumnInfo> getColumns() {
		return columns;
	}
}
