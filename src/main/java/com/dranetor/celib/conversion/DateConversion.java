package com.dranetor.celib.conversion;

import java.util.Date;
import java.util.TimeZone;

/**
 * Converts between dates and variant dates: the number of days since 30 December 1899, with the
 * time of day as the fraction, counted in the given time zone (the default one when null).
 */
public class DateConversion
{
    /**
     * Days from 30 December 1899 to 1 January 1970.
     */
    private static final double EPOCH_OFFSET_DAYS = 25569.0;

    private static final double MILLIS_PER_DAY = 86400000.0;

    private DateConversion()
    {
    }

    public static double convertToVariantDate(Date date, TimeZone zone)
    {
        TimeZone tz = zone != null ? zone : TimeZone.getDefault();
        long millis = date.getTime();
        return (millis + tz.getOffset(millis)) / MILLIS_PER_DAY + EPOCH_OFFSET_DAYS;
    }

    public static Date convertVariantDate(double variantDate, TimeZone zone)
    {
        TimeZone tz = zone != null ? zone : TimeZone.getDefault();
        long local = Math.round((variantDate - EPOCH_OFFSET_DAYS) * MILLIS_PER_DAY);
        // the offset is that of the local time, which may differ from the UTC one around a change
        long utc = local - tz.getOffset(local);
        return new Date(local - tz.getOffset(utc));
    }
}
