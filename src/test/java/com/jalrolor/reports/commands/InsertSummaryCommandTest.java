/*
 * Inserts summaries with InsertSummaryCommand into a group footer, using SQL expression fields
 * made by NewSqlExpressionCommand with a number or string type. The first test checks the
 * resulting field object and its summary, the undo, and the refusal of a sum over a string field.
 * The second test moves an inserted summary with MovePercentageSummaryCommand and runs its redo by
 * hand.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.InvalidRangeException;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A summary of a numeric field inserted into a group footer is a field object there that shows a
 * group summary of the field with the operation; undo takes the object out again. An operation
 * that does not fit the field's values (a sum of text) is refused.
 */
class InsertSummaryCommandTest
{
    @Test
    void sumOfANumberFieldIsShownInTheGroupFooter() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        // With one group pair, section index 1 is the one used as the group footer.
        AbstractSection footer = definition.getSectionAt(1);
        FieldManager fields = definition.getFieldManager();
        // The expressions are typed, and the value type is what lets SUM be accepted for Amount
        // and refused for Region.
        report.execute(NewSqlExpressionCommand.createWithType(report, "Amount", "price * quantity", ValueType.number, 8, null));
        report.execute(NewSqlExpressionCommand.createWithType(report, "Region", "region", ValueType.string, 20, null));
        SqlExpressionField amount = fields.getSqlExpressionField("Amount");

        ReportCommand3 command = (ReportCommand3) InsertSummaryCommand.create(report, footer, amount, SummaryOperation2.SUM, null, 0, 0, false, false, null, "TotalAmount");
        report.execute(command);

        // The inserted field object is the first in the footer and carries the name given as the
        // last argument.
        FieldObject4 shown = (FieldObject4) footer.getObjectsView().get(0);
        assertEquals("TotalAmount", shown.getName());
        // The object's field is the SummaryField2, and the field it summarizes is the very
        // SqlExpressionField fetched by name.
        SummaryField2 summary = (SummaryField2) shown.getFieldObject();
        assertSame(amount, summary.getSummarizedField());
        assertSame(SummaryOperation2.SUM, summary.getOperation());

        command.runUndo();
        assertTrue(footer.getObjectsView().isEmpty());

        // Region is a string expression, so a SUM over it makes create throw InvalidRangeException
        // before any command exists.
        assertThrows(InvalidRangeException.class, () -> InsertSummaryCommand.create(report, footer,
            fields.getSqlExpressionField("Region"), SummaryOperation2.SUM, null, 0, 0, false, false, null, "TotalRegion"));
    }

    @Test
    void redoOfASummaryMoveRebuildsItAgainstTheGivenGroup() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        // A second group pair at index 1, so the definition holds two groups.
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(1, definition), 1, false);
        AbstractSection footer = definition.getSectionAt(1);
        report.execute(NewSqlExpressionCommand.createWithType(report, "Amount", "price * quantity", ValueType.number, 8, null));
        report.execute(InsertSummaryCommand.create(report, footer, definition.getFieldManager().getSqlExpressionField("Amount"),
            SummaryOperation2.SUM, null, 0, 0, false, false, null, "TotalAmount"));
        FieldObject4 shown = (FieldObject4) footer.getObjectsView().get(0);

        // The move is cast to BaseCommand and driven by hand, not through the report's execute:
        // initialize runs first, then runRedo.
        BaseCommand move = (BaseCommand) MovePercentageSummaryCommand.create(report, shown, 0);
        move.initialize();
        move.runRedo();
        // After redo the summary's source field is group 0, the index handed to the command.
        assertSame(definition.getGroupAt(0), ((SummaryField2) shown.getFieldObject()).getSourceField());
    }
}
