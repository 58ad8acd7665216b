package com.dranetor.reports.common.enums;

/**
 * The special fields: print date and time, page numbers, user information and the like.
 */
public enum SpecialVarFieldType
{
    printDate,
    printTime,
    pageNumber,
    totalPageCount,
    pageNofM,
    hPageNumber,
    fileAuthor,
    inRepeatedGroupHeader,
    onFirstRecord,
    onLastRecord,
    drillDownGroupLevel,
    hierarchicalIndent,
    currentCEUserName,
    currentCEUserID,
    currentCEUserTimeZone,
    printTimeZone,
    dataTimeZone,
    contentLocale,
    selectionLocale;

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

    public int value()
    {
        return 0;
    }
}
