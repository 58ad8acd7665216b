/*
 * Gets and sets each part of a date's display format: its order, its day, month and year formats,
 * its day-of-week type, position, enclosure and separator, its four date separators, its era,
 * calendar and system-default choice, and its condition formulas. Each enum-typed part that is
 * shown here writes its name with a capital first letter and reads it back through from_string.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IDateFieldFormat
{

    /**
     * Takes an Object destination; FieldFormat makes its deep copies through IClone.clone(true),
     * not through this method.
     */
    public void copyTo(Object destObject, boolean deepCopy);

    public DateCalendarType getCalendarType();

    /**
     * The formulas are held in a DateFieldFormatConditionFormulas, keyed by
     * DateFieldFormatConditionFormulaType.
     */
    public DateFieldFormatConditionFormulas getConditionFormulas();

    public void setConditionFormulas(DateFieldFormatConditionFormulas conditionFormulas);

    public String getDateFirstSeparator();

    /**
     * DateOrder.from_string("DayMonthYear") returns dayMonthYear, whose code is 1; an unknown name
     * throws IllegalArgumentException.
     */
    public DateOrder getDateOrder();

    public String getDatePrefixSeparator();

    public String getDateSecondSeparator();

    public String getDateSuffixSeparator();

    public DayFormat getDayFormat();

    /**
     * DayOfWeekEnclosure has one constant, none, whose code is 0.
     */
    public DayOfWeekEnclosure getDayOfWeekEnclosure();

    public DayOfWeekPosition getDayOfWeekPosition();

    public String getDayOfWeekSeparator();

    public DayOfWeekType getDayOfWeekType();

    /**
     * DateEraType has one constant, noEra, whose code is 0.
     */
    public DateEraType getEraType();

    public MonthFormat getMonthFormat();

    /**
     * The choices are useLongDate, useShortDate and notUsingSystemDefaults, with codes 0, 1 and 2.
     */
    public DateSystemDefaultType getSystemDefaultType();

    public YearFormat getYearFormat();

    public void setCalendarType(DateCalendarType calendarType);

    public void setDateFirstSeparator(String dateFirstSeparator);

    public void setDateOrder(DateOrder dateOrder);

    public void setDatePrefixSeparator(String datePrefixSeparator);

    public void setDateSecondSeparator(String dateSecondSeparator);

    public void setDateSuffixSeparator(String dateSuffixSeparator);

    public void setDayFormat(DayFormat dayFormat);

    public void setDayOfWeekEnclosure(DayOfWeekEnclosure dayOfWeekEnclosure);

    public void setDayOfWeekPosition(DayOfWeekPosition dayOfWeekPosition);

    public void setDayOfWeekSeparator(String dayOfWeekSeparator);

    public void setDayOfWeekType(DayOfWeekType dayOfWeekType);

    public void setEraType(DateEraType eraType);

    public void setMonthFormat(MonthFormat monthFormat);

    public void setSystemDefaultType(DateSystemDefaultType systemDefaultType);

    public void setYearFormat(YearFormat yearFormat);
}
