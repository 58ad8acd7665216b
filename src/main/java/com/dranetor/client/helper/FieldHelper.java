package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.definition.DateFieldFormat;
import com.dranetor.sdk.occa.report.definition.FieldFormat;
import com.dranetor.sdk.occa.report.definition.IFieldFormat;

import java.util.Locale;

/**
 * Field helpers: the kind of a field told by its formula form, and the value types that are
 * numbers.
 */
public class FieldHelper
{
    private FieldHelper()
    {
    }

    /**
     * Whether values of the type are numbers: the integer types, numbers and currencies.
     */
    public static boolean isNumericType(FieldValueType type)
    {
        return type != null && type.value() >= FieldValueType.int8sField.value() && type.value() <= FieldValueType.currencyField.value();
    }

    /**
     * The kind of the field that a formula form names: "{Table.Field}" is a database field, "{@x}"
     * a formula, "{?x}" a parameter, "{#x}" a running total, "{%x}" an SQL expression, and a
     * function of a field, such as "Sum ({Table.Field})", a summary; null for anything else.
     */
    public static FieldKind guessFieldTypeByFormulaForm(String formulaForm)
    {
        if (formulaForm == null)
            return null;
        String form = formulaForm.trim();
        if (form.startsWith("{") && form.endsWith("}") && form.length() > 2)
        {
            switch (form.charAt(1))
            {
            case '@':
                return FieldKind.formulaField;
            case '?':
                return FieldKind.parameterField;
            case '#':
                return FieldKind.runningTotalField;
            case '%':
                return FieldKind.SQLExpressionField;
            default:
                return form.indexOf('.') != -1 ? FieldKind.DBField : null;
            }
        }
        int paren = form.indexOf('(');
        if (paren > 0 && form.endsWith(")") && form.indexOf('{', paren) != -1)
            return FieldKind.summaryField;
        return null;
    }

    /**
     * Gives a format that lacks one the date format that date, time and date-time values need,
     * in the order of the given locale (the default one when null).
     */
    public static void updateFieldFormatWithFieldValueType(IFieldFormat format, FieldValueType type, Locale locale)
    {
        if (!(format instanceof FieldFormat))
            return;
        FieldFormat fieldFormat = (FieldFormat) format;
        boolean dateType = type == FieldValueType.dateField || type == FieldValueType.timeField || type == FieldValueType.dateTimeField;
        if (dateType && fieldFormat.getDateFormat() == null)
            fieldFormat.setDateFormat(locale != null ? new DateFieldFormat(locale) : new DateFieldFormat());
    }
}
