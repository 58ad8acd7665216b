package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.datafoundation.CheckDatabaseData;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFDesign;

/**
 * Verifies the database of a report: each table that the data foundation's check finds changed
 * in its database (with the first flag, only tables of pushed data) takes the database's fields
 * anew. The check reads the database each time, so there is nothing held to flush.
 */
public class VerifyDatabaseCommand extends ReportCommand
{
    private final boolean changedDataSourceOnly;

    private VerifyDatabaseCommand(ReportDocument reportDocument, boolean changedDataSourceOnly, boolean flush)
    {
        super(reportDocument, changedDataSourceOnly, flush);
        this.changedDataSourceOnly = changedDataSourceOnly;
    }

    public static ReportCommand CreateCommand(ReportDocument reportDocument, boolean changedDataSourceOnly, boolean flush)
    {
        return new VerifyDatabaseCommand(reportDocument, changedDataSourceOnly, flush);
    }

    protected void apply()
    {
        IDFDesign design = getDocument().getDataSourceManager().getReportDataFoundation().getDFDesign();
        try
        {
            CheckDatabaseData check = (CheckDatabaseData) design.checkDatabase(this.changedDataSourceOnly, true);
            for (Object alias : check.getOldAliasToUpdatedTableMap().keySet())
            {
                design.resyncTable(design.getTable((String) alias), true);
            }
        }
        catch (CrystalException e)
        {
            throw new GeneralException("", e);
        }
    }
}
