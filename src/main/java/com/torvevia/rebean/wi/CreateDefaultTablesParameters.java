/*
 * Holds two flags for creating default tables: query sorts start off and duplicate-row aggregation
 * starts on.
 */
package com.torvevia.rebean.wi;

public class CreateDefaultTablesParameters {
    private boolean applyQuerySorts;
    private boolean aggregateDuplicateRows;

    /**
     * Aggregation is set to true explicitly because a boolean field defaults to false, while
     * applyQuerySorts keeps that false default.
     */
    public CreateDefaultTablesParameters() {
        aggregateDuplicateRows = true;
    }

    public void setApplyQuerySorts(boolean apply) {
        applyQuerySorts = apply;
    }

    public boolean getApplyQuerySorts() {
        return applyQuerySorts;
    }

    public boolean getDuplicateRowAggregation() {
        return aggregateDuplicateRows;
    }

    public void setDuplicateRowAggregation(boolean aggregate) {
        aggregateDuplicateRows = aggregate;
    }
}
