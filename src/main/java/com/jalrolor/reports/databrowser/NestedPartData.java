package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.io.BinaryReader;

public class NestedPartData {
    private SectionRange cachedSection;
    public Object getCachedSection() {
        return null;
    }

    public GroupPath getPathKey() {
        return null;
    }

    public static NestedPartData read(BinaryReader reader, ReportDocument2 document) {
        return null;
    }

    public void setCachedSection(SectionRange cachedSection) {
        this.cachedSection = cachedSection;
    }
}
