package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.businessobjects12.prompting.objectmodel.common.ILOVNetwork;
import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.ModifyParameterCurrentValueCommand;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedOtherFieldObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.jalrolor.reports.core.DocumentContext;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.OpenMode;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.formulas.Formula.Syntax;
import com.jalrolor.reports.queryengine.ConnectionInfo;
import com.jalrolor.reports.queryengine.DatabaseFieldInfo;
import com.jalrolor.reports.queryengine.TableField;
import com.jalrolor.reports.queryengine.TableInfo;
import com.jalrolor.reports.queryengine.TableKind;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A new parameter is added to the report's fields and removed by undo; a parameter that a sort
 * still refers to cannot be deleted, and once nothing refers to it the delete runs and its undo
 * puts the same parameter back.
 */
class ParameterCommandsTest
{
    @Test
    void parameterIsAddedAndDeletedOnlyWhenNotInUse() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        FieldManager fields = report.getReportDefinition().getFieldManager();

        ReportCommand3 add = (ReportCommand3) NewParameterCommand.createValueTypeParameter(report, "Region", "Pick a region", ValueType.string);
        report.execute(add);
        ParameterDefinition region = fields.findParameterField("Region");
        assertEquals(ValueType.string, region.getValueType());
        assertThrows(InvalidRangeException.class,
            () -> NewParameterCommand.createValueTypeParameter(report, "Region", "Again", ValueType.string));

        SortField2 sort = new SortField2(region, SortDirection2.ASCENDING);
        assertThrows(InvalidRangeException.class, () -> DeleteParameterFieldCommand.create(report, "Region"));
        sort.clear();

        ReportCommand3 delete = (ReportCommand3) DeleteParameterFieldCommand.create(report, "Region");
        report.execute(delete);
        assertNull(fields.findParameterField("Region"));
        delete.runUndo();
        assertSame(region, fields.findParameterField("Region"));

