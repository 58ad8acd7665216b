package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.core.DocumentContext;
import com.jalrolor.reports.core.ObjectPosition;
import com.jalrolor.reports.core.OpenMode;
import com.jalrolor.reports.enums.LineStyle2;
import com.jalrolor.reports.enums.LineWidth;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.enums.TextAlignment;
import com.jalrolor.reports.queryengine.DatabaseFieldInfo;
import com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2;

import java.awt.Color;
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
 * again; the groups after it move up a level and back, each keeping its own name field, and an
 * inner group's sections go back into its own areas. An object of a deleted group comes back with
 * its format and border formulas; a deleted group or section gives back its objects as they were
 * built, in the report and in a file saved after the undo, and a line keeps its end section
 * through redone inserts; a line whose end section is deleted ends where a box would, and a box
 * ends in its deleted end section again on undo. A group inserted before the others is the one
 * that the insert's undo removes.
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
        // A report with its report, page and detail areas, whose pairs lie before and after the groups'.
        ReportDocument2 report = ReportDocument2.create(null, Locale.US, null);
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
        assertEquals("GroupName ({%Region})", ((FieldObject4) definition.getGroupPair(0).getPrimaryArea(0).getObjectsView().get(0)).getFieldObject().getName());

        delete.runRedo();
        assertGroupsAndNames(definition, "City", "Street");

        // The inner group comes back into its own areas.
        List<SectionKind> pairKinds = definition.getAllAreaPairs().stream().map(pair -> pair.getPrimaryArea(0).getSectionCode().getAreaKind()).toList();
        ReportCommand3 inner = DeleteGroupAreaPairCommand.create(report, 1);
        report.execute(inner);
        inner.runUndo();
        assertGroupsAndNames(definition, "City", "Street");
        assertEquals(pairKinds, definition.getAllAreaPairs().stream().map(pair -> pair.getPrimaryArea(0).getSectionCode().getAreaKind()).toList());
    }

    @Test
    void groupInsertedBeforeTheOthersIsTheOneItsUndoRemoves() throws Exception
    {
        ReportDocument2 report = ReportDocument2.create(null, Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        FieldManager fields = definition.getFieldManager();
        for (String name : new String[] {"Region", "City", "Street"})
        {
            report.execute(NewSqlExpressionCommand.createWithType(report, name, name.toLowerCase(), ValueType.string, 20, null));
        }
        report.execute((ReportCommand3) InsertGroupAreaPairCommand.create(report, fields.getSqlExpressionField("Region"), -1, 0, SortDirection2.ASCENDING, false, false, false));
        report.execute((ReportCommand3) InsertGroupAreaPairCommand.create(report, fields.getSqlExpressionField("City"), -1, 0, SortDirection2.ASCENDING, false, false, false));
        ReportCommand3 insert = (ReportCommand3) InsertGroupAreaPairCommand.create(report, fields.getSqlExpressionField("Street"), 0, 0, SortDirection2.ASCENDING, false, false, false);
        report.execute(insert);
        assertSame(fields.getSqlExpressionField("Street"), definition.getGroupPair(0).getGroupOptions().getConditionField());

        insert.runUndo();
        assertEquals(2, definition.getGroupCount());
        assertSame(fields.getSqlExpressionField("Region"), definition.getGroupPair(0).getGroupOptions().getConditionField());
        assertSame(fields.getSqlExpressionField("City"), definition.getGroupPair(1).getGroupOptions().getConditionField());
    }

    private static final SectionCode2 OUTER_HEADER = new SectionCode2(SectionKind.GROUP, 0, true, 0);

    /**
     * A report of two groups on SQL expressions. In the outer group's header: a text moved to
     * 700,90 and coloured red, a dashed blue line of 2 points down to the inner group's footer, a
     * box within the header and one moved to 100,60 down to 700,100 in the inner group's header
     * (and one deleted before), a field heading, and a chart of the inner group's field with a
     * summary; in the inner group's header a line down to the outer group's footer. The commands
     * after the groups' go into the list given.
     */
    private static ReportDocument2 reportOfTwoGroups(List<ReportCommand3> commands) throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        report.addReportPart(Rank.STANDARD);
        ReportDocument4 definition = report.getReportDefinition();
        FieldManager fields = definition.getFieldManager();
        DatabaseField amount = fields.getOrAddDatabaseField(new DatabaseFieldInfo("Amount", "Orders", ValueType.number, 8), true);
        for (String name : new String[] {"Region", "City"})
        {
            report.execute(NewSqlExpressionCommand.createWithType(report, name, name.toLowerCase(), ValueType.string, 20, null));
            report.execute((ReportCommand3) InsertGroupAreaPairCommand.create(report, fields.getSqlExpressionField(name), -1, 0, SortDirection2.ASCENDING, false, false, false));
        }
        AbstractSection header = definition.getSectionAt(0);
        run(report, commands, InsertTextObjectCommand2.createWithText(report, header, new Rectangle2(0, 0, 900, 240), "Title", "Sales"));
        ReportObject2 title = (ReportObject2) definition.getNamedObject("Title");
        run(report, commands, MoveObjectCommand.create(report, title, header, new Point2(700, 90), null, null));
        run(report, commands, ChangeTextColourCommand.create(report, (TextObject2) title, Color.red, true));
        run(report, commands, InsertLineObjectCommand.createWithStyle(report, header, new com.jalrolor.reports.core.Rectangle2(100, 300, 100, 300),
                definition.getSectionAt(3), new com.jalrolor.reports.core.Point2(100, 500), "Rule", LineStyle2.DASH_LINE, LineWidth.POINT_2, Color.blue, false));
        run(report, commands, InsertLineObjectCommand.create(report, definition.getSectionAt(2), new com.jalrolor.reports.core.Rectangle2(300, 100, 300, 100),
                definition.getSectionAt(1), new com.jalrolor.reports.core.Point2(300, 200), "Cross"));
        for (String box : new String[] {"Gone", "Span", "Frame"})
        {
            AbstractSection end = box.equals("Frame") ? header : definition.getSectionAt(2);
            run(report, commands, InsertBoxObjectCommand.insertBoxObject(report, header, new com.jalrolor.reports.core.Rectangle2(50, 50, 600, 200), end, new ObjectPosition(600, 200), false, box));
        }
        run(report, commands, MoveObjectCommand.create(report, (ReportObject2) definition.getNamedObject("Span"), header, new Point2(100, 60), definition.getSectionAt(2), new Point2(700, 100)));
        ObjectCollection gone = new ObjectCollection();
        gone.add((ReportObject2) definition.getNamedObject("Gone"));
        run(report, commands, DeleteObjectsCommand.create(report, gone));
        run(report, commands, InsertFieldHeadingCommand2.create(report, header, "Total", new Rectangle2(1000, 0, 1900, 240), "Amount", TextAlignment.LEFT, "Heading"));
        run(report, commands, AddChartObjectCommand.create(report, header, new com.jalrolor.reports.core.Rectangle2(0, 300, 2000, 1500), "Chart1", null, ObjectState.GROUP));
        ChartGroupContext chart = (ChartGroupContext) definition.getNamedObject("Chart1");
        run(report, commands, AddChartGroupCommand.create(chart, fields.getSqlExpressionField("City"), 0, true));
        run(report, commands, AddChartSummaryCommand.create(chart, amount, SummaryOperation2.SUM, null, 0, 0, false, false, HierarchicalSummaryType2.NONE));
        return report;
    }

    private static void run(ReportDocument2 report, List<ReportCommand3> commands, Object command) throws Exception
    {
        commands.add((ReportCommand3) command);
        report.execute((ReportCommand3) command);
    }

    /**
     * The objects of the outer group's header as reportOfTwoGroups built them, the lines' and
     * boxes' end sections, and the header's back colour, which it was given none.
     */
    private static void assertObjectsAsBuilt(ReportDocument4 definition)
    {
        AbstractSection header = definition.getSection(OUTER_HEADER);
        TextObject2 title = (TextObject2) definition.getNamedObject("Title");
        assertSame(header, title.getSection());
        assertEquals(List.of(700, 90, Color.red), List.of(title.getPosition().x, title.getPosition().y, title.getTextColour()));
        assertEquals(null, header.getSectionFormat().getBackColour());
        LineObject rule = (LineObject) definition.getNamedObject("Rule");
        assertSame(definition.getSection(new SectionCode2(SectionKind.GROUP, 1, false, 0)), rule.getEndSection());
        assertEquals(List.of(100, 500, LineStyle2.DASH_LINE.getValue(), LineWidth.POINT_2.getValue(), Color.blue),
                List.of(rule.getEndPoint().x, rule.getEndPoint().y, rule.getLineStyle(), rule.getLineWidth().getValue(), rule.getLineColour()));
        assertSame(definition.getSection(new SectionCode2(SectionKind.GROUP, 0, false, 0)), ((LineObject) definition.getNamedObject("Cross")).getEndSection());
        FieldHeadingObject heading = (FieldHeadingObject) definition.getNamedObject("Heading");
        assertEquals(List.of("Total", "Amount", 1000), List.of(heading.getFieldObjectName(), heading.getText(), heading.getPosition().x));
        ChartGroupContext chart = (ChartGroupContext) definition.getNamedObject("Chart1");
        GroupSection data = (GroupSection) chart.getSectionObject();
        assertEquals(List.of(300, definition.getFieldManager().getSqlExpressionField("City"), SummaryOperation2.SUM),
                List.of(chart.getPosition().y, data.getGroupField(0).getConditionField(), data.getItem(0).getOperation()));
        // The moved box runs from 100,60 in the header, over the outer group's footer, to 700,100
        // in the inner group's header.
        BoxElement span = (BoxElement) definition.getNamedObject("Span");
        AbstractSection innerHeader = definition.getSection(new SectionCode2(SectionKind.GROUP, 1, true, 0));
        int spanned = header.getHeight() + definition.getSection(new SectionCode2(SectionKind.GROUP, 0, false, 0)).getHeight();
        assertEquals(List.of(100, 60, 700, 100, 600, spanned - 60 + 100), List.of(span.getPosition().x, span.getPosition().y,
                span.getPadding().x, span.getPadding().y, span.getSize3().width, span.getSize3().height));
        assertEquals(List.of(definition.getNamedObject("Frame")), header.getEndingObjects());
        assertEquals(List.of(span), innerHeader.getEndingObjects());
    }

    @Test
    void outerGroupDeleteUndoneGivesBackItsObjectsAsBuilt(@TempDir Path dir) throws Exception
    {
        ReportDocument2 report = reportOfTwoGroups(new ArrayList<ReportCommand3>());
        ReportDocument4 definition = report.getReportDefinition();
        ReportCommand3 delete = DeleteGroupAreaPairCommand.create(report, 0);
        report.execute(delete);
        for (int round = 0; round < 2; round++)
        {
            delete.runUndo();
            assertObjectsAsBuilt(definition);
            delete.runRedo();
            assertEquals(1, definition.getGroupCount());
        }
        delete.runUndo();

        String file = dir.resolve("undone.rpt").toString();
        report.openReportFile(file, false);
        assertObjectsAsBuilt(ReportDocument2.openFromFile(file, OpenMode.READ_ONLY, false, new DataSourceStorage(), Locale.US, new DocumentContext())
                .getReportDefinition());
    }

    /**
     * Deletes of the inner group's header, where a box of the outer header ends, and of the outer
     * group's header, undone and redone: each undo gives back the objects as built.
     */
    @Test
    void sectionDeleteUndoneGivesBackItsObjectsAsBuilt() throws Exception
    {
        ReportDocument2 report = reportOfTwoGroups(new ArrayList<ReportCommand3>());
        ReportDocument4 definition = report.getReportDefinition();
        for (SectionCode2 code : List.of(new SectionCode2(SectionKind.GROUP, 1, true, 0), OUTER_HEADER))
        {
            report.execute((ReportCommand3) InsertSectionCommand.create(report, definition.getSection(code).getOwner(), 1));
            ReportCommand3 delete = (ReportCommand3) DeleteSectionCommand.create(report, code);
            report.execute(delete);
            for (int round = 0; round < 2; round++)
            {
                delete.runUndo();
                assertObjectsAsBuilt(definition);
                delete.runRedo();
            }
            delete.runUndo();
        }
    }

    /**
     * A box of a group header that ends in the section below it, which is deleted: undone, the
     * box ends in that section again.
     */
    @Test
    void boxEndsInItsDeletedSectionAgainOnUndo() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        report.getReportDefinition().insertGroupPair(new AreaPair2.GroupAreaPair(0, report.getReportDefinition()), 0, false);
        ReportArea area = report.getReportDefinition().getSectionAt(0).getOwner();
        report.execute((ReportCommand3) InsertSectionCommand.create(report, area, 1));
        report.execute(InsertBoxObjectCommand.insertBoxObject(report, area.getSections().get(0), new com.jalrolor.reports.core.Rectangle2(50, 50, 600, 200),
                area.getSections().get(1), new ObjectPosition(600, 100), false, "Frame"));
        ReportCommand3 delete = (ReportCommand3) DeleteSectionCommand.create(report, area.getSections().get(1).getSectionCode());
        report.execute(delete);
        delete.runUndo();
        assertEquals(List.of(report.getReportDefinition().getNamedObject("Frame")), area.getSections().get(1).getEndingObjects());
    }

    /**
     * A delete of the inner group's footer, where the dashed line of the outer header ends, and of
     * the inner group: while each is in effect, the line ends where a box would, at the bottom of
     * the nearest section above (the inner group's header, then the outer group's footer), also in
     * a file saved then; undone, the report is as built.
     */
    @Test
    void lineWhoseEndSectionIsDeletedEndsWhereABoxWould(@TempDir Path dir) throws Exception
    {
        ReportDocument2 report = reportOfTwoGroups(new ArrayList<ReportCommand3>());
        ReportDocument4 definition = report.getReportDefinition();
        SectionCode2 innerFooter = new SectionCode2(SectionKind.GROUP, 1, false, 0);
        report.execute((ReportCommand3) InsertSectionCommand.create(report, definition.getSection(innerFooter).getOwner(), 1));
        report.execute((ReportCommand3) ChangeSectionHeightCommand.create(report, definition.getSection(new SectionCode2(SectionKind.GROUP, 1, true, 0)), 640));
        List<Integer> heights = List.of(640, definition.getSection(new SectionCode2(SectionKind.GROUP, 0, false, 0)).getHeight());
        ReportCommand3[] deletes = {(ReportCommand3) DeleteSectionCommand.create(report, innerFooter), DeleteGroupAreaPairCommand.create(report, 1)};
        List<SectionCode2> ends = List.of(new SectionCode2(SectionKind.GROUP, 1, true, 0), new SectionCode2(SectionKind.GROUP, 0, false, 0));
        for (int i = 0; i < 2; i++)
        {
            report.execute(deletes[i]);
            String file = dir.resolve(i + ".rpt").toString();
            report.openReportFile(file, false);
            ReportDocument4 read = ReportDocument2.openFromFile(file, OpenMode.READ_ONLY, false, new DataSourceStorage(), Locale.US, new DocumentContext()).getReportDefinition();
            for (ReportDocument4 each : List.of(definition, read))
            {
                LineObject rule = (LineObject) each.getNamedObject("Rule");
                assertSame(each.getSection(ends.get(i)), rule.getEndSection());
                assertEquals(List.of(100, heights.get(i)), List.of(rule.getEndPoint().x, rule.getEndPoint().y));
            }
            deletes[i].runUndo();
            assertObjectsAsBuilt(definition);
        }
    }

    /**
     * The commands that built the objects, undone after the group delete's undo, take their
     * changes back from the objects that the undo made anew: the chart loses its group and summary,
     * and the report has its groups and no objects, as before them; redone, it has its objects as
     * built.
     */
    @Test
    void commandsBeforeAGroupDeleteUndoAfterItsUndo() throws Exception
    {
        List<ReportCommand3> commands = new ArrayList<ReportCommand3>();
        ReportDocument2 report = reportOfTwoGroups(commands);
        ReportDocument4 definition = report.getReportDefinition();
        ReportCommand3 delete = DeleteGroupAreaPairCommand.create(report, 0);
        report.execute(delete);
        delete.runUndo();

        for (int i = commands.size() - 1; i >= 0; i--)
        {
            if (commands.get(i) instanceof AddChartObjectCommand)
            {
                // The chart as its insert made it: no groups and no summaries.
                GroupSection data = (GroupSection) ((ChartGroupContext) definition.getNamedObject("Chart1")).getSectionObject();
                assertEquals(List.of(0, 0), List.of(data.getGroupOptionCount(), data.getFieldCount()));
            }
            commands.get(i).runUndo();
        }
        for (int i = 0; i < definition.getSectionCount(); i++)
        {
            assertEquals(List.of(List.of(), List.of()), List.of(definition.getSectionAt(i).getObjectsView(), definition.getSectionAt(i).getEndingObjects()));
        }
        for (ReportCommand3 command : commands)
        {
            command.runRedo();
        }
        assertObjectsAsBuilt(definition);
    }

    /**
     * A line that ends in the group's header, where a section is then inserted before it: with all
     * the commands undone and redone, the line ends in that header (0b) until the new section is
     * deleted again, and then still.
     */
    @Test
    void lineKeepsItsEndSectionThroughRedoneInserts() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        report.addReportPart(Rank.STANDARD);
        ReportDocument4 definition = report.getReportDefinition();
        List<ReportCommand3> commands = new ArrayList<ReportCommand3>();
        commands.add(NewSqlExpressionCommand.createWithType(report, "Region", "region", ValueType.string, 20, null));
        report.execute(commands.get(0));
        commands.add((ReportCommand3) InsertGroupAreaPairCommand.create(report, definition.getFieldManager().getSqlExpressionField("Region"), -1, 0, SortDirection2.ASCENDING, false, false, false));
        report.execute(commands.get(1));
        AbstractSection header = definition.getSectionAt(0);
        commands.add(InsertLineObjectCommand.create(report, header, new com.jalrolor.reports.core.Rectangle2(0, 100, 2000, 100), header, new com.jalrolor.reports.core.Point2(2000, 100), "Underline"));
        commands.add((ReportCommand3) InsertSectionCommand.create(report, header.getOwner(), 0));
        for (ReportCommand3 command : commands.subList(2, 4))
        {
            report.execute(command);
        }
        AbstractSection inserted = header.getOwner().getSections().get(0);
        commands.add((ReportCommand3) ChangeSectionHeightCommand.create(report, inserted, 700));
        commands.add((ReportCommand3) DeleteSectionCommand.create(report, inserted.getSectionCode()));
        for (ReportCommand3 command : commands.subList(4, 6))
        {
            report.execute(command);
        }

        for (int i = commands.size() - 1; i >= 0; i--)
        {
            commands.get(i).runUndo();
        }
        for (ReportCommand3 command : commands)
        {
            command.runRedo();
            LineObject line = (LineObject) definition.getNamedObject("Underline");
            if (line != null)
            {
                assertSame(line.getSection(), line.getEndSection());
            }
        }
        assertEquals(new SectionCode2(SectionKind.GROUP, 0, true, 0), ((LineObject) definition.getNamedObject("Underline")).getEndSection().getSectionCode());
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
     * A format formula takes the syntax that its formula information gives, or keeps its own where
     * none is given.
     */
    @Test
    void objectsFormulaTakesTheSyntaxItIsGiven() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        definition.insertGroupPair(new AreaPair2.GroupAreaPair(0, definition), 0, false);
        AbstractSection section = definition.getSectionAt(1);
        report.execute((ReportCommand3) InsertTextObjectCommand2.createWithText(report, section, new com.jalrolor.reports.common.Rectangle2(0, 0, 900, 240), "Title", "Sales"));
        ReportObject2 text = section.getObjectsView().get(0);
        report.execute((ReportCommand3) SetObjectPropertiesCommand.create(report, text, new ArrayList<Object>(List.of(
            new FormattingAttribute2("suppress", new FormulaInfo2("formula = PageNumber > 1", com.jalrolor.reports.formulas.Formula.Syntax.BASIC, null)))), true));
        assertEquals("formula = PageNumber > 1", text.getFormatProperties().getValueObject("suppress").getText());
        assertSame(com.jalrolor.reports.formulas.Formula.Syntax.BASIC, text.getFormatProperties().getValueObject("suppress").getSyntax());

        report.execute((ReportCommand3) SetObjectPropertiesCommand.create(report, text, new ArrayList<Object>(List.of(
            new FormattingAttribute2("suppress", new FormulaInfo2("formula = PageNumber > 2", null, null)))), true));
        assertSame(com.jalrolor.reports.formulas.Formula.Syntax.BASIC, text.getFormatProperties().getValueObject("suppress").getSyntax());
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
