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
 * A value of a parameter with an edit mask is checked against it.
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

    /**
     * An edit mask takes a value whose characters fit its own one to one (a short value ends in
     * spaces) and refuses the others: optional digits, a sign, letter case, an escaped mask
     * character, any character and a value too long.
     */
    @Test
    void editMaskTakesOnlyValuesThatFitItCharacterByCharacter() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ParameterFieldDefinition code = report.getReportDefinition().addNewParameter("Code", "Code", false);
        code.setHasDiscreteValues(true);
        code.setDisallowEditing(false);
        String[][] masks = {{"(999) 000-0000", "(555) 123-4567", "(   ) 123-4567", "(555) 12-34567"}, {">L<L", "Ab", "Xy", "AB"},
                            {"\\L#", "L-", "L+", "X-"}, {"&&C", "a!", "#$%", "a"}, {"AA9", "x9", "x95", "x9yz"}};
        for (String[] mask : masks)
        {
            code.setEditMask(mask[0]);
            code.verifyParameterValue(StringValue.fromString(mask[1]));
            code.verifyParameterValue(StringValue.fromString(mask[2]));
            ParameterException refused = assertThrows(ParameterException.class, () -> code.verifyParameterValue(StringValue.fromString(mask[3])), mask[3]);
            assertEquals("ParameterValueFailedEditMask Code", refused.getMessage());
        }
    }
}
