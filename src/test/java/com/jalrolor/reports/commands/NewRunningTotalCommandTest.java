/*
 * Adds a number parameter through a command, then a running total that sums it. Through the field
 * manager it checks which condition each of the two condition arguments becomes, and that undo
 * removes the total again.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.value.ValueType;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A new running total is listed with the report's fields under its name, summarizing its field,
 * evaluated and reset on the conditions given; undo takes it out again.
 */
class NewRunningTotalCommandTest
{
    @Test
    void runningTotalIsCreatedWithItsConditionsAndUndone() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        FieldManager fields = report.getReportDefinition().getFieldManager();
        report.execute((ReportCommand3) NewParameterCommand.createValueTypeParameter(report, "Amount", "Amount", ValueType.number));
        // The parameter that the command added is looked up here, so the same object serves as the
        // summarized field and as the reset field.
        FormulaField3 amount = fields.findParameterField("Amount");

        // The null and 0 sit between the operation and the two conditions. Of those conditions,
        // the one built from the field becomes the reset condition and the empty one becomes the
        // evaluate condition, as the assertions below check.
        ReportCommand3 add = (ReportCommand3) NewRunningTotalCommand.create(report, "RunningAmount", amount, SummaryOperation2.SUM, null, 0,
                RunningTotalConditionProperty.fromField(amount), RunningTotalConditionProperty.createEmpty());
        report.execute(add);
        RunningTotalField total = fields.findRunningTotalField("RunningAmount");
        assertEquals(ConditionSettings.ConditionType2.ON_CHANGE_OF_FIELD, total.getResetCondition().getConditionType());
        assertSame(amount, total.getResetCondition().getField());
        assertEquals(ConditionSettings.ConditionType2.NO_CONDITION, total.getEvaluateCondition().getConditionType());

        add.runUndo();
        assertNull(fields.findRunningTotalField("RunningAmount"));
    }
}
