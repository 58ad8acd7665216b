/*
 * Resolves a source definition either from a report document with two flags or from an existing
 * definition; both return null.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;

public class SourceResolver {
    public SourceDefinition resolve(ReportDocument2 document, boolean flag, boolean flag2) {
        return null;
    }

    public SourceDefinition resolveSource(SourceDefinition source) {
        return null;
    }
}
