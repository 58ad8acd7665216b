package com.dranetor.reports.reportdefinition;

public class FieldGrid
{
    /**
     * How the fields of a grid are arranged, by the codes that report files store.
     */
    public enum FieldGridArrangementType
    {
        vertical, horizontal;

        public int value()
        {
            return ordinal();
        }
    }
}
