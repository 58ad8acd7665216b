/*
 * Drives the report document, object, chart and text request handlers against a small Stock
 * report, and checks what they leave in the report, in its printed pages and in the file after a
 * save and reopen. Most tests start from stock, which builds a report grouped on the site with the
 * sum of the units. Where asked, push feeds it four rows, so that printing yields Bergen 9.00 and
 * Oslo 11.00. Objects reach the report through insert, a property bag naming the host section and
 * the object. They are read back either from the report's own objects or from a document built by
 * EROMReportDocumentBuilder. saveAndOpen writes through the save-as handler into a JUnit temporary
 * folder and reads the file back through open, so each assertion after it sees only what the file
 * kept.
 */
package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.proxy.remoteagent.ValidateFieldForGroupingRequest;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.InsertSummaryCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.Sort;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartGroupType;
import com.dranetor.sdk.occa.report.definition.ChartHighlights;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.FieldObject;
import com.dranetor.sdk.occa.report.definition.FontColor;
import com.dranetor.sdk.occa.report.definition.HighlightingRangeCondition;
import com.dranetor.sdk.occa.report.definition.IParagraphElement;
import com.dranetor.sdk.occa.report.definition.Paragraph;
import com.dranetor.sdk.occa.report.definition.ParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.ParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription;
import com.dranetor.sdk.occa.report.definition.VisualizationPropertyValue;
import com.dranetor.sdk.occa.report.definition.VisualizationPropertyValues;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.document.IReportOptions;
import com.dranetor.sdk.occa.report.document.ReportOptions;
import com.dranetor.sdk.occa.report.exportoptions.XMLExportFormat;
import com.dranetor.sdk.occa.report.exportoptions.XMLExportFormats;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.sdk.builder.EROMReportDocumentBuilder;
import java.awt.Color;
import java.awt.Font;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller's report of stock, Stock (Site, Units) over four pushed rows with a group on the site
 * and the sum of its units, changed through the report document, text and chart handlers called
 * directly, and read back from the report, after save and open where the report file keeps it.
 */
class ReportHandlersTest
{
    /**
     * Font given to the site field and the summary in stock. The text test reads an 11 point font
     * back as a size of 220, so 200 here is 10 points in the same units, and 400 is the weight
     * that test calls normal.
     */
    private static final LogicalFont FONT = new LogicalFont("Dialog", 200, false, false, false, 400);

    /**
     * Opens a saved report, changes its title through the handler and saves with no request
     * object, then opens the same path again, so the title can only come from a save over the file
     * it was opened from.
     */
    @Test
    void aReopenedReportIsSavedInPlace(@TempDir Path dir) throws Exception
    {
        ReportDocument opened = saveAndOpen(stock(true), dir, "stock.rpt");
        ReportDocumentRequestHandler handler = ReportDocumentRequestHandler.newHandler(opened);
        com.dranetor.sdk.occa.report.document.SummaryInfo summary = new com.dranetor.sdk.occa.report.document.SummaryInfo();
        summary.setTitle("Stock by site");
        handler.handleModifySummaryInfoRequest(summary);
        // A null request is accepted here; the save goes back to stock.rpt, the location this
        // document was opened from.
        handler.handleSaveDataDocumentRequest(null);

        assertEquals("Stock by site", open(dir, "stock.rpt").getDocumentTitle());
    }

    /**
     * Sets four report options through a modify request and checks them twice: on the options the
     * handler returns, and on options rebuilt from the reopened file.
     */
    @Test
    void reportOptionsKeepThroughSaveAndOpen(@TempDir Path dir) throws Exception
    {
        ReportDocument report = stock(true);
        ReportOptions options = new ReportOptions();
        options.setEnableSelectDistinctRecords(true);
        // Saving data with the report is what lets the reopened report print its rows without
        // another push, as the last assertion checks.
        options.setEnableSaveDataWithReport(true);
        options.setInitialReportPartName("Field2");
        options.setInitialDataContext("/Bergen");
        ModifyObjectRequest request = new ModifyObjectRequest();
        request.setReqObject(options);
        IReportOptions changed = ReportDocumentRequestHandler.newHandler(report).handleModifyReportOptionsRequest(request);
        // describe lists the options in a fixed order: distinct records, save data, initial part
        // name, initial data context.
        assertEquals(List.of(true, true, "Field2", "/Bergen"), describe(changed));

        ReportDocument opened = saveAndOpen(report, dir, "stock.rpt");
        assertEquals(List.of(true, true, "Field2", "/Bergen"), describe(EROMReportDocumentBuilder.buildReportOptions(opened)));
        // The report's records were saved with it.
        assertEquals("Bergen 9.00 Oslo 11.00 ", pages(opened));
    }

