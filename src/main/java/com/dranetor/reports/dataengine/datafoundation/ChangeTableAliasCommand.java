/*
 * Holds a table and a new alias; when performed it asks the document's data foundation adapter to
 * rename the table, which it names by its alias.
 */
package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFTable;

/**
 * Gives a table of the report's data foundation another alias; the report's fields follow it.
 */
public class ChangeTableAliasCommand extends ReportCommand
{
    private final IDFTable table;
    private final String newAlias;

    private ChangeTableAliasCommand(ReportDocument reportDocument, IDFTable table, String newAlias)
    {
        super(reportDocument, table, newAlias);
        this.table = table;
        this.newAlias = newAlias;
    }

    public static ChangeTableAliasCommand CreateCommand(ReportDocument reportDocument, IDFTable dFTable, String text)
    {
        return new ChangeTableAliasCommand(reportDocument, dFTable, text);
    }

    protected void apply()
    {
        // The old alias is read from the table when the command is performed, not when it is
        // created, so a rename made in between is the one replaced.
        DataFoundationCommands.getAdapter(getDocument()).changeTableAlias(this.table.getAlias(), this.newAlias);
    }
}
