package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.formatter.formatter.ReportFormatInfoBase;
import com.dranetor.reports.formatter.formatter.objectformatter.IObjectFormatter;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormattingResults;
import com.dranetor.reports.formulas.FormulaException;

/**
 * The single page formatter of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class SinglePageFormatter
{
    private boolean endOfReportReached;

    public void format(ObjectFormattingResults objectFormattingResults) throws FormulaException
    {
    }

    public FormattedPage getFormattedPage() throws FormulaException
    {
        return null;
    }

    public void setEndOfReportReached(boolean flag) throws FormulaException
    {
        this.endOfReportReached = flag;
    }

    public VerticalPageStartInfo getNextPageStart() throws FormulaException
    {
        return null;
    }

    public IPageStartInfo getNextHorizontalPageStartInfo() throws FormulaException
    {
        return null;
    }

    public static SinglePageFormatter create(ReportFormatInfoBase reportFormatInfoBase, IObjectFormatter objectFormatter, IPageStartInfo pageStartInfo, VerticalPageStartInfo verticalPageStartInfo, IPageStartInfo pageStartInfo2, boolean flag, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6) throws FormulaException
    {
        return null;
    }
}
