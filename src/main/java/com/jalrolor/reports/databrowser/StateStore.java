/*
 * Declares a store of StateSnapshot objects: add a snapshot, fetch the first, the current or the
 * one nearest a data position, truncate after a record position, remove by analysis object, and
 * read or write through archives together with the report document.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.AnalysisObject;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;

public class StateStore {
    public void add(StateSnapshot currentState) {
    }

    public void clear() {
    }

    public StateSnapshot getCurrent() {
        return null;
    }

    public StateSnapshot getFirst() {
        return null;
    }

    public StateSnapshot getNearest(DataPosition position) {
        return null;
    }

    public boolean hasCurrent() {
        return false;
    }

    public boolean hasStates() {
        return false;
    }

    public void read(InputArchive f, ReportDocument2 document) {
    }

    public void remove(AnalysisObject c) {
    }

    public void write(OutputArchive z, ReportDocument2 reportDocument) {
    }

    public void truncateAfter(RecordPosition start) {
    }
}
