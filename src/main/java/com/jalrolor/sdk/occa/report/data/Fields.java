package com.jalrolor.sdk.occa.report.data;

import com.jalrolor.sdk.occa.report.lib.ClonableList;

public class Fields extends ClonableList<IField> {

    public IField getField(int index) {
        return get(index);
    }

    /**
     * The index of the field, compared by identity, or -1.
     */
    public int findIndexOf(IField field) {
        for (int i = 0; i < size(); ++i) {
            if (get(i) == field) {
                return i;
            }
        }
        return -1;
    }
}
