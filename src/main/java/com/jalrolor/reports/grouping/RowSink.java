/*
 * Takes group rows one at a time through write.
 */
package com.jalrolor.reports.grouping;

public class RowSink {
    public void write(GroupRow row) {
    }
}
