package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.formulas.FormulaException;
import java.util.LinkedList;

/**
 * The few pages formatted last, by page and horizontal page number: the oldest is dropped when a
 * page is added to a full cache.
 */
public class FormattedPageCache
{
    private final int capacity;

    private final LinkedList<FormattedPage> pages = new LinkedList<FormattedPage>();

    public FormattedPageCache()
    {
        this(5, null);
    }

    public void discardAllFormattedPages() throws FormulaException
    {
        pages.clear();
    }

    public void addFormattedPage(FormattedPage formattedPage) throws FormulaException
    {
        FormattedPage old = findFormattedPage(formattedPage.getPageNumber(), formattedPage.getHorizontalPageNumber());
        if (old != null) {
            pages.remove(old);
        }
        pages.addFirst(formattedPage);
        while (pages.size() > capacity) {
            pages.removeLast();
        }
    }

    /** @param objectValue the optimization monitor of the document's progress */
    public FormattedPageCache(int value, Object objectValue)
    {
        this.capacity = Math.max(1, value);
    }

    public FormattedPage findFormattedPage(int value, int value2)
    {
        for (FormattedPage page : pages) {
            if (page.getPageNumber() == value && page.getHorizontalPageNumber() == value2) {
                return page;
            }
        }
        return null;
    }
}
