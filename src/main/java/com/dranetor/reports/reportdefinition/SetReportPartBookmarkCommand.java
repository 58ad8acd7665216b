/*
 * Holds a set of bookmark entries and, when applied, builds a fresh bookmark for the report
 * definition from that set and installs it.
 */
package com.dranetor.reports.reportdefinition;

import java.util.Set;

/**
 * Gives the report the bookmark of its initial report part: a bookmark of the given attributes
 * (object name, data context).
 */
public class SetReportPartBookmarkCommand extends ReportCommand
{
    final Set reportPartBookmarks;

    SetReportPartBookmarkCommand(ReportDocument document, Set reportPartBookmarks)
    {
        super(document, document, reportPartBookmarks);
        this.reportPartBookmarks = reportPartBookmarks;
    }

    public static SetReportPartBookmarkCommand CreateCommand(ReportDocument requestDocument, Set reportPartBookmarks)
    {
        return new SetReportPartBookmarkCommand(requestDocument, reportPartBookmarks);
    }

    @SuppressWarnings("unchecked")
    protected void apply()
    {
        ReportDefinition reportDefinition = (ReportDefinition) this.document.getReportDefinition();
        // A new bookmark is made on each apply, so the definition's existing bookmark is replaced
        // rather than edited; it is created against the definition with a null second argument.
        ReportPartBookmark bookmark = new ReportPartBookmark(reportDefinition, null);
        // The set's entries are applied to the new bookmark before it is installed, so the
        // definition never holds a half-built one.
        bookmark.applyChanges(this.reportPartBookmarks, reportDefinition, null);
        reportDefinition.setReportPartBookmark(bookmark);
    }
}
