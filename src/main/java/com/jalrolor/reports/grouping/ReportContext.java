/*
 * Carries the current group level set by setCurrentLevel. It also has accessors for the report's
 * groups, sort fields and sort state, and a row dump that takes an object and a text.
 */
package com.jalrolor.reports.grouping;

import com.jalrolor.reports.groups.ReportGroups;
import com.jalrolor.reports.processing.sorting.SortFieldSet;

public class ReportContext {
    private int currentLevel;
    public void dumpRows(Object object, String text) {
    }

    public ReportGroups getReportGroups() {
        return null;
    }

    public SortFieldSet getSortFields() {
        return null;
    }

    public boolean getSortState() {
        return false;
    }

    public void setCurrentLevel(int level) {
        this.currentLevel = level;
    }
}
