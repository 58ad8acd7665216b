/*
 * Builds a document on a data provider over a small universe, then drives the engine's services on
 * its report: drilling, ranking, filtering, moving cells, charts, slice and dice plans, output,
 * list of values, prompts, and save and reopen. createReportOnQuery writes the universe into the
 * JUnit temporary folder, starts the core on that folder, and fills the fields each test then
 * uses: context, document, data provider, report and its first block. Object IDs in the query are
 * bare, such as "DO1", while report expressions carry the data provider prefix, such as "DP0.DO1".
 * The helpers below read axes, cells and feeds as lists of those IDs so assertions can compare
 * plain lists.
 */
package com.torvevia.rebean.wi.impl.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.function.FunctionType;
import com.sap.sl.lov.LovInfoFactory;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.MemberInterval;
import com.sap.sl.member.Member;
import com.sap.sl.parameter.SelectionType;
import com.sap.sl.sdk.lov.service.LovContextualService;
import com.sap.webi.client.toolkit.prompts.LOVHelper;
import com.sap.webi.client.toolkit.reporting.ChartHelper;
import com.sap.webi.client.toolkit.reporting.ReportHelper;
import com.torvevia.rebean.wi.Prompt;
import com.torvevia.rebean.wi.Prompts;
import com.torvevia.rebean.wi.ValueFromLov;
import com.torvevia.rebean.wi.XMLView;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.dp.prompt.WIHierarchicalPrompts;
import com.torvevia.rebean.wi.internal.viewing.views.WIXmlView;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.rebean.wi.services.NoOutputException;
import com.torvevia.rebean.wi.toolbox.model.CalculationType;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDice;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionPlan;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceZone;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceType;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.rebean.wi.toolbox.services.ISliceNDiceService;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.datasourceinfo.DirectOlapAccessDataSourceInfoFactory;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.util.factories.BoQueryFactory;
import com.sap.sl.queryspec.util.factories.ResultObjectFactory;
import com.sap.sl.repository.item.info.RepositoryItemInfoFactory;
import com.sap.sl.sdk.dataprovider.service.DataProviderContextualService;
import com.sap.sl.workspace.Workspace;
import com.sap.webi.client.toolkit.filters.QuickFilterHelper;
import com.sap.webi.client.toolkit.reporting.DocumentHelper;
import com.sap.webi.client.toolkit.reporting.ReportElementType;
import com.sap.webi.client.toolkit.reporting.ReportElementsHelper;
import com.sap.webi.client.toolkit.services.DSLServicesHelper;
import com.sap.webi.client.toolkit.services.ServicesHelper;
import com.torvevia.rebean.wi.impl.reportspec.datablock.ranking.Ranking;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.AttachmentType;
import com.torvevia.rebean.wi.model.reportspec.FilterCombinationOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterValue;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IDictionaryExpressionFilter;
import com.torvevia.rebean.wi.model.reportspec.IFilterContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.model.reportspec.RankingType;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSourceFactory;
import com.torvevia.rebean.wi.model.viewing.drill.DrillActionType;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillAction;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillHierarchy;
import com.torvevia.rebean.wi.model.viewing.drill.IReportEngineDrillFactory;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.INavigationService;
import com.torvevia.rebean.wi.services.IRankingService;
import com.torvevia.rebean.wi.services.IReportEngineDrillService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.toolbox.services.ICreateDefaultReportService;
import com.torvevia.rebean.wi.toolbox.services.ServiceProvider;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.model.Initializer;
import com.torvevia.sdk.core.session.cms.CmsInprocScheme;
import com.torvevia.sdk.core.session.scheme.IScheme;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A document with a data provider on a universe of the repository (the caller's data file) and a report built from
 * its objects, drilled, ranked, read, saved and opened again through the engine's services, against the report
 * server and semantic layer stand-ins.
 */
class DataProviderReportTest {

    /**
     * JUnit injects a fresh temporary folder for each test; the universe, the saved document and
     * the stylesheet are all written there.
     */
    @TempDir
    Path folder;

    private IContext context;

    private IDocumentInstance document;

    private IRSReport report;

    private IRSReportBlock block;

    private DataProvider dataProvider;

    /**
     * Every test calls this first, since it sets all the fields below. The objects are universe
     * IDs, added to the query in the order given.
     */
    private void createReportOnQuery(String... objects) throws Exception {
        // Year (DO1) has the values 2023 and 2024, which the list-of-values and drill tests read.
        // The Time hierarchy runs Year then Quarter (DO2), which makes drilling down from DO1
        // possible. DO4 is the only measure.
        Files.writeString(folder.resolve("sales.universe"), "<UNIVERSE NAME=\"Sales\">"
                + "<DIMENSION ID=\"DO1\" NAME=\"Year\"><VALUE>2023</VALUE><VALUE>2024</VALUE></DIMENSION>"
                + "<DIMENSION ID=\"DO2\" NAME=\"Quarter\"/><DIMENSION ID=\"DO3\" NAME=\"Country\"/>"
                + "<MEASURE ID=\"DO4\" NAME=\"Revenue\" TYPE=\"NUMERIC\"/>"
                + "<HIERARCHY ID=\"H1\" NAME=\"Time\"><LEVEL ID=\"DO1\"/><LEVEL ID=\"DO2\"/></HIERARCHY></UNIVERSE>");
        Properties properties = new Properties();
        // Points the core at the temporary folder, so the repository item "sales" below is read
        // from the file written just above.
        properties.setProperty("sdk.core.server.standin.folder", folder.toString());
        Core.init(properties);
        ContextParams params = new ContextParams();
        params.put(IScheme.KEY, CmsInprocScheme.SCHEME);
        params.put(ContextParams.LOCALE, Locale.ENGLISH);
        context = params.createContext();
        // A new, empty document opened in this context; the empty map passes no creation options.
        document = Core.getService(IDocumentInstanceManagementService.class).newDocument(context, new HashMap<String, String>());

        Workspace workspace = DSLServicesHelper.getWorkspace(context, document);
        // The data source is the repository item named "sales", matching the universe file's base
        // name.
        dataProvider = DSLServicesHelper.getWorkspaceService(context).addDataProvider(workspace,
                DirectOlapAccessDataSourceInfoFactory.INSTANCE.createDirectOlapAccessDataSourceInfo(
                        RepositoryItemInfoFactory.INSTANCE.createCmsItemInfo("sales", null)));
        DataProviderService dataProviders = Core.getService(DataProviderContextualService.class, context);
        // The query spec is edited in place, but nothing takes effect until setQuerySpec; the
        // refusal test relies on this order.
        QuerySpec spec = dataProviders.getQuerySpec(dataProvider);
        BOQuery query = BoQueryFactory.createBoQuery(spec);
        for (String object : objects) {
            query.getResultObjects().add(ResultObjectFactory.createResultObject(object));
        }
        dataProviders.setQuerySpec(dataProvider, spec);

        // A default report built from the data provider's objects is added to the report
        // structure, and then formatted so that its blocks are laid out before the first body
        // block is taken.
        report = Core.getService(ICreateDefaultReportService.class).createDefaultReport(context, document, null,
                dataProvider.getID());
        DocumentHelper.getReportStructure(context, document).getChildren().add(report);
        DocumentHelper.applyFormat(context, document);
        block = reportBlock(report);
    }

    /**
     * Saves under the name "Sales", which gives "Sales.wid" in the folder, closes the current
     * document and opens the file as a new instance. The document field still refers to the closed
     * instance afterwards.
     */
    private IDocumentInstance saveAndReopen() {
        Properties name = new Properties();
        name.setProperty("name", "Sales");
        IDocumentInstanceManagementService documents = Core.getService(IDocumentInstanceManagementService.class);
        documents.saveDocumentToPath(context, document, folder.toString(), name, null);
        documents.closeDocument(context, document);
        return documents.openLocalDocument(context, folder.resolve("Sales.wid").toString());
    }

    /**
     * Returns the first block in the body zone, or null when the body has none.
     */
    private static IRSReportBlock reportBlock(IRSReport report) {
        for (IRSReportElement element : report.getPageZone(PageZoneType.BODY).getChildren()) {
            if (element instanceof IRSReportBlock) {
                return (IRSReportBlock) element;
            }
        }
        return null;
    }

    /**
     * Collects the ID of each row-axis expression in order, for example ["DP0.DO1", "DP0.DO3"].
     */
    private static List<String> rowAxis(IRSReportBlock block) {
        List<String> ids = new ArrayList<String>();
        for (IFormulaExpression expression : block.getRowAxis().getExpressions()) {
            ids.add(expression.getSingleExpression().getID());
        }
        return ids;
    }

    /**
     * Searches the block's body cells, found under a default Zone, for the one whose expression
     * has this ID; returns null when none matches. Each child is cast to a cell, so a non-cell
     * child would throw.
     */
    private IRSCell bodyCell(String id) {
        for (IRSReportElement cell : ((IRSWob) block.getElementAtZone(new Zone())).getChildren()) {
            IFormulaExpression expression = ((IRSCell) cell).getCellContent().getExpression();
            if (expression.getSingleExpression().getID().equals(id)) {
                return (IRSCell) cell;
            }
        }
        return null;
    }

    private IFormulaExpression bodyExpression(String id) {
        return bodyCell(id).getCellContent().getExpression();
    }

    @Test
    void aReportOnADataProviderIsDrilledRankedReadSavedAndOpenedAgain() throws Exception {
        createReportOnQuery("DO1", "DO3", "DO4");
        // The query had DO1, DO3 and DO4, but only the two dimensions are on the row axis; the
        // measure is not.
        assertEquals(List.of("DP0.DO1", "DP0.DO3"), rowAxis(block));
        String rid = Integer.toString(report.getRID());
        Core.getService(INavigationService.class).navigateToReportPage(context, document, rid, 0);

        IReportEngineDrillService drill = Core.getService(IReportEngineDrillService.class);
        // Drill mode is started on the report before its hierarchies and drill actions are used.
        drill.beginDrill(context, document, rid, true);
        IDrillHierarchy time = drill.getDrillHierarchies(context, document, rid, null, "DP0.DO1").get(0);
        assertEquals("Time", time.getName());
        // In the Time hierarchy only Year, the object already on the report, is in scope; Quarter
        // is not.
        assertEquals(List.of(true, false), List.of(time.getDrillElements().get(0).isInScope(),
                time.getDrillElements().get(1).isInScope()));
        IReportEngineDrillFactory factory = Core.create(IReportEngineDrillFactory.class);
        // A drill-down on this block from Year = 2024 to Quarter in the Time hierarchy.
        IDrillAction down = factory.createDrillAction(DrillActionType.DOWN, Integer.toString(block.getBID()));
        down.getFromElement().add(factory.createDrillFromElement("DP0.DO1", "2024"));
        down.getToElement().add(factory.createDrillToElement("DP0.DO2", (String) time.getID()));
        drill.drill(context, document, rid, down);
        // Quarter takes Year's place on the row axis and Country stays.
        assertEquals(List.of("DP0.DO2", "DP0.DO3"), rowAxis(block));
        IDrillElement filter = drill.getDrillFilters(context, document, rid).get(0);
        // The drilled-from value is kept as a drill filter: Year with the value 2024.
        assertEquals(List.of("DP0.DO1", "2024"), List.of(filter.getID(), filter.getFilter()));

        IRankingService rankings = Core.getService(IRankingService.class);
        // Top 2 by Revenue, computed for each Country through the explicit context, using
        // expressions taken from the block's own body cells.
        Ranking top = (Ranking) Core.create(IRanking.class, (Initializer) DocumentHelper.getReportStructure(context, document));
        top.setType(RankingType.TOP);
        top.setTop(2);
        top.setExpression(bodyExpression("DP0.DO4"));
        top.getExplicitContext().add(bodyExpression("DP0.DO3"));
        rankings.applyRanking(block, top);
        DocumentHelper.applyFormat(context, document);

        IDocumentOutput output = Core.getService(IReportEngineOutputService.class).getDocumentOutput(context, document,
                Core.create(IReportEngineOutputSourceFactory.class).createDocumentOutputSource(),
                Core.create(IReportEngineOutputProperties.class), false);
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        output.writeContent(content);
        String xml = new String(content.toByteArray(), StandardCharsets.UTF_8);
        // The written document shows both the drilled object and the drill value.
        assertTrue(xml.contains("DP0.DO2") && xml.contains("2024"));

        IDocumentInstance reopened = saveAndReopen();
        // The reopened document's single data provider is named "Query 1", a name this code never
        // set.
        assertEquals(List.of("Query 1"), List.of(DSLServicesHelper.getWorkspaceService(context)
                .getDataProviders(DSLServicesHelper.getWorkspace(context, reopened)).get(0).getName()));
        IRSReportBlock again = reportBlock(DocumentHelper.getReportStructure(context, reopened).getChildren().get(0));
        assertEquals(List.of("DP0.DO2", "DP0.DO3"), rowAxis(again));
        // Looking up the old block in the reopened document gives the matching block of the new
        // instance.
        assertSame(again, DocumentHelper.findReportElementInDoc(context, reopened, block));
        IRanking ranking = rankings.getRanking(again);
        // The ranking survives reopening; the top count reads back as the float 2.
        assertEquals(2f, ranking.getTop());
        assertEquals("DP0.DO4", ranking.getExpression().getSingleExpression().getID());
    }

    @Test
    void aQuickFilterGoesOnTheBlockAndAnObjectOutsideTheUniverseIsRefused() throws Exception {
        createReportOnQuery("DO3", "DO4");
        IRSReportStructure structure = DocumentHelper.getReportStructure(context, document);
        Dictionary dictionary = DSLServicesHelper.getDictionaryService(context)
                .getDictionary(DSLServicesHelper.getWorkspace(context, document));
        // Sets a Country = "France" quick filter on the block from the dictionary expression.
        QuickFilterHelper.setFilters(block, List.of(QuickFilterHelper.createFilter(
                dictionary.getDictionaryExpressionByID("DP0.DO3"), new FilterValue("France"), FilterOperator.EQUAL,
                structure)), structure);
        DocumentHelper.applyFormat(context, document);
        assertTrue(QuickFilterHelper.hasFilterSet(block));
        assertEquals(ReportElementType.TABLE, ReportElementsHelper.getReportElementType(block));
        assertEquals(block.getName(), ReportElementsHelper.getReportElementNameByBID(context, document, block.getBID()));

        DataProviderService dataProviders = Core.getService(DataProviderContextualService.class, context);
        QuerySpec spec = dataProviders.getQuerySpec(dataProvider);
        spec.getQueries().get(0).getResultObjects().add(ResultObjectFactory.createResultObject("DO9"));
        // DO9 is not in the universe, so setting the spec is refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> dataProviders.setQuerySpec(dataProvider, spec));
        // DP0 still has two expressions, DO3 and DO4, so the refused spec added nothing to the
        // dictionary.
        assertEquals(2, dictionary.getExpressions().get("DP0").size());
    }

    @Test
    void aFilterMergedIntoAlternativesOnTheBlockNarrowsThem() throws Exception {
        createReportOnQuery("DO3", "DO4");
        IRSReportStructure structure = DocumentHelper.getReportStructure(context, document);
        Dictionary dictionary = DSLServicesHelper.getDictionaryService(context)
                .getDictionary(DSLServicesHelper.getWorkspace(context, document));
        DictionaryExpression country = dictionary.getDictionaryExpressionByID("DP0.DO3");
        // An OR container for Country is France or Spain, applied to the block first.
        IFilterContainer either = QuickFilterHelper.createFilterContainer(block, structure, FilterCombinationOperator.OR);
        either.getFilterNodes().add(QuickFilterHelper.createFilter(country, new FilterValue("France"), FilterOperator.EQUAL, structure));
        either.getFilterNodes().add(QuickFilterHelper.createFilter(country, new FilterValue("Spain"), FilterOperator.EQUAL, structure));
        QuickFilterHelper.applyFilter(block, either);

        QuickFilterHelper.setFiltersOnReportElement(block, QuickFilterHelper.createFilter(
                dictionary.getDictionaryExpressionByID("DP0.DO4"), new FilterValue("100"), FilterOperator.GREATER, structure),
                structure);

        // Adding a second filter to a block that already has one wraps both in an AND root: the
        // earlier OR container first, then the new Revenue filter.
        IFilterContainer root = (IFilterContainer) ServicesHelper.getFilterService().getFilter(block);
        assertEquals(FilterCombinationOperator.AND, root.getCombinationOperator());
        assertEquals(2, root.getFilterNodes().size());
        IFilterContainer alternatives = (IFilterContainer) root.getFilterNodes().get(0);
        assertEquals(List.of(FilterCombinationOperator.OR, 2),
                List.of(alternatives.getCombinationOperator(), alternatives.getFilterNodes().size()));
        assertEquals("DP0.DO4", ((IDictionaryExpressionFilter) root.getFilterNodes().get(1)).getExpression().getID());
    }

    @Test
    void aCellCopiedElsewhereLeavesItsOriginalAttachedToTheBlock() throws Exception {
        createReportOnQuery("DO3", "DO4");
        String rid = Integer.toString(report.getRID());
        // The body zone's BID is passed as the target container of the move below.
        int body = report.getPageZone(PageZoneType.BODY).getBID();
        IRSReportElement cell = Core.create(IRSCell.class, (Initializer) DocumentHelper.getReportStructure(context, document));
        cell.setName("Note");
        List<IRSReportElement> elements = report.getPageZone(PageZoneType.BODY).getChildren();
        elements.add(cell);
        int count = elements.size();
        // The cell is anchored vertically to the end of the block, 200 below it; the assertion
        // checks that all three settings survive.
        cell.setVerticalAttachment(block);
        cell.setVerticalAnchorType(AttachmentType.END);
        cell.setVerticalOffset(200);

        // The move goes from (0, 0) to (3000, 4000) within the body; the boolean and scale
        // arguments are passed exactly as the test name's copy case needs.
        assertTrue(ReportElementsHelper.processMoveReportElement(context, document, rid, cell.getBID(), new Point(0, 0),
                new Point(3000, 4000), body, 0, true, false, 1f));

        assertEquals(Arrays.asList(block, AttachmentType.END, 200),
                Arrays.asList(cell.getVerticalAttachment(), cell.getVerticalAnchorType(), cell.getVerticalOffset()));
        // The body grows by one element while the original cell keeps its attachment, so a new
        // element was added rather than the original moved.
        assertEquals(count + 1, elements.size());
    }

    @Test
    void aReportIsDuplicatedAndASnapshotOfItsDrillIsTaken() throws Exception {
        createReportOnQuery("DO1", "DO3", "DO4");
        // The report at index 0 is duplicated, and the copy is appended after it with its own RID
        // and name and the same row axis.
        IRSReport copy = ReportHelper.duplicateReport(context, document, 0);
        List<IRSReport> reports = DocumentHelper.getReportStructure(context, document).getChildren();
        assertEquals(List.of(report.getName(), copy.getName()), List.of(reports.get(0).getName(), reports.get(1).getName()));
        assertTrue(copy.getRID() != report.getRID() && !copy.getName().equals(report.getName()));
        assertEquals(List.of("DP0.DO1", "DP0.DO3"), rowAxis(reportBlock(copy)));

        IReportEngineDrillService drill = Core.getService(IReportEngineDrillService.class);
        String rid = Integer.toString(report.getRID());
        // A snapshot is refused until drill mode has started.
        assertThrows(RuntimeException.class, () -> drill.snapshot(context, document, rid));
        drill.beginDrill(context, document, rid, true);
        // The snapshot adds a third report and returns that report's RID as a string; its block
        // keeps the original row axis.
        String snapshot = drill.snapshot(context, document, rid);
        assertEquals(3, reports.size());
        assertEquals(snapshot, Integer.toString(reports.get(2).getRID()));
        assertEquals(List.of("DP0.DO1", "DP0.DO3"), rowAxis(reportBlock(reports.get(2))));
    }

    @Test
    void aBlockTurnsIntoAChartIntoAnotherAndBackIntoATable() throws Exception {
        createReportOnQuery("DO1", "DO4");
        List<String> ids = new ArrayList<String>();
        // Collects the IDs of every visualization offered in this context.
        for (IVisualizationType type : ChartHelper.getSupportedVisualizations(context)) {
            ids.add((String) type.getID());
        }
        // the engine's multiple pies are not offered
        assertEquals(List.of("businessgraphics/vertical_bar", "businessgraphics/horizontal_bar", "businessgraphics/line",
                "businessgraphics/pie"), ids);
        assertEquals(List.of("Bar", "Line", "Pie"), List.of(ChartHelper.getAllCategories(context)));

        ChartHelper.turnInto(context, block, SliceNDiceType.VISUALIZATION,
                ChartHelper.getChartVisualizationType(context, "businessgraphics/pie"));
        // After the block turns into a chart, the chart is read from the body's second child.
        IRSVisualization chart = (IRSVisualization) report.getPageZone(PageZoneType.BODY).getChildren().get(1);
        assertEquals("businessgraphics/pie", ChartHelper.getVisualizationType(context, chart).getID());
        // Each entry reads "feed ID [expression IDs]"; in the pie, Year colours the sectors and
        // Revenue sizes them.
        assertEquals(List.of("pieSectorColor [DP0.DO1]", "pieSectorSize [DP0.DO4]"), feeds(chart));
        ChartHelper.turnChartToChart(context, ChartHelper.getChartVisualizationType(context, "businessgraphics/line"), chart);
        // Changing to a line chart maps the same objects to the category and value axes, and
        // leaves region colour empty.
        assertEquals(List.of("categoryAxis [DP0.DO1]", "regionColor []", "valueAxis [DP0.DO4]"), feeds(chart));

        ChartHelper.turnInto(context, chart, SliceNDiceType.VTABLE, null);
        DocumentHelper.applyFormat(context, document);
        IRSReportBlock table = reportBlock(report);
        assertEquals(List.of("DP0.DO1"), rowAxis(table));
        // The table made from the chart is again the body's second child, so it takes the chart's
        // place.
        assertEquals(List.of(table), List.of(report.getPageZone(PageZoneType.BODY).getChildren().get(1)));
    }

    @Test
    void aChartKeepsItsTypeAndFeedsThroughSaveAndReopen() throws Exception {
        createReportOnQuery("DO1", "DO3", "DO4");
        ChartHelper.turnInto(context, block, SliceNDiceType.VISUALIZATION,
                ChartHelper.getChartVisualizationType(context, "businessgraphics/vertical_bar"));
        IRSVisualization chart = (IRSVisualization) report.getPageZone(PageZoneType.BODY).getChildren().get(1);
        // the second dimension goes from the category axis to the region colours
        List<IFormulaExpression> categories = ChartHelper.getFeeds(context, chart).get(0).getExpressions();
        IFormulaExpression country = categories.get(1);
        categories.remove(1);
        ChartHelper.getFeeds(context, chart).get(1).getExpressions().add(country);
        DocumentHelper.applyFormat(context, document);

        // The chart is read from the reopened document's first report, at the same body position.
        IRSReport again = DocumentHelper.getReportStructure(context, saveAndReopen()).getChildren().get(0);
        IRSVisualization reopened = (IRSVisualization) again.getPageZone(PageZoneType.BODY).getChildren().get(1);
        assertEquals("businessgraphics/vertical_bar", ChartHelper.getVisualizationType(context, reopened).getID());
        assertEquals(List.of("categoryAxis [DP0.DO1]", "regionColor [DP0.DO3]", "valueAxis [DP0.DO4]"), feeds(reopened));
    }

    @Test
    void aCalculationOnAMeasureOfTheSliceAndDiceIsItsSum() throws Exception {
        createReportOnQuery("DO3", "DO4");
        ISliceNDice snd = ServicesHelper.getSliceNDiceService()
                .startSliceNDiceActionPlan(context, (IRSDynamicBlock) block, false).getCurrentSliceNDice();
        // Element 1 of the horizontal zone is the Revenue measure, as the check on the sum's first
        // argument confirms.
        ISliceNDiceElement revenue = snd.getZone(SliceNDiceZoneType.HORIZONTAL).getElements().get(1);
        IFormulaFunctionCall sum = revenue.createCalculationElement(CalculationType.SUM, false).getCalculation()
                .getFunctionCall();
        assertEquals(List.of(FunctionType.SUM, "DP0.DO4"),
                List.of(sum.getFunctionType(), sum.getDictionaryExpressionFirstArgument().getID()));
    }

    @Test
    void aTableCellSetAsSectionMakesASectionCellAtItsOffsets() throws Exception {
        createReportOnQuery("DO3", "DO4");
        // Turns the Country cell of the table into a section; the two null arguments are passed as
        // given.
        IRSSection section = ReportElementsHelper.setAsSection(bodyCell("DP0.DO3"), null, null);

        IRSCell sectionCell = (IRSCell) ((IRSBag) section.getElementAtZone(new Zone())).getChildren().get(0);
        assertEquals("DP0.DO3", sectionCell.getCellContent().getExpression().getSingleExpression().getID());
        // The new section cell sits at horizontal offset 500 and vertical offset 600.
        assertEquals(List.of(500, 600), List.of(sectionCell.getHorizontalOffset(), sectionCell.getVerticalOffset()));
    }

    @Test
    void aBodyCellGivenAnotherExpressionTakesItsBreakAndSortAlong() throws Exception {
        createReportOnQuery("DO1", "DO3", "DO4");
        IRSReportStructure structure = DocumentHelper.getReportStructure(context, document);
        // A break and a sort on Year are set up on the row axis, and the break is also linked to
        // the Year cell.
        IRSCell year = bodyCell("DP0.DO1");
        IAxisBreak yearBreak = Core.create(IAxisBreak.class, (Initializer) structure);
        yearBreak.setExpression(year.getCellContent().getExpression());
        block.getRowAxis().getBreaks().add(yearBreak);
        year.setVerticalAxisBreak(yearBreak);
        IAxisSort yearSort = Core.create(IAxisSort.class, (Initializer) structure);
        yearSort.setExpression(year.getCellContent().getExpression());
        block.getRowAxis().getSorts().add(yearSort);

        // Giving the Year cell the Country expression changes the break and sort in place: the
        // same objects stay on the axis, but now refer to Country.
        ServiceProvider.getReportElementHelper().setExpression(year, bodyExpression("DP0.DO3"));

        assertEquals(List.of(yearBreak), block.getRowAxis().getBreaks());
        assertEquals(List.of(yearSort), block.getRowAxis().getSorts());
        assertEquals(List.of("DP0.DO3", "DP0.DO3"), List.of(yearBreak.getExpression().getSingleExpression().getID(),
                yearSort.getExpression().getSingleExpression().getID()));
    }

    /**
     * Builds a formula expression in this document's report structure from the dictionary
     * expression with this ID, such as "DP0.DO2".
     */
    private IFormulaExpression formula(String id) {
        return Core.getService(IFormulaService.class).createDictionaryExpressionFormula(
                DocumentHelper.getReportStructure(context, document), DSLServicesHelper.getDictionaryService(context)
                        .getDictionary(DSLServicesHelper.getWorkspace(context, document)).getDictionaryExpressionByID(id));
    }

    @Test
    void anObjectAddedAfterAMeasureThroughAPlanIsUndoneRedoneAndApplied() throws Exception {
        createReportOnQuery("DO1", "DO4");
        DataProviderService dataProviders = Core.getService(DataProviderContextualService.class, context);
        QuerySpec spec = dataProviders.getQuerySpec(dataProvider);
        // Quarter is added to the query after the measure, so it becomes available to the plan
        // below.
        spec.getQueries().get(0).getResultObjects().add(ResultObjectFactory.createResultObject("DO2"));
        dataProviders.setQuerySpec(dataProvider, spec);

        ISliceNDiceService service = Core.getService(ISliceNDiceService.class);
        // The plan works on the block itself, so apply writes its changes back to this block.
        ISliceNDiceActionPlan plan = service.startSliceNDiceActionPlan(context, block, true);
        ISliceNDiceZone zone = plan.getCurrentSliceNDice().getZone(SliceNDiceZoneType.HORIZONTAL);
        assertTrue(plan.snapshot());
        zone.getElements().add(service.createSliceNDiceElement(plan, formula("DP0.DO2")));
        assertTrue(plan.snapshot());
        // Taking snapshots before and after the change lets undo return the zone to its two
        // original elements; redo brings the added Quarter back.
        assertTrue(plan.undo());
        assertEquals(2, zone.getElements().size());
        assertTrue(plan.redo());
        plan.apply(context);
        // The row axis follows the zone without the measure: Year, then the added Quarter.
        assertEquals(List.of("DP0.DO1", "DP0.DO2"), rowAxis(block));
    }

    @Test
    void aSortOnAMeasureOfANewCrossTableGoesOnItsRows() throws Exception {
        createReportOnQuery("DO1", "DO3", "DO4");
        ISliceNDiceService service = Core.getService(ISliceNDiceService.class);
        // This plan starts from the whole report structure rather than a block, and builds a new
        // block from scratch.
        ISliceNDiceActionPlan plan = service.startSliceNDiceActionPlan(context,
                DocumentHelper.getReportStructure(context, document), false);
        ISliceNDice snd = plan.getCurrentSliceNDice();
        for (String id : List.of("DP0.DO1", "DP0.DO3", "DP0.DO4")) {
            snd.getZone(SliceNDiceZoneType.HORIZONTAL).getElements().add(service.createSliceNDiceElement(plan, formula(id)));
        }
        // The sort is created on element 2, the Revenue measure.
        snd.getZone(SliceNDiceZoneType.HORIZONTAL).getElements().get(2).createSortElement();
        service.setType(context, snd, SliceNDiceType.XTABLE);
        IRSXTable cross = (IRSXTable) service.createBlockBySliceNDice(context, snd);
        // In the cross table made from the plan, that single sort goes on the row axis.
        assertEquals(1, cross.getRowAxis().getSorts().size());
        assertEquals("DP0.DO4", cross.getRowAxis().getSorts().get(0).getExpression().getSingleExpression().getID());
    }

    /**
     * Formats each feed as its ID, a space and the list of expression IDs, such as "valueAxis
     * [DP0.DO4]", or "regionColor []" when the feed is empty.
     */
    private List<String> feeds(IRSVisualization chart) {
        List<String> feeds = new ArrayList<String>();
        for (IFeed feed : ChartHelper.getFeeds(context, chart)) {
            List<String> ids = new ArrayList<String>();
            for (IFormulaExpression expression : feed.getExpressions()) {
                ids.add(expression.getSingleExpression().getID());
            }
            feeds.add(feed.getID() + " " + ids);
        }
        return feeds;
    }

    /**
     * Writes the output for the given source and decodes it as UTF-8.
     */
    private String output(IReportEngineOutputSource source) throws Exception {
        IDocumentOutput output = Core.getService(IReportEngineOutputService.class).getDocumentOutput(context, document,
                source, Core.create(IReportEngineOutputProperties.class), false);
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        output.writeContent(content);
        return new String(content.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    void theOutputOfABlockAndOfAReportPageHoldOnlyTheirOwnSpecification() throws Exception {
        createReportOnQuery("DO1", "DO4");
        IRSReport other = ReportHelper.addReport(context, document, "Other");
        DocumentHelper.applyFormat(context, document);
        IReportEngineOutputSourceFactory sources = Core.create(IReportEngineOutputSourceFactory.class);

        // A block's output starts with an element whose class attribute names the vertical table
        // class. It holds the block's objects and name, but not its report's name.
        String part = output(sources.createReportElementOutputSource(Integer.toString(block.getBID())));
        assertTrue(part.startsWith("<O c=\"com.torvevia.rebean.wi.internal.rom.impl.VTable\""), part);
        assertTrue(part.contains("DP0.DO1") && part.contains("DP0.DO4") && part.contains(block.getName()));
        assertTrue(!part.contains(report.getName()));
        // Page 0 of each report holds only that report's own content.
        String page = output(sources.createReportPageOutputSource(Integer.toString(report.getRID()), 0));
        assertTrue(page.contains(report.getName()) && page.contains("DP0.DO4") && !page.contains("Other"));
        String otherPage = output(sources.createReportPageOutputSource(Integer.toString(other.getRID()), 0));
        assertTrue(otherPage.contains("Other") && !otherPage.contains("DP0.DO4"));
        // A BID 1000 above the block's matches no element, so no output can be made.
        assertThrows(NoOutputException.class,
                () -> output(sources.createReportElementOutputSource(Integer.toString(block.getBID() + 1000))));
    }

    @Test
    void theXmlViewOfAReportIsTransformedWithTheCallersStylesheetParameter() throws Exception {
        createReportOnQuery("DO1", "DO4");
        IDocumentOutput output = Core.getService(IReportEngineOutputService.class).getDocumentOutput(context, document,
                Core.create(IReportEngineOutputSourceFactory.class).createReportOutputSource(Integer.toString(report.getRID())),
                Core.create(IReportEngineOutputProperties.class), false);
        XMLView view = Rebean3.getSimpleWrapper(WIXmlView.class, context, document, output);
        // The stylesheet prints its title parameter, a colon, and the name of the document's root
        // element.
        Path xsl = Files.writeString(folder.resolve("title.xsl"), "<xsl:stylesheet version=\"1.0\" "
                + "xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"><xsl:param name=\"title\"/><xsl:output method=\"text\"/>"
                + "<xsl:template match=\"/\"><xsl:value-of select=\"$title\"/>: <xsl:value-of select=\"name(*)\"/></xsl:template>"
                + "</xsl:stylesheet>");
        view.setParameter("title", "Sales");
        StringWriter text = new StringWriter();
        view.getReader(xsl.toUri().toURL()).transferTo(text);
        // The view's parameter reached the stylesheet, and the root element of the report's output
        // is named O.
        assertEquals("Sales: O", text.toString());
    }

    @Test
    void theListOfValuesOfAnObjectIsReadThroughTheHelper() throws Exception {
        createReportOnQuery("DO1", "DO4");
        Dictionary dictionary = DSLServicesHelper.getDictionaryService(context)
                .getDictionary(DSLServicesHelper.getWorkspace(context, document));
        LovService lovs = (LovService) Core.getService(LovContextualService.class, context);
        // Opens the list of values of Year for this data provider.
        LovProvider provider = lovs.open(dataProvider,
                LovInfoFactory.INSTANCE.build((DPExpression) dictionary.getDictionaryExpressionByID("DP0.DO1")));
        LOVHelper helper = new LOVHelper(context, provider, lovs, true, SelectionType.SINGLE_VALUE, null);
        // No columns are reported before the first fetch.
        assertEquals(0, helper.getColumnCount());
        // The first fetch gives Year's two values from the universe file, in order.
        assertEquals(List.of("2023", "2024"), captions(helper.update(LOVHelper.UpdateMode.INITIAL_FETCH)));
        helper.setChunkSize(1);
        // With a chunk size of 1, the two values come back as two intervals; the second holds only
        // 2024.
        List<?> intervals = helper.update(LOVHelper.UpdateMode.FORCE_REFRESH);
        assertEquals(2, intervals.size());
        assertEquals(List.of("2024"), captions(helper.getIntervalValues((MemberInterval) intervals.get(1), null)));
    }

    @Test
    void aHierarchicalPromptOnTheListOfValuesIsFoundByItsIDAndKeepsItsValuesOnce() throws Exception {
        createReportOnQuery("DO1", "DO4");
        Dictionary dictionary = DSLServicesHelper.getDictionaryService(context)
                .getDictionary(DSLServicesHelper.getWorkspace(context, document));
        LovProvider provider = ((LovService) Core.getService(LovContextualService.class, context)).open(dataProvider,
                LovInfoFactory.INSTANCE.build((DPExpression) dictionary.getDictionaryExpressionByID("DP0.DO1")));
        // Wraps the list of values in a hierarchical prompts object; the numeric arguments are
        // passed as given.
        Prompts prompts = Rebean3.getPoolManager().getSimpleWrapper(WIHierarchicalPrompts.class, context, document,
                2, 1, provider);
        Prompt prompt = prompts.getItemByID(provider.getLovID());
        assertEquals(prompt.getID(), prompts.getItem(provider.getLovID()).getID());
        // Index 1 is out of range, so the only prompt is the one found by the list of values' ID.
        assertThrows(IndexOutOfBoundsException.class, () -> prompts.getItem(1));

        prompt.enterValues(new ValueFromLov[] {new ValueFromLov("0", "2023"), new ValueFromLov("1", "2024")});
        prompt.enterValues(new ValueFromLov[] {new ValueFromLov("1", "2024"), new ValueFromLov("2", "2023")});
        // Entering 2024 again under the same key "1" adds nothing, while 2023 under the new key
        // "2" is added, giving three values.
        assertEquals(List.of("2023", "2024", "2023"), List.of(prompt.getCurrentValues()));
        prompt.removeValues(new String[] {"2024", "2023"});
        // Removing by caption clears all three, including both 2023 entries.
        assertEquals(0, prompt.getCurrentValues().length);
    }

    /**
     * Casts each entry to a member and reads its caption, for example "2023".
     */
    private static List<String> captions(List<?> members) {
        List<String> captions = new ArrayList<String>();
        for (Object member : members) {
            captions.add(((Member) member).getCaptionField().getValue());
        }
        return captions;
    }
}
