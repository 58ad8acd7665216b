/*
 * Drives the client document's undo manager over changes to a report of orders, checking each step
 * through the client's view of the report and again after save and reopen. Two of the tests start
 * from openOrders, which builds the report with the engine, adds a cross-tab named Sales, saves it
 * and opens it in a client document. The first test adds a formula, a parameter, a text, a
 * subreport and a group, then undoes and redoes them one by one. The second adds a cross-tab
 * group, a summary and two pictures. The third builds a report with two alerts through another
 * command model, changes one and undoes it. Refused changes must throw and leave no undo unit.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.definition.CrossTabSummary;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.definition.IPictureObject;
import com.dranetor.sdk.occa.report.definition.IPictureSequenceObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.Paragraph;
import com.dranetor.sdk.occa.report.definition.ParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.TextObject;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.undomanager.IUndoManager;
import com.dranetor.sdk.occa.report.data.Alert;
import com.dranetor.sdk.occa.report.data.IAlert;
import com.jalrolor.reports.commands.AddReportAlertCommand;
import com.jalrolor.reports.commands.DataSourceStorage;
import com.jalrolor.reports.commands.FormulaInfo2;
import com.jalrolor.reports.commands.ReportCommand3;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.queryengine.ConnectionInfo;
import com.jalrolor.reports.queryengine.TableField;
import com.jalrolor.reports.queryengine.TableInfo;
import com.jalrolor.reports.queryengine.TableKind;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.loader.ReportSaver;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller's report of orders (a table Orders with Country, Customer and Amount, and a cross-tab
 * Sales of the amounts by country) changed through the client document, whose undo manager takes
 * each change back in the report and makes it again; what the report holds is read back through
 * the client, and after save and open.
 */
class ReportClientUndoTest
{
    @Test
    void theClientsChangesUndoAndRedoInTheReport(@TempDir Path dir) throws Exception
    {
        // The document's undo history here starts with the five additions below; undoing past them
        // throws, as checked after the loop.
        ReportClientDocument document = openOrders(dir);
        DataDefController dataDef = document.getDataDefController();
        FormulaField region = new FormulaField();
        region.setName("Region");
        region.setText("\"North\"");
        region.setType(FieldValueType.stringField);
        dataDef.getFormulaFieldController().add(region);
        ParameterField year = new ParameterField();
        year.setName("Year");
        year.setType(FieldValueType.numberField);
        year.setParameterType(ParameterFieldType.reportParameter);
        year.setValueRangeKind(ParameterValueRangeKind.discrete);
        dataDef.getParameterFieldController().add(year);
        // a text of no name, which the report names
        TextObject title = new TextObject();
        title.setWidth(4000);
        title.setHeight(300);
        ParagraphTextElement text = new ParagraphTextElement();
        text.setText("Orders by region");
        // An empty paragraph is added first and the text element is then appended to the paragraph
        // at index 0.
        title.getParagraphs().add(new Paragraph());
        title.getParagraphs().get(0).getParagraphElements().add(text);
        // The text goes into the first report-header section; the report names it Text1, the name
        // contents looks for.
        document.getReportDefController().getReportObjectController().add(title, section(document, 0));
        File details = dir.resolve("details.rpt").toFile();
        // A second report is saved to details.rpt to be the subreport's source file.
        ReportSaver.save(ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0), details.getPath(), true);
        // Imported as Details into the first report-footer section at 0, 0, 3000 wide and 900
        // high.
        document.getSubreportController().importSubreport("Details", details.getPath(), section(document, 1), 0, 0, 3000, 900);
        Group byRegion = new Group();
        // The group's condition is the Region formula, which contents reads back in its formula
        // form {@Region}.
        byRegion.setConditionField(dataDef.getDataDefinition().getFormulaFields().get(0));
        dataDef.addGroup(-1, byRegion);

