package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.Command;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * The discard saved data command of the report engine.
 */
public class DiscardSavedDataCommand
{
    public static Command CreateCommand(ReportDocument reportDocument, boolean flag)
    {
        return null;
    }

    public static Command CreateCommand(Object objectValue, boolean flag)
    {
        return null;
    }
}
