package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFMConnection;
import java.util.Collection;
import java.util.Map;

/**
 * The replace data connection command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ReplaceDataConnectionCommand
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, String text, String text2, Collection collection, Map map, String text3, IDFMConnection dFMConnection)
    {
        return null;
    }

    public static ReportCommand CreateCommand(ReportDocument reportDocument, String text, String text2, IDFMConnection dFMConnection)
    {
        return null;
    }
}
