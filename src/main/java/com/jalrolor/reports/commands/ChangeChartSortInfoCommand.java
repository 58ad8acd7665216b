package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportException;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a detail chart's first group (or its second group) the sort fields given: each a summary
 * of the chart's group section and its direction. The summaries are kept as their places among
 * the section's summaries, so a redo finds them again. Undo gives the chart its data back as it
 * was: the base puts the section's record back.
 */
public class ChangeChartSortInfoCommand extends ReportCommand4
{
    private final List<Integer> summaryIndexes = new ArrayList<Integer>();
    private final List<SortDirection2> directions = new ArrayList<SortDirection2>();
    private final boolean second;

    private ChangeChartSortInfoCommand(ChartGroupContext chartGroupContext, boolean second)
    {
        super(chartGroupContext.getReport().getDocument(), "ChangeChartSortInfoCommand", chartGroupContext);
        this.second = second;
    }

    /**
     * Refuses a chart that is not a detail chart and a sort on a summary that its group section
     * does not hold.
     */
    public static ChangeChartSortInfoCommand create(ChartGroupContext chartGroupContext, List<SortField2> list, boolean flag) throws InvalidRangeException
    {
        if (chartGroupContext == null || list == null || chartGroupContext.getGridDefinition() == null)
        {
            throw new InvalidRangeException();
        }
        ChangeChartSortInfoCommand command = new ChangeChartSortInfoCommand(chartGroupContext, flag);
        for (SortField2 sortField : list)
        {
            int index = sortField.getField() instanceof SummaryField2 ? chartGroupContext.getGridDefinition().indexOfSummaryField((SummaryField2) sortField.getField()) : -1;
            if (index < 0)
            {
                throw new InvalidRangeException();
            }
            command.summaryIndexes.add(index);
            command.directions.add(sortField.getDirection());
        }
        return command;
    }

    @Override
    protected final void execute() throws ReportException
    {
        GroupSection section = ((ChartGroupContext) this.getTarget()).getGridDefinition();
        if (this.second)
        {
            section.clearGroupSortFields();
        }
        else
        {
            section.clearSummaryFields();
        }
        for (int i = 0; i < this.summaryIndexes.size(); i++)
        {
            SortField2 sortField = new SortField2(section.getSummaryFieldAt(this.summaryIndexes.get(i)), this.directions.get(i));
            if (this.second)
            {
                section.addGroupSortField(sortField);
            }
            else
            {
                section.addSummaryField(sortField);
            }
        }
    }
}
