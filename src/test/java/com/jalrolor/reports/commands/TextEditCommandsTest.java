/*
 * Builds a report with one group pair, inserts a two-paragraph text object into the section at
 * index 1, and runs four commands through execute, undoing each before the next so every check
 * starts from the text as first inserted; the colour command alone is redone too.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.enums.TextAlignment;

import java.awt.Color;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The text-edit commands change a text object's paragraphs, and undo puts back the text as it was
 * before each change; a paragraph format change puts back the paragraph's format, and a colour
 * change the text's colour.
 */
class TextEditCommandsTest
{
    @Test
    void textChangesAreUndone() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        AbstractSection section = definition.getSectionAt(1);
        report.execute((ReportCommand3) InsertTextObjectCommand2.createWithText(report, section, new Rectangle2(0, 0, 900, 240), "Title", "Sales\nby region"));
        // The text object is taken as entry 0 of the section's objects, so the section must hold
        // nothing else before it.
        ReportDocument3 text = (ReportDocument3) section.getObjectsView().get(0);

        ReportCommand3 set = (ReportCommand3) SetTextCommand.create(report, text, "Revenue", false);
        report.execute(set);
        assertEquals("Revenue", text.getTextContent().getPlainText());
        set.runUndo();
        assertEquals("Sales\nby region", text.getTextContent().getPlainText());

        // Paragraph 1 is "by region"; after its delete one paragraph remains.
        ReportCommand3 delete = DeleteParagraphCommand.create(report, text, 1, true);
        report.execute(delete);
        assertEquals(1, text.getTextContent().paragraphCount());
        delete.runUndo();
        assertEquals("Sales\nby region", text.getTextContent().getPlainText());

        // Alignment is read beforehand rather than assumed, so the undo check holds whatever a new
        // paragraph starts with.
        TextAlignment before = text.getTextContent().getParagraph(0).getAlignment();
        ParagraphFormat2 centred = new ParagraphFormat2();
        centred.setAlignment(TextAlignment.CENTRED);
        ReportCommand3 format = ChangeParagraphFormatCommand2.create(report, text, 0, centred, false);
        report.execute(format);
        assertEquals(TextAlignment.CENTRED, text.getTextContent().getParagraph(0).getAlignment());
        format.runUndo();
        assertEquals(before, text.getTextContent().getParagraph(0).getAlignment());

        ReportCommand3 colour = (ReportCommand3) ChangeTextColourCommand.create(report, text, Color.red, true);
        report.execute(colour);
        colour.runUndo();
        // The object had no colour of its own before the change, so undo gives null; redo then
        // applies red again without another execute.
        assertEquals(null, text.getTextColour());
        colour.runRedo();
        assertEquals(Color.red, text.getTextColour());
    }
}
