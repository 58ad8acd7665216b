/*
 * Builds reports through design commands executed on a ReportDocument2, then checks the definition
 * in memory, after undo and redo, and after writing it with openReportFile and reading it back. A
 * report is read back either with openFromFile or through the SDK's ReportDocumentRequestHandler.
 * In the last test, rows are pushed to the report and a page is formatted. Each test starts from a
 * fresh report made by newReport, so no state is shared between tests. With two groups in place,
 * sections 0 to 3 are the first group's header and footer, then the second group's header and
 * footer, and most tests rely on those indexes.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.core.DocumentContext;
import com.jalrolor.reports.core.OpenMode;
import com.jalrolor.reports.enums.LineStyle2;
import com.jalrolor.reports.enums.LineWidth;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.enums.TextAlignment;
import com.jalrolor.reports.queryengine.ConnectionInfo;
import com.jalrolor.reports.queryengine.DatabaseFieldInfo;
import com.jalrolor.reports.queryengine.TableField;
import com.jalrolor.reports.queryengine.TableInfo;
import com.jalrolor.reports.queryengine.TableKind;
import com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2;

import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedOtherFieldObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.priterio.sdk.enums.LineStyle;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Report design commands as a caller runs them on a new report: database fields, groups with
 * their name field, charts, redo after group inserts, text with embedded fields, a report saved to
 * a file and opened again, one whose commands were all undone and redone before, and one whose
 * file gives a field object highlighting, opened through the SDK.
 */
