package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMTableJoin;

/**
 * The add field link command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class AddFieldLinkCommand
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, IDFMTableJoin dFMTableJoin, IDFField dFField, IDFField dFField2, IDFFieldLink.LinkType linkType)
    {
        return null;
    }
}
