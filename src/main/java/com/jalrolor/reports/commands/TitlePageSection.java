/*
 * Defines the title page section. The private constructor sets kind and enabled directly on
 * sectionFormatting before load fills in the rest, and the package constructor builds the section
 * from a title-page SectionCode2. The section is written as record 141 holding the header, then
 * the section body outside that record, then an empty record 142; load reads them back in that
 * order. Display and debug names come from localized resource strings.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

class TitlePageSection extends AbstractSection
{
	private TitlePageSection()
	{
		this.sectionFormatting.setKind(SectionKind.TITLE_PAGE);
		this.sectionFormatting.setEnabled(true);
	}

	TitlePageSection(int reportPart, ReportArea owner)
	{
		super(new SectionCode2(SectionKind.TITLE_PAGE, 0, true, reportPart), owner);
	}

	@Override
	AbstractSection findSection(int reportPart)
	{
		// Returns a new title page section for the requested report part with the same owner,
		// rather than looking up an existing one.
		return new TitlePageSection(reportPart, this.owner);
	}

	@Override
	boolean supportsNesting()
	{
		return true;
	}

	@Override
	boolean supportsPaging()
	{
		return true;
	}

	@Override
	void writeSectionHeader(BinaryWriter writer, ReportDocument4 globals) throws FormatException, SerializationException2
	{
		writer.writeRecordHeader(141, 1792, 4);
		super.writeSectionHeader(writer, globals);
		// Record 141 is closed before the body is written, so the objects follow outside it; load
		// relies on this when it skips the rest of the record before reading objects.
		writer.endRecord(); super.writeSectionBody(writer, globals);

		writer.writeRecordHeader(142, 1792, 0);
		writer.endRecord();
	}

	static AbstractSection loadSection(BinaryReader reader, ReportDocument4 globals, ReportArea owner) throws FormatException, SerializationException2
	{
		TitlePageSection newSection = new TitlePageSection();
		newSection.load(reader, globals, owner);
		return newSection;
	}

	/**
	 * Loads this section from the reader.
	 */
	void load(BinaryReader reader, ReportDocument4 reportDoc, ReportArea is) throws FormatException, SerializationException2
	{
		// The owner is set before any reading, and it must not be null.
		this.owner = is;
		Assertions.check(is != null);
		super.readSectionHeader(reader, reportDoc);
		// Skips whatever is left of record 141 after the base header, so readObjects starts at the
		// body.
		reader.skipRecord();
		super.readObjects(reader, reportDoc);
		reader.readRecordHeader(142, 1792, 101);
		reader.skipRecord();
	}

	@Override
	String formatName(String name)
	{
		// The title-page description resource gets the given name, or the default text when the
		// name is missing.
		return ResourceMessages.getString(getReportPart().getLocale(), "SECLDESCTITLEPAGE", orDefaultText(name));
	}

	@Override
	public String getKindName()
	{
		return getDisplayName();
	}

	@Override
	public String getDebugName()
	{
		return ResourceMessages.getString(getReportPart().getLocale(), "SECABBRTITLEPAGE", orDefaultText(null));
	}
}
