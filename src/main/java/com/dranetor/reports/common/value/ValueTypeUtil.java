package com.dranetor.reports.common.value;

/**
 * Conversions between value types.
 */
public final class ValueTypeUtil
{
    private ValueTypeUtil()
    {
    }

    /**
     * True when a value of the source type converts to the destination type as it is: the same
     * type, a number to a number, a date or time to a date-time, a memo to a string and back.
     */
    public static boolean hasDirectConversion(ValueType source, ValueType destination)
    {
        if (source == destination)
        {
            return true;
        }
        if (source.isNumeric() && destination.isNumeric())
        {
            return true;
        }
        if ((source == ValueType.date || source == ValueType.time) && destination == ValueType.dateTime)
        {
            return true;
        }
        boolean sourceText = source == ValueType.string || source == ValueType.memo;
        boolean destinationText = destination == ValueType.string || destination == ValueType.memo;
        return sourceText && destinationText;
    }
}
