/*
 * Represents a formula boolean with exactly two shared instances: the constructor is private and
 * every factory returns TRUE or FALSE. The class does not override equals, and identity comparison
 * is correct because only those two instances exist. Loading reads a single archived boolean.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordReader;

/**
 * A boolean; there are two instances, TRUE and FALSE.
 */
public final class BooleanValue extends FormulaValue
{
    public static final BooleanValue TRUE = new BooleanValue(true);
    public static final BooleanValue FALSE = new BooleanValue(false);

    private final boolean value;

    private BooleanValue(boolean value)
    {
        this.value = value;
    }

    public static BooleanValue fromBoolean(boolean value)
    {
        return value ? TRUE : FALSE;
    }

    public static BooleanValue LoadFromArchive(RecordReader reader) throws ArchiveException
    {
        // Reads one boolean from the current record and maps it to a shared instance, so a loaded
        // value is identical to TRUE or FALSE.
        return fromBoolean(reader.loadBoolean());
    }

    /** The boolean of a boolean value, the default for any other value or null. */
    public static boolean getAsBoolean(CrystalValue value, boolean defaultValue)
    {
        return value instanceof BooleanValue ? ((BooleanValue) value).value : defaultValue;
    }

    public boolean getBoolean()
    {
        return this.value;
    }

    @Override
    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.bool;
    }

    @Override
    public String toString()
    {
        // The text is capitalised as True or False.
        return this.value ? "True" : "False";
    }
}
