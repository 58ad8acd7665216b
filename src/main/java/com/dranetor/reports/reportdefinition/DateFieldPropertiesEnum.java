/*
 * Names the formatting options of a date field; each constant is a key of the FormatPropertiesEnum
 * kind, like the keys DateTimeFieldProperties uses.
 */
package com.dranetor.reports.reportdefinition;

public enum DateFieldPropertiesEnum implements FormatPropertiesEnum
{
    calendarType,
    dateOrder,
    dayOfWeekEnclosure,
    dayOfWeekPosition,
    dayOfWeekSeparator,
    dayOfWeekType,
    dayType,
    eraType,
    firstSeparator,
    monthType,
    secondSeparator,
    thirdSeparator,
    windowsDefaultType,
    yearType,
    zeroSeparator;
}
