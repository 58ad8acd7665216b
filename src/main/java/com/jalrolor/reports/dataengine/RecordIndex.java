/*
 * Declares a public class with one method, getIndex, which returns zero for either flag value.
 */
package com.jalrolor.reports.dataengine;

public class RecordIndex {
    public int getIndex(boolean flag) {
        return 0;
    }
}
