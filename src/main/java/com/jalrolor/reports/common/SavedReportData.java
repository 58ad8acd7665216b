/*
 * Holds a byte array given through setData; the array is kept by reference, not copied.
 */
package com.jalrolor.reports.common;

public class SavedReportData {
    private byte[] data;
    public void setData(byte[] bytes) {
        this.data = bytes;
    }
}
