package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.reportdefinition.IPageFormattingManagerBase;

/**
 * The page formatting manager of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class PageFormattingManager
{
    public static IPageFormattingManagerBase CreatePageFormattingManager()
    {
        return null;
    }
}
