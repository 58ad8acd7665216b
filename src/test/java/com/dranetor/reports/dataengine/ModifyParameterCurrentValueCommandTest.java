/*
 * Builds a report with one number parameter and sets its current value through the document's
 * modify command. It then checks the value through the view state and through the parameter
 * manager, removes it with the remove command, and checks that naming an undefined parameter
 * throws. Each check reads state that the previous command left, so the steps must run in this
 * order.
 */
package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A viewer sets a parameter's current values through the report document: the values go to the
 * report's view state, where the parameter manager reads them back, the parameter no longer needs
 * a value and the new values are marked as set; removing them makes the parameter need one again. An unknown parameter is refused.
 */
class ModifyParameterCurrentValueCommandTest
{
    @Test
    void currentValuesAreSetAndRemovedThroughTheDocument() throws Exception
    {
        // The report gets its own data source manager and page formatting manager, because the
        // commands, the view state and the parameter manager are all reached through the
        // document's data source manager.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(),
            PageFormattingManager.CreatePageFormattingManager(), Locale.US, Locale.US, "Orders", "Orders", DocumentProgress.create());
        ParameterFieldDefinition amount = ((ReportDefinition) report.getReportDefinition()).addNewParameter("Amount", "Amount?", false);
        amount.setValueType(ValueType.number);
        amount.setHasDiscreteValues(true);
        amount.setDisallowEditing(false);
        DataSourceManager manager = (DataSourceManager) report.getDataSourceManager();
        ParameterManager parameters = (ParameterManager) manager.getParameterManager();
        // Amount is marked as needing a value first, so the later false from
        // doParametersNeedValues shows that setting the value cleared the mark, and the true after
        // removal shows the mark came back.
        parameters.setParameterNeedsValue(amount);
        // The value list is tied to the Amount definition, while the command below names the
        // parameter by its text name.
        ParameterValues values = new ParameterValues(amount);
        values.addValue(NumberValue.fromDouble(250));

        report.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(report, "Amount", values));

        // The view state, read after the command has run, holds the data source parameters where
        // the new value landed.
        ViewState viewState = manager.getViewStateController().getViewState(report, false, true);
        ParameterValues current = viewState.getReportParameters().fetchDataSourceParameters(report).findParameterValue(amount);
        assertEquals(NumberValue.fromDouble(250), current.getNthConvertedValue(0));
        assertFalse(parameters.doParametersNeedValues());
        assertTrue(parameters.haveNewValuesBeenSet());
        // Asked with the lower-case name, the manager still returns the list holding 250.
        assertEquals(Arrays.asList(NumberValue.fromDouble(250)), parameters.getParameterCurrentValue("amount"));

        report.performCommand(ModifyParameterCurrentValueCommand.CreateRemoveParameterValuesCommand(report, "Amount"));
        // After removal the parameter has zero current values instead of the one set before.
        assertEquals(0, viewState.getReportParameters().fetchDataSourceParameters(report).findParameterValue(amount).getNCurrentValues());
        assertTrue(parameters.doParametersNeedValues());

        // Region was never added, so the command is refused with GeneralException; the same value
        // list is reused, so the undefined name is the only difference from the first command.
        assertThrows(GeneralException.class, () -> report.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(report, "Region", values)));
    }
}
