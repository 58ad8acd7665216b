package com.dranetor.reports.reportdefinition;

public enum SavedDataFormat
{
    currentSavedDataFormat,
    savedDataFormat1;
    private boolean v70Format;
    public boolean afterCurrent()
    {
        // TODO: behaviour
        return false;
    }

    public static SavedDataFormat from_int(int savedDataFormatVal)
    {
        return values()[savedDataFormatVal];
    }

    boolean isV70Format()
    {
        return this.v70Format;
    }

    int value()
    {
        return ordinal();
    }
}
