/*
 * Turns each parameter field definition of a report into an EROM ParameterField. build walks
 * either every parameter or only the in-use ones, drops those that the two filter flags exclude,
 * and hands each remaining definition to buildParameterField. That method copies the prompt
 * settings, then converts the default values and, when the data source holds them, the current
 * values through buildValue. Both value lists use one value type and time zone, and each value
 * becomes a range or a discrete value. setIncludeOnlyInUseFields only affects build calls made
 * after it.
 */
package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IParameterManager;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterType;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.ParameterDefaultValueDisplayType;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.dranetor.sdk.occa.report.data.RangeValueBoundType;
import com.dranetor.sdk.occa.report.data.Values;
import java.util.TimeZone;

/**
 * Builds the EROM parameter fields of a report from its parameter field definitions: each with
 * its name, prompt, value type, parameter type, range kind, default values (with their
 * descriptions) and the current values that the report's data source holds for it.
 */
public class EROMParameterFieldBuilder extends EROMFieldBuilder
{
    private final boolean includePromptingParametersOnly;
    private final boolean dynamicOnly;
    /**
     * Not final and false by default, unlike the two constructor flags, so in-use filtering is off
     * until the setter is called.
     */
    private boolean includeOnlyInUseFields;

    public static EROMParameterFieldBuilder newBuilder(ReportDocument reportDocument, boolean includePromptingParametersOnly, boolean dynamicOnly)
    {
        return new EROMParameterFieldBuilder(reportDocument, includePromptingParametersOnly, dynamicOnly);
    }

    private EROMParameterFieldBuilder(ReportDocument reportDocument, boolean includePromptingParametersOnly, boolean dynamicOnly)
    {
        super(reportDocument);
        this.includePromptingParametersOnly = includePromptingParametersOnly;
        this.dynamicOnly = dynamicOnly;
    }

    public void setIncludeOnlyInUseFields(boolean includeOnlyInUseFields)
    {
        this.includeOnlyInUseFields = includeOnlyInUseFields;
    }

    /**
     * The report's parameters, in the field manager's order: with dynamicOnly only those whose
     * values come from a list of values, with includePromptingParametersOnly only those that are
     * prompted for (not the ones that a subreport link fills).
     */
    public Fields build()
    {
        Fields fields = new Fields();
        IFieldManager fieldManager = jrcReportDocument.getReportDefinition().getFieldManager();
        // The count and the getter on the next loop line test the same flag, so index i always
        // addresses the same list it was counted from.
        int n = includeOnlyInUseFields ? fieldManager.getNParameterFieldsInUse() : fieldManager.getNParameterFields();
        for (int i = 0; i < n; i++)
        {
            ParameterFieldDefinition definition = includeOnlyInUseFields ? fieldManager.getNthParameterFieldInUse(i) : fieldManager.getNthParameterField(i);
            // The two filters are independent. With dynamicOnly true and
            // includePromptingParametersOnly false, a dynamic parameter used in a subreport link
            // is kept and a static one is skipped. With both flags true, only dynamic parameters
            // that no subreport link uses remain.
            if ((dynamicOnly && !definition.isDynamicParameter())
                || (includePromptingParametersOnly && definition.isUsedInSubreportLink()))
            {
                continue;
            }
            fields.add(buildParameterField(definition));
        }
        return fields;
    }

    /**
     * The parameters that the prompting of the report asks for, as build gives them.
     */
    public Fields buildUsingPromptManager()
    {
        return build();
    }