    /**
     * Stores export options for two format IDs, one XML export format and one designer property,
     * then reads each back through a handler over the reopened file.
     */
    @Test
    void exportOptionsXmlFormatsAndDesignerPropertiesKeepThroughSaveAndOpen(@TempDir Path dir) throws Exception
    {
        ReportDocument report = stock(true);
        ReportDocumentRequestHandler handler = ReportDocumentRequestHandler.newHandler(report);
        // Each call stores its options under its own ExportFormatID; the second does not replace
        // the first, since both are read back after reopening.
        handler.handleSetSavedExportOptionsRequest(exportOptions("U2FCR:0", "Mode", "full"));
        handler.handleSetSavedExportOptionsRequest(exportOptions("U2FXLS:0", "Sheet", "Stock"));
        XMLExportFormat format = new XMLExportFormat("Stock XML", "Stock by site", "xml", false, null, "<xsl:stylesheet/>");
        XMLExportFormats formats = new XMLExportFormats();
        formats.add(format);
        PropertyBag xml = new PropertyBag();
        // The formats travel in the request's bag under this key.
        xml.put("setStoredXMLExportFormats", formats);
        GenericRequest xmlRequest = new GenericRequest();
        xmlRequest.setObject(xml);
        handler.handleSetStoredXMLExportFormatsRequest(xmlRequest);
        PropertyBag designer = new PropertyBag();
        designer.putStringValue("LinkingEditorLayout", "Stock@10,20");
        ModifyObjectRequest designerRequest = new ModifyObjectRequest();
        designerRequest.setReqObject(designer);
        handler.handleModifyDesignerPropertiesRequest(designerRequest);

        ReportDocumentRequestHandler reopened = ReportDocumentRequestHandler.newHandler(saveAndOpen(report, dir, "stock.rpt"));
        // A get request carries only the format ID, because exportOptions adds no ExportOptions
        // bag when the name is null; what comes back is the stored bag for that ID.
        assertEquals("full", ((PropertyBag) reopened.handleGetSavedExportOptionsRequest(exportOptions("U2FCR:0", null, null))).getStringValue("Mode"));
        assertEquals("Stock", ((PropertyBag) reopened.handleGetSavedExportOptionsRequest(exportOptions("U2FXLS:0", null, null))).getStringValue("Sheet"));
        XMLExportFormat kept = reopened.handleGetXMLExportFormatsRequest().get(0);
        // Name, XSLT content and file extension are compared; the description and the flag passed
        // to the constructor are not checked.
        assertEquals(List.of("Stock XML", "<xsl:stylesheet/>", "xml"), List.of(kept.getName(), kept.getXsltContent(), kept.getFileExtension()));
        assertEquals("Stock@10,20", reopened.handleFetchDesignerProperties().getStringValue("LinkingEditorLayout"));
    }

