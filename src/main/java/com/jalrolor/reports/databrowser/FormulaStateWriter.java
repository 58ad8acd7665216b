/*
 * Takes a report node and a map of new formula values; store has an empty body.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportNode;
import java.util.Map;

public class FormulaStateWriter {
    public static void store(ReportNode rpt, Map newValues) {
    }
}
