/*
 * Keys of the time format options that TimeFieldProperties stores, loads and binds formulas to.
 */
package com.dranetor.reports.reportdefinition;

public enum TimeFieldPropertiesEnum implements FormatPropertiesEnum
{
    amPMType,
    amString,
    hourMinuteSeparator,
    hourType,
    minuteSecondSeparator,
    minuteType,
    pmString,
    secondType,
    timeBase;
}