        // contents lists formulas, parameters, the two objects and then the groups; this also
        // matches the order of the additions, so each undo drops the last entry.
        List<String> all = Arrays.asList("Region", "Year", "Text1", "Details", "{@Region}");
        assertEquals(all, contents(document));
        // The undo manager is taken once and reused for every step below.
        IUndoManager undoManager = document.getUndoManager();
        for (int undone = 1; undone <= 5; undone++)
        {
            // Each undoTo(null) takes back one change here; after the fifth undo the list is
            // empty, as all.subList(0, 0).
            undoManager.undoTo(null);
            assertEquals(all.subList(0, 5 - undone), contents(document));
        }
        // With nothing left to undo, one more undo throws ReportSDKException.
        assertThrows(ReportSDKException.class, () -> undoManager.undoTo(null));
        for (int redone = 1; redone <= 5; redone++)
        {
            // Each redo makes the next change again in its original order; redone 1 gives back
            // only Region.
            undoManager.redoTo(null);
            assertEquals(all.subList(0, redone), contents(document));
        }
        // The subreport names are copied into a list so they can be compared with a list whatever
        // collection getNamesOfSubreports returns.
        assertEquals(Arrays.asList("Details"), new ArrayList<Object>(document.getNamesOfSubreports()));
        undoManager.undoTo(null);
        // The group is undone before the save, so the reopened report holds the first four entries
        // without {@Region}.
        assertEquals(all.subList(0, 4), contents(reopen(document, dir.resolve("orders.rpt"))));
    }

    @Test
    void aCrossTabsNewGroupAndSummaryAndAPictureGoToTheReportAndBack(@TempDir Path dir) throws Exception
    {
        ReportClientDocument document = openOrders(dir);
        ReportObjectController objects = document.getReportDefController().getReportObjectController();
        // Sales exists because openOrders created it in the report footer.
        ICrossTabObject sales = (ICrossTabObject) document.getReportDefController().getReportDefinition().findObjectByName("Sales");
        Group byCustomer = new Group();
        byCustomer.setConditionField(field(document, "Customer"));
        // false places the group among the column groups, as describe shows after the insert.
        objects.getCrossTabObjectController().insertGroup(sales, false, byCustomer, -1);
        // Sales is looked up again after the insert so that insertSummary gets the object the
        // report now holds.
        sales = (ICrossTabObject) document.getReportDefController().getReportDefinition().findObjectByName("Sales");
        SummaryField count = new SummaryField();
        count.setOperation(SummaryOperation.count);
        count.setSummarizedField(field(document, "Customer"));
        CrossTabSummary summary = new CrossTabSummary();
        summary.setSummaryField(count);
        // Index 0 puts the count before the existing sum, matching summaries [Count ..., Sum ...].
        objects.getCrossTabObjectController().insertSummary(sales, summary, 0);
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, Color.red.getRGB());
        File logo = dir.resolve("logo.png").toFile();
        ImageIO.write(image, "png", logo);
        File photo = dir.resolve("photo.jpg").toFile();
        ImageIO.write(new BufferedImage(30, 60, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Both pictures go into the first report-header section, one at 100, 50 and one at 1000,
        // 0.
        objects.importPicture(logo.getPath(), section(document, 0), 100, 50);
        objects.importPicture(photo.getPath(), section(document, 0), 1000, 0);

        String changed = "Sales rows [{Orders.Country}] columns [{Orders.Customer}] summaries [Count ({Orders.Customer}), Sum ({Orders.Amount})]";
        // The expected sizes are 600 by 300 and 450 by 900 for images of 40 by 20 and 30 by 60
        // pixels, so each pixel becomes 15 twips; the stored bytes must equal the file's bytes.
        List<String> pictures = Arrays.asList(changed, "Picture1 100 50 600 300 logo.png " + Arrays.toString(Files.readAllBytes(logo.toPath())),
            "Picture2 1000 0 450 900 photo.jpg " + Arrays.toString(Files.readAllBytes(photo.toPath())));
        assertEquals(pictures, describe(document));
        // The first three undos take back the photo, the logo and the count summary in turn,
        // leaving the column group.
        document.getUndoManager().undoTo(null);
        document.getUndoManager().undoTo(null);
        document.getUndoManager().undoTo(null);
        assertEquals(Arrays.asList("Sales rows [{Orders.Country}] columns [{Orders.Customer}] summaries [Sum ({Orders.Amount})]"), describe(document));
        // The fourth undo removes the Customer column group.
        document.getUndoManager().undoTo(null);
        assertEquals(Arrays.asList("Sales rows [{Orders.Country}] columns [] summaries [Sum ({Orders.Amount})]"), describe(document));
        // Four redos make the four changes again in their original order.
        for (int redone = 0; redone < 4; redone++)
        {
            document.getUndoManager().redoTo(null);
        }
        assertEquals(pictures, describe(document));
        // saved twice, the second save reads the pictures from the file the first one wrote
        document.save();
        // reopen saves a second time and closes before reading the file back.
        assertEquals(pictures, describe(reopen(document, dir.resolve("orders.rpt"))));

        // a picture of a file that holds no image is refused and nothing is recorded
        File notAnImage = dir.resolve("notes.txt").toFile();
        // The file holds plain text, so importPicture finds no image in it.
        java.nio.file.Files.write(notAnImage.toPath(), "no picture".getBytes());
        // A fresh client document starts with an empty undo history, so getLastUndoUnit is null
        // only if the refused import recorded nothing.
        ReportClientDocument again = new ReportClientDocument();
        again.open(dir.resolve("orders.rpt").toString(), 0);
        ReportObjectController againObjects = again.getReportDefController().getReportObjectController();
        assertThrows(ReportSDKException.class, () -> againObjects.importPicture(notAnImage.getPath(), section(again, 0), 0, 0));
        assertNull(again.getUndoManager().getLastUndoUnit());
    }

    @Test
    void anAlertsChangeGoesToTheReportAndBack(@TempDir Path dir) throws Exception
    {
        // This report is built through a different command model, with one standard report part
        // and an Orders table holding only Amount.
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.ENGLISH, null);
        report.addReportPart(Rank.STANDARD);
        TableInfo orders = new TableInfo(new ConnectionInfo("Pushed", "PushDataDriver"), "Orders", "Orders", "", "", TableKind.BASE_TABLE, true);
        orders.addField(new TableField("Amount", "", ValueType.number, 8, 0, 0));
        report.getReportDefinition().addTable(orders);
        // Two alerts are added in order, Large enabled and Empty disabled, each with a message and
        // a condition formula; the client lists them in that order.
        report.execute((ReportCommand3) AddReportAlertCommand.createAddAlertCommand(report, "Large", true, "A large order", new FormulaInfo2("{Orders.Amount} > 1000", null, null), null));
        report.execute((ReportCommand3) AddReportAlertCommand.createAddAlertCommand(report, "Empty", false, "No amount", new FormulaInfo2("IsNull({Orders.Amount})", null, null), null));
        String file = dir.resolve("alerts.rpt").toString();
        report.openReportFile(file, false);
        ReportClientDocument document = new ReportClientDocument();
        document.open(file, 0);

        // Index 0 is Large, the first alert added.
        IAlert large = document.getDataDefController().getDataDefinition().getAlerts().get(0);
        // The clone is edited so that the untouched large can serve as the old state for modify.
        IAlert changed = (IAlert) ((Alert) large).clone(true);
        changed.setEnabled(false);
        changed.setDefaultMessage("An order over 5000");
        changed.setConditionFormula("{Orders.Amount} > 5000");
        document.getDataDefController().getAlertController().modify(large, changed);
        List<String> before = Arrays.asList("Large true A large order {Orders.Amount} > 1000", "Empty false No amount IsNull({Orders.Amount})");
        List<String> after = Arrays.asList("Large false An order over 5000 {Orders.Amount} > 5000", before.get(1));
        assertEquals(after, alerts(document));
        // One undo restores all three changed properties at once, so the modify is recorded as a
        // single undo unit.
        document.getUndoManager().undoTo(null);
        assertEquals(before, alerts(document));
        // The change is redone before reopen, so the saved file holds the changed alert.
        document.getUndoManager().redoTo(null);
        ReportClientDocument again = reopen(document, dir.resolve("alerts.rpt"));
        assertEquals(after, alerts(again));

        // an alert of a name that the report lacks is refused and nothing is recorded
        Alert missing = new Alert();
        missing.setName("Missing");
        // missing is passed as both the old and the new alert; no alert of its name was added.
        assertThrows(ReportSDKException.class, () -> again.getDataDefController().getAlertController().modify(missing, missing));
        assertNull(again.getUndoManager().getLastUndoUnit());
    }

    /**
     * Renders each alert as name, enabled flag, default message and condition formula separated by
     * spaces, in the order the report lists them.
     */
    private static List<String> alerts(ReportClientDocument document) throws Exception
    {
        List<String> alerts = new ArrayList<String>();
        for (IAlert alert : document.getDataDefController().getDataDefinition().getAlerts())
        {
            alerts.add(alert.getName() + " " + alert.isEnabled() + " " + alert.getDefaultMessage() + " " + alert.getConditionFormula());
        }
        return alerts;
    }

    /** The report's formulas, parameters, the Text1 and Details objects where it has them, and its groups' fields. */
    private static List<String> contents(ReportClientDocument document) throws Exception
    {
        List<String> contents = new ArrayList<String>();
        // Formula and parameter lists are walked as Object and cast to IField to read their names.
        for (Object formula : document.getDataDefController().getDataDefinition().getFormulaFields())
        {
            contents.add(((IField) formula).getName());
        }
        for (Object parameter : document.getDataDefController().getDataDefinition().getParameterFields())
        {
            contents.add(((IField) parameter).getName());
        }
        // Only these two names are probed; an absent one adds nothing, so the list shrinks as the
        // objects are undone.
        for (String name : new String[] { "Text1", "Details" })
        {
            if (document.getReportDefController().getReportDefinition().findObjectByName(name) != null)
            {
                contents.add(name);
            }
        }
        for (Object group : document.getDataDefController().getDataDefinition().getGroups())
        {
            // Each group is rendered by the formula form of its condition field, such as
            // {@Region}.
            contents.add(((IGroup) group).getConditionField().getFormulaForm());
        }
        return contents;
    }

    /** The cross-tab's groups and summaries, then each picture's name, bounds, image name and bytes. */
    private static List<String> describe(ReportClientDocument document) throws Exception
    {
        ICrossTabObject sales = (ICrossTabObject) document.getReportDefController().getReportDefinition().findObjectByName("Sales");
        List<String> rows = new ArrayList<String>();
        List<String> columns = new ArrayList<String>();
        List<String> summaries = new ArrayList<String>();
        for (IGroup group : sales.getCrossTabDefinition().getRowGroups())
        {
            rows.add(group.getConditionField().getFormulaForm());
        }
        for (IGroup group : sales.getCrossTabDefinition().getColumnGroups())
        {
            columns.add(group.getConditionField().getFormulaForm());
        }
        for (ICrossTabSummary summary : sales.getCrossTabDefinition().getSummaryFields())
        {
            summaries.add(summary.getSummaryField().getFormulaForm());
        }
        List<String> described = new ArrayList<String>();
        described.add("Sales rows " + rows + " columns " + columns + " summaries " + summaries);
        // Only the first report-header section is searched for pictures, where the second test
        // imports them.
        for (IReportObject object : section(document, 0).getReportObjects())
        {
            if (object instanceof IPictureObject)
            {
                // Each picture object is cast to the sequence interface to read the name and data
                // of its first picture.
                IPictureSequenceObject picture = (IPictureSequenceObject) object;
                described.add(object.getName() + " " + object.getLeft() + " " + object.getTop() + " " + object.getWidth() + " " + object.getHeight() + " "
                    + picture.getNthPictureName(0) + " " + Arrays.toString(picture.getNthPictureData(0).getBytes()));
            }
        }
        return described;
    }

    /** A report of orders with a cross-tab Sales of the sums of the amounts by country, saved and opened through the client. */
    private static ReportClientDocument openOrders(Path dir) throws Exception
    {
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
        Section reportFooter = (Section) definition.getReportPair().getFooter().getSections().get(0);
        // Sales is placed in the report footer with Country as its row group (true) and a sum of
        // Amount as its only summary.
        CrossTabObject crossTab = new CrossTabObject(reportFooter, "Sales", new TwipRect(0, 400, 5760, 1600), new LogicalFont("Dialog", 200, false, false, false, 400));
        crossTab.addGroup(fields.decodeFieldSpec("{Orders.Country}"), true);
        // The fully qualified SummaryOperation is the engine's, distinct from the client
        // SummaryOperation imported for the count summary.
        crossTab.addSummary((SummaryFieldDefinition) fields.getSummaryField(com.torvevia.reports.datainterface.SummaryOperation.sum, false, 0,
            fields.decodeFieldSpec("{Orders.Amount}"), null, null, null, HierarchicalSummaryType.none));
        // Saved as orders.rpt in the temporary folder; reopen is later given this same path.
        ReportSaver.save(report, dir.resolve("orders.rpt").toString(), true);
        ReportClientDocument document = new ReportClientDocument();
        document.open(dir.resolve("orders.rpt").toString(), 0);
        return document;
    }

    private static ReportClientDocument reopen(ReportClientDocument document, Path file) throws Exception
    {
        // Saves to the document's own file and closes it before a new client document opens the
        // path, so the returned document reads only what was written.
        document.save();
        document.close();
        ReportClientDocument again = new ReportClientDocument();
        again.open(file.toString(), 0);
        return again;
    }

    /** The first section of the report header (0) or of the report footer (1). */
    private static ISection section(ReportClientDocument document, int which) throws Exception
    {
        com.dranetor.sdk.occa.report.definition.IReportDefinition layout = document.getReportDefController().getReportDefinition();
        return (which == 0 ? layout.getReportHeaderArea() : layout.getReportFooterArea()).getSections().get(0);
    }

    /**
     * Searches the first table's data fields by exact name and fails with AssertionError when none
     * matches; Orders is the only table openOrders creates.
     */
    private static IField field(ReportClientDocument document, String name) throws Exception
    {
        for (Object field : document.getDatabaseController().getDatabase().getTables().get(0).getDataFields())
        {
            if (((IField) field).getName().equals(name))
            {
                return (IField) field;
            }
        }
        throw new AssertionError("No field " + name);
    }
}