    /**
     * Checks the statistics of a fresh report, then of the same report after one print and one
     * save.
     */
    @Test
    void statisticsCountSavesAndPrints(@TempDir Path dir) throws Exception
    {
        // Gives the date comparisons below a second's margin before the test began.
        Date start = new Date(System.currentTimeMillis() - 1000);
        ReportDocument report = stock(true);
        PropertyBag fresh = ReportDocumentRequestHandler.newHandler(report).handleFetchReportStatisticsRequest();
        assertTrue(!((Date) fresh.get("ReportCreatedDate")).before(start));
        // A new report has revision 0 and no editing time, and it has no saved date because it has
        // never been saved.
        assertEquals(List.of(0, 0), List.of(fresh.get("ReportRevisionNumber"), fresh.get("ReportTotalEditingTime")));
        assertNull(fresh.get("ReportLastSavedDate"));
        // Printing the pages here sets the last printed date that is checked after the reopen; the
        // text itself is not used.
        pages(report);

        ReportDocument opened = saveAndOpen(report, dir, "stock.rpt");
        PropertyBag statistics = ReportDocumentRequestHandler.newHandler(opened).handleFetchReportStatisticsRequest();
        // The creation date survives the save unchanged, and the one save raises the revision from
        // 0 to 1 while the editing time stays 0.
        assertEquals(List.of(fresh.get("ReportCreatedDate"), 1, 0), List.of(statistics.get("ReportCreatedDate"), statistics.get("ReportRevisionNumber"),
            statistics.get("ReportTotalEditingTime")));
        assertFalse(((Date) statistics.get("ReportLastPrintedDate")).before(start));
        // The save came after the print, so the saved date must not be earlier than the printed
        // date.
        assertFalse(((Date) statistics.get("ReportLastSavedDate")).before((Date) statistics.get("ReportLastPrintedDate")));
    }

