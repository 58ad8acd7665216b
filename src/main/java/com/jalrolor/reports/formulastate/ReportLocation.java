/*
 * A report location that lists formula state entries and gives an integer value for an entry.
 */
package com.jalrolor.reports.formulastate;

import java.util.List;

public class ReportLocation {
    public List<FormulaStateEntry> getEntries() {
        return null;
    }

    public int getValue(FormulaStateEntry fse) {
        return 0;
    }
}
