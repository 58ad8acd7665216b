package com.dranetor.reports.common.enums;

/**
 * The special fields: print date and time, page numbers, user information and the like.
 */
public enum SpecialVarFieldType
{
    printDate(0),
    printTime(1),
    modificationDate(2),
    modificationTime(3),
    dataDate(4),
    dataTime(5),
    recordNumber(6),
    pageNumber(7),
    groupNumber(8),
    totalPageCount(9),
    reportTitle(10),
    reportComments(11),
    recordSelection(12),
    groupSelection(13),
    fileName(14),
    fileAuthor(15),
    fileCreationDate(16),
    pageNofM(17),
    hPageNumber(18),
    currentCEUserName(19),
    currentCEUserID(20),
    currentCEUserTimeZone(21),
    printTimeZone(22),
    dataTimeZone(23),
    contentLocale(24),
    selectionLocale(25),
    inRepeatedGroupHeader(26),
    onFirstRecord(27),
    onLastRecord(28),
    drillDownGroupLevel(29),
    hierarchicalIndent(30);

    private final int code;

    /** @param code the code of value(): the field's id, as SpecialFieldKind numbers the special fields */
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
     * The code that the formula compiler and the processing plan switch on, the field's id: 0
     * print date, 1 print time, 7 page number, 9 total page count, 17 page N of M, 19 to 21 the
     * user's name, ID and time zone, 23 the data time zone, 29 the drill-down group level.
     */
    public int value()
    {
        return this.code;
    }
}
