package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFTableJoin;

/**
 * Changes how the join between two tables of the report's data foundation is enforced and what
 * kind it is; the join's field links stay.
 */
public class ModifyTableJoinCommand extends ReportCommand
{
    private final IDFMTable sourceTable;
    private final IDFMTable targetTable;
    private final IDFTableJoin.EnforceType enforceType;
    private final IDFTableJoin.JoinType joinType;

    private ModifyTableJoinCommand(ReportDocument reportDocument, IDFMTable sourceTable, IDFMTable targetTable, IDFTableJoin.EnforceType enforceType, IDFTableJoin.JoinType joinType)
    {
        super(reportDocument, sourceTable, targetTable, enforceType, joinType);
        this.sourceTable = sourceTable;
        this.targetTable = targetTable;
        this.enforceType = enforceType;
        this.joinType = joinType;
    }

    public static ModifyTableJoinCommand CreateCommand(ReportDocument reportDocument, IDFMTable dFMTable, IDFMTable dFMTable2, IDFTableJoin.EnforceType enforceType, IDFTableJoin.JoinType joinType)
    {
        return new ModifyTableJoinCommand(reportDocument, dFMTable, dFMTable2, enforceType, joinType);
    }

    /** The data foundation changes a join that is there in place. */
    protected void apply()
    {
        DataFoundationCommands.getAdapter(getDocument()).createTableJoin(this.sourceTable, this.targetTable, this.enforceType, this.joinType);
    }
}
