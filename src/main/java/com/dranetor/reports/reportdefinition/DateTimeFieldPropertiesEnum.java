/*
 * Keys for the two options of a date-time field: its order and its separator.
 */
package com.dranetor.reports.reportdefinition;

public enum DateTimeFieldPropertiesEnum implements FormatPropertiesEnum
{
    dateTimeOrder,
    separator;
}
