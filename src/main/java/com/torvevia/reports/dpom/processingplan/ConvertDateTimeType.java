/*
 * One conversion choice; from_int maps ordinal 0 to it, and any other value throws.
 */
package com.torvevia.reports.dpom.processingplan;

public enum ConvertDateTimeType
{
    keepDateTime;
    public static ConvertDateTimeType from_int(int value) { return values()[value]; }
}
