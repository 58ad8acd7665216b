/*
 * Tests that report-wide setting commands run through the report change its definition, and that
 * undoing them on the command restores the earlier value. Each command test first executes a
 * command, or sets a value directly, to give a known earlier value, then runs a second change and
 * undoes it. Assertions use assertSame, so the very earlier instance must come back, not an equal
 * copy.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrolor.reports.common.Insets2;
import com.jalrolor.reports.core.PrinterInfo;
import com.jalrolor.reports.enums.Rank;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Report-wide settings set by command: the page margins (with their auto update), the printer and
 * the report's kind (the report's date with its lock is ReportDocumentRequestHandlerTest's);
 * undo gives back what the report had before each change. Report options without a date-time
 * type hash like their copy.
 */
class ReportSettingsCommandsTest
{
    /**
     * JUnit makes a new test instance per test method by default, so each test starts from a fresh
     * report.
     */
    private final ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
    /**
     * Read once and reused, so the assertions expect commands to change this same definition
     * object rather than replace it.
     */
    private final ReportDocument4 definition = report.getReportDefinition();

    @Test
    void pageMarginsAreSetAndUndoRestoresTheEarlierOnes() throws Exception
    {
        Insets2 first = new Insets2(360, 360, 720, 720);
        // Auto update is true here and false in the second command, so undo must restore both the
        // margins and the flag.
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
        // Set directly, not by command, so this rank is what the kind command's undo must put
        // back.
        definition.setRank(Rank.STANDARD);
        ReportCommand3 command = ChangeReportKindCommand.create(report, Rank.THIRD_OBJ);
        report.execute(command);
        assertSame(Rank.THIRD_OBJ, definition.getReportKind());

        command.runUndo();
        assertSame(Rank.STANDARD, definition.getReportKind());
    }

    @Test
    void optionsWithoutADateTimeTypeAreFoundInASet()
    {
        ReportOptions options = new ReportOptions();
        // The copy is only found if equals and hashCode both agree while the date-time type is
        // null.
        options.setConvertDateTimeType(null);
        assertTrue(new HashSet<>(List.of(options)).contains(new ReportOptions(options)));
    }
}
