/*
 * Two saved-data schemas, converted to and from their ordinal numbers.
 */
package com.torvevia.reports.dpom.processingplan;

public enum SavedDataSchema
{
    currentSavedDataSchema, oldSavedDataSchema;
    public boolean beforeCurrent() { return false; }
    public int value() { return ordinal(); }
    /**
     * Throws for any value other than 0 or 1.
     */
    public static SavedDataSchema from_int(int value) { return values()[value]; }
}
