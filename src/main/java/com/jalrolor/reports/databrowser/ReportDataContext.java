/*
 * Declares read access to a data source, its rowset context and an indexed list of report fields.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.ReportField;

public interface ReportDataContext
{
  CrossTabCollection getDataSource();

  RowsetContext getContext();

  int getFieldCount();

  ReportField getField(int index);
}
