package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.formulas.FormulaException;

/**
 * The formatted page cache of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
