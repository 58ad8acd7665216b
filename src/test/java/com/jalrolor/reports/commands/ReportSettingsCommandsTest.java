package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.value.DateTimeValue;
import com.jalrolor.reports.common.Insets2;
import com.jalrolor.reports.core.PrinterInfo;
import com.jalrolor.reports.enums.Rank;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Report-wide settings set by command: the report's date (with its lock), the page margins (with
 * their auto update), the printer and the report's kind;
 * undo gives back what the report had before each change.
 */
class ReportSettingsCommandsTest
{
    private final ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
    private final ReportDocument4 definition = report.getReportDefinition();

    @Test
    void reportDateIsSetAndUndoRestoresTheEarlierDateAndLock() throws Exception
    {
        DateTimeValue first = DateTimeValue.fromCalendar(new GregorianCalendar(2026, Calendar.JANUARY, 5));
        report.execute((ReportCommand3) SetReportDateCommand.create(report, first, true));

        DateTimeValue second = DateTimeValue.fromCalendar(new GregorianCalendar(2026, Calendar.MARCH, 1));
        ReportCommand3 command = (ReportCommand3) SetReportDateCommand.create(report, second, false);
        report.execute(command);
        assertSame(second, definition.getReportDate());
        assertFalse(definition.isDateTimeLocked());

        command.runUndo();
        assertSame(first, definition.getReportDate());
        assertTrue(definition.isDateTimeLocked());
    }

    @Test
    void pageMarginsAreSetAndUndoRestoresTheEarlierOnes() throws Exception
    {
        Insets2 first = new Insets2(360, 360, 720, 720);
        report.execute((ReportCommand3) SetPageMarginCommand.create(report, first, true));

        Insets2 second = new Insets2(100, 100, 200, 200);
        ReportCommand3 command = (ReportCommand3) SetPageMarginCommand.create(report, second, false);
        report.execute(command);
        assertSame(second, definition.getPageMargins());
        assertFalse(definition.isAutoUpdateMargins());

        command.runUndo();
        assertSame(first, definition.getPageMargins());
        assertTrue(definition.isAutoUpdateMargins());
    }

    @Test
    void printerIsChangedAndUndoRestoresTheEarlierOne() throws Exception
    {
        PrinterInfo first = new PrinterInfo();
        report.execute((ReportCommand3) ChangePrinterCommand.create(report, first));

        PrinterInfo second = new PrinterInfo();
        ReportCommand3 command = (ReportCommand3) ChangePrinterCommand.create(report, second);
        report.execute(command);
        assertSame(second, definition.getPrinter());

        command.runUndo();
        assertSame(first, definition.getPrinter());
    }

    @Test
    void reportKindIsChangedAndUndoRestoresIt() throws Exception
    {
        definition.setRank(Rank.STANDARD);
        ReportCommand3 command = ChangeReportKindCommand.create(report, Rank.THIRD_OBJ);
        report.execute(command);
        assertSame(Rank.THIRD_OBJ, definition.getReportKind());

        command.runUndo();
        assertSame(Rank.STANDARD, definition.getReportKind());
    }
}
