/*
 * A detail section of a report area. It is built as kind DETAIL, reads and writes itself between a
 * 149 record and an empty 150 record, and outside the standard layout rank takes its height from
 * the page layout's detail width. Its names come from localized resources, and it allows grouping
 * only when it has neither border nor shading.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

class AreaFormatCommand extends AbstractSection {

    /**
     * Used by loadSection, which fills in everything else from the stream.
     */
    private AreaFormatCommand() {
        this.sectionFormatting.setKind(SectionKind.DETAIL);
        this.sectionFormatting.setEnabled(true);
    }

    AreaFormatCommand(int iSectionNumber, ReportArea parentArea) {
        // The section code marks it DETAIL with the given section number; the other arguments are
        // passed as they stand.
        super(new SectionCode2(SectionKind.DETAIL, 0, true, iSectionNumber),
                parentArea);
    }

    @Override
    Section2 findSection(int iSectionNumber) {
        // Builds a new detail section with that number in the same owning area instead of looking
        // one up.
        return new AreaFormatCommand(iSectionNumber, owner);
    }

    @Override
    void writeSectionHeader (BinaryWriter writer, ReportDocument4 part)
            throws FormatException, SerializationException2{
        // The header goes inside record 149, but the body is written after that record is closed,
        // and an empty 150 record follows as an end marker; initFromStream reads back in this same
        // order.
        writer.writeRecordHeader(149, 1792, 4);
        super.writeSectionHeader(writer, part);
        writer.endRecord();
        super.writeSectionBody(writer, part);
        writer.writeRecordHeader(150, 1792, 0);
        writer.endRecord();
    }
    
    static AbstractSection loadSection(BinaryReader reader,
                                      ReportDocument4 reportPart, ReportArea areaOwner) throws FormatException, SerializationException2{
        AreaFormatCommand section = new AreaFormatCommand();
        section.initFromStream(reader, reportPart, areaOwner);
        return section;
    }

    void initFromStream(BinaryReader reader, ReportDocument4 reportPart,
            ReportArea areaOwner) throws FormatException, SerializationException2{
        this.owner = areaOwner;
        Assertions.check(areaOwner != null);
        super.readSectionHeader(reader, reportPart);
        // Closes the header record before the section's objects are read.
        reader.endRecord();
        super.readObjects(reader, reportPart);
        reader.readRecordHeader(150, 1792, 101);
        reader.endRecord();
    }

    @Override
    public int getRequiredHeight() {
        ReportDocument4 reportPart = this.getReportPart();
        Assertions.check(reportPart != null);
        if (reportPart.getLayoutRank() == Rank.STANDARD) {
            return super.getRequiredHeight();
        }

        // other layouts use the detail width of the page layout, if set
        PageLayout pageLayout = reportPart.getPageLayout();
        // A detail width of 0 means unset and falls back to the base height; for example width 0
        // gives super's height, width 7200 gives 7200.
        return pageLayout.getDetailWidth() == 0 ? super.getRequiredHeight()
                : pageLayout.getDetailWidth();
    }

    boolean isSupported(int layoutKind, int analysisKind) {
        return false;
    }

    @Override
    boolean supportsGrouping() {
        // Grouping is refused when either a border or shading is present.
        return( !hasBorder() && !hasShading());
    }
    
	@Override
	String formatName(String paramName) 
	{
		// The parameter goes through orDefaultText before it is put into the localized
		// SECLDESCDETAILS text.
		return ResourceMessages.getString (getReportPart().getLocale(), "SECLDESCDETAILS", orDefaultText (paramName));
	}
    

    /**
     * Returns a string describing this part of the report.
     */
    @Override
    public String getKindName() { return this.getDisplayName(); }

    /**
     * Returns the localized abbreviated name for this part.
     */
    @Override
    public String getDebugName() { 
        return ResourceMessages.getString (getReportPart().getLocale(),
                          "SECABBRDETAILS", 
                          orDefaultText (null)) ;
    }

    public boolean isSelectable() { return true; }
}
