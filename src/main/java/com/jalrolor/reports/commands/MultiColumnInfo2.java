/*
 * Holds the multi-column layout of a report section: label naming, detail size, gaps between
 * details, printing direction and whether groups also print in columns. No method but the private
 * readFields changes the fields, and it runs only on the fresh instance that read creates. write
 * and readFields handle the values in the same fixed order inside one record, since the reader
 * takes them by position.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.common.Assertions;

import java.util.Objects;

/**
 * multi-column reports file access object
 */
public class MultiColumnInfo2
{
  /**
   * Shared default built by the private constructor: empty label strings, zero sizes and gaps,
   * ACROSS_THEN_DOWN and no group columns.
   */
  public static final MultiColumnInfo2 EMPTY = new MultiColumnInfo2 ();

  private String labelType;
  private String labelPartNumber;
  private int detailWidth;
  private int detailHeight;
  private int horizontalGap;
  private int verticalGap;
  private DetailPrintingDirection direction;
  private boolean formatGroupsWithMultipleColumns;

  private MultiColumnInfo2 ()
  {
    this.labelType = "";
    this.labelPartNumber = "";
    this.detailWidth = 0;
    this.detailHeight = 0;
    this.horizontalGap = 0;
    this.verticalGap = 0;
    this.direction = DetailPrintingDirection.ACROSS_THEN_DOWN;
    this.formatGroupsWithMultipleColumns = false;

    return;
  }

  /**
   * Stores the arguments as given, with no range or null checks.
   */
  public MultiColumnInfo2 (
          String labelType,
          String labelPartNumber,
          int detailWidth,
          int detailHeight,
          int horizontalGap,
          int verticalGap,
          DetailPrintingDirection direction,
          boolean formatGroupsWithMultipleColumns)
  {
    this.labelType = labelType;
    this.labelPartNumber = labelPartNumber;
    this.detailWidth = detailWidth;
    this.detailHeight = detailHeight;
    this.horizontalGap = horizontalGap;
    this.verticalGap = verticalGap;
    this.direction = direction;
    this.formatGroupsWithMultipleColumns = formatGroupsWithMultipleColumns;

    return;
  }

  public boolean equals(Object o)
  {
        // Only an object of exactly this class can be equal, so a subclass instance never equals a
        // MultiColumnInfo2.
        if (o==null || this.getClass()!=o.getClass()) return false;
        else {
                MultiColumnInfo2 compareTo = (com.jalrolor.reports.commands.MultiColumnInfo2) o;
                // The strings are compared null-safely and the direction by identity.
                return (    Objects.equals(labelType, compareTo.labelType) && 
                            Objects.equals(labelPartNumber, compareTo.labelPartNumber) && 
                            detailWidth == compareTo.detailWidth &&
                            detailHeight == compareTo.detailHeight &&
                            horizontalGap == compareTo.horizontalGap &&
                            verticalGap == compareTo.verticalGap &&
                            direction == compareTo.direction &&
                            formatGroupsWithMultipleColumns == compareTo.formatGroupsWithMultipleColumns
                        );
        }                
  }

  public int hashCode()
  {
    // Builds the hash with the 17/37 scheme over the same eight fields that equals compares; the
    // boolean adds 0 for true and 1 for false.
    int result = 17;
    result = 37 * result + this.labelType.hashCode();
    result = 37 * result + this.labelPartNumber.hashCode();
    result = 37 * result + this.detailWidth;
    result = 37 * result + this.detailHeight;
    result = 37 * result + this.horizontalGap;
    result = 37 * result + this.verticalGap;
    result = 37 * result + this.direction.hashCode();
    result = 37 * result + (this.formatGroupsWithMultipleColumns ? 0 : 1);

    return result;
  }

  public String toString()
  {
    StringBuilder builder = new StringBuilder ("MultiColumnInfo:");

    builder.append ("<").append ("labelType=" + this.labelType).append (">");
    builder.append ("<").append ("lablePartN=" + this.labelPartNumber).append (">");
    builder.append ("<").append ("detailWidth=" + this.detailWidth).append (">");
    builder.append ("<").append ("detailHeight=" + this.detailHeight).append (">");
    builder.append ("<").append ("horizontalGap=" + this.horizontalGap).append (">");
    builder.append ("<").append ("verticalGap=" + this.verticalGap).append (">");
    builder.append ("<").append ("direction=" + this.direction).append (">");
    builder.append ("<").append ("formatGroupsWithMultipleColumns" + this.formatGroupsWithMultipleColumns).append (">");

    return builder.toString ();
  }

  public String getLabelType ()
  {
    return this.labelType;
  }

  public String getLabelPartNumber ()
  {
    return this.labelPartNumber;
  }

  public int getDetailWidth ()
  {
    return this.detailWidth;
  }

  public int getDetailHeight ()
  {
    return this.detailHeight;
  }

  public int getHorizontalGap ()
  {
    return this.horizontalGap;
  }

  public int getVerticalGap ()
  {
    return this.verticalGap;
  }

  public DetailPrintingDirection getDirection ()
  {
    return this.direction;
  }

  public boolean getFormatGroupsWithMultipleColumns ()
  {
    return this.formatGroupsWithMultipleColumns;
  }

  void write(BinaryWriter writer)
          throws FormatException, SerializationException2
  {
    // Field order here must match readFields, since the reader takes the values by position.
    writer.beginRecord (108, 1792, 1);

    writer.writeString (this.labelType);
    writer.writeString (this.labelPartNumber);
    writer.writeInt (this.detailWidth);
    writer.writeInt (this.detailHeight);
    writer.writeInt (this.horizontalGap);
    writer.writeInt (this.verticalGap);
    // The direction is stored as its int value, and readFields turns it back with
    // DetailPrintingDirection.fromValue.
    writer.writeEnumValue (this.direction.value ());
    writer.writeBoolean (this.formatGroupsWithMultipleColumns);

    writer.endRecord ();

    return;
  }

  static MultiColumnInfo2 read(BinaryReader reader)
          throws FormatException, SerializationException2
  {
    // The default instance is only a starting point, as readFields overwrites every field.
    MultiColumnInfo2 info = new MultiColumnInfo2();
    info.readFields (reader);

    return info;
  }

  private void readFields(BinaryReader reader)
          throws FormatException, SerializationException2
  {
    reader.beginRecord (108, 1792, 101);

    this.labelType = reader.readString ();
    this.labelPartNumber = reader.readString ();
    this.detailWidth = reader.readInt ();
    this.detailHeight = reader.readInt ();
    this.horizontalGap = reader.readInt ();
    this.verticalGap = reader.readInt ();
    this.direction = DetailPrintingDirection.fromValue (reader.readEnumValue ());

    // After reading, the direction value must be 0 or 1.
    Assertions.assertTrue (this.direction.value () >= 0 && this.direction.value () <= 1,
            "Failed Assert: direction.value () >= DetailPrintingDirection._acrossThenDown && direction.value () <= DetailPrintingDirection._downThenAcross");

    this.formatGroupsWithMultipleColumns = reader.readBoolean ();

    // The record is closed only after the boolean, the last field that write stores.
    reader.endRecord ();

    return;
  }
}
