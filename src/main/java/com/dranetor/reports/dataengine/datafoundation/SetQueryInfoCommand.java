package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * The set query info command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class SetQueryInfoCommand
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, String text, String text2)
    {
        return null;
    }
}
