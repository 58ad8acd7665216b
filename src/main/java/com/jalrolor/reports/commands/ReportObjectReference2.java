/*
 * Locates one report object by section, object, row, column, summary and label index, each -1
 * until set. write stores the six indexes with writeIndex and read restores them in the same
 * order. sectionHead and isGrid are neither written nor read, so a reference built by read has
 * both false.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class ReportObjectReference2
{
  /**
   * -1 marks an index that has not been set.
   */
  int sectionNumber = -1;
  int objectNumber  = -1;
  int rowNumber     = -1;
  int columnNumber  = -1;
  int summaryNumber = -1;
  int labelNumber   = -1;
  boolean sectionHead = false;
  /**
   * Set by a grid that owns the referenced object (OlapGridObject.canContainIn).
   */
  boolean isGrid = false;

  /**
   * Leaves every index at -1; read relies on this constructor and then fills all six.
   */
  public ReportObjectReference2()
  {
  }

  public ReportObjectReference2(
      int sectionNumber,
      int objectNumber,
      int rowNumber,
      int columnNumber,
      int summaryNumber,
      int labelNumber )
  {
    this.sectionNumber = sectionNumber;
    this.objectNumber  = objectNumber;
    this.rowNumber     = rowNumber;
    this.columnNumber  = columnNumber;
    this.summaryNumber = summaryNumber;
    this.labelNumber   = labelNumber;
    return;
  }

  public String toString ()
  {
    StringBuilder builder = new StringBuilder ("ReportObjectReference:");

    builder.append ("<").append ("sectionN=" + this.sectionNumber).append (">");
    builder.append ("<").append ("objectN=" + this.objectNumber).append (">");
    builder.append ("<").append ("rowN=" + this.rowNumber).append (">");
    builder.append ("<").append ("colN=" + this.columnNumber).append (">");
    builder.append ("<").append ("summaryN=" + this.summaryNumber).append (">");
    builder.append ("<").append ("labelN=" + this.labelNumber).append (">");
    builder.append ("<").append ("isSectHead=" + this.sectionHead).append (">");
    return builder.toString ();
  }

  /**
   * The order of the six indexes must match readFields, which reads them by position.
   */
  public void write(BinaryWriter writer)
          throws FormatException
  {
    writer.writeIndex (this.sectionNumber);
    writer.writeIndex (this.objectNumber);
    writer.writeIndex (this.rowNumber);
    writer.writeIndex (this.columnNumber);
    writer.writeIndex (this.summaryNumber);
    writer.writeIndex (this.labelNumber);

    return;
  }

  public static ReportObjectReference2 read(BinaryReader reader)
          throws FormatException
  {
    ReportObjectReference2 r = new ReportObjectReference2();
    r.readFields (reader);
    return r;
  }

  private void readFields(BinaryReader reader)
          throws FormatException
  {
    this.sectionNumber = reader.readIndex ();
    this.objectNumber  = reader.readIndex ();
    this.rowNumber     = reader.readIndex ();
    this.columnNumber  = reader.readIndex ();
    this.summaryNumber = reader.readIndex ();
    this.labelNumber   = reader.readIndex ();
    return;
  }

  public int getColumnNumber ()
  {
    return this.columnNumber;
  }

  public boolean getSectionHead ()
  {
    return this.sectionHead;
  }

  public int getLabelNumber()
  {
    return this.labelNumber;
  }

  public int getObjectNumber()
  {
    return this.objectNumber;
  }
  
  public int getRowNumber()
  {
    return this.rowNumber;
  }

  public int getSectionNumber()
  {
    return this.sectionNumber;
  }

  public int getSummaryNumber( ) 
  {
    return this.summaryNumber;
  }
}
