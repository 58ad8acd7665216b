/*
 * One level of grouped records, giving its first record index and the numeric value of a summary
 * field.
 */
package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.value.NumericValue;
import com.jalrolor.reports.commands.SummaryField2;

public class GroupLevel {
    public int getStartRecord() {
        return 0;
    }

    public NumericValue getSummaryValue(SummaryField2 summaryField) {
        return null;
    }
}
