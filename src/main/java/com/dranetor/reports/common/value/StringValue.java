/*
 * Holds text as a formula value of type string; the factory and the archive loader both map null
 * or empty input to one shared empty instance, so a StringValue never holds null. Equality and the
 * plain hash go by the exact characters, while a second hash can fold letter case.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordReader;

/**
 * A string.
 */
public final class StringValue extends FormulaValue
{
    public static final StringValue empty = new StringValue("");

    private final String value;

    private StringValue(String value)
    {
        this.value = value;
    }

    public static StringValue fromString(String value)
    {
        // Null and a zero-length string both give the shared empty instance instead of a new
        // object.
        return value == null || value.length() == 0 ? empty : new StringValue(value);
    }

    public static StringValue LoadFromArchive(RecordReader reader) throws ArchiveException
    {
        // Goes through fromString, so a null or empty archived string also becomes the shared
        // empty instance.
        return fromString(reader.loadString());
    }

    /** The string of a string value, the default for any other value or null. */
    public static String getAsString(CrystalValue value, String defaultValue)
    {
        return value instanceof StringValue ? ((StringValue) value).value : defaultValue;
    }

    public String getString()
    {
        return this.value;
    }

    public int getLength()
    {
        return this.value.length();
    }

    @Override
    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.string;
    }

    @Override
    public boolean equals(Object o)
    {
        // Case-sensitive, and false for any object that is not a StringValue, even one whose
        // toString gives the same text.
        return o instanceof StringValue && ((StringValue) o).value.equals(this.value);
    }

    @Override
    public int hashCode()
    {
        return this.value.hashCode();
    }

    @Override
    public int hashCode(boolean ignoreCase)
    {
        // Upper- then lower-casing brings both cases to one form, so strings that differ only in
        // letter case hash alike when ignoreCase is set; without it the hash matches equals.
        return ignoreCase ? this.value.toUpperCase().toLowerCase().hashCode() : hashCode();
    }

    @Override
    public String toString()
    {
        return this.value;
    }
}
