package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

/**
 * Locates a report object by six indexes. Each one defaults to -1 when not given.
 */
public class ReportObjectReference2
{
  int sectionNumber = -1;
  int objectNumber  = -1;
  int rowNumber     = -1;
  int columnNumber  = -1;
  int summaryNumber = -1;
  int labelNumber   = -1;
  /**
   * Not set by any constructor and not part of the stream, so it keeps its false default here.
   */
  boolean sectionHead = false;
  /**
   * Set by a grid that owns the referenced object (OlapGridObject.canContainIn).
   */
  boolean isGrid = false;

  public ReportObjectReference2()
  {
  }

  /**
   * sectionHead is left false.
   */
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
    StringBuilder stringbuffer = new StringBuilder ("ReportObjectReference:");

    stringbuffer.append ("<").append ("sectionN=" + this.sectionNumber).append (">");
    stringbuffer.append ("<").append ("objectN=" + this.objectNumber).append (">");
    stringbuffer.append ("<").append ("rowN=" + this.rowNumber).append (">");
    stringbuffer.append ("<").append ("colN=" + this.columnNumber).append (">");
    stringbuffer.append ("<").append ("summaryN=" + this.summaryNumber).append (">");
    stringbuffer.append ("<").append ("labelN=" + this.labelNumber).append (">");
    stringbuffer.append ("<").append ("isSectHead=" + this.sectionHead).append (">");
    return stringbuffer.toString ();
  }

  public void write(BinaryWriter binarywriter)
          throws FormatException
  {
    // Writes six indexes and nothing else; sectionHead is not included. The order must match
    // readFields.
    binarywriter.writeIndex (this.sectionNumber);
    binarywriter.writeIndex (this.objectNumber);
    binarywriter.writeIndex (this.rowNumber);
    binarywriter.writeIndex (this.columnNumber);
    binarywriter.writeIndex (this.summaryNumber);
    binarywriter.writeIndex (this.labelNumber);

    return;
  }

  public static ReportObjectReference2 read(BinaryReader binaryreader)
          throws FormatException
  {
    ReportObjectReference2 r = new ReportObjectReference2();
    r.readFields (binaryreader);
    return r;
  }

  private void readFields(BinaryReader binaryreader)
          throws FormatException
  {
    // Reads the indexes in the same order write emits them.
    this.sectionNumber = binaryreader.readIndex ();
    this.objectNumber  = binaryreader.readIndex ();
    this.rowNumber     = binaryreader.readIndex ();
    this.columnNumber  = binaryreader.readIndex ();
    this.summaryNumber = binaryreader.readIndex ();
    this.labelNumber   = binaryreader.readIndex ();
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
