package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;

public interface ReportParameterSet {
    boolean isAlert();

    boolean isValid();

    public static ReportParameterSet read(InputArchive f, ReportDocument2 reportDocument) {
        return null;
    }

    void validate();

    void write(OutputArchive z, ReportDocument2 reportDocument);

    SourceKey getSourceKey(ReportDocument2 reportDocument);
}
