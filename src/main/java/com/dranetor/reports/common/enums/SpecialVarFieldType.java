package com.dranetor.reports.common.enums;

/**
 * The special fields: print date and time, page numbers, user information and the like.
 */
public enum SpecialVarFieldType
{
    printDate(0),
    printTime(1),
    pageNumber(7),
    totalPageCount(9),
    pageNofM(17),
    hPageNumber(-1),
    fileAuthor(-1),
    inRepeatedGroupHeader(-1),
    onFirstRecord(-1),
    onLastRecord(-1),
    drillDownGroupLevel(29),
    hierarchicalIndent(-1),
    currentCEUserName(19),
    currentCEUserID(20),
    currentCEUserTimeZone(21),
    printTimeZone(-1),
    dataTimeZone(23),
    contentLocale(-1),
    selectionLocale(-1);

    private final int code;

    /** @param code the code of value(); -1 for the fields that no reader of it tells apart */
    private SpecialVarFieldType(int code)
    {
        this.code = code;
    }

    /** The id that stores the field: its position in the declaration. */
    public static SpecialVarFieldType fromID(int id)
    {
        return values()[id];
    }

    /** The field of a field manager index, which follows the declaration order too. */
    public static SpecialVarFieldType fromFieldIndex(int fieldIndex)
    {
        return values()[fieldIndex];
    }

    public int getFieldManagerIndex()
    {
        return ordinal();
    }

    /**
     * The code that the formula compiler and the processing plan switch on: 0 print date, 1 print
     * time, 7 page number, 9 total page count, 17 page N of M, 19 to 21 the user's name, ID and
     * time zone, 23 the data time zone, 29 the drill-down group level.
     */
    public int value()
    {
        return this.code;
    }
}
