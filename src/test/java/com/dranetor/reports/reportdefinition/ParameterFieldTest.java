package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A parameter added as the SDK's parameter handler adds one (addNewParameter, then its type,
 * multiple values and default values) is a string parameter until it is given a type, is found
 * by its formula form and keeps what was set; a bound that does not fit its type is refused.
 */
class ParameterFieldTest
{
    @Test
    void addedParameterIsFoundAndKeepsItsSettings() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        IReportDefinition definition = report.getReportDefinition();
        ParameterFieldDefinition limit = definition.addNewParameter("Limit", "Limit", false);
        assertEquals(ValueType.string, limit.getBaseValueType());
        limit.setParameterType(ParameterType.reportParam);
        limit.setValueType(ValueType.number);
        limit.setHasMultipleValues(true);
        limit.deleteAllDefaultValues();
        limit.addDefaultValue(NumberValue.fromLong(10), "ten");
        limit.addDefaultValue(NumberValue.fromLong(20), "twenty");
        limit.setMinValue(NumberValue.fromLong(5));

        assertSame(limit, definition.getFieldManager().decodeFieldSpec("{?Limit}"));
        assertSame(limit, definition.addNewParameter("Limit", "Limit", false));
        assertEquals(ValueType.number, limit.getBaseValueType());
        assertTrue(limit.hasMultipleValues());
        assertEquals(2, limit.getNDefaultValues());
        assertEquals(NumberValue.fromLong(20), limit.getNthDefaultValue(1));
        assertEquals(NumberValue.fromLong(5), limit.getMinValue());
        assertThrows(ReportModificationException.class, () -> limit.setMinValue(StringValue.fromString("five")));
        assertEquals(NumberValue.fromLong(5), limit.getMinValue());
    }
}