        add.runUndo();
        assertNull(fields.findParameterField("Region"));
    }

    /**
     * A parameter of each factory (a number's, a date's, a boolean's, a value type's and a
     * prompting object's on a list-of-values network), each printed by a formula in a group
     * header: saved and opened by the commands and saved again, the SDK opens the report, takes a
     * value of each and prints it, and once it saved and opened the report, a new value of each.
     */
    @Test
    void newParametersOfEachFactoryTakeAndPrintValuesAfterSaveAndOpen(@TempDir Path dir) throws Exception
    {
        ReportDocument2 report = reportOfOrders();
        ReportDocument4 definition = report.getReportDefinition();
        ILOVNetwork network = PromptHelper.createLovNetwork("Regions", "Pick a region", ValueType.string, false, false, true, false, true, null, null, "", "");
        definition.getLovNetworks().put(network.getID(), network);
        String[] names = {"Qty", "Day", "Paid", "Note", "Region"};
        ReportDocument opened = printedAndOpened(report, dir, names,
            NewParameterCommand.createNumberParameter(report, "Qty", "Quantity", false, false, true, false, false, "", new PickList(ValueType.number), null, null, SortMethod.DEFAULT_ORDER, false, false, null),
            NewParameterCommand.createDateParameter(report, "Day", "Day", false, false, true, false, false, "", new PickList(ValueType.date), null, null, SortMethod.DATE_ORDER, false, false, null),
            NewParameterCommand.createBooleanParameter(report, "Paid", "Paid", false, 0, false, new PickList(ValueType.bool), false, null),
            NewParameterCommand.createValueTypeParameter(report, "Note", "Note", ValueType.string),
            ChangePromptingObjectCommand.create(report, "Region", "Pick a region", false, network.getID(), network.getHierarchicalPrompts().get(0).getUUID(), null));

        assertEquals(List.of("7.00", "5/6/24", "True", "Late", "North"), printedWith(opened, names, NumberValue.fromLong(7), DateValue.fromCalendar(new GregorianCalendar(2024, 4, 6)),
                                                                                   BooleanValue.fromBoolean(true), StringValue.fromString("Late"), StringValue.fromString("North")));
        opened = savedAndOpenedBySdk(opened, dir);
        assertEquals(List.of("12.00", "12/31/23", "False", "Paid", "South"), printedWith(opened, names, NumberValue.fromLong(12), DateValue.fromCalendar(new GregorianCalendar(2023, 11, 31)),
                                                                                     BooleanValue.fromBoolean(false), StringValue.fromString("Paid"), StringValue.fromString("South")));
    }

    /**
     * The range factories' parameters (a number of 0 to 500, a date of one day, a string of 1 to 4
     * characters, a date from one day on with no last date) keep their bounds through the
     * commands' save and open and the SDK's: a value outside them is refused, and the bounds
     * themselves (or a value far past the open end) are taken and printed.
     */
    @Test
    void rangeParametersKeepTheirBoundsThroughSaveAndOpen(@TempDir Path dir) throws Exception
    {
        ReportDocument2 report = reportOfOrders();
        DateValue day = DateValue.fromCalendar(new GregorianCalendar(2024, 4, 6));
        String[] names = {"Qty", "Day", "Tag", "Since"};
        ReportDocument opened = printedAndOpened(report, dir, names,
            NewParameterCommand.createNumberParameter(report, "Qty", "Quantity", false, false, true, false, false, "", new PickList(ValueType.number), NumberValue.fromLong(0), NumberValue.fromLong(500), SortMethod.DEFAULT_ORDER, false, false, null),
            NewParameterCommand.createDateParameter(report, "Day", "Day", false, false, true, false, false, "", new PickList(ValueType.date), day, day, SortMethod.DATE_ORDER, false, false, null),
            NewParameterCommand.createNumberRangeParameter(report, "Tag", "Tag", false, false, true, false, false, "", new PickList(ValueType.string), NumberValue.fromLong(1), NumberValue.fromLong(4), SortMethod.DEFAULT_ORDER, false, false, null),
            NewParameterCommand.createDateParameter(report, "Since", "Since", false, false, true, false, false, "", new PickList(ValueType.date), day, null, SortMethod.DATE_ORDER, false, false, null));
        opened = savedAndOpenedBySdk(opened, dir);

        assertEquals(List.of("ValueMustBeInRange Qty 0.0 500.0", "ValueMustBeInRange Day May 6, 2024 May 6, 2024", "MinMaxLengthOnField Tag 1.0 4.0", "ValueMustBeInRange Since May 6, 2024 "),
                     refusals(opened, names, NumberValue.fromLong(501), DateValue.fromCalendar(new GregorianCalendar(2024, 4, 7)), StringValue.fromString("TOOLONGTAG"),
                              DateValue.fromCalendar(new GregorianCalendar(2024, 4, 5))));
        assertEquals(List.of("500.00", "5/6/24", "TAGS", "1/1/30"), printedWith(opened, names, NumberValue.fromLong(500), day, StringValue.fromString("TAGS"),
                                                                      DateValue.fromCalendar(new GregorianCalendar(2030, 0, 1))));
    }

    /** A parameter of the mask LL00 refuses 99ZZ, takes AB12 and prints it. */
    @Test
    void maskParameterTakesOnlyValuesThatFitItsMask(@TempDir Path dir) throws Exception
    {
        ReportDocument2 report = reportOfOrders();
        String[] names = {"Code"};
        ReportDocument opened = printedAndOpened(report, dir, names,
            NewParameterCommand.createMaskParameter(report, "Code", "Code", false, false, true, false, false, "", new PickList(ValueType.string), "LL00", SortMethod.DEFAULT_ORDER, false, false, null));

        assertEquals(List.of("ParameterValueFailedEditMask Code"), refusals(opened, names, StringValue.fromString("99ZZ")));
        assertEquals(List.of("AB12"), printedWith(opened, names, StringValue.fromString("AB12")));
    }

    /** The range of a mask LL00 takes KT47 and refuses 4T7K; the range of the string type takes Leeds. */
    @Test
    void stringRangeTakesWhatFitsItsMaskAndAnyStringWithoutOne()
    {
        ValueRange2 mask = ValueRange2.createText("LL00");
        assertEquals(List.of(true, false, true), List.of(mask.isInRange(StringValue.fromString("KT47")), mask.isInRange(StringValue.fromString("4T7K")),
                                                         ValueRange2.createOfType(ValueType.string).isInRange(StringValue.fromString("Leeds"))));
    }

    /** A report of pushed orders grouped on their amount. */
    private static ReportDocument2 reportOfOrders() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        report.addReportPart(Rank.STANDARD);
        ReportDocument4 definition = report.getReportDefinition();
        TableInfo orders = new TableInfo(new ConnectionInfo("Pushed", "PushDataDriver"), "Orders", "Orders", "", "", TableKind.BASE_TABLE, true);
        orders.addField(new TableField("Amount", "", ValueType.number, 8, 0, 0));
        definition.addTable(orders);
        DatabaseField amount = definition.getFieldManager().getOrAddDatabaseField(new DatabaseFieldInfo("Amount", "Orders", ValueType.number, 8), true);
        report.execute((ReportCommand3) InsertGroupAreaPairCommand.create(report, amount, 0, 0, SortDirection2.ASCENDING, false, false, false));
        return report;
    }

    /**
     * Runs the commands that add the named parameters, each printed by a formula in the group
     * header; saved and opened by the commands and saved again, the report as the SDK opens it.
     */
    private static ReportDocument printedAndOpened(ReportDocument2 report, Path dir, String[] names, Object... commands) throws Exception
    {
        ReportDocument4 definition = report.getReportDefinition();
        for (int i = 0; i < names.length; i++)
        {
            report.execute((ReportCommand3) commands[i]);
            FormatObject formula = definition.getFieldManager().getOrCreateFormulaField("Show" + names[i], FormulaFieldBase.Message2.FORMULA);
            formula.setFormulaText("{?" + names[i] + "}", Syntax.fromInt(0));
            report.execute(new SummaryField3(report, null, formula, definition.getSectionAt(0), new Rectangle2(i * 1440, 0, i * 1440 + 1440, 240), false, Color.black, "Show" + names[i]));
        }
        report.openReportFile(dir.resolve("commands.rpt").toString(), false);
        String file = dir.resolve("again.rpt").toString();
        ReportDocument2.openFromFile(dir.resolve("commands.rpt").toString(), OpenMode.READ_ONLY, false, new DataSourceStorage(), Locale.US, new DocumentContext()).openReportFile(file, false);
        return ReportDocumentRequestHandler.open(file, "", Locale.US, Locale.US, 0);
    }

    /** The report saved by the SDK and opened again. */
    private static ReportDocument savedAndOpenedBySdk(ReportDocument opened, Path dir) throws Exception
    {
        SaveAsDataDocumentRequest request = new SaveAsDataDocumentRequest();
        request.setDisplayName("sdk.rpt");
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        request.setParentFolderUID(folder);
        ReportDocumentRequestHandler.newHandler(opened).handleSaveAsDataDocumentRequest(request);
        return ReportDocumentRequestHandler.open(dir.resolve("sdk.rpt").toString(), "", Locale.US, Locale.US, 0);
    }

    /** The messages of the refusals that giving each named parameter its value gets. */
    private static List<String> refusals(ReportDocument opened, String[] names, CrystalValue... values)
    {
        List<String> refused = new ArrayList<String>();
        for (int i = 0; i < names.length; i++)
        {
            String name = names[i];
            ParameterValues current = new ParameterValues(opened.getReportDefinition().getFieldManager().findParameterFieldDef(name));
            current.addValue(values[i]);
            refused.add(assertThrows(GeneralException.class, () -> opened.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(opened, name, current))).getCause().getMessage());
        }
        return refused;
    }

    /** The field objects' texts on the first page once each parameter is given its value and a record is pushed. */
    private static List<String> printedWith(ReportDocument opened, String[] names, CrystalValue... values) throws Exception
    {
        for (int i = 0; i < names.length; i++)
        {
            ParameterValues current = new ParameterValues(opened.getReportDefinition().getFieldManager().findParameterFieldDef(names[i]));
            current.addValue(values[i]);
            opened.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(opened, names[i], current));
        }
        ListRowSet rows = new ListRowSet(Arrays.asList(opened.getReportDefinition().getFieldManager().decodeFieldSpec("{Orders.Amount}").getDPOMObject()));
        rows.add(rows.makeRow(Arrays.asList(NumberValue.fromLong(5))));
        opened.getDataSourceManager().addProvidedRowset(rows);
        IPageFormatter pages = opened.getPageFormattingManager().newPageFormatter(opened.getReportDefinition(), ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        pages.moveToPageN(1);
        FormattedPage page = (FormattedPage) pages.formatPage(false);
        List<String> printed = new ArrayList<String>();
        for (int i = 0; i < page.getChildCount(); i++)
        {
            FormattedSection section = (FormattedSection) page.getChild(i);
            for (int j = 0; j < section.getChildCount(); j++)
            {
                printed.add(((FormattedOtherFieldObject) section.getChild(j)).getWholeString());
            }
        }
        return printed;
    }
}
