/*
 * Holds a join and one of its field links, and when performed removes the link directly on that
 * join object; the document is only handed to the base command.
 */
package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMTableJoin;

/**
 * Removes a field link from its join.
 */
public class DeleteFieldLinkCommand extends ReportCommand
{
    private final IDFMTableJoin tableJoin;
    private final IDFFieldLink fieldLink;

    private DeleteFieldLinkCommand(ReportDocument reportDocument, IDFMTableJoin tableJoin, IDFFieldLink fieldLink)
    {
        super(reportDocument, tableJoin, fieldLink);
        this.tableJoin = tableJoin;
        this.fieldLink = fieldLink;
    }

    public static DeleteFieldLinkCommand CreateCommand(ReportDocument reportDocument, IDFMTableJoin dFMTableJoin, IDFFieldLink dFFieldLink)
    {
        return new DeleteFieldLinkCommand(reportDocument, dFMTableJoin, dFFieldLink);
    }

    protected void apply()
    {
        // This is the join captured when the command was created; it is not looked up again from
        // the document.
        this.tableJoin.removeFieldLink(this.fieldLink);
    }
}
