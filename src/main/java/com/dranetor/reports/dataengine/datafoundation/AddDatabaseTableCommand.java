package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.common.Command;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFParameter;
import java.util.Collection;
import java.util.Map;

/**
 * The add database table command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class AddDatabaseTableCommand extends Command
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, IDFMConnection dFMConnection, String text, String text2, String text3, String text4, boolean flag, Object objectValue, Collection<IDFParameter> collection, Map map, int value, boolean flag2, boolean flag3, int value2)
    {
        return null;
    }

    public static ReportCommand CreateCommand(ReportDocument reportDocument, IDFMConnection dFMConnection, Object objectValue, Object objectValue2, String text, String text2, Object objectValue3, Collection collection, Map map, int value, boolean flag, boolean flag2, int value2)
    {
        return null;
    }

    public static ReportCommand CreateCommand(ReportDocument reportDocument, IDFMConnection dFMConnection, Object objectValue, Object objectValue2, String text, String text2, Object objectValue3, int value, boolean flag, boolean flag2, Object objectValue4)
    {
        return null;
    }
}
