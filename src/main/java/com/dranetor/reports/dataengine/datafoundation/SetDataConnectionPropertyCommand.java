package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;

/**
 * The set data connection property command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class SetDataConnectionPropertyCommand
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, IDFMConnection dFMConnection, DataConnectionProperty dataConnectionProperty, Object objectValue)
    {
        return null;
    }

    public static ReportCommand createCommand(IDFMProperty dFMProperty, ReportDocument reportDocument, IDFMConnection dFMConnection, DataConnectionProperty dataConnectionProperty)
    {
        return null;
    }
}
