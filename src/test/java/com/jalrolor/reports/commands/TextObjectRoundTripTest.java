package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jalrolor.reports.common.Position;
import com.jalrolor.reports.common.Size;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.enums.SectionKind;
import org.junit.jupiter.api.Test;

/**
 * A text element saved as a grid's field list section saves it (the object, then its place and
 * size) loads back with its text, place and size.
 */
class TextObjectRoundTripTest
{
    private final ReportDocument4 report = new ReportDocument4(null);
    private final AbstractSection section = new PageHeaderSection(0,
            new AreaPair2(new SectionKey(SectionKind.PAGE_HEADER, 0), report).getPrimaryAreaSet());

    @Test
    void savedTextElementLoadsBackWithItsTextPlaceAndSize() throws Exception
    {
        TextObject2 element = ReportDocument3.createWithText(section, "Region\nTotal", null, null);
        element.setPosition(new Position(120, 40));
        element.setSize(new Size(900, 240));

        DataWriter writer = new DataWriter();
        element.save(writer);
        element.getScriptClauses().save(writer);
        element.getSubstitutions().save(writer);

        InputStreamReader2 reader = new InputStreamReader2(writer.toByteArray(), 0);
        TextObject2 loaded = (TextObject2) ReportObject2.read(reader, section);
        loaded.setLocation(com.jalrolor.reports.core.Point.read(reader));
        loaded.setSize(com.jalrolor.reports.core.CornerEllipse.read(reader));

        assertEquals("Region\nTotal", loaded.getTextContent().getPlainText());
        assertEquals(2, loaded.getTextContent().paragraphCount());
        assertEquals(120, loaded.getPosition().x);
        assertEquals(40, loaded.getPosition().y);
        assertEquals(900, loaded.getWidth());
        assertEquals(240, loaded.getSize3().getHeight());
    }

    /**
     * The report file's records of a text object with a field in its text
     * (FieldListSection.writeContents) read back through the report's object reader (readContents).
     */
    @Test
    void writtenTextObjectReadsBackFromItsRecords() throws Exception
    {
        ReportDocument3 element = ReportDocument3.createWithText(section, "Region\nTotal", null, null);
        FormulaField3 field = report.getFieldManager().createParameterField("Year", "", false, null, null);
        element.insertField(field, 10);
        BinaryWriter writer = new BinaryWriter(new java.io.ByteArrayOutputStream(), 1792);
        element.write(writer, report);

        BinaryReader reader = new BinaryReader(writer.toByteArray(), 1792);
        TextObject2 read = (TextObject2) ReportObject2.readReportObject(reader, report, section);

        FormatContext second = read.getTextContent().getParagraph(1);
        assertEquals("Tot", second.getElement(0).getText());
        assertSame(field, ((FieldObject2) second.getElement(1)).getFormulaField());
        assertEquals("al", second.getElement(2).getText());
        assertEquals(0, reader.bytesRemaining());
    }

    /**
     * A text object formatted with a font and a colour (as a field heading is) writes its text in
     * that font and colour.
     */
    @Test
    void formattedTextIsWrittenInTheFontAndColourGiven()
    {
        ReportDocument3 textObject = ReportDocument3.createWithText(section, "", null, null);
        textObject.applyFormat("left", new com.jalrolor.reports.core.ReportFont("Arial", null, null, 0, 240, false, false, false, 700), java.awt.Color.blue);
        textObject.setText("Region");
        FontColourProperties2 style = textObject.getTextContent().getParagraph(0).getElement(0).getStyle();
        assertEquals("Arial", style.getFontName());
        assertEquals(240, style.getSize());
        assertEquals(700, style.getWeight());
        assertEquals(java.awt.Color.blue, style.getColour());
        assertEquals(java.awt.Color.blue, textObject.getTextColour());
    }

    /**
     * Text inserted at an offset (InsertTextCommand) lands in the paragraph that holds the offset.
     */
    @Test
    void insertedTextLandsAtItsOffsetInTheRightParagraph()
    {
        ReportDocument3 textObject = ReportDocument3.createWithText(section, "ab\ncd", null, null);
        textObject.insertText("X", 4, false);

        assertEquals("ab\ncXd", textObject.getTextContent().getPlainText());
    }
}
