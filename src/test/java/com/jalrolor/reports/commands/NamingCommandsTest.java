/*
 * Runs rename commands on a report with one group and checks the new name, the undo and the
 * refusal of a taken name. JUnit creates a new instance for each test method by default, so each
 * test gets its own report and definition. The constructor gives that report one group pair, so
 * section 0 and the area that owns it exist before any test runs.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.core.InvalidRangeException;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Renaming a report object, a formula and an area: the new name is taken and undo gives back the
 * old one; a name another object of the report has is refused; a formula's new name goes into the
 * references to it alone.
 */
class NamingCommandsTest
{
    private final ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
    private final ReportDocument4 definition = report.getReportDefinition();

    NamingCommandsTest()
    {
        // Inserting the group pair at index 0 makes section 0 the group's header. The text objects
        // go into that section, and its owner is the area that the last test renames.
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
    }

    @Test
    void objectIsRenamedUnlessTheNameIsTaken() throws Exception
    {
        AbstractSection section = definition.getSectionAt(0);
        report.execute((ReportCommand3) InsertTextObjectCommand2.createWithText(report, section, new Rectangle2(0, 0, 900, 240), "Title", "Sales"));
        report.execute((ReportCommand3) InsertTextObjectCommand2.createWithText(report, section, new Rectangle2(0, 300, 900, 540), "Note", "By region"));
        // Index 0 is the object inserted first, "Title", as the check after the undo confirms.
        ReportObject2 title = section.getObjectsView().get(0);

        ReportCommand3 rename = (ReportCommand3) ChangeObjectNameCommand.create(report, title, "Heading");
        report.execute(rename);
        assertEquals("Heading", title.getName());
        rename.runUndo();
        assertEquals("Title", title.getName());

        // The refusal comes from create itself, so nothing is executed; "Note" already names the
        // second text object of the same report.
        assertThrows(InvalidRangeException.class, () -> ChangeObjectNameCommand.create(report, title, "Note"));
    }

    @Test
    void formulaIsRenamedAndFoundUnderItsNewName() throws Exception
    {
        FieldManager fields = definition.getFieldManager();
        FormatObject total = fields.getOrCreateFormulaField("Total", FormulaFieldBase.Message2.FORMULA);

        ReportCommand3 rename = (ReportCommand3) ChangeFormulaNameCommand.create(report, "Total", "GrandTotal");
        report.execute(rename);
        assertSame(total, fields.findFormulaField("GrandTotal"));
        // After the rename the old name finds nothing, so the formula is listed under one name
        // only.
        assertNull(fields.findFormulaField("Total"));

        rename.runUndo();
        assertSame(total, fields.findFormulaField("Total"));
        assertEquals("Total", total.getName());
    }

    @Test
    void formulaRenameLeavesLongerNamesAndLiteralsAsTheyAre() throws Exception
    {
        FieldManager fields = definition.getFieldManager();
        fields.getOrCreateFormulaField("Total", FormulaFieldBase.Message2.FORMULA);
        FormatObject label = fields.getOrCreateFormulaField("Label", FormulaFieldBase.Message2.FORMULA);
        // The text mixes a comment holding an apostrophe, a string literal holding Total, the
        // longer name {@Totals} and the reference {@Total}. Only the last is rewritten, so "... &
        // {@Totals} & {@Total}" becomes "... & {@Totals} & {@Sum}".
        label.setText("// it's the sum\n\"Total: \" & {@Totals} & {@Total}");

        report.execute((ReportCommand3) ChangeFormulaNameCommand.create(report, "Total", "Sum"));
        assertEquals("// it's the sum\n\"Total: \" & {@Totals} & {@Sum}", label.getText());
    }

    @Test
    void areaIsRenamedAndUndoGivesBackItsName() throws Exception
    {
        ReportArea area = definition.getSectionAt(0).getOwner();
        String before = area.getObjectName();

        // The command takes the area's code rather than the area object, yet the name it changes
        // is the one that getObjectName on this area reads.
        ReportCommand3 rename = (ReportCommand3) ChangeAreaNameCommand.create(report, area.getAreaCode(), "RegionHeader");
        report.execute(rename);
        assertEquals("RegionHeader", area.getObjectName());
        rename.runUndo();
        assertEquals(before, area.getObjectName());
    }
}
