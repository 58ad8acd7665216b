package com.jalrolor.reports.commands;

import com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2;

public class SummaryConstants
{
    /**
     * Whether a summary is taken across the hierarchy of its group or flat.
     */
    public static final class Kind
    {
        public static final HierarchicalSummaryType2 HIERARCHICAL = HierarchicalSummaryType2.HIERARCHICAL;
        public static final HierarchicalSummaryType2 FLAT = HierarchicalSummaryType2.NONE;

        private Kind()
        {
        }
    }
}
