/*
 * Turns a JRC field's date properties into an EROM FieldFormat. Without date properties the result
 * is an empty FieldFormat; otherwise a DateFieldFormat is filled option by option through the
 * generic set helper, which matches the integer code stored in each date property against the
 * value() of every constant of the matching EROM enum. The five separators are then copied as
 * strings, and the date format is attached at the end.
 */
package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.DateFieldProperties;
import com.dranetor.reports.reportdefinition.DateFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;
import com.dranetor.sdk.occa.report.definition.DateCalendarType;
import com.dranetor.sdk.occa.report.definition.DateEraType;
import com.dranetor.sdk.occa.report.definition.DateFieldFormat;
import com.dranetor.sdk.occa.report.definition.DateOrder;
import com.dranetor.sdk.occa.report.definition.DateSystemDefaultType;
import com.dranetor.sdk.occa.report.definition.DayFormat;
import com.dranetor.sdk.occa.report.definition.DayOfWeekEnclosure;
import com.dranetor.sdk.occa.report.definition.DayOfWeekPosition;
import com.dranetor.sdk.occa.report.definition.DayOfWeekType;
import com.dranetor.sdk.occa.report.definition.FieldFormat;
import com.dranetor.sdk.occa.report.definition.IFieldFormat;
import com.dranetor.sdk.occa.report.definition.MonthFormat;
import com.dranetor.sdk.occa.report.definition.YearFormat;

import java.util.function.Consumer;
import java.util.function.ToIntFunction;

/**
 * Builds the EROM form of a field's formatting. The EROM field format holds a date format, which
 * is taken from the field's date properties: the option codes that both sides keep, and the
 * separators, of which the engine's zeroth and third are the prefix and the suffix.
 */
public class EROMFieldObjectBuilder
{
    public static IFieldFormat buildFieldFormat(FieldProperties fieldProperties, ReportObjectProperties reportObjectProperties, ValueType valueType)
    {
        FieldFormat fieldFormat = new FieldFormat();
        // A null FieldProperties is treated the same as one that has no date properties.
        DateFieldProperties date = fieldProperties == null ? null : fieldProperties.getDateFieldProperties();
        if (date == null)
        {
            // The returned format then has no date format set at all.
            return fieldFormat;
        }
        // Each set call below stands alone: a code that matches no enum constant leaves only that
        // option at the DateFieldFormat default, and the rest are still applied.
        DateFieldFormat dateFormat = new DateFieldFormat();
        set(date, DateFieldPropertiesEnum.yearType, YearFormat.values(), YearFormat::value, dateFormat::setYearFormat);
        set(date, DateFieldPropertiesEnum.monthType, MonthFormat.values(), MonthFormat::value, dateFormat::setMonthFormat);
        set(date, DateFieldPropertiesEnum.dayType, DayFormat.values(), DayFormat::value, dateFormat::setDayFormat);
        set(date, DateFieldPropertiesEnum.windowsDefaultType, DateSystemDefaultType.values(), DateSystemDefaultType::value, dateFormat::setSystemDefaultType);
        set(date, DateFieldPropertiesEnum.dateOrder, DateOrder.values(), DateOrder::value, dateFormat::setDateOrder);
        set(date, DateFieldPropertiesEnum.dayOfWeekType, DayOfWeekType.values(), DayOfWeekType::value, dateFormat::setDayOfWeekType);
        set(date, DateFieldPropertiesEnum.dayOfWeekPosition, DayOfWeekPosition.values(), DayOfWeekPosition::value, dateFormat::setDayOfWeekPosition);
        set(date, DateFieldPropertiesEnum.dayOfWeekEnclosure, DayOfWeekEnclosure.values(), DayOfWeekEnclosure::value, dateFormat::setDayOfWeekEnclosure);
        set(date, DateFieldPropertiesEnum.eraType, DateEraType.values(), DateEraType::value, dateFormat::setEraType);
        set(date, DateFieldPropertiesEnum.calendarType, DateCalendarType.values(), DateCalendarType::value, dateFormat::setCalendarType);
        // Separators are plain strings and need no code matching; whatever the properties return
        // is passed on as it is.
        dateFormat.setDatePrefixSeparator(date.getStringPropertyValue(DateFieldPropertiesEnum.zeroSeparator));
        dateFormat.setDateFirstSeparator(date.getStringPropertyValue(DateFieldPropertiesEnum.firstSeparator));
        dateFormat.setDateSecondSeparator(date.getStringPropertyValue(DateFieldPropertiesEnum.secondSeparator));
        dateFormat.setDateSuffixSeparator(date.getStringPropertyValue(DateFieldPropertiesEnum.thirdSeparator));
        dateFormat.setDayOfWeekSeparator(date.getStringPropertyValue(DateFieldPropertiesEnum.dayOfWeekSeparator));
        // The date format is attached only after every option and separator has been filled.
        fieldFormat.setDateFormat(dateFormat);
        return fieldFormat;
    }

    /**
     * Sets the option whose code the property holds; a code that no option has (an option never
     * set) leaves the date format's default.
     */
    private static <E> void set(DateFieldProperties date, DateFieldPropertiesEnum property, E[] options, ToIntFunction<E> code, Consumer<E> setter)
    {
        // The code is read once for each option kind; for example, if the property holds 2 and
        // some constant's value() is 2, that constant is the one set.
        int value = date.getIntPropertyValue(property);
        // The options come from the enum's values(), so they are searched in declaration order and
        // the first constant with a matching code wins if two share a code.
        for (E option : options)
        {
            if (code.applyAsInt(option) == value)
            {
                setter.accept(option);
                // The method returns at the first match; if the loop ends with no match, the
                // setter is never called.
                return;
            }
        }
    }
}
