/*
 * A field's grouping state. A state can be cleared, copied with copyOf, restored from another
 * state, or reduced to a base state. It can also be updated from a sort field with a field value
 * and a server filter value, an update that may throw GroupProcessingException.
 */
package com.jalrolor.reports.grouping.fields;

import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.grouping.GroupProcessingException;

public class FieldState {
    public void clear() {
    }

    public static FieldState copyOf(FieldState b, boolean flag) {
        return null;
    }

    public CrystalValue getValue() {
        return null;
    }

    public FieldState restore(FieldState b) {
        return null;
    }

    public FieldState toBaseState() {
        return null;
    }

    public FieldState update(SortField groupInfo, CrystalValue fieldValue, CrystalValue serverFilterValue) throws GroupProcessingException {
        return null;
    }
}
