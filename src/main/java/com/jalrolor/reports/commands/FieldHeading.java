/*
 * Represents a field heading: a report element that stores its heading text on top of the
 * ReportDocument3 properties and reports itself as textual and not derived. The factories either
 * start with empty text or apply an alignment, record source and colour taken from the section's
 * report part. Text is written in its own binary record and also after the superclass fields in
 * the DataWriter form. readFrom turns an existing parent element into a heading by reading the
 * heading record and then taking over the parent's properties through a memory stream.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Database;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.OutputException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.RecordTag;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.io.StreamBinaryReader;
import com.jalrolor.reports.core.io.StreamBinaryWriter;
import com.jalrolor.reports.core.io.TagBuffer;
import com.jalrolor.reports.core.streams.MemoryStream;

import java.io.IOException;
import java.io.InputStream;

public class FieldHeading extends ReportDocument3
{
  protected String text;

  /**
   * Only reachable through the factories and readFrom, each of which supplies the text, possibly
   * empty.
   */
  protected FieldHeading(AbstractSection section, String text)
  {
    super(section);

    this.text = text;
  }

  /**
   * If the assertion does not stop a null section, the explicit check throws NullPointerException,
   * so a heading is never built without a section.
   */
  public static FieldHeading createEmpty(AbstractSection section)
  {
    Assertions.assertTrue(section != null);
    if (section == null)
      throw new NullPointerException();

    return new FieldHeading(section, "");
  }

  /**
   * The section must not be null, since its report part is read for the database, the record
   * source and the colour; the text is set before the format is applied.
   */
  public static FieldHeading createWithText(String text, AbstractSection section, String hAlignment)
  {
    FieldHeading me = new FieldHeading(section, text);

    Database database = section.getReportPart().getDatabase();
    me.applyFormat(hAlignment, section.getReportPart().getRecordSource(3), new FontColourProperties2(database, true).getColour());

    return me;
  }

  @Override
  public boolean isTextual()
  {
    return true;
  }

  public String getHeadingText()
  {
    return this.text;
  }

  public void setHeadingText(String text)
  {
    this.text = text;
  }

  @Override
  public boolean isDerived()
  {
    return false;
  }

  @Override
  public String getDisplayText()
  {
    // Ignores the stored heading text and returns the localized caption, which is also stored as
    // the fallback text on every call.
    String result = localize("FIELDHEADINGCAPITAL");
    setFallbackText(result);

    return result;
  }

  @Override
  protected void writeContent(BinaryWriter bw)
    throws FormatException
  {
    // Writes one string inside the record; readContent reads back the same single string between
    // its header and endRecord.
    bw.startRecord(358, 1792, 4);
    bw.writeString(this.text);
    bw.endRecord();
  }

  private void readContent(BinaryReader br)
    throws FormatException
  {
    br.readRecordHeader(358, 1792, 166);
    this.text = br.readString();
    br.endRecord();
  }

  /**
   * The heading starts with empty text and the parent's section; readContent then fills in the
   * text from the stream before any parent properties are copied.
   */
  static ReportDocument3 readFrom(BinaryReader br, ReportDocument3 parent) throws FormatException
  {
    FieldHeading me = new FieldHeading(parent.getSection(), "");
    me.readContent(br);

    // Copies the parent's properties by writing them to memory and reading them back.
    MemoryStream array = new MemoryStream();
    StreamBinaryWriter ppw = new StreamBinaryWriter(array, 1792);

    try
    {
      parent.writeProperties(ppw, parent.getSection().getReportPart());
    }
    catch (FormatException e)
    {
      throw e;
    }

    // The parent is reset only after its properties have been written to memory, so its values are
    // captured before they are cleared.
    parent.reset();

    InputStream iStream;
    try
    {
      iStream = array.openInputStream();
    }
    catch (IOException e) {
      throw new FormatException(e);
    }

    StreamBinaryReader ppr = new StreamBinaryReader(iStream, 1792);
    // The first tag must be the one that starts the parent's properties record; the assert is
    // checked only when Java assertions are enabled.
    RecordTag tag = ppr.readTag(new TagBuffer());
    assert (165 == tag.tagId);

    me.readContentFrom(ppr, parent.getSection().getReportPart(), parent.getSection());

    // The format options value is copied straight from the parent after the properties are read.
    me.getFormatOptions().setValue(parent.getFormatOptions().getValue());

    // Writer and reader are finished before the streams are closed, and an IOException from
    // closing is rethrown as FormatException.
    ppw.finish();
    ppr.finish();
    try
    {
      iStream.close();
      array.close();
    }
    catch (IOException e)
    {
      throw new FormatException(e);
    }

    return me;
  }

  @Override
  public void writeFields(DataWriter dw)
    throws FormatException, SerializationException2, OutputException
  {
    // The text goes after the superclass fields; readFormatProperties reads it after the
    // superclass's data, so both orders must stay the same.
    super.writeFields(dw);
    dw.writeString(this.text);
  }

  @Override
  void readFormatProperties(InputStreamReader2 istr, SectionContainer section)
    throws SerializationException2, FormatException
  {
    Assertions.assertTrue(section instanceof AbstractSection);
    super.readFormatProperties(istr, section);
    this.text = istr.readString();
  }
}
