/*
 * Describes a data definition with no fields and no parameter fields: both counts are zero, and
 * each indexed getter returns null for any index.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.DataSourceParameterField;

public class DataDefinition {
    public Object getField(int i) {
        return null;
    }

    public int getFieldCount() {
        return 0;
    }

    public DataSourceParameterField getParameterField(int i) {
        return null;
    }

    public int getParameterFieldCount() {
        return 0;
    }
}
