package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.dataengine.dfadapter.EnforceType;
import com.dranetor.reports.dataengine.dfadapter.JoinType;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFTable;

/**
 * The add table join command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class AddTableJoinCommand
{
    public static ReportCommand CreateCommand(ReportDocument reportDocument, IDFTable dFTable, IDFTable dFTable2, EnforceType enforceType, JoinType joinType)
    {
        return null;
    }
}
