package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.reportdefinition.DateFieldProperties;
import com.dranetor.reports.reportdefinition.DateFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.FormattingAttribute;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.sdk.occa.report.definition.FieldFormat;
import com.dranetor.sdk.occa.report.definition.IDateFieldFormat;
import com.dranetor.sdk.occa.report.definition.IFieldFormat;

import java.util.LinkedHashSet;
import java.util.Set;

public class FieldObjectRequestHandler
{
    /**
     * The format properties in which the EROM field format differs from the field's current
     * properties, as formatting attributes to apply; an empty set where nothing differs. The EROM
     * field format carries a date format alone, so the changes are those of the date properties;
     * the option values are the codes that both sides keep, and the prefix and suffix separators
     * are the engine's zeroth and third ones.
     */
    public static Set fetchFieldFormatPropertiesToChange(TextObject textObject, FieldProperties fieldProperties, IFieldFormat iFieldFormat, boolean flag)
    {
        Set<FormattingAttribute<DateFieldPropertiesEnum>> changes = new LinkedHashSet<FormattingAttribute<DateFieldPropertiesEnum>>();
        IDateFieldFormat dateFormat = iFieldFormat instanceof FieldFormat ? ((FieldFormat) iFieldFormat).getDateFormat() : null;
        if (dateFormat == null || fieldProperties == null)
        {
            return changes;
        }
        DateFieldProperties current = fieldProperties.getDateFieldProperties();
        addIfChanged(changes, current, DateFieldPropertiesEnum.yearType, dateFormat.getYearFormat().value());
        addIfChanged(changes, current, DateFieldPropertiesEnum.monthType, dateFormat.getMonthFormat().value());
        addIfChanged(changes, current, DateFieldPropertiesEnum.dayType, dateFormat.getDayFormat().value());
        addIfChanged(changes, current, DateFieldPropertiesEnum.windowsDefaultType, dateFormat.getSystemDefaultType().value());
        addIfChanged(changes, current, DateFieldPropertiesEnum.dateOrder, dateFormat.getDateOrder().value());
        addIfChanged(changes, current, DateFieldPropertiesEnum.dayOfWeekType, dateFormat.getDayOfWeekType().value());
        addIfChanged(changes, current, DateFieldPropertiesEnum.dayOfWeekPosition, dateFormat.getDayOfWeekPosition().value());
        addIfChanged(changes, current, DateFieldPropertiesEnum.dayOfWeekEnclosure, dateFormat.getDayOfWeekEnclosure().value());
        addIfChanged(changes, current, DateFieldPropertiesEnum.eraType, dateFormat.getEraType().value());
        addIfChanged(changes, current, DateFieldPropertiesEnum.calendarType, dateFormat.getCalendarType().value());
        addIfChanged(changes, current, DateFieldPropertiesEnum.zeroSeparator, dateFormat.getDatePrefixSeparator());
        addIfChanged(changes, current, DateFieldPropertiesEnum.firstSeparator, dateFormat.getDateFirstSeparator());
        addIfChanged(changes, current, DateFieldPropertiesEnum.secondSeparator, dateFormat.getDateSecondSeparator());
        addIfChanged(changes, current, DateFieldPropertiesEnum.thirdSeparator, dateFormat.getDateSuffixSeparator());
        addIfChanged(changes, current, DateFieldPropertiesEnum.dayOfWeekSeparator, dateFormat.getDayOfWeekSeparator());
        return changes;
    }

    private static void addIfChanged(Set<FormattingAttribute<DateFieldPropertiesEnum>> changes, DateFieldProperties current, DateFieldPropertiesEnum property, int code)
    {
        if (current.getIntPropertyValue(property) != code)
        {
            changes.add(new FormattingAttribute<DateFieldPropertiesEnum>(property, NumberValue.fromLong(code)));
        }
    }

    /**
     * A null separator leaves the property as it is; an unset property counts as empty.
     */
    private static void addIfChanged(Set<FormattingAttribute<DateFieldPropertiesEnum>> changes, DateFieldProperties current, DateFieldPropertiesEnum property, String separator)
    {
        String old = current.getStringPropertyValue(property);
        if (separator != null && !separator.equals(old == null ? "" : old))
        {
            changes.add(new FormattingAttribute<DateFieldPropertiesEnum>(property, StringValue.fromString(separator)));
        }
    }
}
