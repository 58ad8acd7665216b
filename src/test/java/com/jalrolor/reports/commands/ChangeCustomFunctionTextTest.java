package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Changing a custom function's text and syntax is a command the report runs: the function is
 * found again by its name, changed, and restored by undo; a missing argument gives no command.
 * The command goes by the custom function command's name.
 */
class ChangeCustomFunctionTextTest
{
    @Test
    void theReportRunsTheChangeAndUndoRestoresTheFunction() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        report.addCustomFunction("Discount", "x * 0.9", FormulaSyntax.CRYSTAL);
        CustomFunctionField function = report.findCustomFunction("Discount");

        ReportCommand3 command = (ReportCommand3) Subreport.changeCustomFunctionText(report, function, "x * 0.8", FormulaSyntax.BASIC);
        report.execute(command);

        assertEquals("x * 0.8", function.getText());
        assertEquals(FormulaSyntax.BASIC, function.getSyntax());

        command.runUndo();
        assertEquals("x * 0.9", function.getText());
        assertEquals(FormulaSyntax.CRYSTAL, function.getSyntax());

        assertThrows(InvalidRangeException.class,
            () -> Subreport.changeCustomFunctionText(report, function, null, FormulaSyntax.BASIC));
    }

    @Test
    void theCommandIsNamedForTheCustomFunction() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        report.addCustomFunction("Discount", "x * 0.9", FormulaSyntax.CRYSTAL);

        ReportCommand3 command = (ReportCommand3) Subreport.changeCustomFunctionText(report, report.findCustomFunction("Discount"), "x * 0.8", FormulaSyntax.BASIC);

        assertEquals("ChangeCustomFunctionTextCommand", command.getCommandName());
    }
}
