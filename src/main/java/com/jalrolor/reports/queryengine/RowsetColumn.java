/*
 * Gives a column's value and its source field; both getters return null.
 */
package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.CrystalValue;

public class RowsetColumn {
    public Object getSourceField() {
        return null;
    }

    public CrystalValue getValue() {
        return null;
    }
}
