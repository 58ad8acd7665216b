package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.common.Command;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.IDFMConnection;

/**
 * The create data connection command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class CreateDataConnectionCommand extends Command
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, String text, DFConnectionType dFConnectionType, boolean flag)
    {
        return null;
    }

    public IDFMConnection getNewConnection()
    {
        return null;
    }
}
