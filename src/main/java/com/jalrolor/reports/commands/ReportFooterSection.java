package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * The report footer section: the footer of the report area, stored in records 143 and 144 as the
 * title page (the report header) is in 141 and 142.
 */
public class ReportFooterSection extends AbstractSection
{
	/**
	 * Used only by loadSection; kind and enabled flag are set before load() fills in the rest.
	 */
	private ReportFooterSection()
	{
		this.sectionFormatting.setKind(SectionKind.REPORT);
		this.sectionFormatting.setEnabled(true);
	}

	public ReportFooterSection(int reportPart, ReportArea owner)
	{
		super(new SectionCode2(SectionKind.REPORT, 0, false, reportPart), owner);
	}

	@Override
	AbstractSection findSection(int reportPart)
	{
		return new ReportFooterSection(reportPart, this.owner);
	}

	@Override
	void writeSectionHeader(BinaryWriter writer, ReportDocument4 globals) throws FormatException, SerializationException2
	{
		// Record 143 wraps the header and is closed before the body; an empty 144 record ends the
		// section. load() reads in the same order.
		writer.writeRecordHeader(143, 1792, 4);
		super.writeSectionHeader(writer, globals);
		writer.endRecord();
		super.writeSectionBody(writer, globals);

		writer.writeRecordHeader(144, 1792, 0);
		writer.endRecord();
	}

	static AbstractSection loadSection(BinaryReader reader, ReportDocument4 globals, ReportArea owner) throws FormatException, SerializationException2
	{
		ReportFooterSection newSection = new ReportFooterSection();
		newSection.load(reader, globals, owner);
		return newSection;
	}

	/**
	 * Loads this section from the reader.
	 */
	void load(BinaryReader reader, ReportDocument4 reportDoc, ReportArea is) throws FormatException, SerializationException2
	{
		this.owner = is;
		Assertions.check(is != null);
		super.readSectionHeader(reader, reportDoc);
		reader.skipRecord();
		super.readObjects(reader, reportDoc);
		reader.readRecordHeader(144, 1792, 101);
		reader.skipRecord();
	}

	@Override
	String formatName(String name)
	{
		return ResourceMessages.getString(getReportPart().getLocale(), "SECLDESCREPORTFTR", orDefaultText(name));
	}

	@Override
	public String getKindName()
	{
		return getDisplayName();
	}

	@Override
	public String getDebugName()
	{
		return ResourceMessages.getString(getReportPart().getLocale(), "SECABBRREPORTFTR", orDefaultText(null));
	}
}
