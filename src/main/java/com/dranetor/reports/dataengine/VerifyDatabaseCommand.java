package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * The verify database command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class VerifyDatabaseCommand
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, boolean flag, boolean flag2)
    {
        return null;
    }
}