    /**
     * Builds a report from a column description alone, without stock: two columns, a group on Site
     * and a sum of Units at group level 1, with the canvas filled in from the description.
     */
    @Test
    void columnInfoBuildsAReportAndAFieldIsCheckedForGrouping() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                                  Locale.ENGLISH, Locale.ENGLISH, "Stock", "Stock", DocumentProgress.create());
        PushDataReportDescription description = new PushDataReportDescription();
        description.getFields().add(column("Site", ValueType.string));
        description.getFields().add(column("Units", ValueType.number));
        PushDataReportDescription.GroupDescription group = new PushDataReportDescription.GroupDescription();
        group.setGroupingColumnName("Site");
        description.getGroups().add(group);
        PushDataReportDescription.SummaryDescription summary = new PushDataReportDescription.SummaryDescription();
        summary.setColumnName("Units");
        summary.setGroupLevel(1);
        description.getSummaries().add(summary);
        // Asks for objects to be placed on the report canvas; the printed pages below then show
        // the site and units of each row, not only the group totals.
        description.setPopulateReportCanvas(true);
        ReportDocumentRequestHandler handler = ReportDocumentRequestHandler.newHandler(report);
        handler.handleSetColumnInfo(description);

        // The columns land in a table named Table1, so the rows are pushed into the Table1 fields.
        // The expected text prints each site in its group header, then each row's site and units
        // in record order, then the sum: Bergen 4 + 5 = 9.00 and Oslo 6 + 5 = 11.00, with Bergen
        // first.
        push(report, "{Table1.Site}", "{Table1.Units}");
        // The summary's section is given the height of a line, as new sections have none.
        ((Section) ((ReportDefinition) report.getReportDefinition()).getNthGroupAreaPair(0).getFooter().getSections().get(0)).setHeight(240);
        // The page number prints in the report header; the page header's copy is suppressed on the first page.
        assertEquals(" Page 1 of 1 Bergen Bergen 4.00 Bergen 5.00 9.00 Oslo Oslo 6.00 Oslo 5.00 11.00 ", pages(report));
        // Asks whether {Table1.Units} may be used at grouping level 1; the test takes an empty bag
        // back as the answer that nothing stands against it.
        ValidateFieldForGroupingRequest check = new ValidateFieldForGroupingRequest();
        check.setDBFieldFormulaForm("{Table1.Units}");
        check.setGroupingLevel(1);
        assertEquals(new PropertyBag(), handler.handleValidateFieldForGrouping(check));
    }

    /**
     * A caller reads the report back without its data definition, or without it and the database,
     * as the builder's options let it, and gets the rest.
     */
    @Test
    void aReportIsReadBackWithoutItsDataDefinitionOrDatabase() throws Exception
    {
        // No rows are pushed, as only the report's structure is read back.
        ReportDocument report = stock(false);
        // Built with 4, the document has no data definition but still carries the database, whose
        // first table keeps the alias Stock.
        IReportDocument withoutFields = EROMReportDocumentBuilder.newBuilder(report, 4).build();
        assertNull(withoutFields.getDataDefinition());
        assertEquals("Stock", withoutFields.getDatabase().getTables().get(0).getAlias());
        // Built with 5, the database is left out as well, while report objects such as Field1, the
        // site field placed by stock, still name their data source.
        IReportDocument layoutOnly = EROMReportDocumentBuilder.newBuilder(report, 5).build();
        assertNull(layoutOnly.getDatabase());
        assertEquals("{Stock.Site}", ((FieldObject) layoutOnly.getReportDefinition().findObjectByName("Field1")).getDataSourceName());
    }

    /**
     * A chart's percentage of the summed units, grouped by the units with the site as series, is
     * of the chart's own group, not of the report's group on the site.
     */
    @Test
    void aChartsPercentageIsOfTheChartsOwnGroup() throws Exception
    {
        ReportDocument report = stock(true);
        ChartObject chart = new ChartObject();
        chart.setName("Share");
        chart.setWidth(4000);
        chart.setHeight(2000);
        chart.setChartDefinition(new ChartDefinition());
        chart.getChartDefinition().setChartType(ChartType.detail);
        chart.getChartDefinition().setGroupType(ChartGroupType.onChangeOfGroup);
        // byUnits is both the chart's group and, below, the second group of the percentage, so the
        // percentage is taken within the chart's own grouping.
        Group byUnits = sortedGroup("Units");
        chart.getChartDefinition().getGroups().add(byUnits);
        chart.getChartDefinition().getSeries().add(sortedGroup("Site"));
        SummaryField share = new SummaryField();
        share.setOperation(com.dranetor.sdk.occa.report.data.SummaryOperation.sum);
        share.setSummarizedField(field("Units"));
        share.setPercentageSummary(true);
        share.setSecondGroupForPercentage(byUnits);
        chart.getChartDefinition().getDataFields().add(share);
        Section header = (Section) ((ReportDefinition) report.getReportDefinition()).getReportPair().getHeader().getSections().get(0);
        // Inserted into the first section of the report header through the bag that insert builds.
        ReportObjectRequestHandlerBase.newHandler(report, chart).handleInsertObjectRequest(insert(header.getName(), chart));

        // Built with 0, the document is read back whole; the percentage's second group must still
        // be conditioned on {Stock.Units}, not on {Stock.Site}, the report's group field.
        ChartObject shown = (ChartObject) EROMReportDocumentBuilder.newBuilder(report, 0).build().getReportDefinition().findObjectByName("Share");
        SummaryField shownShare = (SummaryField) shown.getChartDefinition().getDataFields().get(0);
        assertEquals("{Stock.Units}", shownShare.getSecondGroupForPercentage().getConditionField().getFormulaForm());
    }

    @Test
    void chartsAreInsertedChangedToGroupChartsAndGivenProperties(@TempDir Path dir) throws Exception
    {
        ReportDocument report = stock(true);
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        Section header = (Section) definition.getReportPair().getHeader().getSections().get(0);
        ChartObject chart = new ChartObject();
        chart.setName("Units");
        chart.setWidth(4000);
        chart.setHeight(2000);
        chart.setChartDefinition(new ChartDefinition());
        chart.getChartDefinition().setChartType(ChartType.detail);
        chart.getChartDefinition().setGroupType(ChartGroupType.onChangeOfGroup);
        // A group on the site with one sort on the site, built the same way sortedGroup builds it.
        Group bySite = new Group();
        bySite.setConditionField(field("Site"));
        bySite.setSorts(new Sorts());
        Sort sort = new Sort();
        sort.setSortField(field("Site"));
        bySite.getSorts().add(sort);
        chart.getChartDefinition().getGroups().add(bySite);
        SummaryField sum = new SummaryField();
        sum.setOperation(com.dranetor.sdk.occa.report.data.SummaryOperation.sum);
        sum.setSummarizedField(field("Units"));
        chart.getChartDefinition().getDataFields().add(sum);
        // The handler returns the inserted chart; its group's condition reads as {Stock.Site},
        // from the alias and name that field sets.
        ChartObject inserted = (ChartObject) ReportObjectRequestHandlerBase.newHandler(report, chart).handleInsertObjectRequest(insert(header.getName(), chart));
        assertEquals("{Stock.Site}", inserted.getChartDefinition().getGroups().get(0).getConditionField().getFormulaForm());
        // A chart whose group has no sort, or no list of sorts, is inserted with its group too.
        ChartObject unsorted = (ChartObject) chart.clone(true);
        unsorted.setName("Sites");
        unsorted.getChartDefinition().getGroups().getGroup(0).getSorts().clear();
        ChartObject insertedUnsorted = (ChartObject) ReportObjectRequestHandlerBase.newHandler(report, unsorted).handleInsertObjectRequest(insert(header.getName(), unsorted));
        assertEquals("{Stock.Site}", insertedUnsorted.getChartDefinition().getGroups().get(0).getConditionField().getFormulaForm());
        ChartObject noSorts = (ChartObject) chart.clone(true);
        noSorts.setName("Stores");
        noSorts.getChartDefinition().getGroups().getGroup(0).setSorts(null);
        ChartObject insertedNoSorts = (ChartObject) ReportObjectRequestHandlerBase.newHandler(report, noSorts).handleInsertObjectRequest(insert(header.getName(), noSorts));
        assertEquals("{Stock.Site}", insertedNoSorts.getChartDefinition().getGroups().get(0).getConditionField().getFormulaForm());

        // Starts from a copy of the inserted chart, so it keeps the name Units; only its chart
        // type moves from detail to group.
        ChartObject byGroup = (ChartObject) inserted.clone(true);
        byGroup.getChartDefinition().setChartType(ChartType.group);
        PropertyBag modify = new PropertyBag();
        // The old name picks out the chart to replace, and the bag's new object takes its place.
        modify.putStringValue("ModifyGeneric_OldName", "Units");
        modify.put("ModifyGeneric_NewObject", byGroup);
        GenericRequest modifyRequest = new GenericRequest();
        modifyRequest.setObject(modify);
        ReportObjectRequestHandlerBase.newHandler(report, byGroup).handleModifyObjectRequest(modifyRequest);

        // One visualization property, the title in region root, set through the chart handler on
        // the chart named Units.
        VisualizationPropertyValue title = new VisualizationPropertyValue();
        title.setRegionId("root");
        title.setPropId("title");
        title.setValue("Units by site");
        VisualizationPropertyValues values = new VisualizationPropertyValues();
        values.add(title);
        PropertyBag properties = new PropertyBag();
        properties.putStringValue("ModifyGeneric_OldName", "Units");
        properties.put("VisualizationPropertyValues", values);
        GenericRequest propertiesRequest = new GenericRequest();
        propertiesRequest.setObject(properties);
        ChartRequestHandler.newHandler(report).handleModifyVisualizationPropertiesRequest(propertiesRequest);

        // The title is read from the report's own visualization object before and after the
        // reopen, and the chart type from a document built over the reopened report, so the group
        // type is shown to reach the file too.
        VisualizationObject shown = (VisualizationObject) report.lookupNamedObject("Units");
        assertEquals("Units by site", shown.getGraphicInstance().getPropertyValue("root", "title").toString());
        ReportDocument opened = saveAndOpen(report, dir, "stock.rpt");
        assertEquals("Units by site", ((VisualizationObject) opened.lookupNamedObject("Units")).getGraphicInstance().getPropertyValue("root", "title").toString());
        ChartObject reopened = (ChartObject) EROMReportDocumentBuilder.newBuilder(opened, 0).build().getReportDefinition().findObjectByName("Units");
        assertEquals(ChartType.group, reopened.getChartDefinition().getChartType());
    }

    @Test
    void aHighlightOnAFieldOutsideAGroupChartIsLeftOutAndTheOthersKept() throws Exception
    {
        ReportDocument report = stock(false);
        Section header = (Section) ((ReportDefinition) report.getReportDefinition()).getReportPair().getHeader().getSections().get(0);
        ChartObject chart = new ChartObject();
        chart.setName("Units");
        chart.setWidth(4000);
        chart.setHeight(2000);
        chart.setChartDefinition(new ChartDefinition());
        chart.getChartDefinition().setChartType(ChartType.detail);
        chart.getChartDefinition().setGroupType(ChartGroupType.onChangeOfGroup);
        // The group has an empty list of sorts.
        Group bySite = new Group();
        bySite.setConditionField(field("Site"));
        bySite.setSorts(new Sorts());
        chart.getChartDefinition().getGroups().add(bySite);
        SummaryField sum = new SummaryField();
        sum.setOperation(com.dranetor.sdk.occa.report.data.SummaryOperation.sum);
        sum.setSummarizedField(field("Units"));
        chart.getChartDefinition().getDataFields().add(sum);
        chart.setHighlights(new ChartHighlights());
        // Two highlights that differ only in the field supplying the value: the summed units
        // first, then the group's site.
        for (String spec : new String[] { "{Stock.Units}", "{Stock.Site}" })
        {
            com.dranetor.sdk.occa.report.definition.ChartHighlightingItem highlight = new com.dranetor.sdk.occa.report.definition.ChartHighlightingItem();
            highlight.setFieldSupplyingValue(spec);
            highlight.setRangeCondition(HighlightingRangeCondition.equalTo);
            highlight.setChartColor(Color.red);
            chart.getHighlights().add(highlight);
        }
        ReportObjectRequestHandlerBase.newHandler(report, chart).handleInsertObjectRequest(insert(header.getName(), chart));

        // The insert completes, but only one highlight is kept, the one on the site; the one on
        // the units is left out.
        List<com.dranetor.reports.reportdefinition.ChartHighlightingItem> kept = ((VisualizationObject) report.lookupNamedObject("Units")).getVisualizationDefinition().getHighlights();
        assertEquals(1, kept.size());
        assertEquals("{Stock.Site}", kept.get(0).getFieldSupplyingValueDefinition().getFormulaForm());
    }

    @Test
    void textsTakeTheirFontsInPointsAndShowTheirEmbeddedFields(@TempDir Path dir) throws Exception
    {
        ReportDocument report = stock(false);
        // The text goes into the group footer, so it prints once per site, after that site's sum.
        Section footer = (Section) ((ReportDefinition) report.getReportDefinition()).getNthGroupAreaPair(0).getFooter().getSections().get(0);
        com.dranetor.sdk.occa.report.definition.TextObject text = new com.dranetor.sdk.occa.report.definition.TextObject();
        text.setName("SiteTotal");
        text.setLeft(3000);
        text.setWidth(3000);
        text.setHeight(240);
        // The object's own font is 11 points and its elements' fonts 9; the assertions read them
        // back as 220 and 180, twenty per point.
        text.setFontColor(fontColor(11));
        Paragraph paragraph = new Paragraph();
        ParagraphTextElement words = new ParagraphTextElement();
        words.setText("Site total ");
        ParagraphFieldElement site = new ParagraphFieldElement();
        site.setDataSource("{Stock.Site}");
        // fontColor builds a new FontColor on each call, so the words and the field do not share
        // one, and the italic font set next changes only the words.
        for (IParagraphElement element : new IParagraphElement[] {words, site})
        {
            element.setFontColor(fontColor(9));
            paragraph.getParagraphElements().add(element);
        }
        ((FontColor) words.getFontColor()).setFont(new Font("Dialog", Font.ITALIC, 9));
        text.getParagraphs().add(paragraph);
        ReportObjectRequestHandlerBase.newHandler(report, text).handleInsertObjectRequest(insert(footer.getName(), text));
        // stock(false) left the rows out, so they are pushed only now, after the text with its
        // embedded site field is in place.
        push(report, "{Stock.Site}", "{Stock.Units}");

        TextObject inserted = (TextObject) report.lookupNamedObject("SiteTotal");
        FontColourProperties textFont = inserted.getFontColour();
        assertEquals(List.of(220, 180), List.of(textFont.getFont().getSize(), ((com.dranetor.reports.reportdefinition.ParagraphElement) inserted.getTextDefinition().getNthParagraph(0).getElements().get(1)).getFontColour().getFont().getSize()));
        // The words keep their italic, and stay of normal weight.
        LogicalFont wordsFont = ((com.dranetor.reports.reportdefinition.ParagraphElement) inserted.getTextDefinition().getNthParagraph(0).getElements().get(0)).getFontColour().getFont();
        assertEquals(List.of(true, 400), List.of(wordsFont.isItalic(), wordsFont.getWeight()));
        // Bergen's group prints its site and sum, 9.00, then the footer text Site total Bergen;
        // Oslo follows with 11.00 and Site total Oslo.
        assertEquals("Bergen 9.00 Site total Bergen Oslo 11.00 Site total Oslo ", pages(report));
        // With the data saved in the file, the reopened report prints the same pages without
        // another push.
        report.setSaveDataWithReport(true);
        assertEquals("Bergen 9.00 Site total Bergen Oslo 11.00 Site total Oslo ", pages(saveAndOpen(report, dir, "stock.rpt")));
    }

    private static List<Object> describe(IReportOptions options)
    {
        return List.of(options.getEnableSelectDistinctRecords(), options.getEnableSaveDataWithReport(), options.getInitialReportPartName(), options.getInitialDataContext());
    }

    /**
     * Builds the bag of an export-options request. It always holds the format ID, and an
     * ExportOptions bag with one string entry only when a name is given, so a null name gives a
     * bag fit for a get request.
     */
    private static PropertyBag exportOptions(String format, String name, String value)
    {
        PropertyBag bag = new PropertyBag();
        bag.putStringValue("ExportFormatID", format);
        if (name != null)
        {
            PropertyBag options = new PropertyBag();
            options.putStringValue(name, value);
            bag.put("ExportOptions", options);
        }
        return bag;
    }

    private static PushDataReportDescription.FieldDescription column(String name, ValueType type)
    {
        PushDataReportDescription.FieldDescription column = new PushDataReportDescription.FieldDescription();
        column.setName(name);
        column.setType(type);
        // Strings get a size of 40 and numbers 8, the same sizes stock gives its table's fields.
        column.setSize(type == ValueType.string ? 40 : 8);
        return column;
    }

    /**
     * A database field on the table alias Stock; for example field("Site") reads back as
     * {Stock.Site}.
     */
    private static DBField field(String name)
    {
        DBField field = new DBField();
        field.setTableAlias("Stock");
        field.setName(name);
        return field;
    }

    /**
     * A group on the named field with one sort on that same field; the percentage test uses it for
     * both the chart's group and its series.
     */
    private static Group sortedGroup(String name)
    {
        Group group = new Group();
        group.setConditionField(field(name));
        group.setSorts(new Sorts());
        Sort sort = new Sort();
        sort.setSortField(field(name));
        group.getSorts().add(sort);
        return group;
    }

    /**
     * A FontColor holding a plain Dialog font of the given size in points.
     */
    private static FontColor fontColor(int points)
    {
        FontColor fontColor = new FontColor();
        fontColor.setFont(new Font("Dialog", Font.PLAIN, points));
        return fontColor;
    }

    /**
     * Wraps an object for an insert request: the host section's name under InsDelGeneric_HostName
     * and the object under InsDelGeneric_Object.
     */
    private static GenericRequest insert(String section, Object object)
    {
        PropertyBag bag = new PropertyBag();
        bag.putStringValue("InsDelGeneric_HostName", section);
        bag.put("InsDelGeneric_Object", object);
        GenericRequest request = new GenericRequest();
        request.setObject(bag);
        return request;
    }

    /**
     * The report of Stock, with the site in the group header and the sum of the units in the
     * group footer, its rows pushed where asked.
     */
    private static ReportDocument stock(boolean pushed) throws Exception
    {
        // The report starts with no data. The data foundation then gets a connection and a Stock
        // table with Site and Units, and the report gets a group on the site, with the site field
        // in its header and a sum of the units in its footer.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                                  Locale.ENGLISH, Locale.ENGLISH, "Stock", "Stock", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        // The logon property names PushDataDriver as the database DLL; the table's rows are then
        // supplied by push.
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        IDFMTable stock = foundation.createTable(connection, "Stock", "Stock", "Stock", "", true, -1, false, 1);
        stock.addField("Site", "", ValueType.string, 40, 0, 0);
        stock.addField("Units", "", ValueType.number, 8, 0, 0);
        // Decoded only after the table and its fields are created, since these specs name them.
        FieldDefinition site = definition.getFieldManager().decodeFieldSpec("{Stock.Site}");
        FieldDefinition units = definition.getFieldManager().decodeFieldSpec("{Stock.Units}");
        // One group, sorted ascending on the site, which is why Bergen prints before Oslo.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, site, 0, 0, SortDirection.ascendingOrder, false, false, false));
        Section header = (Section) definition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        Section footer = (Section) definition.getNthGroupAreaPair(0).getFooter().getSections().get(0);
        // The site field goes at the top left of the header, 2880 twips (two inches) wide and 240
        // twips, a line, high.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, site, FONT, header, new TwipRect(0, 0, 2880, 240), false, Color.black));
        // The sum of the units goes in the footer, which is picked out by its section code.
        report.performCommand(InsertSummaryCommand.CreateCommand(report, footer.getSectionCode(), units, SummaryOperation.sum, null, 0, 0, false, false, FONT, Color.black));
        // Both sections get a line's height after the inserts, as in the column-info test.
        header.setHeight(240);
        footer.setHeight(240);
        // Callers that insert objects first, or only read the structure, pass false, and then push
        // later or not at all.
        if (pushed)
        {
            push(report, "{Stock.Site}", "{Stock.Units}");
        }
        return report;
    }

    /** Pushes the four rows of Stock into the report's fields of the site and the units. */
    private static void push(ReportDocument report, String siteField, String unitsField) throws Exception
    {
        // Works on any report whose fields decode from the given specs; the column-info test
        // passes Table1 names instead of Stock ones.
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        FieldDefinition site = definition.getFieldManager().decodeFieldSpec(siteField);
        FieldDefinition units = definition.getFieldManager().decodeFieldSpec(unitsField);
        // The rowset's columns are the two fields in this order, and each row's values follow the
        // same order.
        ListRowSet rows = new ListRowSet(Arrays.asList(site.getDPOMObject(), units.getDPOMObject()));
        // The rows are out of site order; the group sorts them, giving Bergen 4 and 5 (sum 9) and
        // Oslo 6 and 5 (sum 11).
        Object[][] records = { { "Oslo", 6 }, { "Bergen", 4 }, { "Oslo", 5 }, { "Bergen", 5 } };
        for (Object[] record : records)
        {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString((String) record[0]), NumberValue.fromLong((Integer) record[1]))));
        }
        report.getDataSourceManager().addProvidedRowset(rows);
    }

    /** The report's pages as text, each run of spaces and line ends as one space. */
    private static String pages(ReportDocument report) throws Exception
    {
        // Collapsing whitespace keeps the expected strings free of layout spacing; for example, a
        // line end between Bergen and 9.00 becomes one space.
        return SavedDataTest.text(report).replaceAll("\\s+", " ");
    }

    private static ReportDocument saveAndOpen(ReportDocument report, Path dir, String name) throws Exception
    {
        // Saves under the given display name into the folder named by the path entry of the parent
        // folder bag, then opens dir/name, the file that save wrote.
        SaveAsDataDocumentRequest save = new SaveAsDataDocumentRequest();
        save.setDisplayName(name);
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        save.setParentFolderUID(folder);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(save);
        return open(dir, name);
    }

    private static ReportDocument open(Path dir, String name) throws Exception
    {
        // A null result fails the test here rather than at the caller's first use of the document.
        ReportDocument opened = ReportDocumentRequestHandler.open(dir.resolve(name).toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        assertNotNull(opened);
        return opened;
    }
}
