package com.jalrolor.reports.semantic.summary;

import com.jalrolor.reports.commands.SummaryField2;
import java.util.List;

public class SummaryFieldInfo {
    private SummaryField2 summaryField;
    public SummaryFieldInfo(SummaryField2 summaryField) {
        this.summaryField = summaryField;
    }

    public boolean isChanged(SummaryField2 summary, List a_formulas) {
        return false;
    }
}
