package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportObjectSet;
import java.util.ArrayList;

/**
 * The parameter objects of a report's data source manager: the fields its group entries hand it,
 * and whether they changed since the changes were last cleared.
 */
public class ReportObject2 extends ReportObjectSet {
    private ReportDocument2 reportDocument;
    private final ArrayList fields = new ArrayList();
    private boolean newValues;

    public ReportObject2(ReportDocument2 reportDocument) {
        this.reportDocument = reportDocument;
    }

    /**
     * Takes the entry's fields; fields that differ from the ones kept count as new values.
     */
    public void applyFields(ArrayList compare) {
        if (!this.fields.equals(compare)) {
            this.fields.clear();
            this.fields.addAll(compare);
            this.newValues = true;
        }
    }

    public boolean hasNewValues() {
        return this.newValues;
    }

    public void clearChanges() {
        this.newValues = false;
    }
}
