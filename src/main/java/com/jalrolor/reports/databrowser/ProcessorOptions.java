/*
 * Two public paging flags; the no-argument constructor leaves both false, Java's default for
 * boolean fields.
 */
package com.jalrolor.reports.databrowser;

public class ProcessorOptions {
    public boolean ignorePaging;

    public boolean paging;

    public ProcessorOptions(boolean paging, boolean ignorePaging) {
        this.paging = paging;
        this.ignorePaging = ignorePaging;
    }

    public ProcessorOptions() {
    }
}
