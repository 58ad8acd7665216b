/*
 * Holds two tables and, when performed, looks up the join between them through the document's data
 * foundation adapter and asks that adapter to remove it.
 */
package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.dataengine.dfadapter.DFAdapter;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFMTableJoin;

/**
 * Removes the join between two tables of the report's data foundation, with its field links.
 */
public class DeleteTableJoinCommand extends ReportCommand
{
    private final IDFMTable sourceTable;
    private final IDFMTable targetTable;

    private DeleteTableJoinCommand(ReportDocument reportDocument, IDFMTable sourceTable, IDFMTable targetTable)
    {
        super(reportDocument, sourceTable, targetTable);
        this.sourceTable = sourceTable;
        this.targetTable = targetTable;
    }

    public static DeleteTableJoinCommand CreateCommand(ReportDocument reportDocument, IDFMTable dFMTable, IDFMTable dFMTable2)
    {
        return new DeleteTableJoinCommand(reportDocument, dFMTable, dFMTable2);
    }

    protected void apply()
    {
        DFAdapter adapter = DataFoundationCommands.getAdapter(getDocument());
        // If the adapter finds no join for this pair, the command ends without change or error, so
        // performing it on tables that are not joined, or again after the join is gone, does
        // nothing.
        IDFMTableJoin join = adapter.findTableJoin(this.sourceTable, this.targetTable);
        if (join != null)
        {
            adapter.removeTableJoinFromReport(join);
        }
    }
}
