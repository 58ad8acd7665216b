/*
 * Replaces the report definition's sort-field list in place. execute saves a copy of the old list
 * and undo puts that copy back; both mark the document modified.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the report a new list of sort fields, in order; undo gives back the list it had.
 */
public class ChangeSortFieldsCommand extends Command2
{
    public enum SortType2
    {
        DEFAULT,
        GROUP;
    }

    private final List<SortField2> newSortFields;
    private List<SortField2> oldSortFields;

    private ChangeSortFieldsCommand(ReportDocument2 reportDocument2, List list)
    {
        super(reportDocument2, "ChangeSortFieldsCommand");
        // Copying the caller's list keeps later changes to it from altering what the command
        // applies.
        this.newSortFields = new ArrayList<SortField2>(list);
    }

    public static ReportCommand3 create(ReportDocument2 reportDocument2, List list, ChangeSortFieldsCommand.SortType2 sortType2)
    {
        return new ChangeSortFieldsCommand(reportDocument2, list);
    }

    public static ReportCommand3 create(ReportDocument4 report, List list, ChangeSortFieldsCommand.SortType2 sortType2)
    {
        // A ReportDocument4 is reduced to its underlying document before the command is built.
        return create(report.getDocument(), list, sortType2);
    }

    @Override
    protected void execute() throws ReportSource
    {
        List<SortField2> sortFields = getReportDefinition().getSortFields();
        // The old fields must be copied before the clear; keeping only the list reference would
        // leave undo with an empty list.
        this.oldSortFields = new ArrayList<SortField2>(sortFields);
        // The list is changed in place, so anything already holding this list sees the new fields.
        sortFields.clear();
        sortFields.addAll(this.newSortFields);
        getTargetDocument().setModified(true);
    }

    @Override
    protected void undo() throws ReportSource
    {
        // undo requires execute to have run first; until then oldSortFields is null.
        List<SortField2> sortFields = getReportDefinition().getSortFields();
        sortFields.clear();
        sortFields.addAll(this.oldSortFields);
        getTargetDocument().setModified(true);
    }
}
