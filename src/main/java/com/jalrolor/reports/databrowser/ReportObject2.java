package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;
import java.util.ArrayList;

public class ReportObject2 {
    private ReportDocument2 reportDocument;
    public ReportObject2(ReportDocument2 reportDocument) {
        this.reportDocument = reportDocument;
    }

    public void applyFields(ArrayList compare) {
    }
}
