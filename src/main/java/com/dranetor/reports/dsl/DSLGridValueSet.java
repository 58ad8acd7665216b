/*
 * Converts query rows into grid cells for a cross-tab. Each accepted row is split by field into
 * row-axis, column-axis and aggregate values, which are kept in three maps shared with the
 * returned GridValueRow objects. processRow compares the new row-axis values with
 * rowFieldValuesHeader to decide whether the cell opens a new grid row. Rows must arrive grouped
 * by row-axis values for this to work.
 */
package com.dranetor.reports.dsl;

import com.torvevia.reports.datainterface.dataset.IGridValueSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.IDFQuery;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.dsl.fields.DSLField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row processor that turns DS rows into {@link IGridValueSet} rows using row and column headers.
 */
class DSLGridValueSet implements IDFQuery.IRowProcessor {
    /**
     * Membership in these lists decides which map a field's value goes into; the row list is
     * checked first, then column, then aggregate.
     */
    private final List<DSLField> rowDSLFields;
    private final List<DSLField> colDSLFields;
    private final List<DSLField> aggDSLFields;
    private List<DSLField> allFields = new ArrayList<DSLField>();

    /**
     * Each map holds the values of the latest accepted row; buildCrossTabFieldValue overwrites the
     * entries key by key.
     */
    private Map<FieldKey,CrystalValue> rowFieldValues = new HashMap<FieldKey,CrystalValue>();
    private Map<FieldKey,CrystalValue> colFieldValues = new HashMap<FieldKey,CrystalValue>();
    private Map<FieldKey,CrystalValue> aggregateFieldValues = new HashMap<FieldKey,CrystalValue>();
    /**
     * Row-axis values that the current row is compared against; processRow copies the previous
     * row's values in here when they differ.
     */
    private Map<FieldKey,CrystalValue> rowFieldValuesHeader = new HashMap<FieldKey,CrystalValue>();

    private final DSLQuery.NullFieldValueRowFilter columnRecordFilter;

    /**
     * Constructor.
     *
     * @param rowFields   row fields.
     * @param colFields   col fields.
     * @param aggrFields  aggregate function fields.
     */
    public DSLGridValueSet(List<DSLField> rowFields, List<DSLField> colFields, List<DSLField> aggrFields) {
        this.rowDSLFields = rowFields;
        this.colDSLFields = colFields;
        this.aggDSLFields = aggrFields;
        allFields.addAll(rowFields);
        allFields.addAll(colFields);
        allFields.addAll(aggrFields);
        // Only the column fields feed the null filter, so null row-axis or aggregate values do not
        // cause a row to be dropped.
        this.columnRecordFilter = new DSLQuery.NullFieldValueRowFilter(DSLQuery.NullFieldValueRowFilter.getNullValueFieldsToFilter(colFields));
    }

    private boolean isAfterLastColumn() {
        // True unless EqualsUtil.containsAll finds every current row-axis entry in
        // rowFieldValuesHeader, so a changed row-axis value makes it true.
        return !EqualsUtil.containsAll(rowFieldValuesHeader.entrySet(), rowFieldValues.entrySet());
    }

    private void buildCrossTabFieldValue(IRow row) {
        assert row != null;
        for (final DSLField  f:allFields) {
            CrystalValue value = row.getValue(f);
            if (rowDSLFields.contains(f)) {
                rowFieldValues.put(f.getFieldKey(), value);
            } else if (colDSLFields.contains(f)){
                colFieldValues.put(f.getFieldKey(), value);
            } else if (aggDSLFields.contains(f)) {
                aggregateFieldValues.put(f.getFieldKey(), value);
            } else {
                assert false;
            }
        }
    }

    /** @see IDFQuery.IRowProcessor#processRow(com.torvevia.reports.datainterface.dataset.IRow) */
    public IRow processRow(IRow row) {
        // A dropped row returns before any map changes, so it never affects the comparison with
        // the next row.
        if (columnRecordFilter.processRow(row) == null) {   // row has null values to be filtered out
            return null;
        }
        // rowFieldValues still holds the previous row's values here, because the maps are only
        // refreshed further down.
        if (isAfterLastColumn()) {
            rowFieldValuesHeader.putAll(rowFieldValues);
        }
        // True only while all three maps are still empty, so only for the first accepted row,
        // whose header check would find nothing to compare.
        boolean startNewRow = aggregateFieldValues.entrySet().isEmpty() && rowFieldValues.entrySet().isEmpty() && colFieldValues.entrySet().isEmpty();
        buildCrossTabFieldValue(row);

        // Example with row field R: rows R=A, A, B give true, false, true, because the header
        // holds A while the third row is compared.
        return new GridValueRow(startNewRow || isAfterLastColumn());
    }

    private class GridValueRow implements IGridValueSet {

        final boolean startsNewRowInGrid;

        GridValueRow(boolean startsNewRowInGrid) {
            this.startsNewRowInGrid = startsNewRowInGrid;
        }

        public boolean startsNewRowInGrid() {
            return startsNewRowInGrid;
        }

        public IRow getCellValueSet() {
            return new DSLRow(aggregateFieldValues);
        }

        public IRow getColumnAxisValues() {
            return new DSLRow(colFieldValues);
        }

        public IRow getRowAxisValues() {
            return new DSLRow(rowFieldValues);
        }

        public CrystalValue getValue(IField fld) {
            // Cell values are only reachable through the three axis accessors above.
            throw new UnsupportedOperationException();
        }
    }
}
