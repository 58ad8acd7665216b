package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFMTable;

/**
 * The delete database table command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DeleteDatabaseTableCommand
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, IDFMTable dFMTable, boolean flag, String text)
    {
        return null;
    }
}
