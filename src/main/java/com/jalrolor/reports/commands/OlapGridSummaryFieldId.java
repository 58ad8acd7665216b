/*
 * Identifies an OLAP grid summary field by its full name, which is the only data written when the
 * object is serialized. Evaluate returns the settings from the read context without looking the
 * name up, and createCopy reports the summary object kind.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.SerializationException2;

/********************************************************************************
 * A summary field ID of an OLAP grid, identified by the summary's full name.
 *
 */
public class OlapGridSummaryFieldId extends ReportObjectCodec
{
  private final String fullName;

  private OlapGridSummaryFieldId(String fullName)
  {
    super();
    this.fullName = fullName;
  }

  @Override
  public FormulaField3 evaluate(ReadContext context)
  {
    return context.getSettings();
  }

  @Override
  ObjectKind createCopy()
  {
    return ObjectKind.summary;
  }

  /**
   * Overriding method
   * @param writer
   * @throws FormatException
   * @throws SerializationException2
   */
  @Override
  protected void writeTo(DataWriter writer) throws FormatException, SerializationException2
  {
    writer.writeString(fullName);
  }

  @Override
  public String toString()
  {
    StringBuilder buf = new StringBuilder();

    buf.append("OlapGridSummaryFieldID:");
    // For a full name of Sales this yields OlapGridSummaryFieldID:<fullName=Sales>.
    buf.append("<fullName="+fullName+">");

    return buf.toString();
  }
}
