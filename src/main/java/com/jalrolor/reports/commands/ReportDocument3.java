package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.OutputException;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import java.util.Set;
import com.jalrolor.reports.common.FontDescriptor;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.TextFormat;
import com.jalrolor.reports.core.io.StreamBinaryReader;
import com.jalrolor.reports.core.io.StreamBinaryWriter;
import java.awt.Color;

public class ReportDocument3 extends TextObject2
{
    private Object object;

    public ReportDocument3(Object object)
    {
        super((ReportSource) object);
        this.object = object;
    }

    public boolean isTextual()
    {
        return false;
    }

    public boolean isDerived()
    {
        return false;
    }

    protected void writeContent(BinaryWriter bw) throws FormatException
    {
    }

    void readFormatProperties(InputStreamReader2 istr, SectionContainer section) throws SerializationException2, FormatException
    {
        this.readFormatProperties(istr, (ReportSource) section);
    }

    public FormatAttributes getFormatOptions()
    {
        return null;
    }

    /**
     * Puts the field into the text at the offset, in the object's font.
     */
    public void insertField(FormulaField3 formulaField3, int value)
    {
        getTextContent().locate(new FieldObject2(formulaField3, getFontColourProperties(), new FieldProperties2()), value);
    }

    /**
     * Puts the text into the object's text at the offset, in the text's format there.
     */
    public void insertText(String text, int value, boolean flag)
    {
        getTextContent().locate(new TextElement2(text, getFontColourProperties(), 0), value);
    }

    /**
     * A text object in the section holding the text as one paragraph (a line break starts another),
     * in the given font and colour (FontColourProperties2 and Color; without a font the text takes
     * the report's default font).
     */
    public static ReportDocument3 createWithText(AbstractSection abstractSection, String text, Object object, Object object2)
    {
        ReportDocument3 textObject = new ReportDocument3(abstractSection);
        textObject.setFontColourProperties(object != null ? (FontColourProperties2) object
                : new FontColourProperties2(abstractSection.getReportPart().getFontFactory()));
        textObject.initialize(text, null, (Color) object2);
        return textObject;
    }

    // An empty text object in the section (the object factory and the insert command make them).
    public static ReportDocument3 create(ReportSection section)
    {
        return createWithText((AbstractSection) section, "", null, null);
    }

    public static ReportDocument3 createEmpty(ObjectContainer container)
    {
        return createWithText((AbstractSection) container, "", null, null);
    }

    /**
     * Replaces the object's text (SetTextCommand): the text as its paragraphs (a line break starts
     * one), in the object's font.
     */
    public void setText(String text)
    {
        getTextContent().reset();
        getTextContent().addParagraph(new FormatContext(getReport()));
        getTextContent().appendStyledText(text, getFontColourProperties(), 0, false);
    }

    /**
     * Empties the object's text; appendRun fills it again.
     */
    public void clearText()
    {
        getTextContent().reset();
    }

    /**
     * Adds a run at the end of the object's text, in a new paragraph where asked or where the text
     * has none: the text of a String, or the field of a FormulaField3 in its format (where given), in the font and colour.
     */
    public void appendRun(boolean newParagraph, Object run, FontColourProperties2 style, FieldProperties2 format)
    {
        TextContent content = getTextContent();
        if (newParagraph || content.paragraphCount() == 0)
        {
            content.addParagraph(new FormatContext(getReport()));
        }
        content.getParagraph(content.paragraphCount() - 1).appendElement(run instanceof FormulaField3
                ? new FieldObject2((FormulaField3) run, style, format == null ? new FieldProperties2() : format) : new TextElement2((String) run, style, 0));
    }

    public boolean isPrintable()
    {
        return false;
    }

    public void collectFields(Set set)
    {
    }

    public void collectDependencies(Set set)
    {
    }

    /**
     * Reads the text object whose record 165 the caller entered, as writeProperties wrote it.
     */
    public static ReportObject2 readFromRecord(BinaryReader binaryReader, ReportDocument4 reportDefinition, ReportSource reportSource)
            throws FormatException, SerializationException2
    {
        ReportDocument3 textObject = new ReportDocument3(reportSource);
        textObject.readContentFrom(binaryReader, reportDefinition, textObject.getSection());
        return textObject;
    }

    /**
     * Reads the rest of record 165 (the object's properties, its paragraph count and its text's
     * colour), the formatting, then the paragraphs.
     */
    public void readContentFrom(BinaryReader binaryReader, ReportDocument4 reportDefinition, AbstractSection abstractSection)
            throws FormatException, SerializationException2
    {
        this.readProperties(binaryReader, reportDefinition);
        int paragraphCount = binaryReader.readInt();
        this.readTextColour(binaryReader);
        binaryReader.endRecord();
        this.readInSection(binaryReader, reportDefinition, abstractSection);
        this.getTextContent().reset();
        this.getTextContent().readParagraphs(binaryReader, this, paragraphCount);
    }

    /**
     * Record 165 holds the object's properties, its paragraph count and its text's colour; the
     * formatting and the paragraphs follow it. readFromRecord and readContentFrom read this layout.
     */
    @Override
    void writeProperties(BinaryWriter binaryWriter, ReportDocument4 report) throws FormatException, SerializationException2
    {
        binaryWriter.startRecord(165, 1792, 4);
        super.writeProperties(binaryWriter, report);
        binaryWriter.writeInt(this.getTextContent().paragraphCount());
        this.writeTextColour(binaryWriter);
        binaryWriter.endRecord();
        this.writeFormatting(binaryWriter, report);
        this.getTextContent().writeTo(binaryWriter);
    }

    /**
     * Puts the field into the text at the offset, in the object's font and the given colour.
     */
    public void insertFieldWithFont(FormulaField3 formulaField3, FontDescriptor fontDescriptor, Color color, int value, int value2)
    {
        FontColourProperties2 style = new FontColourProperties2(getFontColourProperties());
        style.setColour(color);
        getTextContent().locate(new FieldObject2(formulaField3, style, new FieldProperties2()), value);
    }

    /**
     * Gives the object the text as its only content, in the object's font and the given colour.
     */
    public void initialize(String text, TextFormat textFormat, Color color)
    {
        setTextColour(color);
        setText(text);
    }

    private String alignment;

    /**
     * Formats the text: its horizontal alignment (by name), its font and its colour.
     */
    void applyFormat(String alignment, com.jalrolor.reports.core.ReportFont font, Color colour)
    {
        this.alignment = alignment;
        setFontColourProperties(new FontColourProperties2(getSection().getReportPart().getFontFactory(), font, colour));
        setTextColour(colour);
    }
}
