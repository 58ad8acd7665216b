package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.StringUtil;

import java.util.Comparator;
import java.util.Locale;

/**
 * The options of the report that decide how the records of a context are processed: the locale
 * and case rule of string comparisons, how nulls are read, and whether the saved data must be
 * regenerated.
 */
public class ContextProcessingOptions
{
    private final Locale locale;
    private final StringComparisonMethod stringComparisonMethod;
    private final boolean convertDatabaseNullToDefault;
    private final boolean convertOtherNullsToDefault;
    private final boolean selectDistinctAllRecurringRecords;
    private final boolean forcingRegeneration;

    public ContextProcessingOptions(Locale locale, StringComparisonMethod stringComparisonMethod, boolean convertDatabaseNullToDefault, boolean convertOtherNullsToDefault, boolean selectDistinctAllRecurringRecords)
    {
        this.locale = locale;
        this.stringComparisonMethod = stringComparisonMethod;
        this.convertDatabaseNullToDefault = convertDatabaseNullToDefault;
        this.convertOtherNullsToDefault = convertOtherNullsToDefault;
        this.selectDistinctAllRecurringRecords = selectDistinctAllRecurringRecords;
        this.forcingRegeneration = false;
    }

    /**
     * The same options, forcing the regeneration of the saved data or not.
     */
    public ContextProcessingOptions(ContextProcessingOptions options, boolean forcingRegeneration)
    {
        this.locale = options.locale;
        this.stringComparisonMethod = options.stringComparisonMethod;
        this.convertDatabaseNullToDefault = options.convertDatabaseNullToDefault;
        this.convertOtherNullsToDefault = options.convertOtherNullsToDefault;
        this.selectDistinctAllRecurringRecords = options.selectDistinctAllRecurringRecords;
        this.forcingRegeneration = forcingRegeneration;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public StringComparisonMethod getStringComparisonMethod()
    {
        return stringComparisonMethod;
    }

    public boolean getConvertDatabaseNullToDefaultOption()
    {
        return convertDatabaseNullToDefault;
    }

    public boolean getConvertOtherNullsToDefaultOption()
    {
        return convertOtherNullsToDefault;
    }

    public boolean getSelectDistinctAllRecurringRecordsOption()
    {
        return selectDistinctAllRecurringRecords;
    }

    /**
     * Compares strings in the options' locale, with regard to case unless the comparison method
     * ignores it.
     */
    public Comparator getStringComparator()
    {
        return StringUtil.getStringComparator(locale, stringComparisonMethod != StringComparisonMethod.caseInsensitive);
    }

    public boolean isForcingRegeneration()
    {
        return forcingRegeneration;
    }
}
