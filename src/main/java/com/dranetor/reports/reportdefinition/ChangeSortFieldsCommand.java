package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;

/**
 * Changes the record sort fields of a report.
 */
public class ChangeSortFieldsCommand extends ReportCommand
{
    final SortField sortField;
    final int index;

    ChangeSortFieldsCommand(ReportDocument document, SortField sortField, int index)
    {
        super(document, sortField, index);
        this.sortField = sortField;
        this.index = index;
    }

    /**
     * Adds a record sort field at the index, or last where the index is out of range.
     */
    public static ReportCommand AddRecordSortCommand(ReportDocument doc, SortField sortField, int index)
    {
        return new ChangeSortFieldsCommand(doc, sortField, index);
    }

    @SuppressWarnings("unchecked")
    protected void apply()
    {
        ReportDefinition reportDefinition = (ReportDefinition) this.document.getReportDefinition();
        if (reportDefinition.recordSortFields == null)
        {
            reportDefinition.recordSortFields = new ArrayList();
        }
        if (this.index < 0 || this.index > reportDefinition.recordSortFields.size())
        {
            reportDefinition.recordSortFields.add(this.sortField);
        }
        else
        {
            reportDefinition.recordSortFields.add(this.index, this.sortField);
        }
    }
}
