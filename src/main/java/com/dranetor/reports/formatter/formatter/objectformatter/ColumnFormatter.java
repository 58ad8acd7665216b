/*
 * Base class for formatters that fill columns with formatted objects. Its protected hooks decide
 * whether a container can be added, move to the next container, format one object at a data
 * position, report a full page, ask for breaks before or after an object, and insert vertical
 * breaks or finish the page. By default each hook returns false or null, or does nothing, and a
 * subclass overrides the ones it needs. The public fields hold the object formatter, the current
 * page and a has-formatted-object flag, which any caller can read and write.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.reportdefinition.ReportDefinition;

/**
 * The column formatter of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public abstract class ColumnFormatter
{
    public ColumnFormatter()
    {
    }

    public void format(ObjectFormattingResults objectFormattingResults)
    {
    }

    /**
     * Only the object formatter is kept; the options and the int argument are dropped, so nothing
     * else in this class depends on them.
     */
    public ColumnFormatter(IObjectFormatter objectFormatter, ObjectFormattingOptions objectFormattingOptions, int value)
    {
        this.objectFormatter = objectFormatter;
    }

    public ReportDefinition getReportDefinition()
    {
        return null;
    }

    public FormattedPage formattedPageRef;

    public IObjectFormatter objectFormatter;

    public boolean hasFormattedObject;

    public boolean getEndOfReportReached()
    {
        return false;
    }

    protected boolean canAddContainer(DataPosition dataPosition)
    {
        return false;
    }

    protected boolean moveToNextContainer() throws GeneralException
    {
        return false;
    }

    /**
     * With no override this returns null, so callers must allow for getting no formatted object
     * back.
     */
    protected IFormattedObject formatObject(DataPosition dataPosition, ObjectFormattingResults formattingResults) throws GeneralException
    {
        return null;
    }

    protected void insertVerticalBreak() throws GeneralException
    {
    }

    protected boolean isPageFull()
    {
        return false;
    }

    /**
     * Both break checks default to false, so no break is asked for unless a subclass overrides
     * them.
     */
    protected boolean needsBreakBefore(IFormattedObject formattedObject)
    {
        return false;
    }

    protected boolean needsBreakAfter(IFormattedObject formattedObject)
    {
        return false;
    }

    protected void finishPage() throws GeneralException
    {
    }

    public void setEndOfReportReached(boolean endOfReportReached)
    {
    }
}
