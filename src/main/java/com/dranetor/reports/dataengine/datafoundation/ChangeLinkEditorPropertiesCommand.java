/*
 * Keeps one string and, when performed, writes it straight to the document's report definition,
 * without going through a data foundation adapter.
 */
package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * Sets the properties that the link editor keeps with the report definition.
 */
public class ChangeLinkEditorPropertiesCommand extends ReportCommand
{
    private final String linkEditorProperties;

    private ChangeLinkEditorPropertiesCommand(ReportDocument reportDocument, String linkEditorProperties)
    {
        super(reportDocument, linkEditorProperties);
        this.linkEditorProperties = linkEditorProperties;
    }

    /**
     * Returns the base ReportCommand type rather than this class; the command has no public
     * getter, so callers lose nothing by it.
     */
    public static ReportCommand CreateCommand(ReportDocument reportDocument, String text)
    {
        return new ChangeLinkEditorPropertiesCommand(reportDocument, text);
    }

    protected void apply()
    {
        getDocument().getReportDefinition().setLinkEditorProperties(this.linkEditorProperties);
    }
}
