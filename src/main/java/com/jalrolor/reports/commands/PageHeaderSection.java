package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.enums.SectionKind;

/**
 * The page header section of a report.
 */
class PageHeaderSection extends AbstractSection {

  private PageHeaderSection() {
    // This constructor is used only by loadSection. It sets the kind and fixed flag itself because
    // no SectionCode2 is passed in.
    this.sectionFormatting.setKind(SectionKind.PAGE_HEADER);
    this.sectionFormatting.setFixed( true );
  }  // end constructor PageHeaderSection

  PageHeaderSection(final int areaID, final ReportArea parent) {
    super(
      new SectionCode2(SectionKind.PAGE_HEADER, 0, true, areaID),
      parent);
  }  // end constructor PageHeaderSection

  /**
   * Creates a new page header section with the ID areaId under the same owner.
   * 
   * @param areaId
   *            the ID of the new section.
   * @return the new PageHeaderSection.
   */
  @Override
  AbstractSection findSection(int areaId) {
    // No lookup happens: a new section with this ID is always created under the current owner.
    return new PageHeaderSection(areaId, owner);
  }

  /**
   * Write the section and all area components.
   * 
   * @param output
   *            the Object that wraps all of the binary writing.
   * @param report 
   * @throws FormatException
   * @throws SerializationException2 
   */
  @Override
  void writeSection(final BinaryWriter output, final ReportDocument4 report)
      throws FormatException, SerializationException2 {
    // The opening record wraps only the section attributes. The body is written after that record
    // ends, then an empty closing record follows.
    output.writeRecordHeader(145, 1792, 4);
    super.writeSection(output, report);
    output.endRecord();
    super.writeSectionBody(output, report);
    output.writeRecordHeader(146, 1792, 0);
    output.endRecord();
  }  // end writeSection(BinaryWriter)

  /**
   * Creates a page header section and reads it from <code>input</code>.
   */
  static AbstractSection loadSection(final BinaryReader input, final ReportDocument4 parent, final ReportArea areaID)
          throws FormatException, SerializationException2  {
    PageHeaderSection result = new PageHeaderSection();
    result.initPageHeader(input, parent, areaID);
    return result;
  }

  /**
   * Sets the owning area and reads the section header and objects from the binary input.
   * 
   * @param input
   *            the Object that wraps all of the binary reading.
   * @param parent the root object for which this is a sub component.
   * @param owner must not be null
   * @throws FormatException 
   */
  void initPageHeader(final BinaryReader input, final ReportDocument4 parent, final ReportArea owner)
          throws FormatException, SerializationException2 {
    this.owner = owner;
    Assertions.check( owner != null);
    super.readSectionHeader(input, parent );
    input.endRecord();
    super.readObjects(input, parent );
    // The reader mirrors writeSection: header record, then objects, then the closing record.
    input.readRecordHeader(146, 1792, 101);

    input.endRecord();
  }

  /**
   * The page header never contains the range.
   * 
   * @return always false.
   */
  boolean containsRange(final int beaconLow, final int beaconHi) {
    // Every beacon range gives false.
    return false;
  }

  @Override
  String formatName(final String language) {
    return ResourceMessages.format( getReportPart().getLocale(), 
            "SECLDESCPAGEHDR", orDefaultText(language));
  }

@Override
public String getKindName() {
  return getDisplayName();
}

@Override
public String getDebugName() {
  return ResourceMessages.format( getReportPart().getLocale(), 
          "SECABBRPAGEHDR",
          orDefaultText(null) );
}

}
