package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.DocumentContext;
import com.jalrolor.reports.core.OpenMode;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.enums.SectionKind;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A section inserted into an area of the report can be moved by reordering the area's sections;
 * undo puts the order back and redo applies it again, and undoing the insert removes the section.
 * A section is deleted by its section code, and a deleted group takes its sections with it; undo
 * brings the group back with its condition and the name field in its header, and redo deletes it
 * again; the groups after it move up a level and back, each keeping its own name field. An
 * object of a deleted group comes back with its format and border formulas.
 */
class SectionCommandsTest
{
    @Test
    void insertedSectionIsReorderedAndBothCommandsUndo() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        AbstractSection first = definition.getSectionAt(0);
        ReportArea area = first.getOwner();

        ReportCommand3 insert = (ReportCommand3) InsertSectionCommand.create(report, area, 1);
        report.execute(insert);
        assertEquals(2, area.getSections().size());
        AbstractSection second = area.getSections().get(1);

        List<AbstractSection> reversed = new ArrayList<AbstractSection>(area.getSections());
        Collections.reverse(reversed);
        ReportCommand3 reorder = (ReportCommand3) ReorderSectionsCommand.create(report, reversed);
        report.execute(reorder);
        assertSame(second, area.getSections().get(0));

        reorder.runUndo();
        assertSame(first, area.getSections().get(0));
        reorder.runRedo();
        assertSame(second, area.getSections().get(0));
        reorder.runUndo();

        insert.runUndo();
        assertEquals(1, area.getSections().size());
        assertSame(first, area.getSections().get(0));
    }

    @Test
    void deletedGroupTakesItsSectionsAndLeavesOtherSorts() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        FormulaField3 amount = definition.getFieldManager().getOrCreateFormulaField("Amount", FormulaFieldBase.Message2.FORMULA);
        SortField2 sort = new SortField2(amount, SortDirection2.ASCENDING);
        definition.getSortFields().add(sort);

        report.execute(DeleteGroupAreaPairCommand.create(report, 0));

        assertEquals(0, definition.getGroupCount());
        assertEquals(0, definition.getSectionCount());
        assertEquals(List.of(sort), definition.getSortFields());
    }

    @Test
    void deletedGroupComesBackWithItsConditionAndNameFieldOnUndo() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        report.addReportPart(Rank.STANDARD);
        ReportDocument4 definition = report.getReportDefinition();
        FieldManager fields = definition.getFieldManager();
        for (String name : new String[] {"Region", "City", "Street"})
        {
            report.execute(NewSqlExpressionCommand.createWithType(report, name, name.toLowerCase(), ValueType.string, 20, null));
            report.execute((ReportCommand3) InsertGroupAreaPairCommand.create(report, fields.getSqlExpressionField(name), -1, 0, SortDirection2.ASCENDING, false, false, true));
        }
        ReportCommand3 delete = DeleteGroupAreaPairCommand.create(report, 0);
        report.execute(delete);
        assertGroupsAndNames(definition, "City", "Street");

        delete.runUndo();
        assertGroupsAndNames(definition, "Region", "City", "Street");
        assertEquals("GroupName ({%Region})", ((FieldObject4) definition.getSectionAt(0).getObjectsView().get(0)).getFieldObject().getName());

        delete.runRedo();
        assertGroupsAndNames(definition, "City", "Street");
    }

    @Test
    void objectsFormulasComeBackWhenTheirGroupDeleteIsUndone(@TempDir Path dir) throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        report.addReportPart(Rank.STANDARD);
        ReportDocument4 definition = report.getReportDefinition();
        report.execute(NewSqlExpressionCommand.createWithType(report, "Region", "region", ValueType.string, 20, null));
        report.execute((ReportCommand3) InsertGroupAreaPairCommand.create(report, definition.getFieldManager().getSqlExpressionField("Region"), -1, 0, SortDirection2.ASCENDING, false, false, false));
        AbstractSection header = definition.getGroupPair(0).getPrimaryArea(0);
        report.execute(InsertLineObjectCommand.create(report, header, new com.jalrolor.reports.core.Rectangle2(0, 100, 2000, 100), header, new com.jalrolor.reports.core.Point2(2000, 100), "Underline"));
        ReportObject2 line = header.getObjectsView().get(0);
        // Its suppress formula (a format property) and its drop shadow formula (a border property).
        report.execute((ReportCommand3) SetObjectPropertiesCommand.create(report, line, new ArrayList<Object>(List.of(
            new FormattingAttribute2("suppress", new FormulaInfo2("{%Region} <> \"North\"", null, null)),
            new FormattingAttribute2("dropShadow", new FormulaInfo2("{%Region} = \"South\"", null, null)))), true));
        ReportCommand3 delete = DeleteGroupAreaPairCommand.create(report, 0);
        report.execute(delete);
        assertEquals(0, definition.getGroupCount());

        for (int round = 0; round < 2; round++)
        {
            delete.runUndo();
            ReportObject2 back = definition.getGroupPair(0).getPrimaryArea(0).getObjectsView().get(0);
            assertEquals(List.of("Underline", "{%Region} <> \"North\"", "{%Region} = \"South\""), List.of(back.getName(),
                back.getFormatProperties().getValueObject("suppress").getText(), back.getAdornmentProperties().getValueObject("dropShadow").getText()));
            delete.runRedo();
            assertEquals(0, definition.getGroupCount());
        }

        // Saved to a file and opened, the line keeps both formulas.
        delete.runUndo();
        String file = dir.resolve("formulas.rpt").toString();
        report.openReportFile(file, false);
        ReportObject2 opened = ReportDocument2.openFromFile(file, OpenMode.READ_ONLY, false, new DataSourceStorage(), Locale.US, new DocumentContext())
            .getReportDefinition().getGroupPair(0).getPrimaryArea(0).getObjectsView().get(0);
        assertEquals(List.of("Underline", "{%Region} <> \"North\"", "{%Region} = \"South\""), List.of(opened.getName(),
            opened.getFormatProperties().getValueObject("suppress").getText(), opened.getAdornmentProperties().getValueObject("dropShadow").getText()));
    }

    /**
     * The report's groups, in order, are on the given SQL expressions, each numbered by its place
     * (its level and its header's code), and each header's name field names its own group.
     */
    private static void assertGroupsAndNames(ReportDocument4 definition, String... names)
    {
        assertEquals(names.length, definition.getGroupCount());
        for (int i = 0; i < names.length; i++)
        {
            AreaPair2.GroupAreaPair group = definition.getGroupPair(i);
            assertSame(definition.getFieldManager().getSqlExpressionField(names[i]), group.getGroupOptions().getConditionField());
            assertEquals(i, group.getGroupLevel());
            assertEquals(new SectionCode2(SectionKind.GROUP, i, true, 0), group.getPrimaryArea(0).getSectionCode());
            assertEquals("GroupName ({%" + names[i] + "})", ((FieldObject4) group.getPrimaryArea(0).getObjectsView().get(0)).getFieldObject().getFormulaForm());
        }
    }

    @Test
    void sectionIsDeletedByItsCode() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        AbstractSection first = definition.getSectionAt(0);
        ReportArea area = first.getOwner();
        report.execute((ReportCommand3) InsertSectionCommand.create(report, area, 1));

        report.execute((ReportCommand3) DeleteSectionCommand.create(report, new SectionCode2(SectionKind.GROUP, 0, true, 1)));
        assertEquals(1, area.getSections().size());
        assertSame(first, area.getSections().get(0));
    }
}
