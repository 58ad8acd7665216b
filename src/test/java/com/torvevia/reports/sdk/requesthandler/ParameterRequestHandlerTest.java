/*
 * Drives ParameterRequestHandler as the report client SDK would. Parameters are added, given
 * values, cleared, removed and reordered, and parameter groups are added, filled and changed. Each
 * test builds its own report and handler, sends SDK objects such as ParameterField,
 * ParameterGroup, requests and property bags, and then checks the report's field manager,
 * parameter manager or prompt manager. In the second test the modify, clear and remove requests
 * carry new field objects that share only the name and type of the added ones. One test saves a
 * report with its data through ReportDocumentRequestHandler and reopens it, to show that an
 * optional parameter with no value keeps working after the round trip and takes a value later.
 */
package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.proxy.remoteagent.ReorderObjectRequest;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterGroupDefinition;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterGroup;
import com.dranetor.sdk.occa.report.data.ParameterGroupData;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.prompting.objectmodel.common.IParameterGroupBase.GroupType;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The report client SDK adds a parameter to a report through the parameter handler; the report's
 * field manager makes it (FieldManager.makeParameterFieldDef) and gives it the client's type.
 */
class ParameterRequestHandlerTest
{
    @Test
    void aClientsParameterBecomesAReportParameterOfItsType() throws Exception
    {
        // No data source manager is passed here because this test reads only the field manager;
        // the tests that read current values use a report built with one.
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "", "", DocumentProgress.create());
        ParameterField field = new ParameterField();
        field.setName("Year");
        field.setType(FieldValueType.numberField);
        field.setParameterType(ParameterFieldType.reportParameter);
        field.setValueRangeKind(ParameterValueRangeKind.discrete);

        // doParameterField takes the SDK field directly, with no AddObjectRequest around it.
        ParameterRequestHandler.newHandler(report).doParameterField(field);

