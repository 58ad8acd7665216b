package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReadContext;

public class SourceResolver {
    public SourceDefinition resolve(ReadContext document, boolean flag, boolean flag2) {
        return null;
    }

    public SourceDefinition resolveSource(SourceDefinition source) {
        return null;
    }
}
