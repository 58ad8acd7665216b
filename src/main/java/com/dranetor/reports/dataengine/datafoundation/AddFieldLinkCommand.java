/*
 * Adds one field link to a table join as a report command. The join, both fields and the link type
 * are fixed when the command is created, and apply asks the join to create the link from them.
 */
package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMTableJoin;

/**
 * Links a field of a join's source table to a field of its target table.
 */
public class AddFieldLinkCommand extends ReportCommand
{
    private final IDFMTableJoin tableJoin;
    private final IDFField sourceField;
    private final IDFField targetField;
    private final IDFFieldLink.LinkType linkType;

    private AddFieldLinkCommand(ReportDocument reportDocument, IDFMTableJoin tableJoin, IDFField sourceField, IDFField targetField, IDFFieldLink.LinkType linkType)
    {
        super(reportDocument, tableJoin, sourceField, targetField, linkType);
        this.tableJoin = tableJoin;
        this.sourceField = sourceField;
        this.targetField = targetField;
        this.linkType = linkType;
    }

    /**
     * The first field becomes the link's source and the second its target, in that order.
     */
    public static AddFieldLinkCommand CreateCommand(ReportDocument reportDocument, IDFMTableJoin dFMTableJoin, IDFField dFField, IDFField dFField2, IDFFieldLink.LinkType linkType)
    {
        return new AddFieldLinkCommand(reportDocument, dFMTableJoin, dFField, dFField2, linkType);
    }

    protected void apply()
    {
        // The join itself makes the link; the command keeps no reference to the link it creates.
        this.tableJoin.createFieldLink(this.sourceField, this.targetField, this.linkType);
    }
}
