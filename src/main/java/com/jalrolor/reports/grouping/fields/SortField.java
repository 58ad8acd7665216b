/*
 * Answers for a sort entry its field, secondary field and conditional format; all three accessors
 * return null.
 */
package com.jalrolor.reports.grouping.fields;

import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.SummaryField2;

public class SortField {
    public Object getConditionalFormat() {
        return null;
    }

    public FormulaField3 getField() {
        return null;
    }

    public FormulaField3 getSecondaryField() {
        return null;
    }
}
