package com.dranetor.reports.reportdefinition;

public enum SavedDataFormat
{
    currentSavedDataFormat,
    savedDataFormat1;
    boolean v70Format;
    public boolean afterCurrent()
    {
        // TODO: behaviour
        return false;
    }

    public static SavedDataFormat from_int(int savedDataFormatVal)
    {
        return values()[savedDataFormatVal];
    }

    public boolean isV70Format()
    {
        return this.v70Format;
    }

    public int value()
    {
        return ordinal();
    }
}
