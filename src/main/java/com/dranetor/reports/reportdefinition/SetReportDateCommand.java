/*
 * Keeps a print date-time value and a lock flag, and when applied writes both straight into the
 * document's own fields, with no definition involved.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.DateTimeValue;

/**
 * Sets the date and time that the report prints as its print date, and whether it stays so.
 */
public class SetReportDateCommand extends ReportCommand
{
    final DateTimeValue printDateTime;
    final boolean lockPrintDateTime;

    SetReportDateCommand(ReportDocument document, DateTimeValue printDateTime, boolean lockPrintDateTime)
    {
        super(document, printDateTime, lockPrintDateTime);
        this.printDateTime = printDateTime;
        this.lockPrintDateTime = lockPrintDateTime;
    }

    /**
     * The document arrives as Object and is cast, so anything that is not a ReportDocument fails
     * with ClassCastException before the command is built.
     */
    public static ReportCommand createCommand(Object document, DateTimeValue printDateTime, boolean lockPrintDateTime)
    {
        return new SetReportDateCommand((ReportDocument) document, printDateTime, lockPrintDateTime);
    }

    protected void apply()
    {
        // The date and the lock flag are written together, so a later apply replaces both at once.
        this.document.printDateTime = this.printDateTime;
        this.document.printDateTimeLocked = this.lockPrintDateTime;
    }
}
