/*
 * Keys of the bookmark's format properties, read by ReportPartBookmark.
 */
package com.dranetor.reports.reportdefinition;

public enum ReportPartBookmarkEnum implements FormatPropertiesEnum
{
    dataContext,
    objectName,
    reportURI;
}
