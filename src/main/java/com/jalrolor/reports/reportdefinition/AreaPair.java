package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.commands.ReportArea;

/**
 * A pair of areas of a report (header and footer of the report, a page, a group or the details)
 * as the data processor pages through them; the report definition's area pairs implement it.
 */
public interface AreaPair {
    int getAreaIndex();

    boolean isHidden();

    boolean isPageBreakAfter();

    boolean isSinglePage();

    boolean isGroupArea();

    /**
     * The details: printed in one or more columns.
     */
    interface DetailAreaPair {
        int getColumnCount();
    }

    /**
     * The areas of a group, whose rows may be limited per page.
     */
    interface GroupAreaPair {
        int getRowLimit();
    }

    /**
     * The page header and footer.
     */
    interface PageAreas {
        ReportArea getFooterArea();

        ReportArea getHeaderArea();
    }
}
