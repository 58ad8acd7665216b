/*
 * Builds a report of orders directly with the report engine's commands, saves it to a temporary
 * file, and reads its layout back through the client document. The test adds an Orders table with
 * three fields, a WithTax formula and a group on Country. It then inserts field objects and a sum
 * from a table of field, section, font and colour, recording the string each object is expected to
 * produce. It adds a text, a line and a cross-tab, saves, and reopens with the client, walking
 * every area, section and object into strings compared with the recorded ones. The describe helper
 * turns a client field object into that same string form.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.LineWidthType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.reportdefinition.AddTextElementCommand;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.InsertLineObjectCommand;
import com.dranetor.reports.reportdefinition.InsertSummaryCommand;
import com.dranetor.reports.reportdefinition.InsertTextObjectCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.sdk.occa.report.definition.FieldObject;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.priterio.sdk.enums.LineStyle;
import com.torvevia.reports.loader.ReportSaver;
import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller's report of orders, its field objects each in a font and colour of its own, with a
 * text, a line and a cross-tab, saved and opened through the client document: every object but
 * the line is in its section, each field object with its field, value type, font and colour.
 */
class ReportClientObjectsTest
{
    @Test
    void theFieldObjectsTextsAndCrossTabsOfAnOpenedReportReadBackWithTheirFontsAndColours(@TempDir Path dir) throws Exception
    {
        // A simple report is created with English locales; its report definition and data
        // foundation are then cast to their concrete classes to reach the engine's design methods.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        IDFMTable orders = foundation.createTable(connection, "Orders", "Orders", "Orders", "", true, -1, false, 1);
        orders.addField("Country", "", ValueType.string, 40, 0, 0);
        orders.addField("Customer", "", ValueType.string, 40, 0, 0);
        orders.addField("Amount", "", ValueType.number, 8, 0, 0);
        IFieldManager fields = definition.getFieldManager();
        // decodeFieldSpec turns the braced field spec into a field definition; country is used for
        // the group and the cross-tab's row group, amount for both sums.
        FieldDefinition country = fields.decodeFieldSpec("{Orders.Country}");
        FieldDefinition amount = fields.decodeFieldSpec("{Orders.Amount}");
        // The formula multiplies Amount by 1.25 and is named WithTax; it is created before the
        // loop, which decodes {@WithTax}.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "WithTax", "{Orders.Amount} * 1.25", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        // The group on Country, sorted ascending, creates the first group area pair, whose header
        // and footer sections are fetched next.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, 0, SortDirection.ascendingOrder, false, false, false));
        Section groupHeader = (Section) definition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        Section groupFooter = (Section) definition.getNthGroupAreaPair(0).getFooter().getSections().get(0);
        // Each section is the first of its area: group header, group footer, details and report
        // footer.
        Section details = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        Section reportFooter = (Section) definition.getReportPair().getFooter().getSections().get(0);

        // Each field object in its own font and colour: face, size in twips, bold, underlined; the sum last.
        Object[][] shown = {{"{Orders.Country}", groupHeader, "Arial", 180, true, false, Color.blue, FieldValueType.stringField},
                            {"{Orders.Customer}", details, "Courier New", 220, false, true, Color.green, FieldValueType.stringField},
                            {"{Orders.Amount}", details, "Dialog", 200, false, false, Color.red, FieldValueType.numberField},
                            {"{@WithTax}", details, "Serif", 240, true, true, Color.orange, FieldValueType.numberField},
                            {"Sum ({Orders.Amount}, {Orders.Country})", groupFooter, "Arial", 200, true, false, Color.magenta, FieldValueType.numberField}};
        // Each expected entry uses the same form as the client walk below: section name, object
        // name, field, value type, face, size in points, bold, underlined and colour.
        List<String> expected = new ArrayList<String>();
        for (int i = 0; i < shown.length; i++) {
            Section section = (Section) shown[i][1];
            // Sizes are given in twips and divided by 20 for the expected points; the last two
            // font arguments are the same for every row.
            LogicalFont font = new LogicalFont((String) shown[i][2], (Integer) shown[i][3], (Boolean) shown[i][4], (Boolean) shown[i][5], false, 400);
            // Every row but the last inserts a field object; the last row's text is never decoded
            // and serves only as the expected name of the sum that InsertSummaryCommand makes over
            // amount.
            if (i < shown.length - 1) {
                // Field objects are placed 1440 twips (one inch) apart by index, each 1400 wide,
                // in the row's colour.
                report.performCommand(InsertFieldObjectCommand.CreateCommand(report, fields.decodeFieldSpec((String) shown[i][0]), font, section,
                                                                             new TwipRect(1440 * i, 0, 1440 * i + 1400, 240), false, (Color) shown[i][6]));
            } else {
                report.performCommand(InsertSummaryCommand.CreateCommand(report, section.getSectionCode(), amount, SummaryOperation.sum, null, 0, 0, false, false, font, shown[i][6]));
            }
            // The new object's name is read from the last object of the section right after the
            // insertion, so the expectation uses whatever name the engine assigned.
            expected.add(section.getName() + " " + section.getReportObjects().get(section.getReportObjects().size() - 1).getName() + " " + shown[i][0] + " " + shown[i][7] + " "
                         + shown[i][2] + " " + (Integer) shown[i][3] / 20 + " " + shown[i][4] + " " + shown[i][5] + " " + shown[i][6]);
        }
        // Closing is the only object in the report footer at this point, which is why index 0
        // reaches it before the cross-tab is added.
        report.performCommand(InsertTextObjectCommand.CreateCommand(report, reportFooter, new TwipRect(0, 0, 3000, 300), "Closing"));
        TextObject closing = (TextObject) reportFooter.getReportObjects().get(0);
        // The text element is plain 10 point Arial in black; these exact values are read back
        // through the client below.
        report.performCommand(AddTextElementCommand.CreateCommand(report, closing, 0, "End of orders", new Font("Arial", Font.PLAIN, 10), Color.black, 0, true));
        // The line named Rule runs across the group header at height 200 from x 0 to 5000; it is
        // expected to be absent from the client's list.
        report.performCommand(InsertLineObjectCommand.CreateCommand(report, groupHeader, new TwipRect(0, 200, 5000, 200), groupHeader, new TwipPoint(5000, 200), "Rule",
                                                                    LineStyle.singleLine, LineWidthType.onehalfpoint, Color.gray, false));
        // The cross-tab is only constructed with the report footer as its parent, with no insert
        // command, yet it is expected in that section after reopening.
        CrossTabObject crossTab = new CrossTabObject(reportFooter, "Sales", new TwipRect(0, 400, 5760, 1600), new LogicalFont("Dialog", 200, false, false, false, 400));
        // Country is added with true and Customer with false; the read-back finds Country among
        // the row groups and Customer among the column groups.
        crossTab.addGroup(country, true);
        crossTab.addGroup(fields.decodeFieldSpec("{Orders.Customer}"), false);
        crossTab.addSummary((SummaryFieldDefinition) fields.getSummaryField(SummaryOperation.sum, false, 0, amount, null, null, null, HierarchicalSummaryType.none));
        // Every object gets a name before the report is saved, since the client lookups below go
        // by name.
        definition.assignNamesToObjectsIfNeeded();
        File file = dir.resolve("orders.rpt").toFile();
        ReportSaver.save(report, file.getPath(), true);

        ReportClientDocument document = new ReportClientDocument();
        // The client opens the saved file, so everything read back has passed through the file.
        document.open(file.getPath(), 0);
        IReportDefinition layout = document.getReportDefController().getReportDefinition();
        List<String> objects = new ArrayList<String>();
        // Walks areas, sections and objects in document order; only field objects get the describe
        // suffix, so texts and cross-tabs appear as section and name alone.
        for (IArea area : layout.getAreas()) {
            for (ISection section : area.getSections()) {
                for (IReportObject object : section.getReportObjects()) {
                    objects.add(section.getName() + " " + object.getName() + (object instanceof FieldObject ? " " + describe((FieldObject) object) : ""));
                }
            }
        }
        // The rule, a line, has no client kind and is left out; the text and the cross-tab follow the field objects.
        expected.add("ReportFooterSection1 Closing");
        expected.add("ReportFooterSection1 Sales");
        // List equality checks both which objects are present and their order.
        assertEquals(expected, objects);

        // The second entry is the Customer field object; its name, the second word, is used to
        // find it directly by name and describe it again.
        String customer = expected.get(1).split(" ")[1];
        assertEquals(expected.get(1), "DetailSection1 " + customer + " " + describe((FieldObject) layout.findObjectByName(customer)));
        ITextObject text = (ITextObject) layout.findObjectByName("Closing");
        // The client font's name, size, style and colour are compared with the AWT font and colour
        // given to the text element.
        assertEquals(Arrays.asList("End of orders", "Arial", 10, Font.PLAIN, Color.black),
                     Arrays.asList(text.getText(), text.getFontColor().getIFont().getName(), text.getFontColor().getIFont().getSize(), text.getFontColor().getIFont().getStyle(), text.getFontColor().getColor()));
        ICrossTabObject sales = (ICrossTabObject) layout.findObjectByName("Sales");
        // The row and column groups are compared by the formula form of their condition fields.
        assertEquals(Arrays.asList("{Orders.Country}", "{Orders.Customer}"),
                     Arrays.asList(((IGroup) sales.getCrossTabDefinition().getRowGroups().get(0)).getConditionField().getFormulaForm(),
                                   ((IGroup) sales.getCrossTabDefinition().getColumnGroups().get(0)).getConditionField().getFormulaForm()));
        // A name that no object has yields null rather than an exception.
        assertNull(layout.findObjectByName("Nothing"));
    }

    /** A field object's field, value type, face, size in points, bold, underlined and colour. */
    private static String describe(FieldObject object)
    {
        // Underline is read from the font's attributes and compared with UNDERLINE_ON, because
        // java.awt.Font exposes bold but not underline through a getter; the size is the AWT point
        // size.
        Font font = object.getFontColor().getIFont();
        return object.getDataSourceName() + " " + object.getFieldValueType() + " " + font.getName() + " " + font.getSize() + " " + font.isBold() + " "
               + TextAttribute.UNDERLINE_ON.equals(font.getAttributes().get(TextAttribute.UNDERLINE)) + " " + object.getFontColor().getColor();
    }
}