    ParameterField buildParameterField(ParameterFieldDefinition definition)
    {
        ParameterField field = new ParameterField();
        buildField(field, definition);
        field.setDescription(definition.getPromptText());
        // Only a dbTableParam definition becomes a stored procedure parameter; every other
        // parameter type maps to a report parameter.
        field.setParameterType(definition.getParameterType() == ParameterType.dbTableParam
            ? ParameterFieldType.storedProcedureParameter : ParameterFieldType.reportParameter);
        // The order of the tests decides the kind. A definition with both discrete and range
        // values gets discreteAndRange even if hasRanges is also true. Ranges alone give range,
        // and anything else gives discrete.
        field.setValueRangeKind(definition.hasDiscreteAndRangeValues() ? ParameterValueRangeKind.discreteAndRange
            : definition.hasRanges() ? ParameterValueRangeKind.range : ParameterValueRangeKind.discrete);
        field.setAllowMultiValue(definition.hasMultipleValues());
        // The flags are inverted: a definition that disallows editing yields a field that allows
        // no custom current values.
        field.setAllowCustomCurrentValues(!definition.isDisallowEditing());
        field.setAllowNullValue(definition.isNullable());
        field.setIsOptionalPrompt(definition.isOptional());
        field.setEditMask(definition.getMask());
        field.setDefaultValueDisplayType(definition.getShowDescOnly()
            ? ParameterDefaultValueDisplayType.displayDescriptionOnly : ParameterDefaultValueDisplayType.displayDescriptionAndValue);
        // A subreport's parameter carries the subreport's name, while a main-report parameter gets
        // the empty string.
        field.setReportName(jrcReportDocument.isMainDocument() ? "" : jrcReportDocument.getReportName());

        ValueType valueType = definition.getBaseValueType();
        TimeZone timeZone = jrcReportDocument.getExternalTimeZone();
        // Descriptions are read by the same index as the values, so default value i keeps
        // description i.
        for (int i = 0; i < definition.getNDefaultValues(); i++)
        {
            field.getDefaultValues().add(buildValue(definition.getNthDefaultValue(i), definition.getNthValueDescription(i), valueType, timeZone));
        }

        // Without a data source manager or a parameter manager, currentValues stays null and
        // setCurrentValues is never called on the field.
        IParameterManager parameterManager = jrcReportDocument.getDataSourceManager() == null ? null
            : jrcReportDocument.getDataSourceManager().getParameterManager();
        ParameterValues currentValues = parameterManager == null ? null
            : parameterManager.getParameterCurrentValueAsParameterValues(definition.getName());
        // Current values are copied only when they are marked as set; otherwise the field's
        // current values are left untouched.
        if (currentValues != null && currentValues.isCurrentValueSet())
        {
            Values values = new Values();
            for (int i = 0; i < currentValues.getNCurrentValues(); i++)
            {
                // The converted current value is used, paired by index with its current
                // description.
                values.add(buildValue(currentValues.getNthConvertedValue(i), currentValues.getNthCurrentDescription(i), valueType, timeZone));
            }
            field.setCurrentValues(values);
        }
        return field;
    }

    /**
     * A range becomes a range value with its bounds, any other value a discrete value.
     */
    private static IValue buildValue(CrystalValue value, String description, ValueType valueType, TimeZone timeZone)
    {
        // Any CrystalValue that is not a RangeValue falls through to the discrete branch below.
        if (value instanceof RangeValue)
        {
            RangeValue range = (RangeValue) value;
            ParameterFieldRangeValue rangeValue = new ParameterFieldRangeValue();
            FormulaValue start = range.getStartValue();
            FormulaValue end = range.getEndValue();
            rangeValue.setBeginValue(JRCToEROMTypeUtility.convertDiscreteCrystalValue(start, valueType, timeZone));
            rangeValue.setEndValue(JRCToEROMTypeUtility.convertDiscreteCrystalValue(end, valueType, timeZone));
            // A missing bound gives noBound whatever its include flag says, and its value converts
            // to null. For example, a range starting at 10 with includeStart true and no end gets
            // lower bound inclusive, begin value 10, upper bound noBound and a null end value.
            rangeValue.setLowerBoundType(start == null ? RangeValueBoundType.noBound
                : range.getIncludeStart() ? RangeValueBoundType.inclusive : RangeValueBoundType.exclusive);
            rangeValue.setUpperBoundType(end == null ? RangeValueBoundType.noBound
                : range.getIncludeEnd() ? RangeValueBoundType.inclusive : RangeValueBoundType.exclusive);
            rangeValue.setDescription(description);
            return rangeValue;
        }
        // A FormulaValue converts to its Java object, while any other non-null value is converted
        // through its toString.
        ParameterFieldDiscreteValue discreteValue = new ParameterFieldDiscreteValue();
        ParameterFieldDiscreteValue.setParameterFieldDiscreteValue(discreteValue,
            JRCToEROMTypeUtility.convertDiscreteCrystalValue(value, valueType, timeZone), description);
        return discreteValue;
    }
}
