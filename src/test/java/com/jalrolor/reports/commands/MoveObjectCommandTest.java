/*
 * Moves report objects between the two sections of a group pair with MoveObjectCommand. The first
 * test moves a text object from section 1 to a point in section 0. It checks the sections, the
 * object's section link and its position through execute, undo and redo. The second test moves a
 * summary field object inserted into section 1 and checks its new section.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.common.Rectangle2;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Moving a report object: it leaves its section for the point in the target section; undo puts it
 * back where it was (in the report still), and redo moves it again. A field object moves by its own
 * command.
 */
class MoveObjectCommandTest
{
    @Test
    void objectMovesToAnotherSectionAndUndoPutsItBack() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        AbstractSection from = definition.getSectionAt(1);
        AbstractSection to = definition.getSectionAt(0);
        // The text starts at x 120, the left edge of its bounds, which undo must bring back.
        report.execute((ReportCommand3) InsertTextObjectCommand2.createWithText(report, from, new Rectangle2(120, 40, 1020, 280), "Title", "Sales"));
        TextObject2 text = (TextObject2) from.getObjectsView().get(0);

        // The point (300, 60) becomes the object's position in the target section, as the checks
        // below show.
        ReportCommand3 move = MoveObjectCommand.create(report, text, to, new Point2(300, 60), null, null);
        report.execute(move);
        assertTrue(from.getObjectsView().isEmpty());
        assertSame(to, text.getSection());
        assertEquals(300, text.getPosition().x);
        assertEquals(60, text.getPosition().y);

        move.runUndo();
        assertSame(text, from.getObjectsView().get(0));
        assertTrue(to.getObjectsView().isEmpty());
        assertEquals(120, text.getPosition().x);
        // Undo only moves the object back: it is still registered in the definition under its
        // name.
        assertSame(text, definition.getNamedObject("Title"));

        // Redo moves the same instance, so it is item 0 of the target section again.
        move.runRedo();
        assertSame(text, to.getObjectsView().get(0));
    }

    @Test
    void fieldObjectMovesThroughItsOwnCommand() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        AbstractSection footer = definition.getSectionAt(1);
        report.execute(NewSqlExpressionCommand.createWithType(report, "Amount", "price", ValueType.number, 8, null));
        report.execute(InsertSummaryCommand.create(report, footer, definition.getFieldManager().getSqlExpressionField("Amount"),
                SummaryOperation2.SUM, null, 0, 0, false, false, null, "TotalAmount"));
        FieldObject4 total = (FieldObject4) footer.getObjectsView().get(0);

        // Only the resulting section is checked for the field object.
        report.execute(MoveObjectCommand.create(report, total, definition.getSectionAt(0), new Point2(0, 0), null, null));
        assertSame(definition.getSectionAt(0), total.getSection());
    }
}
