/*
 * An abstract parameter set that a subclass completes with validation, alert and validity checks,
 * archive writing and the source key for a document. The static read returns null for every
 * archive.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ParameterSet;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;

public abstract class ReportParameterSet extends ParameterSet {
    public abstract boolean isAlert();

    public abstract boolean isValid();

    public static ReportParameterSet read(InputArchive f, ReportDocument2 reportDocument) {
        return null;
    }

    public abstract void validate();

    public abstract void write(OutputArchive z, ReportDocument2 reportDocument);

    public abstract SourceKey getSourceKey(ReportDocument2 reportDocument);
}
