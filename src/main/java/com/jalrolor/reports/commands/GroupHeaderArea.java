/*
 * Group header section of a report area. Loading uses the private constructor, which presets the
 * kind and keep-together, and then readFields. Building a new header uses a section code with the
 * group number and section number. Its record is a header record holding the section header, then
 * the section body, then an empty closing record, and readFields reads them in that same order.
 * Each text form takes the same localized base string and passes it through the group area pair.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.debug.Assertions;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

class GroupHeaderArea extends AbstractSection {
   private GroupHeaderArea() {
      this.sectionFormatting.setKind(SectionKind.GROUP_HEADER);
      // Loaded headers start with keep-together on, and values read afterwards can replace it.
      this.sectionFormatting.setKeepTogether(true);
   }

   GroupHeaderArea(int groupNumber, int sectionNumber, ReportArea owner) {
      super(new SectionCode2(SectionKind.GROUP_HEADER, sectionNumber, true, groupNumber), owner);
   }

   @Override
   AbstractSection findSection(int sectionOffset) {
      // The new area gets the passed offset as its group number and this header's own offset as
      // its section number.
      return new GroupHeaderArea(sectionOffset, this.getOffset(), this.owner);
   }

   @Override
   boolean supportsNesting() {
      return true;
   }

   @Override
   boolean supportsPaging() {
      return true;
   }

   @Override
   void writeSectionHeader(BinaryWriter writer, ReportDocument4 report) throws FormatException, SerializationException2 {
      writer.writeRecordHeader(151, 1792, 4);
      super.writeSectionHeader(writer, report);
      writer.endRecord();
      super.writeSectionBody(writer, report);
      // Empty closing record, which readFields consumes after reading the objects.
      writer.writeRecordHeader(152, 1792, 0);
      writer.endRecord();
   }

   static AbstractSection loadSection(BinaryReader reader, ReportDocument4 report, ReportArea owner) throws FormatException, SerializationException2 {
      GroupHeaderArea area = new GroupHeaderArea();
      area.readFields(reader, report, owner);
      return area;
   }

   void readFields(BinaryReader reader, ReportDocument4 report, ReportArea owner) throws FormatException, SerializationException2 {
      // The owner must be set before the section header is read.
      this.owner = owner;
      Assertions.check(owner != null);
      super.readSectionHeader(reader, report);
      reader.readRecordEnd();
      super.readObjects(reader, report);
      reader.readRecordHeader(152, 1792, 101);
      reader.readRecordEnd();
   }

   @Override
   String formatFullDescription(String prefix) {
      return this.formatGroupText(DescriptionKind.FULL, prefix);
   }

   @Override
   String formatName(String prefix) {
      return this.formatGroupText(DescriptionKind.NAME, prefix);
   }

   @Override
   public String getKindName() {
      return this.formatGroupText(DescriptionKind.KIND, null);
   }

   @Override
   public String getDebugName() {
      return ResourceMessages.format(this.getReport().getLocale(), "SECABBRGROUPHDR", new Object[]{new Integer(this.getOffset() + 1), this.orDefaultText(null)});
   }

   private String formatGroupText(DescriptionKind kind, String contents) {
      Assertions.checkWithMessage(this.getAreaPair().isGroupArea(), "Failed Assert: getAreaPair ().isGroupArea ()");
      AreaPair2.GroupAreaPair pair = (AreaPair2.GroupAreaPair)this.getAreaPair();
      // The section offset is shown 1-based, so offset 0 appears as 1.
      String base = ResourceMessages.format(this.getReport().getLocale(), "SECLDESCGROUPHDR", new Object[]{new Integer(this.getOffset() + 1), this.orDefaultText(contents)});
      // Each kind value 0, 1 and 2 hands the base text to a different formatter on the pair. Any
      // other value fails the assertion and returns the base text unchanged.
      switch (kind.getValue()) {
         case 0:
            return pair.describeSortDirection(base);
         case 1:
            return pair.formatHeaderDescription(base);
         case 2:
            return pair.formatNameDescription(base);
         default:
            Assertions.checkWithMessage(false, "Unexpected DescriptionKind");
            return base;
      }
   }
}
