package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.FieldDefinition;
import com.jalrolor.reports.commands.RunningTotalDefinition;
import java.util.List;

/**
 * A running total's place in the record layout.
 */
public class RunningTotalOffsetItem extends FieldOffsetItem {
    public RunningTotalOffsetItem(FieldDefinition field) {
        super(field, 0, 0);
    }

    /**
     * Changed when the item now stands for another running total, or the running total is
     * among the changed formulas.
     */
    public boolean hasChanged(RunningTotalDefinition runningTotal, List changedFormulas) {
        return (Object) runningTotal != getField() || changedFormulas.contains(runningTotal);
    }
}
