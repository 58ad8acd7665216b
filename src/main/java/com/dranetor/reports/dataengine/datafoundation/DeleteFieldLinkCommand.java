package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMTableJoin;

/**
 * The delete field link command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DeleteFieldLinkCommand
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, IDFMTableJoin dFMTableJoin, IDFFieldLink dFFieldLink)
    {
        return null;
    }
}
