/*
 * Indexes format objects by position under two flags. The get method returns null and getCount
 * returns 0, so a loop driven by the count runs no times.
 */
package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.commands.FormatObject;

public class FormulaFieldList {
    public FormatObject get(int i, boolean flag, boolean flag2) {
        return null;
    }

    public int getCount(boolean flag, boolean flag2) {
        return 0;
    }

    public Object fields;
}
