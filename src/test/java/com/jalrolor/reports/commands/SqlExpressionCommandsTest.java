package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalrolor.reports.core.InvalidRangeException;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A new SQL expression is added under its name with its text; changing its text is undone back to
 * the old text, a second expression of the same name is refused, and undoing the new one removes
 * it. A deleted one is gone until its delete is undone.
 */
class SqlExpressionCommandsTest
{
    @Test
    void expressionIsAddedChangedAndRemovedByUndo() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        FieldManager fields = report.getReportDefinition().getFieldManager();

        ReportCommand3 add = NewSqlExpressionCommand.create(report, "Upper", "UPPER(name)");
        report.execute(add);
        SqlExpressionField expression = fields.getSqlExpressionField("Upper");
        assertEquals("UPPER(name)", expression.getExpressionText());
        assertThrows(InvalidRangeException.class, () -> NewSqlExpressionCommand.create(report, "Upper", "LOWER(name)"));

        ReportCommand3 change = ChangeSqlExpressionTextCommand.create(report, expression, "LOWER(name)");
        report.execute(change);
        assertEquals("LOWER(name)", expression.getExpressionText());
        change.runUndo();
        assertEquals("UPPER(name)", expression.getExpressionText());

        add.runUndo();
        assertNull(fields.getSqlExpressionField("Upper"));
    }

    @Test
    void deletedExpressionIsRemovedAndUndoPutsItBack() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        FieldManager fields = report.getReportDefinition().getFieldManager();
        report.execute(NewSqlExpressionCommand.create(report, "Upper", "UPPER(name)"));

        ReportCommand3 delete = DeleteSQLExpressionCommand.create(report, "Upper");
        report.execute(delete);
        assertNull(fields.getSqlExpressionField("Upper"));
        delete.runUndo();
        assertEquals("UPPER(name)", fields.getSqlExpressionField("Upper").getExpressionText());
    }
}
