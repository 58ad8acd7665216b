/*
 * Builds default report content for a document: createDefaultReport makes a blank report with
 * header, body and footer zones and an optional title cell, then adds one vertical table per
 * merged compatible-object set from the document's dictionary. createDefaultTables keeps only
 * expressions found in a query's result objects or belonging to a PdP provider, then applies
 * optional duplicate-row aggregation and query sorts taken from the properties. Each table is
 * placed by addBlockToReport, which computes absolute positions by following attachment chains and
 * puts a new block either beside the last block of the bottom row or on a new row below it. The
 * injected services must be set before any instance method runs.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSTable;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSXElement;
import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.ITable;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.AttachmentType;
import com.torvevia.rebean.wi.model.reportspec.BorderSize;
import com.torvevia.rebean.wi.model.reportspec.BorderType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IBorder;
import com.torvevia.rebean.wi.model.reportspec.IFont;
import com.torvevia.rebean.wi.model.reportspec.ILocalPageSetting;
import com.torvevia.rebean.wi.model.reportspec.ILocalStyle;
import com.torvevia.rebean.wi.model.reportspec.IPageFormat;
import com.torvevia.rebean.wi.model.reportspec.IPageMargins;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.model.reportspec.SortOrder;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.toolbox.model.DictionaryToolKit;
import com.torvevia.rebean.wi.toolbox.model.ICreateDefaultProperties;
import com.torvevia.rebean.wi.toolbox.services.IClassicalTableService;
import com.torvevia.rebean.wi.toolbox.services.ICreateDefaultReportService;
import com.torvevia.rebean.wi.toolbox.services.IRSElementNamingService;
import com.torvevia.rebean.wi.toolbox.services.IReportDictionaryHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.model.Initializer;
import com.torvevia.sdk.core.service.ILocalizationService;
import com.google.inject.Inject;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.datasource.Level;
import com.sap.sl.dictionary.CompatibleObjectSet;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.Link;
import com.sap.sl.function.FunctionType;
import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.ResultObject;
import com.sap.sl.queryspec.SortObject;
import com.sap.sl.queryspec.SortType;
import com.sap.sl.sdk.dataprovider.service.DataProviderContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.Workspace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreateDefaultReportServiceImpl implements ICreateDefaultReportService
{
    /**
     * Title-cell geometry in the units produced by inchToMetric; for example 2.06 inches becomes
     * Math.round(2.06 * 3600) = 7416. Only createBlankReport uses these four values.
     */
    private final int DEFAULT_CELL_X_OFFSET = inchToMetric(2.06f);
    
    private final int DEFAULT_CELL_Y_OFFSET = inchToMetric(0.12f);
    
    private final int DEFAULT_CELL_WIDTH = inchToMetric(4.18f);
    
    private final int DEFAULT_CELL_HEIGHT = inchToMetric(0.43f);
    
    /**
     * Horizontal offset given to a block that starts a new row, and to the very first block of an
     * empty body.
     */
    private final int DEFAULT_TABLE_X_OFFSET = 450;
    
    /**
     * Vertical offset used only for the first block, when the body holds no element yet.
     */
    private final int DEFAULT_TABLE_Y_OFFSET = 450;
    
    /**
     * Vertical gap between a block placed on a new row and the bottom edge of the element it is
     * attached below.
     */
    private final int DEFAULT_TABLE_Y_MARGIN = 900;
    
    /**
     * Horizontal gap left of a block placed beside the previous one; the row-overflow test also
     * counts it.
     */
    private final int DEFAULT_TABLE_X_MARGIN = 900;

    /**
     * Injected services are filled in by the injector; every method here except the static
     * getFormulas depends on at least one of them.
     */
    @Inject
    private final IReportSpecService rsServ = null;

    @Inject
    private final IFormulaService fs = null;

    @Inject
    private final IClassicalTableService cts = null;

    @Inject
    private final IReportDictionaryHelper rdh = null;
    
    @Inject
    private final IRSElementNamingService nms = null;
    
    @Inject
    private final IComplexFormulaService cfs = null;
    
    @Inject
    private final ILocalizationService ls = null;

    @Inject
    private final IDocumentInstanceService docinstanceservice = null;

    
    /**
     * (see interface)
     */
    public List<IRSVTable> createDefaultTables(IContext context, IDocumentInstance document, ICreateDefaultProperties properties,
            String... dpIDs)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(context, "document");
        
        // Null properties fall back to a fresh default set, so the property lookups below never
        // run on null.
        if (properties == null)
        {
            properties = Core.create(ICreateDefaultProperties.class);
        }

        // for each compatible objects
        List<IRSVTable> tables = new ArrayList<IRSVTable>();
        // The report structure is needed to build formulas and axis sorts that belong to this
        // document.
        IRSReportStructure structure = rsServ.getReportStructure(context, document);
        
        DictionaryToolKit toolkit = rdh.getDictionaryToolkit(context, document);

        Dictionary dict = toolkit.dictionary;

        List<String> dataProvidersIDs = new ArrayList<String>();
        
        // Without explicit IDs, every data provider known to the dictionary is used; the keys of
        // the dictionary's expression map serve as the data provider IDs.
        if (dpIDs == null || dpIDs.length == 0)
        {
        
            dataProvidersIDs.addAll(dict.getExpressions().keySet());
        
        }
        else
        {
            
            dataProvidersIDs = Arrays.asList(dpIDs);
        
        }
        
        // Each inner list is one merged compatible-object set, already filtered to queried or PdP
        // expressions; a list can come back empty.
        List<List<DictionaryExpression>> mapCO = getCompatibleObjects(context, document, dict, dataProvidersIDs);

        for (List<DictionaryExpression> expressions : mapCO)
        {
            /*
             * If no result objects, no table
             */
            if (expressions.size() > 0)
            {
                List<IFormulaExpression> formulas = new ArrayList<IFormulaExpression>(expressions.size());

                for (DictionaryExpression dexpr : expressions)
                {
                    // we do not want dynamic segments
                    if (!(dexpr instanceof Level))
                    {
                        // Level expressions are skipped, so a set holding only levels still
                        // reaches createDefaultTable, with an empty formula list.
                        formulas.add(fs.createDictionaryExpressionFormula(structure, dexpr));
                    }
                }

                // One default vertical table per non-empty set, in the order the sets were merged.
                IRSVTable vtable = cts.createDefaultTable(context, document, formulas);
                tables.add(vtable);
            }
        }

        // The flag is applied only when the property is present; Boolean.valueOf makes any value
        // other than "true", ignoring case, turn aggregation off on every table.
        if (properties.get("aggregate.duplicate.rows") != null)
        {
            for (IRSVTable vtable : tables)
            {
                vtable.setDuplicateRowAggregation(Boolean.valueOf(properties.get("aggregate.duplicate.rows")));
            }
        }

        // Query sorts are copied only when the property is present and parses as true.
        if (properties.get("apply.query.sorts") != null)
        {
            boolean apply = Boolean.valueOf(properties.get("apply.query.sorts"));
            
            if (apply)
            {
                applyQuerySorts(context, document, tables, dataProvidersIDs);
            }
        }
        
        return tables;
    }

    /**
     * Decides whether a dictionary expression has data behind it. A Link qualifies as soon as one
     * of its linked expressions qualifies, by recursion. Any other expression qualifies when some
     * result object of some query spec has an identifier equal to its data source object ID, or
     * failing that when its ID falls under a PdP provider. With an empty spec map and an empty PdP
     * list, every non-link expression is rejected.
     */
    private boolean isInResultObject(DictionaryExpression dpExpr, Map<String, QuerySpec> querySpecs, List<String> pdpDataSources)
    {
        // This expression is a link, checked through its linked expressions
        if (dpExpr instanceof Link)
        {
            Link lk = (Link) dpExpr;

            List<DPExpression> expressions = lk.getLinkedExpressions();

            for (DPExpression dpe : expressions)
            {
                boolean result = isInResultObject(dpe, querySpecs, pdpDataSources);

                // the link is displayable as soon as one of its expressions is in result objects
                if (result)
                {
                    return true;
                }
            }
        }
        // Else expression must be in at least one query spec or in a PdP data source
        else
        {
            Iterator<QuerySpec> it = querySpecs.values().iterator();

            while (it.hasNext())
            {
                QuerySpec spec = it.next();

                List<BOQuery> queries = spec.getQueries();

                for (BOQuery boq : queries)
                {
                    List<ResultObject> resultObjects = boq.getResultObjects();

                    for (ResultObject ro : resultObjects)
                    {
                        // Identifiers are compared by exact string equality.
                        if (ro.getIdentifier().equals(dpExpr.getDataSourceObjectID()))
                        {
                            return true;
                        }
                    }
                }
            }

            if (isInPdPDataSource(dpExpr, pdpDataSources))
            {
                return true;
            }

        }

        return false;
    }

    /**
     * Matching is a plain prefix test: the expression ID must start with one of the PdP data
     * provider IDs.
     */
    private boolean isInPdPDataSource(DictionaryExpression dpExpr, List<String> pdpDataProviders)
    {
        String id = dpExpr.getID();

        for (String dpID : pdpDataProviders)
        {
            if (id.startsWith(dpID))
            {
                return true;
            }
        }

        return false;

    }

    /**
     * (see interface)
     */
    public IRSReport createBlankReport(IContext context, IDocumentInstance document, ICreateDefaultProperties properties)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(context, "document");

        // Without caller properties the blank report gets no title; createDefaultReport always
        // passes properties and turns the title on unless told otherwise.
        if (properties == null)
        {
            properties = Core.create(ICreateDefaultProperties.class);
            properties.put("show.report.title", String.valueOf(false));
        }

        Locale uiLocale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);
        IRSReportStructure structure = rsServ.getReportStructure(context, document);

        // Name is specified if not auto generated
        String reportName = properties.get("report.name");

        // Report name is auto generated if no name is given
        if (reportName == null)
        {
            // The naming service returns a name unique within this document, using the UI locale
            // read from the context's shared data.
            reportName = nms.getUniqueReportName(context, uiLocale, document, null);
        }

        // Title text, the report name is displayed if none is given
        String reportTitle = properties.get("report.title");

        // All three page zones are created on the same structure; only the body receives content
        // in this method.
        IRSReport report = Core.create(IRSReport.class, (Initializer) structure);
        report.setName(reportName);
        IRSPageZone zHeader = Core.create(IRSPageZone.class, (Initializer) structure);
        IRSPageZone zBody   = Core.create(IRSPageZone.class, (Initializer) structure);
        IRSPageZone zFooter = Core.create(IRSPageZone.class, (Initializer) structure);
        report.setPageZone(zHeader, PageZoneType.HEADER);
        report.setPageZone(zBody, PageZoneType.BODY);
        report.setPageZone(zFooter, PageZoneType.FOOTER);

        String showTitle = properties.get("show.report.title");
        
        // Title is only displayed if requested
        if (showTitle != null && Boolean.valueOf(showTitle))
        {
            // Create report title content
            MovableList<IRSReportElement> bodyElements = zBody.getChildren();
            IRSCell cell = Core.create(IRSCell.class, (Initializer) structure);

            // If report title is empty or null, use the ReportName function to display report name
            if (Strings.isEmpty(reportTitle))
            {
                // An empty or null title becomes a ReportName function call, so the cell displays
                // the report's name through a formula rather than fixed text.
                IFormulaExpression expr = cfs.createSimpleFunctionCallFormula(structure, null, FunctionType.REPORTNAME);
                cell.getCellContent().setExpression(expr);
            }
            else
            {
                cell.getCellContent().setText(reportTitle);
            }
            
            // Converted constants: 432 down, 7416 right, and a minimum size of 15048 by 1548, from
            // 0.12, 2.06, 4.18 and 0.43 inches.
            cell.setVerticalOffset(DEFAULT_CELL_Y_OFFSET);
            cell.setHorizontalOffset(DEFAULT_CELL_X_OFFSET);
            cell.setMinimalWidth(DEFAULT_CELL_WIDTH);
            cell.setMinimalHeight(DEFAULT_CELL_HEIGHT);
            ILocalStyle style = cell.getStyle();
            
            // no border
            IBorder.IBottomBorder border = style.getBottomBorder();
            // Both the border type and its size are set to NONE to remove the bottom border.
            border.setBordertype(BorderType.NONE);
            border.setSize(BorderSize.NONE);

            // title font
            IFont font = style.getFont();
            // Title font: size 16, underlined, not bold.
            font.setUnderline(true);
            font.setSize(16);
            font.setBold(false);
            
            bodyElements.add(cell);
        }
        
        return report;
    }

    /**
     * (see interface)
     */
    public IRSReport createDefaultReport(IContext context, IDocumentInstance document, ICreateDefaultProperties properties,
            String... dpIDs)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(context, "document");

        // default properties
        if (properties == null)
        {
            properties = Core.create(ICreateDefaultProperties.class);
        }
        
        // By default, display report title
        if (properties.get("show.report.title") == null)
        {
            properties.put("show.report.title", String.valueOf(true));
        }
        
        Locale uiLocale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);

        // The blank report is built first, so the title cell is already in the body: autoPosition
        // then finds the cell as lastRight, sees a different class, and attaches the first table
        // below it with the vertical margin.
        IRSReport report = createBlankReport(context, document, properties);

        List<IRSVTable> tables = createDefaultTables(context, document, properties, dpIDs);

        int nbTables = tables.size();
        
        // Tables are named from the localized Block message plus a 1-based index.
        String defaultBlockName = ls.getMessage(MessageKeys.Block, uiLocale);
        
        for (int i = 0; i < nbTables; i++)
        {   
            // Avoid to read tables from report directly : The following block elements may be added on report body
            IRSVTable table = tables.get(i);
            table.setName(defaultBlockName + " " + (i + 1));
            // Each table is positioned against blocks added in earlier iterations, so the list
            // order fixes the layout.
            addBlockToReport(context, report, table);
        }

        return report;
    }
    
    /**
     * add a block to report at a suitable place
     * 
     * @param context the context
     * @param report the report to modify
     * @param block the block to add
     */
    public void addBlockToReport(IContext context, IRSReport report, IRSReportBlock block)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(report, "report");
        Check.isNotNull(block, "block");

        Locale uiLocale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);
        
        // Auto generated unique block name
        String name = nms.getUniqueBlockName(context, uiLocale, report, null);
        // The unique name computed from the report replaces any name already set on the block.
        block.setName(name);
        MovableList<IRSReportElement> children = report.getPageZone(PageZoneType.BODY).getChildren();
        // autoPosition must run before the block is added: it scans the body children and throws
        // if it finds the block among them.
        autoPosition(report, block);
        children.add(block);
    }
    
    
    /**
     * Sets the block's attachments and offsets from the body's current elements. The scan tracks
     * the row with the greatest top coordinate: lastRight is the element on it reaching furthest
     * right, lastLeft the one starting furthest left. The block goes beside lastRight when it has
     * the same runtime class, is not a horizontal or cross table and fits the page width;
     * otherwise below lastLeft; with an empty body it gets fixed offsets.
     */
    private void autoPosition(IRSReport report, IRSReportBlock block)
    {
        int maxHeight = 0;
        IRSReportElement lastRight = null;
        IRSReportElement lastLeft = null;
        

        MovableList<IRSReportElement> children = report.getPageZone(PageZoneType.BODY).getChildren();

        for (int i = 0, nbReportElements = children.size(); i < nbReportElements; i++)
        {
            IRSReportElement re = children.get(i);
            
            // A block already in the body would be compared with itself, so this case is rejected
            // with an IllegalArgumentException.
            if (re == block)
            {
                throw ExceptionBuilder.make(
                        com.torvevia.sdk.core.exception.common.IllegalArgumentException.class,
                        new RuntimeException("autoPosition called on a child element"));
            }
            
            Rect r = getPosition(re);
            // With no lastRight chosen yet, elements are compared against a zero-sized rectangle
            // at the origin.
            Rect lastElem = lastRight == null ? new Rect() : getPosition(lastRight);
            
            if (lastLeft == null)
            {
                lastLeft = re;
            }
       
            // Elements above the tracked row are ignored; a strictly greater top starts a new row
            // and makes this element both lastRight and lastLeft. Example: lastRight at y 450, x
            // 450, width 5000; an element at y 450, x 6350, width 4000 ends at 10350, past 5450,
            // so it becomes lastRight.
            if (r.y >= lastElem.y)
            {
                if (r.y > lastElem.y || r.x + r.width > lastElem.x + lastElem.width)
                {
                    lastRight = re;
                }
                
                if (r.y > lastElem.y || r.x < getPosition(lastLeft).x)
                {
                    lastLeft = re;
                }
                
                if (r.y > lastElem.y || r.height > maxHeight)
                {
                    maxHeight = r.height;
                }
            }
        }
        
        Rect lastElem = lastRight == null ? new Rect() : getPosition(lastRight);
        Rect newElem = getPosition(block);
        
        
        // test if the new block needs to be on a new line
        boolean onNewLine = false;
        
        // Side-by-side placement needs exactly the same runtime class as lastRight; a null
        // lastRight or a different class forces a new row.
        boolean lastIsSame = lastRight != null && ((Object) lastRight).getClass().equals((Object) block.getClass());
        onNewLine = !lastIsSame;
        
        if (lastIsSame)
        {
            // Tables take one line as default
            if (lastRight instanceof IRSHTable || lastRight instanceof IRSXTable)
            {
                onNewLine = true;
            }
            
            if (!onNewLine)
            {
                // A non-positive internal width skips the overflow test, leaving the block on the
                // same row.
                int width = getReportInternalWidth(report);
                
                if (width > 0)
                {
                    // test if width overflows
                    if (lastElem.x + lastElem.width + DEFAULT_TABLE_X_MARGIN + newElem.width > width)
                    {
                        // Example: lastRight at x 450 with width 10000 and a new block 8000 wide
                        // give 450 + 10000 + 900 + 8000 = 19350, which overflows an internal width
                        // of 18000.
                        onNewLine = true;
                    }
                }
            }
        }

        if (!onNewLine)
        {
            // Same row: the top is aligned with lastRight's top (BEGIN) and the left edge sits at
            // lastRight's right edge (END) plus the horizontal margin.
            block.setVerticalAttachment(lastRight);
            block.setVerticalAnchorType(AttachmentType.BEGIN);
            block.setHorizontalAttachment(lastRight);
            block.setHorizontalAnchorType(AttachmentType.END);

            block.setHorizontalOffset(DEFAULT_TABLE_X_MARGIN);
            block.setVerticalOffset(0);
        }
        else if (lastLeft != null)
        {
            // New row: the top sits below lastLeft's bottom edge plus the vertical margin; there
            // is no horizontal attachment, so x is just the fixed offset.
            block.setVerticalAttachment(lastLeft);
            block.setVerticalAnchorType(AttachmentType.END);
            block.setVerticalOffset(DEFAULT_TABLE_Y_MARGIN);
            block.setHorizontalOffset(DEFAULT_TABLE_X_OFFSET);
        }
        // first one
        else
        {
            // Empty body: fixed offsets and no attachments.
            block.setHorizontalOffset(DEFAULT_TABLE_X_OFFSET);
            block.setVerticalOffset(DEFAULT_TABLE_Y_OFFSET);
        }
    }

    /**
     * Absolute rectangle of an element: its own offsets and minimal sizes, shifted by everything
     * along its attachment chain.
     */
    private Rect getPosition(IRSReportElement el)
    {
        Rect    r = new Rect();
        
        r.x = el.getHorizontalOffset();
        r.width = el.getMinimalWidth();
        r.y = el.getVerticalOffset();
        r.height = el.getMinimalHeight();
    
        updatePositionWithAttachments(r, el);
        
        return r;
    }


    /**
     * Adds the offsets contributed by el's attachments to rect, then recurses into each attached
     * element, so the whole chain is summed and each attached element's vertical and horizontal
     * attachments both apply. END adds the target's offset plus its size, BEGIN adds only its
     * offset, and other anchor types add nothing but still recurse. Example: offset 900, attached
     * END to an element at offset 450 and width 10000 with no attachment of its own, gives x = 900
     * + 450 + 10000 = 11350.
     */
    private void updatePositionWithAttachments(Rect rect, IRSReportElement el)
    {
        IRSReportElement vattach = el.getVerticalAttachment();
        
        if (vattach != null)
        {
            switch (el.getVerticalAnchorType())
            {
            case END:
                rect.y += vattach.getVerticalOffset() + vattach.getMinimalHeight();
                break;
            
            case BEGIN: 
                rect.y += vattach.getVerticalOffset();
                break;
            }
            
            updatePositionWithAttachments(rect, vattach);
        }
        
        IRSReportElement hattach = el.getHorizontalAttachment();
        
        if (hattach != null)
        {
            switch (el.getHorizontalAnchorType())
            {
            case END:
                rect.x += hattach.getHorizontalOffset() + hattach.getMinimalWidth();
                break;
            
            case BEGIN:
                rect.x += hattach.getHorizontalOffset();
                break;
            }
            

            updatePositionWithAttachments(rect, hattach);
        }
    }

    /**
     * get the internal width of the report
     * 
     * @param report
     * @return the page width without the left and right margins
     */
    private int getReportInternalWidth(IRSReport report)
    {
        ILocalPageSetting pset = report.getPageSetting();
        IPageFormat format = pset.getPageFormat();
        
        IPageMargins margins = pset.getMargins();

        // Example: a page width of 30000 with left and right margins of 2000 each gives 26000.
        return format.getWidth() - margins.getLeftMargin() - margins.getRightMargin();                
    }
    
    /**
     * convert an inch value into an integer metric value
     * 
     * @param value nb of inch
     * @return the value in metric
     */
    private int inchToMetric(float value)
    {
        // One inch maps to 3600 units, rounded to the nearest integer; 0.43 gives 1548.
        return Math.round(value * 3600);
    }

    /**
     * Returns the dictionary's compatible-object sets for the chosen providers, merged without
     * duplicates and filtered to expressions that have data. Providers are matched in the
     * document's workspace by ID: one whose query spec has no queries is recorded as PdP, and the
     * others keep their spec for result-object matching. An ID with no workspace provider
     * contributes no spec, but its dictionary sets are still merged.
     */
    private List<List<DictionaryExpression>> getCompatibleObjects(IContext context, IDocumentInstance doc, Dictionary dict,
            List<String> dataProviderIDs)
    {
        Map<String, List<CompatibleObjectSet>> sets = dict.getCompatibleObjects();
        WorkspaceContextualService workspaceService = Core.getService(WorkspaceContextualService.class, context);
        Workspace workspace = docinstanceservice.getWorkspace(context, doc);
        List<DataProvider> dataProviders = workspaceService.getDataProviders(workspace);

        // Data provider service
        DataProviderService dataProviderService = (DataProviderService) Core.getService(DataProviderContextualService.class, context);
        // get queries of involved data providers
        List<String> pdpDataProviders = new ArrayList<String>();
        Map<String, QuerySpec> querySpecs = new HashMap<String, QuerySpec>();

        for (String dpID : dataProviderIDs)
        {
            for (DataProvider dp : dataProviders)
            {
                if (dp.getID().equals(dpID))
                {
                    QuerySpec querySpec = dataProviderService.getQuerySpec(dp);

                    // We have an empty query spec, then it is a PdP
                    if (querySpec.getQueries().size() == 0)
                    {
                        pdpDataProviders.add(dp.getID());
                    }
                    else
                    {
                        querySpecs.put(dpID, querySpec);
                    }
                }
            }
        }

        /*
         * Merge the compatible object sets of the selected DataProviders,
         * skipping the sets already present
         */
        List<CompatibleObjectSet> mergedSet = new ArrayList<CompatibleObjectSet>();

        for (String dpID : dataProviderIDs)
        {
            // A provider without a compatible-object entry in the dictionary contributes no set.
            List<CompatibleObjectSet> lst = sets.get(dpID);

            if (lst != null)
            {
                for (CompatibleObjectSet cos : lst)
                {
                    // Duplicates across providers are found by comparing set contents through
                    // Cmp.equals on arrays, not by set identity.
                    if (!contains(mergedSet, cos))
                    {
                        mergedSet.add(cos);
                    }
                }
            }
        }

        List<List<DictionaryExpression>> finalCompatibles = new ArrayList<List<DictionaryExpression>>();

        // The set order, and so the table order, follows the provider ID order, then each
        // provider's own set order.
        for (CompatibleObjectSet set : mergedSet)
        {
            List<DictionaryExpression> compatibleObjects = set.getCompatibleObjects();
            List<DictionaryExpression> lst = new ArrayList<DictionaryExpression>();

            for (DictionaryExpression dpExpr : compatibleObjects)
            {
                // keep only the dictionary expressions found in a query result objects or in a PdP
                if (isInResultObject(dpExpr, querySpecs, pdpDataProviders))
                {
                    lst.add(dpExpr);
                }
            }

            // A set with no surviving expression is still returned as an empty list;
            // createDefaultTables skips it.
            finalCompatibles.add(lst);
        }

        return finalCompatibles;
    }

    private boolean contains(List<CompatibleObjectSet> list, CompatibleObjectSet set)
    {
        for (CompatibleObjectSet cos : list)
        {
            if (Cmp.equals(cos.getCompatibleObjects().toArray(), set.getCompatibleObjects().toArray()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies ascending and descending sorts from every query of every workspace provider onto each
     * table's row axis. Sorts are first collected once per identifier, keeping the first seen.
     * Each sort is then added to a table at most once, bound to the first table formula whose
     * single dictionary expression, or any expression that expression links, has that identifier
     * as its data source object ID.
     */
    private void applyQuerySorts(IContext context, IDocumentInstance document, List<IRSVTable> tables, List<String> dataProviders)
    {
        WorkspaceContextualService workspaceService = Core.getService(WorkspaceContextualService.class, context);
        DataProviderService dpService = (DataProviderService) Core.getService(DataProviderContextualService.class, context);

        Workspace workspace = docinstanceservice.getWorkspace(context, document);
        List<DataProvider> providers = workspaceService.getDataProviders(workspace);
        IRSReportStructure structure = rsServ.getReportStructure(context, document);

        List<SortObject> allSorts = new ArrayList<SortObject>();

        for (DataProvider dp : providers)
        {
            QuerySpec qs = dpService.getQuerySpec(dp);
            List<BOQuery> queries = qs.getQueries();

            for (BOQuery q : queries)
            {
                List<SortObject> sorts = q.getSortObjects();

                for (SortObject s : sorts)
                {
                    addSorts(s, allSorts);
                }
            }
        }

        for (IRSVTable table : tables)
        {
            IRSAxis axis = table.getRowAxis();
            List<IAxisSort> tableSorts = axis.getSorts();
            List<IFormulaExpression> formulas = getFormulas(table);

            for (SortObject s : allSorts)
            {
                // A sort whose type maps to null is not applied to any table.
                SortOrder so = toSortOrder(s.getSortType());

                boolean found = false;

                if (so != null)
                {
                    String dsId = s.getIdentifier();
                    for (IFormulaExpression expr : formulas)
                    {
                        // A formula whose getSingleExpression is null is passed over.
                        DictionaryExpression de = expr.getSingleExpression();

                        if (de != null)
                        {
                            if (de instanceof Link)
                            {
                                List<DPExpression> linked = ((Link) de).getLinkedExpressions();

                                for (DPExpression dpe : linked)
                                {
                                    if (dpe.getDataSourceObjectID().equals(dsId))
                                    {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            else if (de.getDataSourceObjectID().equals(dsId))
                            {
                                found = true;
                            }

                            if (found)
                            {
                                IAxisSort as = Core.create(IAxisSort.class, (Initializer) structure);
                                as.setExpression(expr);
                                as.setType(so);
                                tableSorts.add(as);
                                // Stops at the first matching formula, so one query sort yields at
                                // most one axis sort per table; new sorts are appended after any
                                // the axis already has.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the first sort seen per identifier; a later sort on the same object, such as a
     * descending sort in a second query after an ascending one, is dropped.
     */
    private void addSorts(SortObject sort, List<SortObject> allSorts)
    {
        for (SortObject so : allSorts)
        {
            if (so.getIdentifier().equals(sort.getIdentifier()))
            {
                return;
            }
        }
        allSorts.add(sort);
    }

    /**
     * Get formulas from block
     * 
     * @param block
     * @return a list of formulas from a block
     */
    public static List<IFormulaExpression> getFormulas(IRSDynamicBlock block)
    {
        IDocumentSession session = null;
        IDataSpec spec = null;

        // The data spec and session come from the wrapped table, or from the wrapped element for
        // any block that is not an RSTable; such a block must be an RSXElement, or the cast fails.
        if (block instanceof RSTable<?>)
        {
            RSTable<?> vtable = (RSTable<?>) block;
            spec = ((ITable) vtable.getWrapped()).getDataSpec();
            session = ((ITable) vtable.getWrapped()).getSession();
        }
        else
        {
            RSXElement xel = (RSXElement) block;
            spec = xel.getWrapped().getDataSpec();
            session = xel.getWrapped().getSession();
        }

        List<IFormulaExpression> formulas = new ArrayList<IFormulaExpression>();

        // A block without a data spec yields an empty list.
        if (spec == null)
        {

            return formulas;

        }

        List<IDataContext> dataContexts = spec.getDataContextList();

        for (IDataContext dataContext : dataContexts)
        {

            List<IDataExpression> expressions = dataContext.getExpressionsList();

            for (IDataExpression expr : expressions)
            {

                // Each data expression keeps its cell content in the "content" property; only
                // formula contents are converted, using the block's session.
                Content content = (Content) expr.getPropertyByName("content").getValue();

                if (content.getType() == ContentType.FORMULA)
                {

                    IFormulaExpression fexpr = FormulaUtils.getREBeanFormula(session, content.getExpression());

                    IFormulaFunctionCall fcall = fexpr.getFunctionCall();

                    // Formulas whose function call is NameOf are left out, so applyQuerySorts
                    // never attaches a sort to them.
                    if (fcall == null || fcall.getFunctionType() != FunctionType.NAMEOF)
                    {

                        formulas.add(fexpr);
                    }

                }
            }

        }

        return formulas;

    }
    
    private SortOrder toSortOrder(SortType sortType)
    {
        switch (sortType)
        {
        case ASCENDING:
            return SortOrder.ASC;

        case DESCENDING:
            return SortOrder.DESC;
        }

        // Any other sort type yields null.
        return null;
    }
    
    /**
     * Plain holder for an element's absolute offsets and minimal size, filled by getPosition and
     * adjusted in place by updatePositionWithAttachments.
     */
    class Rect
    {
        public int x;
        public int y;
        public int width;
        public int height;
    }

}
