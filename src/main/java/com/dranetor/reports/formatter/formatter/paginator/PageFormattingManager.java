package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.reportdefinition.IPageFormattingManagerBase;
import com.dranetor.reports.reportdefinition.IReportDefinition;

/**
 * The page formatting manager of a report document: it hands out the page formatters that format
 * the document's report into pages.
 */
public class PageFormattingManager implements IPageFormattingManagerBase
{
    public static IPageFormattingManagerBase CreatePageFormattingManager()
    {
        return new PageFormattingManager();
    }

    /**
     * A page formatter of the main report for the view: a push data report needs its saved data.
     * The report's summary information records that it was printed.
     */
    public IPageFormatter newPageFormatter(IReportDefinition reportDefinition, ViewContext viewContext, boolean isSingleWidePageView, boolean formatSuppressedAndNullValueObjects) throws CrystalException
    {
        IPageFormatter pageFormatter = PageFormatter.newPageFormatterEx(reportDefinition, viewContext, isSingleWidePageView, formatSuppressedAndNullValueObjects);
        reportDefinition.getDocument().getMainReportDocument().recordPrint();
        return pageFormatter;
    }
}
