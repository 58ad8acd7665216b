/*
 * Read progress, with an end-marking call that takes a flag and keeps no state.
 */
package com.jalrolor.reports.core.paging;

public class ReadProgress {
    public void markEnd(boolean flag) {
    }
}
