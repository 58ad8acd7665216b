/*
 * Holds an ordered run of rows or columns that share a break id and a cap type. Entries are
 * appended with addRowColumn and read back by their position within the group.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.parser;

import com.torvevia.rebean.wi.model.reportspec.CapType;

import java.util.ArrayList;
import java.util.List;

public class RowColumnGroup {
    private final boolean isRowGroup;
    private final int breakId;
    private final CapType capType; 
    private final List<RowColumnInfo> columns;

    /**
     * Leaves the break id at 0.
     */
    public RowColumnGroup(boolean isRowGroup, CapType type) {
        this(isRowGroup, 0, type);
    }

    public RowColumnGroup(boolean isRowGroup, int breakId, CapType type) {
        this.isRowGroup = isRowGroup;
        this.breakId = breakId; 
        this.capType = type;
        this.columns = new ArrayList<RowColumnInfo>();
    }

    public void addRowColumn(RowColumnInfo column) {
        columns.add(column);
    }

    public int count() {
        return columns.size();
    }


    /**
     * The index is relative to this group, not to the whole grid.
     */
    public RowColumnInfo getRowColumn(int index) {
        return columns.get(index);
    }
    
    public int getBreakId() {
		return breakId;
	}
    
	public CapType getCapType() {
		return capType;
	}
}
