package com.jalrolor.sdk.occa.report.data;

import com.jalrolor.sdk.occa.report.lib.ClonableList;

/**
 * The values of one record, in the order of the rowset's data fields.
 */
public class Record extends ClonableList<Object> {

    public Object getValue(int index) {
        return get(index);
    }
}
