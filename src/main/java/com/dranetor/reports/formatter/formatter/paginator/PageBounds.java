package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipSize;
import com.jalrolor.reports.core.text.ReadingOrder;

/**
 * The page bounds of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class PageBounds extends ReadingOrder
{
    public PageBounds()
    {
    }

    public PageBounds(TwipSize twipSize, Margins margins)
    {
    }

    public int getFullWidth()
    {
        return 0;
    }

    public int getFullHeight()
    {
        return 0;
    }

    public void apply(FormattedPage formattedPage)
    {
    }

    public Margins getMargins()
    {
        return null;
    }
}
