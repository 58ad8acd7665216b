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
}
