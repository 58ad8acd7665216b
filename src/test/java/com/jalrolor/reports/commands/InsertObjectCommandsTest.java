/*
 * Exercises the insert commands for a flash object, a line, a box and a text object. Each report
 * is first given one group pair, so that sections 0 and 1 exist. Every command runs through the
 * report's execute, while undo and redo are called on the command itself. The text test also
 * deletes every object in its section with DeleteObjectsCommand and undoes that.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrolor.reports.core.InsertPoint;
import com.jalrolor.reports.common.Rectangle2;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The object insert commands. Inserting a summarizing flash object builds a new cross tab (one
 * row and one column element and a placeholder summary) and lists the object in its section under
 * its name; undo takes it out and redo lists it again. A line and a box are inserted under their
 * names. A text object is inserted with its text, name and bounds, and the objects of its section
 * are deleted and brought back by undo.
 */
class InsertObjectCommandsTest
{
    @Test
    void summarizingFlashObjectGetsACrossTabAndUndoRedoRestoreIt() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        // A group pair at index 0 gives the definition the sections fetched below by index.
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        Section2 section = definition.getSectionAt(0);

        ReportCommand3 command = (ReportCommand3) InsertFlashObjectCommand.create(report, section, new InsertPoint(),
                "Flash1", null, true, null, null, null, 0, 0, null, false, null);
        report.execute(command);

        assertEquals(1, section.getObjectsView().size());
        // The flash object is the first and only object listed in the section.
        FlashObject2 flash = (FlashObject2) section.getObjectsView().get(0);
        assertEquals("Flash1", flash.getName());
        // getChildren returns the cross tab the command built inside the flash object.
        CrossTab crossTab = flash.getChildren();
        assertTrue(crossTab.getModel().getRowElement(0) instanceof RowElement);
        assertEquals(1, crossTab.getModel().getSummaryCount());
        assertEquals(SummaryOperation2.PLACE_HOLDER, ((SummaryField2) crossTab.getModel().getSummaryField(0)).getOperation());

        command.runUndo();
        // The flash reference is kept across undo, and redo is checked against that same
        // reference.
        assertFalse(section.getObjectsView().contains(flash));
        command.runRedo();
        assertTrue(section.getObjectsView().contains(flash));
    }

    @Test
    void lineAndBoxAreInsertedUnderTheirNames() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        AbstractSection section = definition.getSectionAt(0);

        // The core package's geometry types are written in full here, because the imported
        // Rectangle2 is the one from the common package.
        report.execute(InsertLineObjectCommand.create(report, section, new com.jalrolor.reports.core.Rectangle2(0, 100, 2000, 100),
                section, new com.jalrolor.reports.core.Point2(2000, 100), "Underline"));
        report.execute(InsertBoxObjectCommand.insertBoxObject(report, section, new com.jalrolor.reports.core.Rectangle2(0, 0, 2000, 500),
                section, new com.jalrolor.reports.core.ObjectPosition(2000, 500), false, "Frame"));

        // Both objects are found by name in the definition, and the check is on the class each
        // name resolves to.
        assertTrue(definition.getNamedObject("Underline") instanceof LineObject);
        assertTrue(definition.getNamedObject("Frame") instanceof BoxElement);
        // The section holds exactly the two inserted objects.
        assertEquals(2, section.getObjectsView().size());
    }

    @Test
    void textObjectIsInsertedWithItsTextInItsBoundsAndDeletedAgain() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        // Index 1 of the pair, not 0, takes the text object.
        AbstractSection section = definition.getSectionAt(1);

        report.execute((ReportCommand3) InsertTextObjectCommand2.createWithText(report, section, new Rectangle2(120, 40, 1020, 280), "Title", "Sales\nby region"));

        TextObject2 text = (TextObject2) section.getObjectsView().get(0);
        assertEquals("Title", text.getName());
        assertEquals("Sales\nby region", text.getTextContent().getPlainText());
        assertEquals(120, text.getPosition().x);
        // Width 900 is 1020 minus 120: this Rectangle2 takes a left and a right edge, not a width.
        assertEquals(900, text.getWidth());

        // The delete covers every object the definition lists in the section, here only the text
        // object.
        ReportCommand3 delete = DeleteObjectsCommand.create(report, definition.getObjectsInSection(section));
        report.execute(delete);
        assertTrue(section.getObjectsView().isEmpty());
        delete.runUndo();
        // Undo brings back the same instance, not a copy.
        assertSame(text, section.getObjectsView().get(0));
    }
}
