/*
 * Sets up two SQL expression fields, groups on Country, puts a Total sum of Amount in section 1,
 * then runs one UnifiedGroupSortCommand and checks the group's top count and the definition's sort
 * fields after execute, undo and redo.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.common.value.ValueType;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A group kept to its Top 2 by its sum through the unified group sort: undo gives back the group's
 * options and the report's sort fields as they were, and redo sorts it again.
 */
class UnifiedGroupSortCommandTest
{
    @Test
    void undoGivesBackTheGroupOptionsAndSortFieldsAndRedoSortsAgain() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        FieldManager fields = definition.getFieldManager();
        report.execute(NewSqlExpressionCommand.createWithType(report, "Country", "country", ValueType.string, 20, null));
        report.execute(NewSqlExpressionCommand.createWithType(report, "Amount", "amount", ValueType.number, 8, null));
        report.execute((ReportCommand3) InsertGroupAreaPairCommand.create(report, fields.getSqlExpressionField("Country"), 0, 0, SortDirection2.ASCENDING, false, false, false));
        report.execute((ReportCommand3) InsertSummaryCommand.create(report, definition.getSectionAt(1), fields.getSqlExpressionField("Amount"), SummaryOperation2.SUM, null, 0, 0, false, false, null, "Total"));
        // The sort field wraps the field object behind the summary found by the name Total, with
        // TOP_N as its direction.
        SortField2 topTwo = new SortField2(((FieldObject4) definition.getNamedObject("Total")).getFieldObject(), SortDirection2.TOP_N);
        // The command is given group number 1 while the checks read the group pair at index 0;
        // TopNOptions(2, ...) supplies the count of 2 checked after execute.
        ReportCommand3 sort = UnifiedGroupSortCommand.create(report, 1, topTwo, new TopNOptions(2, false, false, 0));
        report.execute(sort);
        assertEquals(2, definition.getGroupPair(0).getGroupOptions().getTopNOptions().getCount());

        sort.runUndo();
        // Before the sort the group kept no top count and the report had no sort fields, so undo
        // must bring back 0 and an empty list.
        assertEquals(0, definition.getGroupPair(0).getGroupOptions().getTopNOptions().getCount());
        assertEquals(List.of(), definition.getSortFields());

        sort.runRedo();
        assertEquals(2, definition.getGroupPair(0).getGroupOptions().getTopNOptions().getCount());
        assertEquals(List.of(topTwo), definition.getSortFields());
    }
}
