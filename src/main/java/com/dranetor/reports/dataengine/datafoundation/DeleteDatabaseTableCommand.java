/*
 * Holds a table, a flag and an undo identifier, and when performed asks the document's data
 * foundation adapter to remove the table, found by its current alias. Any CrystalException from
 * the adapter leaves as a GeneralException.
 */
package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFMTable;

/**
 * Removes a table from the report's data foundation, with the joins that it leaves stale; a
 * table that the report still uses is removed only when allowed.
 */
public class DeleteDatabaseTableCommand extends ReportCommand
{
    private final IDFMTable table;
    private final boolean allowRemoveUsedTable;
    private final String undoIdentifier;

    private DeleteDatabaseTableCommand(ReportDocument reportDocument, IDFMTable table, boolean allowRemoveUsedTable, String undoIdentifier)
    {
        super(reportDocument, table, allowRemoveUsedTable, undoIdentifier);
        this.table = table;
        this.allowRemoveUsedTable = allowRemoveUsedTable;
        this.undoIdentifier = undoIdentifier;
    }

    public static DeleteDatabaseTableCommand CreateCommand(ReportDocument reportDocument, IDFMTable dFMTable, boolean flag, String text)
    {
        return new DeleteDatabaseTableCommand(reportDocument, dFMTable, flag, text);
    }

    protected void apply()
    {
        try
        {
            // The flag is negated on the way: allowRemoveUsedTable true is passed as false, and
            // false as true. The third argument is always true, and the undo identifier goes
            // through unchanged.
            DataFoundationCommands.getAdapter(getDocument()).removeTableFromReport(this.table.getAlias(), !this.allowRemoveUsedTable, true, this.undoIdentifier);
        }
        catch (CrystalException e)
        {
            // The new exception keeps the original's identifier and carries the original as its
            // cause.
            throw new GeneralException(e.getIdentifier(), e);
        }
    }
}
