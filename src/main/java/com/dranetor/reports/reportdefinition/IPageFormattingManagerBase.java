package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;

/**
 * Formats the pages of a report.
 */
public interface IPageFormattingManagerBase
{
    /**
     * A page formatter of the report for the view, on single, wide pages or not, formatting
     * suppressed and null-valued objects or not.
     */
    IPageFormatter newPageFormatter(IReportDefinition reportDefinition, ViewContext viewContext, boolean isSingleWidePageView, boolean formatSuppressedAndNullValueObjects) throws CrystalException;
}
