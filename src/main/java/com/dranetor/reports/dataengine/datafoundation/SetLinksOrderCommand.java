package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.List;

/**
 * The set links order command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class SetLinksOrderCommand
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, List list)
    {
        return null;
    }
}
