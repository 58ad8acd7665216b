/*
 * Holds two tables with an enforce type and a join type, and when performed passes all four to the
 * createTableJoin method of the document's data foundation adapter; ModifyTableJoinCommand makes
 * the same call.
 */
package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;

/**
 * Joins two tables of the report's data foundation, or changes how an existing join between them
 * is enforced and what kind it is.
 */
public class AddTableJoinCommand extends ReportCommand
{
    private final IDFTable sourceTable;
    private final IDFTable targetTable;
    private final IDFTableJoin.EnforceType enforceType;
    private final IDFTableJoin.JoinType joinType;

    private AddTableJoinCommand(ReportDocument reportDocument, IDFTable sourceTable, IDFTable targetTable, IDFTableJoin.EnforceType enforceType, IDFTableJoin.JoinType joinType)
    {
        super(reportDocument, sourceTable, targetTable, enforceType, joinType);
        this.sourceTable = sourceTable;
        this.targetTable = targetTable;
        this.enforceType = enforceType;
        this.joinType = joinType;
    }

    /**
     * The first table is passed as the join's source and the second as its target, so swapping the
     * arguments swaps their roles.
     */
    public static AddTableJoinCommand CreateCommand(ReportDocument reportDocument, IDFTable dFTable, IDFTable dFTable2, IDFTableJoin.EnforceType enforceType, IDFTableJoin.JoinType joinType)
    {
        return new AddTableJoinCommand(reportDocument, dFTable, dFTable2, enforceType, joinType);
    }

    protected void apply()
    {
        // The adapter is looked up from the document each time rather than stored, so the command
        // acts on the data foundation the document holds when it is performed.
        DataFoundationCommands.getAdapter(getDocument()).createTableJoin(this.sourceTable, this.targetTable, this.enforceType, this.joinType);
    }
}
