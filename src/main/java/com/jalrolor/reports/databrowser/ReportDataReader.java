package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.commands.FieldMetadata;
import com.jalrolor.reports.commands.FormulaContext;
import com.jalrolor.reports.commands.FieldValue;
import com.jalrolor.reports.commands.RecordFilter;
import com.jalrolor.reports.commands.ReportObject2;

/**
 * Reads report records and the fields of report objects. Every method except getSnapshot can throw
 * DataBrowserException. The reader can be narrowed with a filter and given a row visitor.
 */
public interface ReportDataReader
  extends ReadableSource
{
  FormulaContext getFieldContext()
    throws DataBrowserException;

  boolean hasMoreRecords()
    throws DataBrowserException;

  boolean isDone()
    throws DataBrowserException;

  boolean matchesKey(RowKey rowKey)
    throws DataBrowserException;

  boolean matchesGroup(GroupPath groupPath)
    throws DataBrowserException;

  void setVisitor(RowVisitor visitor)
    throws DataBrowserException;

  ReportDataReader withFilter(RecordFilter filter)
    throws DataBrowserException;

  FieldValue getFieldValue(ReportObject2 reportObject)
    throws DataBrowserException;

  ReportDataContext getSnapshot();

  FieldMetadata getFieldInfo(ReportObject2 reportObject)
    throws DataBrowserException;

  boolean hasField(ReportObject2 reportObject)
    throws DataBrowserException;
}
