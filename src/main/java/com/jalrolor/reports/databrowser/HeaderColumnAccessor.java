package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportSection;

import java.util.List;

/**
 * Reads the header columns of a chart's sections.
 */
public class HeaderColumnAccessor {
    public static class ColumnDescriptions {
    }

    public static class ColumnMap {
    }

    /**
     * A section with the group data that it shows.
     */
    public static class SectionState {
        private final ReportSection section;
        private final List groupData;

        public SectionState(ReportSection section, List groupData) {
            this.section = section;
            this.groupData = groupData;
        }
    }
}