class ReportFileCommandsTest
{
    /**
     * Creates an empty report with US locale and one STANDARD report part. Each call builds a
     * separate document.
     */
    private static ReportDocument2 newReport()
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        report.addReportPart(Rank.STANDARD);
        return report;
    }

    /**
     * Adds a string SQL expression of length 20 named by expression, whose text is the lowercased
     * name ("Region" gives "region"), then groups on it. Only the group command is returned, so a
     * caller can undo and redo the group insert but not the expression. With nameField true, the
     * group's name field goes into its header.
     */
    private static ReportCommand3 groupOn(ReportDocument2 report, String expression, boolean nameField) throws Exception
    {
        report.execute(NewSqlExpressionCommand.createWithType(report, expression, expression.toLowerCase(), ValueType.string, 20, null));
        FormulaField3 field = report.getReportDefinition().getFieldManager().getSqlExpressionField(expression);
        // Index -1 puts the new group after the existing ones: after Region then City, group pair
        // 1 holds City, as the later tests check.
        ReportCommand3 group = (ReportCommand3) InsertGroupAreaPairCommand.create(report, field, -1, 0, SortDirection2.ASCENDING, false, false, nameField);
        report.execute(group);
        return group;
    }

    @Test
    void databaseFieldIsAddedFromItsInfoFoundByNameAndRemoved()
    {
        FieldManager fields = newReport().getReportDefinition().getFieldManager();
        DatabaseFieldInfo info = new DatabaseFieldInfo("Amount", "Orders", ValueType.number, 8);

        // The true flag lets the call add the field. The long name is built from table and field
        // as "Orders.Amount".
        DatabaseField amount = fields.getOrAddDatabaseField(info, true);
        assertEquals("Orders.Amount", amount.getLongName());
        assertEquals(ValueType.number, amount.getValueType());
        assertEquals(8, amount.getLength());
        // An info that differs only in letter case ("AMOUNT" in "orders") finds the field already
        // added, even with the add flag false, and returns the same object.
        assertSame(amount, fields.getOrAddDatabaseField(new DatabaseFieldInfo("AMOUNT", "orders", ValueType.number, 8), false));

        // The field is removed by its info, not by the object, after which a lookup by long name
        // finds nothing.
        fields.removeDatabaseFieldFor(info);
        assertNull(fields.findDatabaseField("Orders.Amount"));
    }

    @Test
    void groupGetsItsNameFieldInItsHeader() throws Exception
    {
        ReportDocument2 report = newReport();
        groupOn(report, "Region", true);

        // With the name field requested, the first object in the group header (section 0) is a
        // field object whose field is a FormulaField2.
        FieldObject4 name = (FieldObject4) report.getReportDefinition().getSectionAt(0).getObjectsView().get(0);
        assertTrue(name.getFieldObject() instanceof FormulaField2);
        assertSame(report.getReportDefinition().getTextFormat(4), report.getReportDefinition().getTextFormat(4));
    }

    @Test
    void chartIsInsertedUnderItsNameAndUndone() throws Exception
    {
        ReportDocument2 report = newReport();
        groupOn(report, "Region", false);
        AbstractSection footer = report.getReportDefinition().getSectionAt(1);

        // The fully qualified core Rectangle2 is used because the imported Rectangle2 is the one
        // from the common package.
        ReportCommand3 chart = (ReportCommand3) AddChartObjectCommand.create(report, footer, new com.jalrolor.reports.core.Rectangle2(0, 0, 2000, 1500), "Chart1", null, ObjectState.GROUP);
        report.execute(chart);
        assertTrue(report.getReportDefinition().getNamedObject("Chart1") instanceof ChartGroupContext);
        chart.runUndo();
        // The footer held no objects before the chart, since this group has no name field and the
        // name field goes to the header, so an empty footer shows the undo removed the chart.
        assertTrue(footer.getObjectsView().isEmpty());
        chart.runRedo();
        assertEquals("Chart1", footer.getObjectsView().get(0).getName());
    }

    @Test
    void redoneGroupInsertsGetTheirObjectsBackInTheReport() throws Exception
    {
        ReportDocument2 report = newReport();
        ReportDocument4 definition = report.getReportDefinition();
        List<ReportCommand3> commands = new ArrayList<ReportCommand3>();
        commands.add(groupOn(report, "Region", true));
        commands.add(groupOn(report, "City", false));
        // Section 2 is the City group's header, which exists only while the second group insert is
        // in effect.
        ReportCommand3 text = (ReportCommand3) InsertTextObjectCommand2.createWithText(report, definition.getSectionAt(2), new Rectangle2(0, 0, 900, 240), "Title", "Sales");
        report.execute(text);
        commands.add(text);

        // Undo runs newest first, so each command is undone on the state it left. The text is
        // undone before the group whose section holds it.
        for (int i = commands.size() - 1; i >= 0; i--)
        {
            commands.get(i).runUndo();
        }
        // A group count of 0 shows both group inserts were undone, not just the text.
        assertEquals(0, definition.getGroupCount());
        // Redo runs in the original order, so each group and its sections are back before the text
        // that goes into section 2 is redone.
        for (ReportCommand3 command : commands)
        {
            command.runRedo();
        }

        // The title is looked up by name and must sit in the restored section 2. Section 0 must
        // again hold the Region group's name field.
        ReportObject2 title = (ReportObject2) definition.getNamedObject("Title");
        assertSame(definition.getSectionAt(2), title.getSection());
        assertFalse(definition.getSectionAt(0).getObjectsView().isEmpty());
    }

    @Test
    void embeddedFieldsStandInTheTextByTheirReferences() throws Exception
    {
        ReportDocument2 report = newReport();
        groupOn(report, "Region", false);
        report.execute((ReportCommand3) NewParameterCommand.createValueTypeParameter(report, "Year", "Pick a year", ValueType.number));
        // The text starts as " kg" in the group header, and both embedded fields are inserted at
        // position 0.
        report.execute((ReportCommand3) InsertTextObjectCommand2.createWithText(report, report.getReportDefinition().getSectionAt(0), new Rectangle2(0, 0, 900, 240), "Label", " kg"));
        ReportDocument3 text = (ReportDocument3) report.getReportDefinition().getNamedObject("Label");
        FieldManager fields = report.getReportDefinition().getFieldManager();

        report.execute((ReportCommand3) InsertEmbeddedFieldCommand.create(report, fields.getSqlExpressionField("Region"), text, 0, false, 0));
        report.execute((ReportCommand3) InsertEmbeddedFieldCommand.create(report, fields.findParameterField("Year"), text, 0, false, 0));

        // Each insert at position 0 goes before what is already there: Region first gives
        // "{%Region} kg", then Year gives "{?Year}{%Region} kg". {?...} marks the parameter and
        // {%...} the SQL expression.
        assertEquals("{?Year}{%Region} kg", text.getTextContent().getPlainText());
    }

    /**
     * A report with two groups, a database field, a parameter, a formula, a group summary, a chart,
     * a subreport and text with embedded fields is saved and opened again with all of it.
     */
    @Test
    void savedReportOpensWithItsGroupsObjectsAndFields(@TempDir Path dir) throws Exception
    {
        ReportDocument2 report = newReport();
        report.setReportTitle("Orders");
        ReportDocument4 definition = report.getReportDefinition();
        FieldManager fields = definition.getFieldManager();
        // The database field is added through the field manager directly, not through a command,
        // so no command holds it.
        DatabaseField amount = fields.getOrAddDatabaseField(new DatabaseFieldInfo("Amount", "Orders", ValueType.number, 8), true);
        report.execute((ReportCommand3) NewParameterCommand.createValueTypeParameter(report, "Year", "Pick a year", ValueType.number));
        // Syntax.fromInt(0) chooses the formula syntax used for "{Orders.Amount} * 2". The formula
        // must read back with that same text.
        fields.getOrCreateFormulaField("Double", FormulaFieldBase.Message2.FORMULA).setFormulaText("{Orders.Amount} * 2", com.jalrolor.reports.formulas.Formula.Syntax.fromInt(0));
        groupOn(report, "Region", true);
        groupOn(report, "City", false);
        // Section 2 is the City header and section 3 the City footer. The label, summary, chart
        // and heading are spread over them so that reading back checks each section.
        report.execute((ReportCommand3) InsertTextObjectCommand2.createWithText(report, definition.getSectionAt(2), new Rectangle2(0, 0, 900, 240), "Label", " kg"));
        // The embedded field goes in at position 0 before " kg", which gives "{Orders.Amount} kg"
        // as checked after opening.
        report.execute((ReportCommand3) InsertEmbeddedFieldCommand.create(report, amount, (ReportDocument3) definition.getNamedObject("Label"), 0, false, 0));
        report.execute((ReportCommand3) InsertSummaryCommand.create(report, definition.getSectionAt(3), amount, SummaryOperation2.SUM, null, 0, 0, false, false, null, "Total"));
        report.execute(AddChartObjectCommand.create(report, definition.getSectionAt(3), new com.jalrolor.reports.core.Rectangle2(0, 300, 2000, 1500), "Chart1", null, ObjectState.GROUP));
        report.execute((ReportCommand3) NewSubreportCommand.create(report, "Details"));
        // The line starts and ends in section 0, from (0, 300) to the end point (2000, 300).
        // Style, width and colour are given explicitly so that each can be compared after reading
        // back.
        report.execute(InsertLineObjectCommand.createWithStyle(report, definition.getSectionAt(0), new com.jalrolor.reports.core.Rectangle2(0, 300, 2000, 300),
                definition.getSectionAt(0), new com.jalrolor.reports.core.Point2(2000, 300), "Underline", LineStyle2.SINGLE_LINE, LineWidth.POINT_2, Color.blue, false));
        report.execute(InsertFieldHeadingCommand2.create(report, definition.getSectionAt(2), "Total", new Rectangle2(0, 300, 900, 540), "Amount", TextAlignment.RIGHT, "Heading"));
        String file = dir.resolve("orders.rpt").toString();

        // Writes the report to this path, as the open of the same path on the next line shows. The
        // second argument is false.
        report.openReportFile(file, false);
        // The file is read into a new document with fresh storage and READ_ONLY mode, so every
        // check below is on what was written.
        ReportDocument2 opened = ReportDocument2.openFromFile(file, OpenMode.READ_ONLY, false, new DataSourceStorage(), Locale.US, new DocumentContext());

        ReportDocument4 read = opened.getReportDefinition();
        FieldManager readFields = read.getFieldManager();
        assertEquals("Orders", opened.getReportTitle());
        assertEquals(2, read.getGroupCount());
        // assertSame checks that the group's condition field resolves to the read SQL expression
        // object itself, not an equal copy.
        assertSame(readFields.getSqlExpressionField("City"), read.getGroupPair(1).getGroupOptions().getConditionField());
        assertTrue(read.getSectionAt(0).getObjectsView().get(0) instanceof FieldObject4);
        assertEquals("{Orders.Amount} kg", ((ReportDocument3) read.getNamedObject("Label")).getTextContent().getPlainText());
        SummaryField2 total = (SummaryField2) ((FieldObject4) read.getNamedObject("Total")).getFieldObject();
        // The summary's summarized field must be the very database field the read field manager
        // holds, so references are rebuilt against the read report.
        assertSame(readFields.findDatabaseField("Orders.Amount"), total.getSummarizedField());
        assertSame(read.getSectionAt(3), ((ChartGroupContext) read.getNamedObject("Chart1")).getSection());
        assertEquals("Pick a year", readFields.findParameterField("Year").getPromptText());
        assertEquals("{Orders.Amount} * 2", readFields.findFormulaField("Double").getFormulaText());
        LineObject line = (LineObject) read.getNamedObject("Underline");
        assertSame(read.getSectionAt(0), line.getSection());
        assertSame(read.getSectionAt(0), line.getEndSection());
        // The expected style and width are compared as getValue numbers, since the read line gives
        // its style as such a value and its width as an enum.
        assertEquals(List.of(2000, 300, LineStyle2.SINGLE_LINE.getValue(), LineWidth.POINT_2.getValue(), Color.blue),
                List.of(line.getEndPoint().x, line.getEndPoint().y, line.getLineStyle(), line.getLineWidth().getValue(), line.getLineColour()));
        FieldHeadingObject heading = (FieldHeadingObject) read.getNamedObject("Heading");
        assertSame(read.getSectionAt(2), heading.getSection());
        assertEquals(List.of("Total", "Amount", TextAlignment.RIGHT.getValue()), List.of(heading.getFieldObjectName(), heading.getText(), heading.getAlignment().getValue()));
    }

    /**
     * A report made by the design commands (two groups, one on a SQL expression with its name
     * field; text with an embedded field; a summary; a chart with a group and a summary; a line, a
     * box and a field heading; a move, a colour change, a subreport, a section insert and delete),
     * every command undone and redone in turn, is the report that was made: saved three times and
     * opened, it has all of it.
     */
    @Test
    void reportOfCommandsUndoneAndRedoneSavesAndOpensWhole(@TempDir Path dir) throws Exception
    {
        ReportDocument2 report = newReport();
        ReportDocument4 definition = report.getReportDefinition();
        FieldManager fields = definition.getFieldManager();
        DatabaseField amount = fields.getOrAddDatabaseField(new DatabaseFieldInfo("Amount", "Orders", ValueType.number, 8), true);
        List<ReportCommand3> commands = new ArrayList<ReportCommand3>();
        // Each name adds a SQL expression and a group on it, in that order, so a group's command
        // always comes after its expression's. Only Region gets a name field.
        for (String name : new String[] {"Region", "City"})
        {
            commands.add(NewSqlExpressionCommand.createWithType(report, name, name.toLowerCase(), ValueType.string, 20, null));
            report.execute(commands.get(commands.size() - 1));
            commands.add((ReportCommand3) InsertGroupAreaPairCommand.create(report, fields.getSqlExpressionField(name), -1, 0, SortDirection2.ASCENDING, false, false, name.equals("Region")));
            report.execute(commands.get(commands.size() - 1));
        }
        AbstractSection regionHeader = definition.getSectionAt(0);
        AbstractSection regionFooter = definition.getSectionAt(1);
        AbstractSection cityHeader = definition.getSectionAt(2);
        AbstractSection cityFooter = definition.getSectionAt(3);
        // The label starts in the Region footer (section 1). The move command below later takes it
        // to the Region header.
        commands.add((ReportCommand3) InsertTextObjectCommand2.createWithText(report, regionFooter, new Rectangle2(0, 0, 900, 240), "Label", " kg"));
        report.execute(commands.get(commands.size() - 1));
        // These commands are created before any of them runs, while all their targets (Label, City
        // header, City footer) already exist. They are then executed one by one in array order.
        Object[] more = {
            InsertEmbeddedFieldCommand.create(report, amount, (ReportDocument3) definition.getNamedObject("Label"), 0, false, 0),
            InsertSummaryCommand.create(report, cityHeader, amount, SummaryOperation2.SUM, null, 0, 0, false, false, null, "Total"),
            AddChartObjectCommand.create(report, cityFooter, new com.jalrolor.reports.core.Rectangle2(0, 300, 2000, 1500), "Chart1", null, ObjectState.GROUP),
        };
        for (Object command : more)
        {
            commands.add((ReportCommand3) command);
            report.execute(commands.get(commands.size() - 1));
        }
        // The chart's context is needed to create the chart group and chart summary commands
        // below.
        ChartGroupContext chart = (ChartGroupContext) definition.getNamedObject("Chart1");
        FieldObject4 total = (FieldObject4) definition.getNamedObject("Total");
        // The colour before the font colour command is kept, so undoing that command alone can be
        // checked against it.
        Color totalColour = total.getFontColourProperties().getColour();
        // Line, box and heading are placed in three different sections. The move changes Label's
        // section and position to (300, 60), and the section insert adds a section at index 1 of
        // the Region header's area.
        more = new Object[] {
            AddChartGroupCommand.create(chart, fields.getSqlExpressionField("City"), 0, true),
            InsertLineObjectCommand.create(report, regionHeader, new com.jalrolor.reports.core.Rectangle2(0, 100, 2000, 100), regionHeader, new com.jalrolor.reports.core.Point2(2000, 100), "Underline"),
            InsertBoxObjectCommand.insertBoxObject(report, cityFooter, new com.jalrolor.reports.core.Rectangle2(0, 0, 2000, 500), cityFooter, new com.jalrolor.reports.core.ObjectPosition(2000, 500), false, "Frame"),
            InsertFieldHeadingCommand2.create(report, regionFooter, "Total", new Rectangle2(1000, 0, 1900, 240), "Amount", TextAlignment.LEFT, "Heading"),
            MoveObjectCommand.create(report, (ReportObject2) definition.getNamedObject("Label"), regionHeader, new com.jalrolor.reports.common.Point2(300, 60), null, null),
            ChangeFontColourCommand.create(report, total, Color.red, true),
            NewSubreportCommand.create(report, "Details"),
            InsertSectionCommand.create(report, regionHeader.getOwner(), 1),
        };
        for (Object command : more)
        {
            commands.add((ReportCommand3) command);
            report.execute(commands.get(commands.size() - 1));
        }
        // The chart summary command is created and executed only after the chart group and the
        // other commands in the array have run.
        commands.add(AddChartSummaryCommand.create(chart, amount, SummaryOperation2.SUM, null, 0, 0, false, false, HierarchicalSummaryType2.NONE));
        report.execute(commands.get(commands.size() - 1));
        // Section 1 is by now the section just inserted into the Region header's area. The final
        // checks find the heading in section 1 and four sections in all, which shows this delete
        // took out the inserted section.
        commands.add((ReportCommand3) DeleteSectionCommand.create(report, definition.getSectionAt(1).getSectionCode()));
        report.execute(commands.get(commands.size() - 1));

        // The list holds 18 commands: index 0 is the Region expression, 13 is the colour change
        // and 17 is the section delete. So size - 5 = 13 undoes just the colour change out of
        // order, then redoes it.
        commands.get(commands.size() - 5).runUndo();
        assertEquals(totalColour, total.getFontColourProperties().getColour());
        commands.get(commands.size() - 5).runRedo();
        // Everything is undone newest first, down to the first SQL expression.
        for (int i = commands.size() - 1; i >= 0; i--)
        {
            commands.get(i).runUndo();
        }
        // Groups, SQL expressions and subreports all back to 0 shows that the undo reached every
        // command that created them.
        assertEquals(List.of(0, 0, 0), List.of(definition.getGroupCount(), fields.getSqlExpressionCount(), report.getSubreportCount()));
        for (ReportCommand3 command : commands)
        {
            command.runRedo();
        }
        String file = null;
        // The same report is written to a, b and c in turn, and file is left holding the last
        // path. Only c.rpt, the third save, is read back.
        for (String name : new String[] {"a.rpt", "b.rpt", "c.rpt"})
        {
            file = dir.resolve(name).toString();
            report.openReportFile(file, false);
        }
        ReportDocument4 read = ReportDocument2.openFromFile(file, OpenMode.READ_ONLY, false, new DataSourceStorage(), Locale.US, new DocumentContext()).getReportDefinition();

        FieldManager readFields = read.getFieldManager();
        assertEquals(2, read.getGroupCount());
        assertSame(readFields.getSqlExpressionField("Region"), read.getGroupPair(0).getGroupOptions().getConditionField());
        assertSame(readFields.getSqlExpressionField("City"), read.getGroupPair(1).getGroupOptions().getConditionField());
        List<Object> regionHeaderObjects = new ArrayList<Object>(read.getSectionAt(0).getObjectsView());
        // The Region group's name field comes first in its header, and its formula form refers to
        // the SQL expression as {%Region}.
        assertEquals("GroupName ({%Region})", ((FieldObject4) regionHeaderObjects.get(0)).getFieldObject().getFormulaForm());
        // Positions 1 and 2 of the Region header are the line and then the label. The label joined
        // the section by the move, which ran after the line insert.
        assertEquals(List.of(read.getNamedObject("Underline"), read.getNamedObject("Label")), regionHeaderObjects.subList(1, 3));
        ReportDocument3 label = (ReportDocument3) read.getNamedObject("Label");
        // The text keeps its embedded field after the move, and the position is the one the move
        // command set.
        assertEquals(List.of("{Orders.Amount} kg", 300, 60), List.of(label.getTextContent().getPlainText(), label.getPosition().x, label.getPosition().y));
        assertEquals(2000, ((LineObject) read.getNamedObject("Underline")).getEndPoint().x);
        FieldHeadingObject heading = (FieldHeadingObject) read.getNamedObject("Heading");
        assertEquals(List.of("Total", "Amount"), List.of(heading.getFieldObjectName(), heading.getText()));
        // Section 1 is the Region footer where the heading was inserted, so it shows the inserted
        // section left no trace.
        assertSame(read.getSectionAt(1), heading.getSection());
        FieldObject4 readTotal = (FieldObject4) read.getNamedObject("Total");
        // The summary sits in the City header, so its formula form takes the City expression as
        // its group: "Sum ({Orders.Amount}, {%City})".
        assertEquals("Sum ({Orders.Amount}, {%City})", readTotal.getFieldObject().getFormulaForm());
        assertEquals(Color.red, readTotal.getFontColourProperties().getColour());
        assertSame(read.getSectionAt(2), readTotal.getSection());
        // The City footer lists the chart before the frame, in the order they were inserted.
        assertEquals(List.of(read.getNamedObject("Chart1"), read.getNamedObject("Frame")), read.getSectionAt(3).getObjectsView());
        assertSame(read.getSectionAt(3), ((BoxElement) read.getNamedObject("Frame")).getSection2());
        assertEquals(4, read.getSectionCount());
    }

    /**
     * A report file whose amounts' field object has a highlighting item (over 10: red with a
     * double underline), kept apart from its formats, opens through the SDK, and its page shows
     * each pushed amount in the item's colour and border where the condition holds.
     */
    @Test
    void highlightingOfAReportFileOpensThroughTheSdkAndPrints(@TempDir Path dir) throws Exception
    {
        ReportDocument2 report = newReport();
        ReportDocument4 definition = report.getReportDefinition();
        // The table has a "PushDataDriver" connection, so that after opening, its rows can be
        // given as a provided rowset instead of read from a database.
        TableInfo orders = new TableInfo(new ConnectionInfo("Pushed", "PushDataDriver"), "Orders", "Orders", "", "", TableKind.BASE_TABLE, true);
        orders.addField(new TableField("Amount", "", ValueType.number, 8, 0, 0));
        definition.addTable(orders);
        DatabaseField amount = definition.getFieldManager().getOrAddDatabaseField(new DatabaseFieldInfo("Amount", "Orders", ValueType.number, 8), true);
        // The amounts' field object in the header of a group on them, a group for each amount.
        report.execute((ReportCommand3) InsertGroupAreaPairCommand.create(report, amount, 0, 0, SortDirection2.ASCENDING, false, false, false));
        // SummaryField3 is executed as a command here and places a field object for the amount,
        // named "Amount", in the group header (section 0).
        report.execute(new SummaryField3(report, null, amount, definition.getSectionAt(0), new com.jalrolor.reports.core.Rectangle2(0, 0, 1440, 240), false, Color.black, "Amount"));
        FieldObject4 field = (FieldObject4) definition.getNamedObject("Amount");
        // The item as a report file gives it: the commands give a field object none.
        CurrentFieldValueField item = new CurrentFieldValueField();
        // GREATER_THAN with the left endpoint 10 gives the condition "amount over 10" named in the
        // test's description.
        item.style = HighlightRangeCondition.GREATER_THAN;
        item.leftEndpoint = new NumberItem(NumberValue.fromLong(10));
        item.rightEndpoint = new NumberItem(NumberValue.fromLong(0));
        FormatAttributes red = FormatAttributes.createDefault();
        red.setBorderKind(FormatAttributes.Kind.CUSTOM);
        red.setBorderColor(Color.red);
        // The red custom border format is applied onto the item for this field object. The
        // expected output below shows the item's red wherever the condition holds.
        item.applyRecord(red, field, null);
        // The DOUBLE_UNDERLINE value is what gives the doubleLine bottom line style checked for 12
        // and 30.
        item.alignment = HorizontalAlignment.DOUBLE_UNDERLINE;
        // The private highlightingItems list is reached by reflection on FieldObject4's declared
        // field. The cast assumes it holds HighlightingItem2 elements.
        java.lang.reflect.Field items = FieldObject4.class.getDeclaredField("highlightingItems");
        items.setAccessible(true);
        ((List<HighlightingItem2>) items.get(field)).add(item);
        String file = dir.resolve("orders.rpt").toString();
        report.openReportFile(file, false);

        // The file is opened through the SDK handler with the UK locale for both locale arguments,
        // and all further work goes through the SDK's ReportDocument.
        ReportDocument opened = ReportDocumentRequestHandler.open(file, "", Locale.UK, Locale.UK, 0);
        // The rowset's one column is the Amount field's DPOM object, found by decoding the field
        // reference "{Orders.Amount}".
        ListRowSet rows = new ListRowSet(Arrays.asList(opened.getReportDefinition().getFieldManager().decodeFieldSpec("{Orders.Amount}").getDPOMObject()));
        // Three amounts are pushed: 5 is under the 10 of the condition, and 12 and 30 are over it.
        for (long value : new long[] {5, 12, 30})
        {
            rows.add(rows.makeRow(Arrays.asList(NumberValue.fromLong(value))));
        }
        opened.getDataSourceManager().addProvidedRowset(rows);
        // A page formatter for the default view context formats page 1, where the three group
        // headers fall.
        IPageFormatter pages = opened.getPageFormattingManager().newPageFormatter(opened.getReportDefinition(), ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        pages.moveToPageN(1);
        FormattedPage page = (FormattedPage) pages.formatPage(false);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < page.getChildCount(); i++)
        {
            FormattedSection section = (FormattedSection) page.getChild(i);
            for (int j = 0; j < section.getChildCount(); j++)
            {
                FormattedOtherFieldObject formatted = (FormattedOtherFieldObject) section.getChild(j);
                // Each entry joins the printed value, its font colour and the adornment's bottom
                // line style. So 12 prints as "12.00 " + red + " doubleLine".
                shown.add(formatted.getWholeString() + " " + formatted.getFontColour().getColour() + " " + formatted.getAdornment().getBottomLineStyle());
            }
        }
        // Where the item does not hold, the field object's own colour.
        assertEquals(List.of("5.00 " + field.getFontColourProperties().getColour() + " " + LineStyle.noLine, "12.00 " + Color.red + " " + LineStyle.doubleLine, "30.00 " + Color.red + " " + LineStyle.doubleLine), shown);
    }
}
