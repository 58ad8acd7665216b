package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.formulas.FormulaException;

/**
 * The formatted page cache of the report engine.
 */
public class FormattedPageCache
{
    public FormattedPageCache()
    {
    }

    public void discardAllFormattedPages() throws FormulaException
    {
    }

    public void addFormattedPage(FormattedPage formattedPage) throws FormulaException
    {
    }

    public FormattedPageCache(int value, Object objectValue)
    {
    }

    public FormattedPage findFormattedPage(int value, int value2)
    {
        return null;
    }
}
