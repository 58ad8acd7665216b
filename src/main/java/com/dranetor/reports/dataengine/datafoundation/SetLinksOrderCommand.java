/*
 * When performed, hands the list it holds to the document's data foundation adapter as the new
 * link order.
 */
package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.List;

/**
 * Sets the order in which the field links of the report's data foundation are applied.
 */
public class SetLinksOrderCommand extends ReportCommand
{
    /**
     * The list is held by reference, not copied, so the adapter receives any changes the caller
     * makes to it before the command is performed.
     */
    private final List links;

    private SetLinksOrderCommand(ReportDocument reportDocument, List links)
    {
        super(reportDocument, links);
        this.links = links;
    }

    public static SetLinksOrderCommand CreateCommand(ReportDocument reportDocument, List list)
    {
        return new SetLinksOrderCommand(reportDocument, list);
    }

    protected void apply()
    {
        DataFoundationCommands.getAdapter(getDocument()).setLinksOrder(this.links);
    }
}
