package com.dranetor.reports.reportdefinition;

/**
 * The format of the saved data of a report, by the code that the archive holds. The formats
 * that come from a saved data schema (1792 and 1793) are those of version 7.0; the formats from
 * 4096 on are newer, the current one being 4097 and 4098 to 4101 the later ones that a report
 * may still hold.
 */
public final class SavedDataFormat
{
    public static final SavedDataFormat savedDataFormat1 = new SavedDataFormat(4096);
    public static final SavedDataFormat currentSavedDataFormat = new SavedDataFormat(4097);

    private final int code;

    private SavedDataFormat(int code)
    {
        this.code = code;
    }

    public boolean afterCurrent()
    {
        return this.code > currentSavedDataFormat.code;
    }

    public static SavedDataFormat from_int(int savedDataFormatVal)
    {
        if (savedDataFormatVal == savedDataFormat1.code)
        {
            return savedDataFormat1;
        }
        if (savedDataFormatVal == currentSavedDataFormat.code)
        {
            return currentSavedDataFormat;
        }
        return new SavedDataFormat(savedDataFormatVal);
    }

    public boolean isV70Format()
    {
        return this.code < savedDataFormat1.code;
    }

    public int value()
    {
        return this.code;
    }

    public boolean equals(Object other)
    {
        return other instanceof SavedDataFormat && ((SavedDataFormat) other).code == this.code;
    }

    public int hashCode()
    {
        return this.code;
    }
}