        // {?Year} is the field-spec form of a parameter, so decoding it finds the definition that
        // the handler made.
        ParameterFieldDefinition year = (ParameterFieldDefinition) report.getReportDefinition().getFieldManager().decodeFieldSpec("{?Year}");
        // The SDK type numberField becomes the report value type number, and the discrete range
        // kind becomes discrete values.
        assertEquals(ValueType.number, year.getBaseValueType());
        assertTrue(year.hasDiscreteValues());
        // The SDK field sets nothing about the viewer panel, and the new parameter comes out as
        // not shown there.
        assertSame(ParameterFieldDefinition.ShowOnViewerPanelType.DoNotShow, year.getShowOnViewerPanel());
    }

    private static ReportDocument report()
    {
        // Built with a data source manager so that the parameter manager can give back current
        // values.
        return ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
    }

    /** A discrete parameter that prompts and takes the caller's values, with the value given. */
    private static ParameterField parameter(String name, FieldValueType type, Object value)
    {
        ParameterField field = new ParameterField();
        field.setName(name);
        field.setType(type);
        field.setParameterType(ParameterFieldType.reportParameter);
        field.setValueRangeKind(ParameterValueRangeKind.discrete);
        field.setAllowCustomCurrentValues(true);
        field.setPromptToUser(true);
        Values values = new Values();
        if (value != null)
        {
            // The value is cast to Number and stored as a double, so 2024 becomes 2024.0, and a
            // non-numeric value would fail the cast. String values are therefore set on the field
            // directly where a test needs them. With null, the field gets no current values at
            // all.
            values.add(((Number) value).doubleValue());
            field.setCurrentValues(values);
        }
        return field;
    }

    private static void add(ParameterRequestHandler handler, ParameterField field) throws Exception
    {
        AddObjectRequest request = new AddObjectRequest();
        request.setReqObject(field);
        // Every add uses position -1; the parameters left at the end of the second test are in the
        // order they were added.
        request.setPosition(-1);
        handler.handleAddParameterFieldRequest(request);
    }

    @Test
    void parametersAreAddedTheirValuesChangedAndClearedAndOneRemoved() throws Exception
    {
        ReportDocument report = report();
        ParameterRequestHandler handler = ParameterRequestHandler.newHandler(report);
        add(handler, parameter("Year", FieldValueType.numberField, 2024));
        add(handler, parameter("Region", FieldValueType.stringField, null));
        add(handler, parameter("Tmp", FieldValueType.stringField, null));
        // getParameterCurrentValue returns report values, so 2024 is compared as
        // NumberValue.fromDouble(2024).
        List year = report.getDataSourceManager().getParameterManager().getParameterCurrentValue("Year");
        assertEquals(Arrays.asList(NumberValue.fromDouble(2024)), year);
        ModifyObjectRequest modify = new ModifyObjectRequest();
        // A new field with the same name and the value 2025 replaces the current value of Year.
        modify.setReqObject(parameter("Year", FieldValueType.numberField, 2025));
        handler.handleModifyParameterValueRequest(modify);
        assertEquals(Arrays.asList(NumberValue.fromDouble(2025)), report.getDataSourceManager().getParameterManager().getParameterCurrentValue("Year"));
        ModifyObjectRequest clear = new ModifyObjectRequest();
        ParameterField noValue = parameter("Year", FieldValueType.numberField, null);
        // The empty Values makes the clear request's field carry no values; afterwards Year's
        // current value is an empty list, not null.
        noValue.setCurrentValues(new Values());
        clear.setReqObject(noValue);
        handler.handleClearParameterValueRequest(clear);
        assertEquals(Collections.emptyList(), report.getDataSourceManager().getParameterManager().getParameterCurrentValue("Year"));
        RemoveObjectRequest remove = new RemoveObjectRequest();
        // The request carries a new field named Tmp, and the removal finds the parameter by that
        // name.
        remove.setReqObject(parameter("Tmp", FieldValueType.stringField, null));
        handler.handleRemoveParameterFieldRequest(remove);
        IFieldManager fields = report.getReportDefinition().getFieldManager();
        assertNull(fields.findParameterFieldDef("Tmp"));
        // Removing Tmp, the last of the three, leaves Year and Region at indexes 0 and 1.
        assertEquals(Arrays.asList("Year", "Region"), Arrays.asList(fields.getNthParameterField(0).getName(), fields.getNthParameterField(1).getName()));
    }

    /**
     * An optional parameter that a client adds with no value is added without one: its formula,
     * which shows the shelf where it has a value, prints "any shelf" before the report is saved
     * with its data and after it opens, then the shelf that the client gives.
     */
    @Test
    void anOptionalParameterIsAddedWithNoValue(@TempDir Path dir) throws Exception
    {
        // Unlike the other tests, this one passes a page formatting manager, because it prints the
        // report's text.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                                  Locale.ENGLISH, Locale.ENGLISH, "Items", "Items", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        // A pushed table with one string field, Item, supplies the records that the report prints.
        foundation.createTable(connection, "Items", "Items", "Items", "", true, -1, false, 1).addField("Item", "", ValueType.string, 40, 0, 0);
        ParameterField shelf = parameter("Shelf", FieldValueType.stringField, null);
        // Set before the add, so the parameter is created as optional.
        shelf.setIsOptionalPrompt(true);
        add(ParameterRequestHandler.newHandler(report), shelf);
        // The optional parameter is made with no current value, so its list of current values is
        // empty.
        assertEquals(List.of(true, List.of()), List.of(definition.getFieldManager().findParameterFieldDef("Shelf").isOptional(),
                                                       report.getDataSourceManager().getParameterManager().getParameterCurrentValue("Shelf")));
        // HasValue lets the formula print the shelf only when one is set, so the empty optional
        // parameter prints "any shelf".
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Shown", "if HasValue ({?Shelf}) then {?Shelf} else \"any shelf\"", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        FieldDefinition item = definition.getFieldManager().decodeFieldSpec("{Items.Item}");
        Section details = definition.getSections().stream().filter(Section::isDetailSection).findFirst().get();
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, item, font, details, new TwipRect(0, 0, 1440, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, definition.getFieldManager().findFormulaFieldDef("Shown"), font, details, new TwipRect(1440, 0, 2880, 240), false, Color.black));
        // The details section gets the same 240-twip height as the two field boxes placed in it.
        details.setHeight(240);
        // One row holding Bolt for the Item field is pushed straight to the data source manager,
        // not through a request handler.
        ListRowSet rows = new ListRowSet(Arrays.asList(item.getDPOMObject()));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Bolt"))));
        report.getDataSourceManager().addProvidedRowset(rows);
        // Runs of spaces are collapsed so that the check does not depend on column padding: Bolt
        // and the formula's text share one line.
        assertEquals("Bolt any shelf\n", SavedDataTest.text(report).replaceAll(" +", " "));
        // This is set before the save so that the file keeps the Bolt row; the opened report then
        // prints it without being given rows again.
        report.setSaveDataWithReport(true);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(SavedDataTest.saveRequest(dir, "shelves.rpt"));

        ReportDocument opened = ReportDocumentRequestHandler.open(dir.resolve("shelves.rpt").toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        assertEquals("Bolt any shelf\n", SavedDataTest.text(opened).replaceAll(" +", " "));
        // The helper takes only numbers, so the string B2 is put into a new Values on the same
        // field object.
        shelf.setCurrentValues(new Values());
        shelf.getCurrentValues().add("B2");
        ModifyObjectRequest modify = new ModifyObjectRequest();
        modify.setReqObject(shelf);
        // The new handler is made for the opened report, not for the one that was saved.
        ParameterRequestHandler.newHandler(opened).handleModifyParameterValueRequest(modify);
        assertEquals("Bolt B2\n", SavedDataTest.text(opened).replaceAll(" +", " "));
    }

    /** A cascading group takes its parameters where the caller puts them, and prompts for them. */
    @Test
    void aCascadingGroupTakesParametersAndPromptsForThem() throws Exception
    {
        ReportDocument report = report();
        ParameterRequestHandler handler = ParameterRequestHandler.newHandler(report);
        add(handler, parameter("Year", FieldValueType.numberField, 2024));
        add(handler, parameter("Region", FieldValueType.stringField, null));
        // The random UUID given here is the key that the prompt manager later uses to find the
        // group; the group starts with an empty parameter list.
        ParameterGroup group = new ParameterGroup(GroupType.Cascading, UUID.randomUUID(), "Where", "Pick the place", false, new ArrayList<String>());
        AddObjectRequest addGroup = new AddObjectRequest();
        addGroup.setReqObject(group);
        addGroup.setPosition(-1);
        handler.handleAddParameterGroupDefinition(addGroup);
        PropertyBag toGroup = new PropertyBag();
        // One PropertyBag carries the parameter's name, the group and the place in the group; -1
        // puts Region into the empty group.
        toGroup.putStringValue("ParameterField", "Region");
        toGroup.put("ParameterGroup", group);
        toGroup.put("ParameterIndex", -1);
        handler.handleAddParameterToGroupDefinition(toGroup);
        // The same bag is reused with only the name and index changed: Year at index 0 goes before
        // Region, which gives Year, Region.
        toGroup.putStringValue("ParameterField", "Year");
        toGroup.put("ParameterIndex", 0);
        // The answer's ParameterGroups entry holds the report's groups as ParameterGroupData, and
        // this group is the first.
        List groups = (List) handler.handleAddParameterToGroupDefinition(toGroup).get("ParameterGroups");
        assertEquals(Arrays.asList("Year", "Region"), ((ParameterGroupData) groups.get(0)).getParameterStrings());
        // The prompt manager finds the group by the UUID it was given when it was made.
        ParameterGroupDefinition where = report.getReportDefinition().getPromptManager().getParameterGroupDefinition(group.getUUID());
        assertEquals(Arrays.asList("Where", "Year", "Region"), Arrays.asList(where.getTitle(), where.getParameters().get(0).getName(), where.getParameters().get(1).getName()));
        // With the region in the report, the group prompts: one unit, with its text, for both.
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        Section details = definition.getSections().stream().filter(Section::isDetailSection).findFirst().get();
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, definition.getFieldManager().findParameterFieldDef("Region"),
                                                                     new LogicalFont("Dialog", 200, false, false, false, 400), details, new TwipRect(0, 0, 1440, 300), false, Color.black));
        // The first element of InfoProvider holds the prompting info as text, and the checks below
        // count tags in it.
        String info = (String) ((List) handler.handleGetParameterPromptingInfoRequest(new PropertyBag()).get("InfoProvider")).get(0);
        // Splitting with limit -1 keeps empty trailing pieces, so the number of pieces minus one
        // is the number of times the tag appears: one PromptUnit gives two pieces and a count of
        // 1.
        assertEquals(1, info.split("<PromptUnit>", -1).length - 1);
        assertTrue(info.contains("<PromptText>Pick the place</PromptText>"), info);
        // There are two Prompt elements, one for each parameter: Year was added as a number field
        // and Region as a string field.
        assertEquals(Arrays.asList(2, true, true), Arrays.asList(info.split("<Prompt>", -1).length - 1, info.contains("<ValueType>number</ValueType>"),
                                                                 info.contains("<ValueType>string</ValueType>")));
    }

    /** A boolean group whose options the caller makes exclude each other, with nothing else changed, takes that. */
    @Test
    void aBooleanGroupIsMadeMutuallyExclusive() throws Exception
    {
        ReportDocument report = report();
        ParameterRequestHandler handler = ParameterRequestHandler.newHandler(report);
        // The same id is given to the group when it is added and when it is changed, and the
        // change finds the group by it.
        UUID id = UUID.randomUUID();
        AddObjectRequest addGroup = new AddObjectRequest();
        addGroup.setReqObject(new ParameterGroup(GroupType.Boolean, id, "Options", "Pick the options", false, new ArrayList<String>()));
        addGroup.setPosition(-1);
        handler.handleAddParameterGroupDefinition(addGroup);
        ModifyObjectRequest modify = new ModifyObjectRequest();
        // The request takes a list of ParameterGroupData, here of one entry, which differs from
        // the added group only in its fifth argument: false when added, true here.
        modify.setReqObject(new ArrayList<Object>(List.of(new ParameterGroupData(GroupType.Boolean, id, "Options", "Pick the options", true, new ArrayList<String>()))));
        handler.handleModifyParameterGroupDefinitions(modify);
        assertTrue(report.getReportDefinition().getPromptManager().getParameterGroupDefinition(id).isMutuallyExclusive());
    }

    @Test
    void aParameterIsMovedToAnotherPosition() throws Exception
    {
        ReportDocument report = report();
        ParameterRequestHandler handler = ParameterRequestHandler.newHandler(report);
        for (String name : new String[] { "Year", "Region", "Shop" })
        {
            // These are added with doParameterField, with no request and no values, in the order
            // Year, Region, Shop.
            handler.doParameterField(parameter(name, FieldValueType.stringField, null));
        }
        ReorderObjectRequest request = new ReorderObjectRequest();
        // Moving index 0 to index 2 takes Year from the front and puts it last, and Region and
        // Shop each move up by one.
        request.setSourcePosition(0);
        request.setTargetPosition(2);
        handler.handleReorderParameterRequest(request);
        IFieldManager fields = report.getReportDefinition().getFieldManager();
        assertEquals(Arrays.asList("Region", "Shop", "Year"),
                     Arrays.asList(fields.getNthParameterField(0).getName(), fields.getNthParameterField(1).getName(), fields.getNthParameterField(2).getName()));
    }
}
