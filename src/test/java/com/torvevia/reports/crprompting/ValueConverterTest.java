/*
 * Runs ValueConverter through three round trips in one test. A report RangeValue goes to an SDK
 * ParameterFieldRangeValue and back, SDK Values become prompt values for a number field, and a
 * hierarchical discrete prompt value becomes an SDK discrete value. sdkRange is reused in the
 * prompt list, so its conversion has to run first.
 */
package com.torvevia.reports.crprompting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.Values;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.util.Collections;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * The parameter handlers carry a parameter's values between the EROM SDK's values, the report's
 * formula values and prompt values.
 */
class ValueConverterTest
{
    @Test
    void carriesParameterValuesBetweenTheSdkTheReportAndPrompts()
    {
        // A report range with an open upper end goes to the SDK and back.
        RangeValue range = RangeValue.fromStartAndEndValues(NumberValue.fromDouble(5), null, true, false);
        // The conversion to the SDK names the element type, ValueType.number, while the way back
        // names ValueType.numberRange.
        IValue sdkRange = ValueConverter.convertToEROMParameterValue(range, ValueType.number, "", TimeZone.getTimeZone("UTC"));
        // The start of 5 comes back as the double 5.0, and the open upper end comes back as null.
        assertEquals(5.0, ((ParameterFieldRangeValue) sdkRange).getBeginValue());
        assertNull(((ParameterFieldRangeValue) sdkRange).getEndValue());
        RangeValue back = (RangeValue) ValueConverter.getFormulaValueFromEROMParamValue(ValueType.numberRange, sdkRange);
        assertEquals(NumberValue.fromDouble(5), back.getStartValue());
        assertNull(back.getEndValue());

        // An end that the range leaves out stays left out, in the report and in prompts.
        RangeValue exclusive = RangeValue.fromStartAndEndValues(NumberValue.fromDouble(1), NumberValue.fromDouble(9), false, true);
        IValue sdkExclusive = ValueConverter.convertToEROMParameterValue(exclusive, ValueType.number, "", TimeZone.getTimeZone("UTC"));
        RangeValue backExclusive = (RangeValue) ValueConverter.getFormulaValueFromEROMParamValue(ValueType.numberRange, sdkExclusive);
        assertFalse(backExclusive.getIncludeStart());
        assertTrue(backExclusive.getIncludeEnd());
        // The Values list holds only this range, so the first prompt value is a
        // CRPromptRangeValue.
        Values exclusiveValues = new Values();
        exclusiveValues.add(sdkExclusive);
        CRPromptRangeValue exclusivePrompt = (CRPromptRangeValue) ValueConverter.getPromptValues(exclusiveValues, FieldValueType.numberField).get(0);
        assertFalse(exclusivePrompt.includesLowerBound());
        assertTrue(exclusivePrompt.includesUpperBound());

        // The preset values of a number field become number prompt values, in order.
        Values values = new Values();
        // A plain double placed ahead of the range gives one discrete prompt and then one range
        // prompt, in that order.
        values.add(7.0);
        values.add(sdkRange);
        IPromptValue.IPromptValueList prompts = ValueConverter.getPromptValues(values, FieldValueType.numberField);
        assertEquals(2, prompts.size());
        // The discrete prompt's flat formula value equals NumberValue 7.
        assertEquals(NumberValue.fromDouble(7), CRPromptValue.getFlatNonMemberFormulaValue(prompts.get(0)));
        CRPromptRangeValue promptRange = (CRPromptRangeValue) prompts.get(1);
        assertEquals(NumberValue.fromDouble(5), CRPromptValue.getFlatNonMemberFormulaValue(promptRange.getLowerBound()));
        // The open end of sdkRange becomes a null upper bound.
        assertNull(promptRange.getUpperBound());

        // A hierarchical prompt value becomes an SDK value with its description and ancestors.
        IPromptValue.IDiscrete parent = ValueConverter.getDiscretePromptValue(PromptValueType.string, "Europe", null, null, null);
        IPromptValue.IDiscrete child = ValueConverter.getDiscretePromptValue(PromptValueType.string, "FR", "France",
            Collections.singletonList(parent), null);
        IParameterFieldDiscreteValue sdkValue = (IParameterFieldDiscreteValue) ValueConverter.getParameterFieldDiscreteValue(child);
        assertEquals("FR", sdkValue.getValue());
        assertEquals("France", sdkValue.getDescription());
        // The first entry of the ancestors list carries the parent's value.
        assertEquals("Europe", sdkValue.getAncestors().get(0).getValue());
    }
}
