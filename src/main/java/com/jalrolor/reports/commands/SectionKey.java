/*
 * Immutable key that names a report section by kind and index, usable in hash maps and sorted
 * collections and serialisable in two layouts. writeTo and readFrom wrap the kind (as a short) and
 * the index (as an int) in a framed record. writeKey and the InputStreamReader2 form of readKey
 * move the same two fields with no framing, so each reader must be paired with its own writer.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.enums.SectionKind;

public final class SectionKey implements Comparable
{
   private final SectionKind kind;
   private final int index;
   
   public SectionKey(SectionKind _kind, int _index)
   {
      this.kind = _kind;
      this.index = _index;
   }
   
   @Override
   public int hashCode()
   {
      // Uses the kind's numeric value, so keys that are equal under equals hash alike; for
      // example, kind value 3 with index 2 gives 31 * 3 + 2 = 95.
      return 31 * this.kind.getValue() + this.index;
   }
   
   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      if (obj == null || this.getClass() != obj.getClass())
      {
         return false;
      }
      SectionKey other = (SectionKey)obj;
      return (this.kind == other.kind && this.index == other.index);
   }
   
   @Override
   public String toString()
   {
      final int kindValue = this.kind.getValue();
      // Short label chosen by kind value; only kind value 3 shows the index, and it shows it
      // one-based, so index 0 prints G1. Unlisted kind values print ?.
      switch (kindValue)
      {
         case 1: {
            return "P";
         }
         case 2: {
            return "R";
         }
         case 3: {
            return "G" + (this.index + 1);
         }
         case 4: {
            return "D";
         }
         default: {
            return "?";
         }
      }
   }
   
   public int compareTo(Object obj)
   {
      // Orders by kind value and then by index. The cast throws ClassCastException for any other
      // type, so keys compare only with keys.
      SectionKey other = (SectionKey)obj;
      if (this.kind.getValue() != other.kind.getValue())
      {
         return (this.kind.getValue() < other.kind.getValue()) ? -1 : 1;
      }
      if (this.index != other.index)
      {
         return (this.index < other.index) ? -1 : 1;
      }
      return 0;
   }
   
   public SectionKind getKind()
   {
      return this.kind;
   }
   
   public int getIndex()
   {
      return this.index;
   }
   
   public boolean isGroupKind()
   {
      return this.kind == SectionKind.GROUP;
   }
   
   public boolean isDetailKind()
   {
      return this.kind == SectionKind.DETAIL;
   }
   
   public boolean isHeaderKind()
   {
      return this.kind == SectionKind.HEADER;
   }
   
   public boolean isPageKind()
   {
      return this.kind == SectionKind.PAGE;
   }
   
   public void writeTo(BinaryWriter bw) throws FormatException, SerializationException2
   {
      bw.startRecord(155, 1792, 1);
      bw.writeShort(this.kind.getValue());
      bw.writeInt(this.index);
      bw.endRecord();
   }
   
   public static SectionKey readFrom(BinaryReader br) throws FormatException, SerializationException2
   {
      // Expects the same record header that writeTo writes, then reads the fields in the same
      // order: the short first, then the int.
      br.readRecordHeader(155, 1792, 101);
      final SectionKind kind = SectionKind.fromValue(br.readShort());
      final int index = br.readInt();
      br.endRecord(); 
      return new SectionKey(kind, index);
   }
   
   public static void writeKey(DataWriter dw, SectionKey sk) throws FormatException, SerializationException2
   {
      // Writes the bare fields with no record header or record end, for readers that use readKey
      // with an InputStreamReader2.
      dw.writeShort(sk.kind.getValue());
      dw.writeInt(sk.index);
   }
   
   /**
    * A key in a report stream, as writeTo writes it there (in its record).
    */
   public static SectionKey readKey(com.jalrolor.reports.core.io.BinaryReader reader) throws FormatException, SerializationException2
   {
      return readFrom(reader);
   }

   public static SectionKey readKey(InputStreamReader2 isr) throws FormatException, SerializationException2
   {
      final SectionKind kind = SectionKind.fromValue(isr.readShort());
      final int index = isr.readInt();
      return new SectionKey(kind, index);
   }
}
