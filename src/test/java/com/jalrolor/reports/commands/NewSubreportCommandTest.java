package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A new subreport is one of the report's subreports under its name, with a definition of its own;
 * undo takes it away again.
 */
class NewSubreportCommandTest
{
    @Test
    void subreportIsAddedUnderItsNameAndRemovedByUndo() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);

        NewSubreportCommand command = (NewSubreportCommand) NewSubreportCommand.create(report, "Orders");
        report.execute(command);

        assertEquals(1, report.getSubreportCount());
        ReportDocument2 subreport = report.findSubreport("Orders");
        assertSame(command.getSubreportDocument(), subreport);
        assertSame(subreport, subreport.getReportDefinition().getDocument());

        command.runUndo();
        assertEquals(0, report.getSubreportCount());
        assertNull(report.findSubreport("Orders"));
    }
}
