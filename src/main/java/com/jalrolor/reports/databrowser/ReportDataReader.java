/*
 * Declares a cursor over report records that extends ReadableSource. Implementations report
 * whether more records remain or reading is done, and test the current position against a cursor
 * key or group path. They also accept a Visitor, derive a reader restricted by a subreport filter,
 * and look up field values, field information and field presence for report objects. Every method
 * except getSnapshot may throw DataBrowserException.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.commands.FieldInfo;
import com.jalrolor.reports.commands.ValueSource;
import com.jalrolor.reports.commands.FieldValue;
import com.jalrolor.reports.commands.SubreportObject2;
import com.jalrolor.reports.commands.ReportObject;

public interface ReportDataReader
  extends ReadableSource
{
  ValueSource getFieldContext()
    throws DataBrowserException;

  boolean hasMoreRecords()
    throws DataBrowserException;

  boolean isDone()
    throws DataBrowserException;

  boolean matchesKey(CursorKey rowKey)
    throws DataBrowserException;

  boolean matchesGroup(GroupPath groupPath)
    throws DataBrowserException;

  void setVisitor(Visitor visitor)
    throws DataBrowserException;

  ReportDataReader withFilter(SubreportObject2 filter)
    throws DataBrowserException;

  FieldValue getFieldValue(ReportObject reportObject)
    throws DataBrowserException;

  DataSnapshot getSnapshot();

  FieldInfo getFieldInfo(ReportObject reportObject)
    throws DataBrowserException;

  boolean hasField(ReportObject reportObject)
    throws DataBrowserException;
}
