/*
 * Builds a new IRSReport from an XML report description read through a shared XmlReader, creating
 * page zones, sections, cells, tables, cross tables, forms and visualizations and writing most XML
 * attributes as named properties on the wrapped report objects. parse() moves the reader to
 * REPORT, and parseReport hands each child element to a dedicated method that consumes its own
 * subtree before returning, so every method expects the reader to sit on its element's start tag.
 * Each table gets its own TableContext, whose PositionManager tracks rows, columns, spans and
 * groups while cells are placed, and which records per-axis break and hide settings. Those
 * settings are applied only after all cells of the table exist: sizes first, then break
 * properties, then emptiness conditions. The report structure and the dictionary are looked up
 * lazily once and cached, and page zone ids are assigned only after the whole report has been
 * read.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.parser;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlReaderState;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.wi.exception.ReportExceptions;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.AbstractRSReportElementContainer;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSDynamicBlock;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSPageZone;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSSection;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RowSetting;
import com.torvevia.rebean.wi.impl.xml.parser.AbstractXMLParser;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataFilterLeaf;
import com.torvevia.rebean.wi.internal.rom.IDataFilterNode;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IDataReport;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IObjectToken;
import com.torvevia.rebean.wi.internal.rom.IPageZone;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.ISection;
import com.torvevia.rebean.wi.internal.rom.ReportSpecFactory;
import com.torvevia.rebean.wi.internal.rom.impl.Break;
import com.torvevia.rebean.wi.internal.rom.impl.IBlock;
import com.torvevia.rebean.wi.internal.rom.impl.Report;
import com.torvevia.rebean.wi.internal.rom.impl.ReportElement;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.engine.format.ICustomFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.BreakDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.DataBlockDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.DataHide;
import com.torvevia.rebean.wi.model.reportspec.FilterCombinationOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterValue;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IColumnSetting;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.IReportSpecInstanciable;
import com.torvevia.rebean.wi.model.reportspec.IRowColumnSetting;
import com.torvevia.rebean.wi.model.reportspec.IRowSetting;
import com.torvevia.rebean.wi.model.reportspec.LocalizedLabel;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.rebean.wi.model.reportspec.Orientation;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.reportspec.RankingType;
import com.torvevia.rebean.wi.model.reportspec.SortOrder;
import com.torvevia.rebean.wi.model.reportspec.TextHAlign;
import com.torvevia.rebean.wi.model.reportspec.TextVAlign;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakElementImpl;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakZoneCreator;
import com.torvevia.rebean.wi.toolbox.impl.utils.BreakUtils;
import com.torvevia.rebean.wi.toolbox.model.DictionaryToolKit;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportDictionaryHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.sdk.core.model.Initializer;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.Variable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to convert the Light report structure XML into an IRSReport (ReportStructure
 * object)
 *
 */
public class ReportStructureLightParser extends AbstractXMLParser {

    /**
     * Context passed to every service call made while parsing: formula creation, structure and
     * dictionary lookup, and the document locale.
     */
    private IContext                           context;
    private IDocumentInstance                  document;
    /**
     * Original report, used here only to hand to the chart parser for visualization children.
     */
    private IRSReport                          oldReport;
    /**
     * Report structure filled lazily by getStructure; every Core.create call passes it as the
     * Initializer, so all created elements belong to the same structure.
     */
    private IRSReportStructure                 structure;
    /**
     * Logger for parse problems; most unparsable formulas are logged and skipped rather than
     * stopping the parse.
     */
    private transient ILogger                  LOGGER = LoggerFactory.getLogger(ReportStructureLightParser.class);
    /**
     * Turns formula strings from the XML into expressions and compares cell formulas with break
     * formulas.
     */
    private IFormulaService                    formulaService;
    /**
     * Lists the break elements of a finished table so break properties can be applied after all
     * cells exist.
     */
    private IBreakHelper                       breakHelper;
    /**
     * Finds the zones lying on a zone strip, used to apply column and row sizes and break
     * separators.
     */
    private IReportBlockHelper                 reportBlockHelper;
    /**
     * Cached toolkit, filled on the first getDictionary call; its dictionary resolves the keys of
     * FILTER elements.
     */
    private DictionaryToolKit                  dictionaryToolkit;

    /**
     * Create an instance of the Light report structure parser
     * 
     * @param context
     * @param document : the document to deal with
     * @param oldReport : the originalIRSReport
     * @param reader : the XML document, handled with a stream reader instance
     */
    public ReportStructureLightParser(IContext context, IDocumentInstance document,
            IRSReport oldReport, XmlReader reader) {
        // Services are looked up once here and reused for every element; the structure and
        // dictionary are not fetched until first needed.
        this.context = context;
        this.document = document;
        this.oldReport = oldReport;
        this.formulaService = Core.getService(IFormulaService.class);
        this.breakHelper = Core.getService(IBreakHelper.class);
        this.reportBlockHelper = Core.getService(IReportBlockHelper.class);
        // Registers the reader with the base parser so getReader() and the attribute helpers work
        // on it from here on.
        initReader(reader, false);
    }

    /**
     * Lazy getter: the first call asks IReportSpecService for the document's structure, and later
     * calls return the cached instance so every element shares one structure.
     */
    private IRSReportStructure getStructure() {
        if (this.structure == null) {
            IReportSpecService reportSpecService =
                    Core.getService(IReportSpecService.class);
            structure = reportSpecService.getReportStructure(context, document);
        }

        return structure;
    }

    /**
     * Lazy getter: the toolkit is fetched once per parser and its dictionary field is returned on
     * every call.
     */
    private Dictionary getDictionary() {
        if (dictionaryToolkit == null) {
            IReportDictionaryHelper reportDictionaryHelper =
                    Core.getService(IReportDictionaryHelper.class);
            dictionaryToolkit = reportDictionaryHelper.getDictionaryToolkit(context, document);
        }
        return dictionaryToolkit.dictionary;
    }

    /**
     * Parse a flux corresponding to a report. Read the xml document which describe the report. The
     * StAX stream is first moved to the START_ELEMENT "REPORT"
     * 
     * @return an IRSReport filled with the parsed information
     * @throws XmlException
     */
    public IRSReport parse() throws XmlException {


        // The report is created before any reading, so an input without a REPORT element still
        // yields an empty report rather than null.
        IRSReport newReport =
                Core.create(IRSReport.class, (Initializer) getStructure());

        // We go to the "REPORT" START_ELEMENT
        this.readToStartElement("REPORT");

        // parseReport runs only when the reader stopped on a REPORT start tag; otherwise the empty
        // report created above is returned unchanged.
        if (getReader().getName().equals("REPORT")) {
            parseReport(newReport);
        }

        return newReport;
    }

    /**
     * Called when a "REPORT" element is encountered in the XML
     * 
     * @param newReport
     */
    private void parseReport(IRSReport newReport) {
        // Reads the report's own attributes first, while the reader is still on the REPORT start
        // tag, then walks its children.
        requireStartElement("REPORT");

        // get the class attribute
        String ccsClass = getAttrValue("class");
        // A missing class attribute gives null, which setRomProperty ignores, so the property
        // keeps its default.
        setRomProperty(newReport, "class", ccsClass);

        // get the name attribute
        String reportName = getAttrValue("name");
        // The report name is only replaced when the attribute is non-empty; an empty name keeps
        // the default from creation.
        if (!Strings.isEmpty(reportName)) {
            newReport.setName(reportName);
        }
        // read report info
        XmlReaderState state = new XmlReaderState(getReader());
        // Each recognised child is handed to its parser; start tags with other names are passed
        // over. Page zones are matched by tag, so PAGE_HEADER, PAGE_BODY and PAGE_FOOTER each map
        // to one PageZoneType.
        while (state.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();
                if (name.equals("DATA")) {
                    parseData(newReport);
                } else if (name.equals("PAGEDEF")) {
                    parsePageDef(newReport);
                } else if (name.equals("STYLE")) {
                    parseReportStyle(newReport);
                } else if (name.equals("PAGE_HEADER")) {
                    parsePageZone(newReport, PageZoneType.HEADER);
                } else if (name.equals("PAGE_BODY")) {
                    parsePageZone(newReport, PageZoneType.BODY);
                } else if (name.equals("PAGE_FOOTER")) {
                    parsePageZone(newReport, PageZoneType.FOOTER);
                }
            }
        }

        // The cast to RSReport and then Report reaches the ROM object, which owns the page zones
        // registered by parsePageZone.
        Report rep = (Report) ((RSReport) newReport).getWrapped();
        // assigns ids once the whole report has been parsed
        IPageZone headerPageZone = rep.getPageZone(PageZoneType.HEADER);

        // headerPageZone can be null. (pageheader is skip if a corresponding PAGE_HEADER is
        // missing
        if (headerPageZone != null) {
            rep.assignIds((IBlock) headerPageZone);
        }

        IPageZone bodyPageZone = rep.getPageZone(PageZoneType.BODY);
        if (bodyPageZone != null) {
            rep.assignIds((IBlock) bodyPageZone);
        }

        IPageZone footerPageZone = rep.getPageZone(PageZoneType.FOOTER);
        if (footerPageZone != null) {
            rep.assignIds((IBlock) footerPageZone);
        }
    }

    /**
     * Called when a "DATA" element is encountered in the XML
     * 
     * @param newReport
     */
    private void parseData(IRSReport newReport) {
        // Each report-level DATA element replaces the report's data report with a new one, which
        // holds a new empty filter.
        requireStartElement("DATA");

        IReport romReport = ((RSReport) newReport).getWrapped();
        IDataReport dataReport =
                (IDataReport) ReportSpecFactory.getInstance().createElement(
                        romReport.getSession(), "wi.tag.datareport");
        romReport.setDataReport(dataReport);

        // The filter is attached even if DATA has no DATA_FILTER child, so after a DATA element
        // the report always has a filter object, possibly with no where clause.
        IDataFilter dataFilter =
                (IDataFilter) ReportSpecFactory.getInstance().createElement(
                        romReport.getSession(), "wi.tag.datafilter");
        dataReport.setDataFilter(dataFilter);

        XmlReaderState dataState = new XmlReaderState(getReader());
        while (dataState.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();

                // Several DATA_FILTER children all write into the same filter, so the last where
                // clause read wins.
                if (name.equals("DATA_FILTER")) {
                    parseDataFilter(dataFilter);
                }
            }
        }
    }

    /**
     * Called when a "DATA" element is encountered in the XML
     * 
     * @param element
     */
    private void parseData(IRSDynamicBlock element) {
        // Block-level DATA: the block's existing data block is reused, or created and attached by
        // getDataBlock when absent.
        requireStartElement("DATA");

        IDataBlock dataBlock = getDataBlock(element);

        // special case for datablock DataLimit which is not available for report nor for section

        if (!(element instanceof IRSSection)) {
            String dataLimit =
                    getAttrValue("dataLimit");
            boolean emptyJoin =
                    getAttrYesNoValue("emptyJoin", false);
            String duplicateRows =
                    getAttrValue("duplicateRows");
            // duplicateRows is applied only when present, so a missing attribute keeps the data
            // block's current setting.
            if (!Strings.isEmpty(duplicateRows)) {
                dataBlock.setDuplicateRows(DataBlockDuplicateType.fromString(duplicateRows));
            }
            // emptyJoin is only ever switched on here; an absent or "no" value leaves the current
            // value untouched.
            if (emptyJoin) {
                dataBlock.setEmptyJoin(emptyJoin);
            }
            // data is limited to the data provider only when dataLimit is "dp"
            dataBlock.setDataLimitToDP("dp".equals(dataLimit));
        }

        XmlReaderState dataState = new XmlReaderState(getReader());
        while (dataState.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();

                if (name.equals("DATA_FILTER")) {


                    // Each DATA_FILTER child builds a new filter in the block's session and
                    // replaces the block's current filter before being filled.
                    IDataFilter dataFilter =
                            (IDataFilter) ReportSpecFactory.getInstance().createElement(
                                    dataBlock.getSession(), "wi.tag.datafilter");
                    dataBlock.setDataFilter(dataFilter);

                    parseDataFilter(dataFilter);
                } else if (name.equals("HIDE")) {
                    // HIDE and RANKING write directly to the same data block that the attributes
                    // above configured.
                    parseHide(dataBlock);
                } else if (name.equals("RANKING")) {
                    parseRanking(dataBlock);
                }
            }
        }
    }

    /**
     * Fills a filter's where clause from FILTER (a single leaf) or OPERATOR (a combination tree);
     * a later one replaces an earlier one. A FILTER whose key cannot be resolved yields null,
     * which clears the where clause.
     */
    private void parseDataFilter(IDataFilter dataFilter) {
        requireStartElement("DATA_FILTER");

        XmlReaderState dataState = new XmlReaderState(getReader());
        while (dataState.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();

                if (name.equals("WHERE")) {
                } else if (name.equals("FILTER")) {
                    dataFilter.setWhere(parseFilter(dataFilter.getSession()));
                } else if (name.equals("OPERATOR")) {

                    dataFilter.setWhere(parseOperator(dataFilter.getSession()));
                }
            }
        }
    }

    /**
     * Resolves the key attribute against the dictionary and builds a filter leaf whose conditions
     * come from CONDITION children. An empty or unknown key logs at debug level and returns null,
     * and then no CONDITION children are read.
     */
    private IDataFilterLeaf parseFilter(IDocumentSession session) {

        requireStartElement("FILTER");

        String expressionId =
                getAttrValue("key");

        DictionaryExpression dictionaryExpression =
                getDictionayExpressionByFormulaLanguageId(expressionId);


        if (dictionaryExpression != null) {

            IDataFilterLeaf filterLeaf =
                    (IDataFilterLeaf) ReportSpecFactory.getInstance().createElement(
                            session, "wi.tag.datafilterleaf");

            // The leaf refers to the dictionary expression through an object token built from its
            // id, not through the key text in the XML.
            filterLeaf.setKey(getIdentifier(session, dictionaryExpression));

            XmlReaderState filterState = new XmlReaderState(getReader());
            
            while (filterState.next()) {
                if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                    String name = getReader().getName();
                    // Each CONDITION overwrites the leaf's operator and appends its values, so
                    // with several conditions only the last operator remains while the values of
                    // all of them are kept.
                    if (name.equals("CONDITION")) {
                        parseCondition(filterLeaf);
                    }
                }
            }
            return filterLeaf;
        }

        LOGGER.log(
                Level.DEBUG,
                "Filter parsing error. Could not find any expression correponding to the key: "
                        + expressionId);
        return null;
    }

    /**
     * Sets the leaf operator from operatorCondition and appends one FilterValue per MEMBER or KEY
     * child, in document order; MEMBER values carry text only, KEY values carry a label and a
     * text.
     */
    private void parseCondition(IDataFilterLeaf filterLeaf) {

        requireStartElement("CONDITION");

        String operator =
                getAttrValue("operatorCondition");
        FilterOperator filterOperator =
                FilterOperator.fromString(operator);
        filterLeaf.setOperator(filterOperator);

        XmlReaderState filterLeafState = new XmlReaderState(getReader());
        while (filterLeafState.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();
                if (name.equals("MEMBER")) {
                    // The reader is moved past the MEMBER start tag before taking the element's
                    // text.
                    readStartElement("MEMBER");
                    String value = getReader().getText();
                    filterLeaf.getFilterValues().add(new FilterValue(value));
                } else if (name.equals("KEY"))

                {
                    // The label attribute is read first, while the reader is still on the KEY
                    // start tag, because readStartElement moves it on to the text.
                    String caption =
                            getAttrValue("label");
                    readStartElement("KEY");
                    String value = getReader().getText();
                    filterLeaf.getFilterValues().add(new FilterValue(caption, value));
                }
            }
        }
    }

    /**
     * Builds a node that combines its children with the operator from the value attribute,
     * recursing for nested OPERATOR elements. For example OPERATOR and holding FILTER a and
     * OPERATOR or(FILTER b, FILTER c) becomes and(a, or(b, c)).
     */
    private IDataFilterNode parseOperator(IDocumentSession session) {

        requireStartElement("OPERATOR");


        String operator =
                getAttrValue("value");
        FilterCombinationOperator filterNodeOperator = FilterCombinationOperator.fromString(operator);

        // An operator value that FilterCombinationOperator does not recognise gives null, so the
        // whole subtree is dropped and its children are not read.
        if (filterNodeOperator != null) {

            IDataFilterNode filterNode =
                    (IDataFilterNode) ReportSpecFactory.getInstance().createElement(session,
                            "wi.tag.datafilternode");
            filterNode.setOperator(filterNodeOperator);

            XmlReaderState filterLeafState = new XmlReaderState(getReader());
            
            while (filterLeafState.next()) {
                if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                    String name = getReader().getName();
                    if (name.equals("FILTER")) {
                        IDataFilterLeaf childNode = parseFilter(session);
                        // Children whose key or operator could not be resolved come back as null
                        // and are left out, so a node can end up with fewer children than the XML
                        // lists.
                        if (childNode != null) {
                            filterNode.getChildren().add(childNode);
                        }
                    } else if (name.equals("OPERATOR")) {
                        IDataFilterNode childNode = parseOperator(session);
                        if (childNode != null) {
                            filterNode.getChildren().add(childNode);
                        }
                    }
                }
            }
            return filterNode;
        }
        return null;
    }

    /**
     * Sets the data block's hide mode from the when attribute, with no child elements read.
     */
    private void parseHide(IDataBlock dataBlock) {
        requireStartElement("HIDE");

        String condition =
                getAttrValue("when");
        DataHide dataHide = DataHide.fromString(condition);
        dataBlock.setHide(dataHide);
    }

    /**
     * A ranking is added only when its main expr formula parses. On failure the error is logged
     * and no ranking is attached, so the top, bottom, type and CONTEXT data are ignored too.
     */
    private void parseRanking(IDataBlock dataBlock) {
        requireStartElement("RANKING");

        String formula =
                getAttrValue("expr");
        IFormulaExpression expression = null;

        try {
            expression = formulaService.createFormula(context, document, formula);
        } catch (Exception e) {
            if (LOGGER.isEnabled(Level.ERROR)) {
                StringBuilder builder = new StringBuilder("Cannot parse ranking formula ");
                builder.append(formula);
                LOGGER.log(Level.ERROR, builder.toString());
            }
        }

        // handle formula parsing errors
        if (expression != null) {
            IDataRanking ranking =
                    (IDataRanking) ReportSpecFactory.getInstance().createElement(
                            dataBlock.getSession(), "wi.tag.dataranking");
            dataBlock.setRanking(ranking);

            // The formula service's result must be a FormulaExpression, because the ranking takes
            // the ROM formula held inside it.
            IFormula romRankFormula =
                    Check.isInstanceOf(expression, FormulaExpression.class,
                            "contextExpression").getROMFormula();
            ranking.setExpression(romRankFormula);

            // Both limits default to 0.0, which is below the threshold, so they stay unset. For
            // example top="10" with no bottom calls only setTop(10); top="0" sets nothing.
            float top =
                    getAttrFloatValue("top", 0.0F);
            float bottom =
                    getAttrFloatValue("bottom", 0.0F);

            String type =
                    getAttrValue("type");
            ranking.setType(RankingType.fromString(type));


            // don't set top/bottom value if not set.
            if (bottom > 0) {
                ranking.setBottom(bottom);
            }
            if (top > 0) {
                ranking.setTop(top);
            }

            XmlReaderState stateRanking = new XmlReaderState(getReader());
            // contextType is taken from the latest CONTEXTS element and governs the CONTEXT
            // elements after it. Only an explicit type adds context formulas, and one bad context
            // formula is logged and skipped without affecting the others.
            String contextType = null;
            while (stateRanking.next()) {
                if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                    String name = getReader().getName();
                    if (name.equals("CONTEXTS")) {
                        contextType =
                                getAttrValue("type");
                    } else if (name.equals("CONTEXT")) {
                        if ("explicit".equals(contextType))

                        {
                            IList<IFormula> contexts =
                                    ranking.getExplicitContext();
                            String contextFormula =
                                    getAttrValue("expr");

                            IFormulaExpression contextExpression = null;

                            try {
                                contextExpression =
                                        formulaService.createFormula(context, document,
                                                contextFormula);
                                IFormula romFormula =
                                        Check.isInstanceOf(
                                                contextExpression, FormulaExpression.class,
                                                "contextExpression").getROMFormula();
                                contexts.add(romFormula);
                            } catch (Exception e) {
                                if (LOGGER.isEnabled(Level.ERROR)) {
                                    StringBuilder builder =
                                            new StringBuilder(
                                                    "Cannot parse ranking context formula ");
                                    builder.append(contextFormula);
                                    LOGGER.log(Level.ERROR, builder.toString());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the HYPERLINKCOLOR child is read; its four colours become the report's link, active,
     * hover and visited colour properties, and an absent attribute leaves its property unchanged.
     */
    private void parseReportStyle(IRSReport newReport) {

        requireStartElement("STYLE");

        XmlReaderState stateReportStyle = new XmlReaderState(getReader());
        while (stateReportStyle.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();
                if (name.equals("HYPERLINKCOLOR")) {


                    String link =
                            getAttrValue("link");
                    String active =
                            getAttrValue("active");
                    String hover =
                            getAttrValue("hover");
                    String visited =
                            getAttrValue("visited");

                    setRomProperty(newReport, "visited-color",
                            visited);
                    setRomProperty(newReport, "link-color",
                            link);
                    setRomProperty(newReport, "active-color",
                            active);
                    setRomProperty(newReport, "hover-color",
                            hover);
                }
            }
        }
    }

    /**
     * Copies page setup into report properties: FORMAT gives name and orientation, MARGIN gives
     * four margins kept as strings, and RECORDS and SCALING give integers.
     */
    private void parsePageDef(IRSReport newReport) {
        requireStartElement("PAGEDEF");

        XmlReaderState statePageDef = new XmlReaderState(getReader());
        while (statePageDef.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();
                if (name.equals("FORMAT")) {
                    String formatName =
                            getAttrValue("name");
                    String formatOrientation =
                            getAttrValue("orientation");

                    setRomProperty(newReport,
                            "page-format-name", formatName);
                    // The orientation text is converted to an Orientation value before storing,
                    // while the format name stays a plain string.
                    setRomProperty(newReport,
                            "page-format-orientation",
                            Orientation.fromString(formatOrientation));
                } else if (name.equals("MARGIN")) {
                    String marginLeft =
                            getAttrValue("left");
                    String marginRight =
                            getAttrValue("right");
                    String marginTop =
                            getAttrValue("top");
                    String marginBottom =
                            getAttrValue("bottom");

                    setRomProperty(newReport,
                            "page-format-margin-left", marginLeft);
                    setRomProperty(newReport,
                            "page-format-margin-right", marginRight);
                    setRomProperty(newReport,
                            "page-format-margin-top", marginTop);
                    setRomProperty(newReport,
                            "page-format-margin-bottom", marginBottom);
                } else if (name.equals("RECORDS")) {
                    String vertical =
                            getAttrValue("vertical");
                    String horizontal =
                            getAttrValue("horizontal");

                    // A missing or non-numeric count makes Integer.parseInt throw
                    // NumberFormatException, which is not caught here, so RECORDS and SCALING need
                    // all their attributes as whole numbers.
                    setRomProperty(newReport,
                            "page-records-horizontal",
                            Integer.parseInt(horizontal));
                    setRomProperty(newReport,
                            "page-records-vertical",
                            Integer.parseInt(vertical));
                } else if (name.equals("SCALING")) {
                    String wide =
                            getAttrValue("wide");
                    String tall =
                            getAttrValue("tall");
                    String factor =
                            getAttrValue("factor");

                    // Same rule as RECORDS: wide, tall and factor must all be present and
                    // integral, or the parse stops with NumberFormatException.
                    setRomProperty(newReport, "page-scaling-wide",
                            Integer.parseInt(wide));
                    setRomProperty(newReport, "page-scaling-tall",
                            Integer.parseInt(tall));
                    setRomProperty(newReport, "page-scaling-factor",
                            Integer.parseInt(factor));
                }
            }
        }
    }

    /**
     * Builds one page zone: common attributes, height for header and footer only, padding, then
     * its STYLE, ROW/SECTION and free children, and finally registers it on the report with id
     * assignment delayed.
     */
    private void parsePageZone(IRSReport newReport, PageZoneType zoneType) {


        // depending on case, the correct HEADER is selected
        String pageZoneTag = "PAGE_BODY";
        // The start tag checked below must match the zone type, for example FOOTER requires
        // PAGE_FOOTER; any type other than HEADER or FOOTER expects PAGE_BODY.
        if (zoneType.equals(PageZoneType.HEADER)) {
            pageZoneTag = "PAGE_HEADER";
        } else if (zoneType.equals(PageZoneType.FOOTER)) {
            pageZoneTag = "PAGE_FOOTER";
        }

        requireStartElement(pageZoneTag);

        // we create a RSPageZone object (even if pagezone is a technical
        // object)
        IRSPageZone pageZone =
                Core.create(IRSPageZone.class, (Initializer) getStructure());
        logDebug("Create report element of type: " + IRSPageZone.class);
        // common block attributes (Format, name, ...)
        parseReportElementAttributes(pageZone);
        String height =
                getAttrValue("height");

        // execpt for BODY, height attribute must be saved (for header and footer)
        if (zoneType != PageZoneType.BODY) {
            setRomProperty(pageZone, "min-height", height);
        }

        // padding attributes
        parsePaddingAttributes(pageZone);

        // parse SECTION and associated children
        parseSectionOrFreeReportElements(pageZone, 0, pageZoneTag);

        ((Report) ((RSReport) newReport).getWrapped()).setPageZoneAndDelayIdAssignation(
                ((RSPageZone) pageZone).getWrapped(), zoneType);
    }

    /**
     * Walks a container's children by hand: STYLE styles the container, ROW starts the
     * row/section/row layout, and any other start tag hands control to parseFreeReportElements,
     * which reads on up to parentTag's end tag.
     */
    private void parseSectionOrFreeReportElements(IRSAbstractBag container, int rowIndex,
            String parentTag) {

        XmlReaderState state = new XmlReaderState(getReader());

        // The reader is advanced once first, so the container's own start tag is not taken as a
        // child and sent to parseFreeReportElements.
        getReader().next();
        while (!state.isAtEndElement()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {

                String name = getReader().getName();
                if (name.equals("STYLE")) {
                    parseReportElementStyle(container);
                } else if (name.equals("ROW")) {
                    parseRowsAndSection(container);
                } else {
                    parseFreeReportElements(container, rowIndex, parentTag);
                }
            } else {
                // Only non-start events advance the reader here; in the handled branches the
                // called method is left to move the reader on.
                getReader().next();
            }
        }
    }

    /**
     * Reads all four paddings: top and bottom through the shared vertical helper, then left and
     * right as raw strings.
     */
    private void parsePaddingAttributes(IRSReportElement reportElement) {
        parseVerticalPaddingAttributes(reportElement);
        

        String leftPadding =
                getAttrValue("leftPadding");
        String rightPadding =
                getAttrValue("rigthPadding");

        setRomProperty(reportElement,
                "padding-left", leftPadding);
        setRomProperty(reportElement,
                "padding-right", rightPadding);
    }

    /**
     * Used alone for section bags, which take only vertical padding; values are stored as the raw
     * attribute strings.
     */
    private void parseVerticalPaddingAttributes(IRSReportElement reportElement) {
        
        String topPadding =
                getAttrValue("topPadding");
        String bottomPadding =
                getAttrValue("bottomPadding");
        
        setRomProperty(reportElement,
                "padding-top", topPadding);
        setRomProperty(reportElement,
                "padding-bottom", bottomPadding);
    }
    
    
    

    /**
     * Applies the attributes every element shares: an explicit bId becomes the ROM id, a non-empty
     * name is wrapped in a LocalizedLabel, and class and styleId are copied. A non-numeric bId
     * makes Integer.parseInt throw.
     */
    private void parseReportElementAttributes(IRSReportElement reportElement) {

        // set the Id to force the order
        String bid =
                getAttrValue("bId");
        if (!Strings.isEmpty(bid)) {
            // Warning : Only work with ReportElement
            AbstractRSReportElementContainer<IReportElement, ?> element =
                    (AbstractRSReportElementContainer<IReportElement, ?>) Check.isInstanceOf(
                            reportElement, AbstractRSReportElementContainer.class,
                            "reportSpecElement");
            ((ReportElement) element.getWrapped()).setID(Integer.parseInt(bid));
        }

        String name =
                getAttrValue("name");

        String sId =
                getAttrValue("styleId");

        String cssClass =
                getAttrValue("class");

        // ROM Name is LocalizedName
        if (!Strings.isEmpty(name)) {
            setRomProperty(reportElement, "name",
                    new LocalizedLabel(name));
        }

        // Missing class or styleId values are null and skipped by setRomProperty, so only
        // attributes present in the XML change properties.
        setRomProperty(reportElement, "class",
                cssClass);
        setRomProperty(reportElement, "style", sId);
    }

    /**
     * hideAlways is stored as its raw string; hideExpr, when present, is parsed as a formula and
     * set as the hide expression.
     */
    private void parseHideProperties(IRSReportElement reportElement) {
        String hideAlways =
                getAttrValue("hideAlways");
        String hideExpr =
                getAttrValue("hideExpr");

        setRomProperty(reportElement, "hide",
                hideAlways);

        if (hideExpr != null) {
            IFormulaExpression expression = null;
            // A hide formula that fails to parse is logged and dropped, so the element keeps no
            // hide expression while the rest of the parse continues.
            try {
                expression = formulaService.createFormula(context, document, hideExpr);

                if (expression != null) {
                    reportElement.setHideExpression(expression);
                }
            } catch (Exception e) {
                if (LOGGER.isEnabled(Level.ERROR)) {

                    StringBuilder builder = new StringBuilder("Cannot parse Hide formula ");
                    builder.append(hideExpr);
                    LOGGER.log(Level.ERROR, builder.toString());
                }
            }
        }
    }

    /**
     * Reads sibling elements event by event until the end tag named parentTag, sending each CELL,
     * VTABLE, HTABLE, XTABLE, VISU or FORM to its parser with the given row index and passing over
     * other tags.
     */
    private void parseFreeReportElements(IRSLayoutContainer container, int rowIndex,
            String parentTag) {
        // Any start tag passes this check, since both namespace and name are null.
        getReader().require(XmlEventType.START_ELEMENT, null, null);

        while (!(getReader().getEventType() == XmlEventType.END_ELEMENT && getReader().getName().equals(
                parentTag))) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {

                String tagName = getReader().getName();
                if (tagName.equals("CELL")) {
                    IRSCell cell = parseCell(false);
                    // setRow applies only positive indexes, so a cell in a ROW at index 2 gets row
                    // 2 while one directly in a page zone (index 0) keeps its default.
                    setRow(cell, rowIndex);
                    container.getChildren().add(cell);
                } else if (tagName.equals("VTABLE")) {
                    parseVTable(container, rowIndex);
                } else if (tagName.equals("HTABLE")) {
                    parseHTable(container, rowIndex);
                } else if (tagName.equals("XTABLE")) {
                    parseXTable(container, rowIndex);
                } else if (tagName.equals("VISU")) {
                    parseVisualization(container, rowIndex);
                } else if (tagName.equals("FORM")) {
                    parseForm(container, rowIndex);
                }
            }
            // The reader advances one event after every branch, including after a nested parser
            // returns, until the parent's end tag is reached.
            getReader().next();
        }
    }

    /**
     * Handles the fixed layout ROW, then SECTION, then an optional trailing ROW, adding one row
     * setting per part. With an empty container rowCount is 0, so the first row takes index 0, the
     * section 1 and a trailing row 2.
     */
    private void parseRowsAndSection(IRSLayoutContainer container) {

        MovableList<IRowSetting> rowSettings = container.getRowSettings();
        // the row index(0-based) of the first row of the body
        int rowCount = container.getRowCount();

        IRowSetting firstRow =
                Core.create(IRowSetting.class, (Initializer) getStructure());
        rowSettings.add(firstRow);
        parseRow(container, firstRow, rowCount);

        // The reader skips ahead to the SECTION start tag; the section's row setting is added
        // before the section itself is parsed.
        readToStartElement("SECTION");
        IRowSetting rowForSection = Core.create(IRowSetting.class, (Initializer) getStructure());
        rowSettings.add(rowForSection);

        // the section takes the row following the first row
        parseSection(container, rowCount + 1);
        // The reader moves to the next start tag of any name; only if that is ROW is a third row
        // setting created, so a layout without a trailing row gets two settings.
        getReader().readToStartElement(null, null);
        // get the last row settings
        if (getReader().getName().equals("ROW")) {
            IRowSetting lastRow = Core.create(IRowSetting.class, (Initializer) getStructure());
            rowSettings.add(lastRow);

            // the last row follows the section's row
            parseRow(container, lastRow, rowCount + 2);
        }
    }

    /**
     * Adds a section to the container at the given row and reads its pagination, common and hide
     * attributes before walking its DATA, AXIS and SBODY children.
     */
    private void parseSection(IRSLayoutContainer container, int rowIndex) {
        requireStartElement("SECTION");
        IRSSection section = addReportElement(container, IRSSection.class);
        // setRow is called directly, so unlike free elements the section also gets row 0 when the
        // index is 0.
        section.setRow(rowIndex);

        parseVerticalPaginationAttribute(section);

        parseReportElementAttributes(section);

        // parse hide properties
        parseHideProperties(section);

        XmlReaderState stateSection = new XmlReaderState(getReader());
        while (stateSection.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();
                if (name.equals("DATA")) {
                    // The section overload of parseData skips dataLimit, emptyJoin and
                    // duplicateRows because the element is an IRSSection.
                    parseData(section);
                } else if (name.equals("AXIS")) {
                    // Section grouping goes to the section's row axis, where parseSectionAxis
                    // keeps at most one expression.
                    parseSectionAxis(section.getRowAxis());
                } else if (name.equals("SBODY")) {


                    // Each SBODY creates a new bag and places it at a default Zone, so a later
                    // SBODY replaces the bag at that zone.
                    IRSBag bag =
                            Core.create(IRSBag.class, (Initializer) getStructure());
                    section.setElementAtZone(bag, new Zone());

                    parseReportElementAttributes(bag);
                    parseVerticalPaddingAttributes(bag);

                    String bookmark =
                            getAttrValue("bookmark");
                    String height =
                            getAttrValue("height");

                    setRomProperty(bag, "bookmark",
                            bookmark);
                    setRomProperty(bag, "height", height);

                    // The bag's children are read with the section's row index and stop at the
                    // SBODY end tag.
                    parseSectionOrFreeReportElements(bag, rowIndex, "SBODY");

                }
            }
        }

    }

    /**
     * Applies height and bottomPadding to the row's wrapped setting only when non-empty, then
     * reads the free elements of the row up to the ROW end tag, all at rowIndex.
     */
    private void parseRow(IRSLayoutContainer container, IRowSetting rowSetting, int rowIndex) {
        requireStartElement("ROW");

        String height =
                getAttrValue("height");
        String bottomPadding =
                getAttrValue("bottomPadding");

        // The row setting must be a RowSetting, since properties are written by name on its
        // wrapped object.
        RowSetting setting =
                Check.isInstanceOf(rowSetting, RowSetting.class, "rowSetting");

        if (!Strings.isEmpty(height)) {
            setting.getWrapped().setPropertyByName(
                    "height", height);
        }
        if (!Strings.isEmpty(bottomPadding)) {
            setting.getWrapped().setPropertyByName(
                    "padding-bottom", bottomPadding);
        }
        // parse free elements
        parseFreeReportElements(container, rowIndex, "ROW");

    }

    /**
     * Reads a section axis: AXIS_EXPR sets the grouping formula, SORTS adds sorts and EMPT_BLOCKS
     * lists blocks used for emptiness.
     */
    private void parseSectionAxis(IRSAxis axis) {

        XmlReaderState stateAxis = new XmlReaderState(getReader());
        while (stateAxis.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();
                if (name.equals("AXIS_EXPR")) {
                    readStartElement("AXIS_EXPR");
                    if (getReader().getEventType() != XmlEventType.END_ELEMENT) { // if
                                                                                  // section is
                                                                                  // empty,
                                                                                  // we should go
                                                                                  // back to parent
                                                                                  // (not parsing)
                        String formula = getReader().getText();
                        // A section axis formula that fails to parse is logged and then rethrown
                        // as InvalidFormulaException, so unlike cell or ranking formulas it stops
                        // the whole parse.
                        try {
                            IFormulaExpression expression = null;
                            expression = formulaService.createFormula(context, document, formula);
                            MovableList<IFormulaExpression> axisExpressions = axis.getExpressions();
                            // The list is cleared before adding, so the axis always ends with
                            // exactly one expression; with several AXIS_EXPR elements the last one
                            // wins.
                            if (axisExpressions.size() > 0) {
                                axisExpressions.clear();
                            }
                            axisExpressions.add(expression);
                        } catch (Exception e) {
                            StringBuilder builder =
                                    new StringBuilder("Cannot parse Section axis formula ");
                            builder.append(formula);
                            if (LOGGER.isEnabled(Level.ERROR)) {
                                LOGGER.log(Level.ERROR, builder.toString());
                            }
                            throw ExceptionBuilder.make(
                                    ReportExceptions.InvalidFormulaException.class, e,
                                    "section axis", formula);
                        }
                    }
                } 
                else if (name.equals("SORTS")) {
                    parseSorts(axis);
                }else if (name.equals("EMPT_BLOCKS")) {
                    parseEmptBlocks(axis);
                }
            }
        }
    }
    
    /**
     * Appends each BLOCK_REF's bId to the emptiness list of the section's ROM row data axis;
     * entries already in the list are kept and repeats are added again.
     */
    private void parseEmptBlocks(IRSAxis axis){
        // The cast requires the axis to belong to an RSSection, which holds for section axes
        // reached through parseSection.
        RSSection section = (RSSection) axis.getBlock();
        ISection romSection = section.getWrapped();

        
        IList<Integer> blockEmptiness = romSection.getAxis(romSection.getAxisIndexByRole(IDynamicBlock.AxisRole.ROW)).getDataAxis().getBlocksEmptinessList();
        
        XmlReaderState EmptBlocks = new XmlReaderState(getReader());
        while (EmptBlocks.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                if (getReader().getName().equals("BLOCK_REF")) {
                    int bid =
                            getAttrIntValue("bId");
                    blockEmptiness.add(bid);
                }
            }
        }
    }

    /**
     * Reads STYLE children into properties, using the element kind to choose what applies:
     * BACKGROUND applies to every element, BORDER and text alignment to all but sections, and FONT
     * to cells only. Values are stored as raw strings.
     */
    private void parseReportElementStyle(IRSReportElement reportElement) {

        requireStartElement("STYLE");

        boolean isCell = reportElement instanceof IRSCell;
        boolean isSection = reportElement instanceof IRSSection;

        XmlReaderState stateStyle = new XmlReaderState(getReader());
        while (stateStyle.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();

                // For a section, BORDER, TEXTHALIGN and TEXTVALIGN start tags match no branch, so
                // they are passed over.
                if (!isSection && name.equals("BORDER")) {
                    String side =
                            getAttrValue("side");
                    String color =
                            getAttrValue("color");
                    String width =
                            getAttrValue("width");
                    String style =
                            getAttrValue("style");

                    setBorder(reportElement, side, width, color, style);
                } else if (name.equals("BACKGROUND")) {

                    String color =
                            getAttrValue("color");
                    String skinName =
                            getAttrValue("skinName");
                    String fill =
                            getAttrValue("fill");
                    String image =
                            getAttrValue("image");
                    String hAlign =
                            getAttrValue("hAlign");
                    String vAlign =
                            getAttrValue("vAlign");
                    String type =
                            getAttrValue("type");
                    String innerWidth =
                            getAttrValue("innerWidth");
                    String innerHeight =
                            getAttrValue("innerHeight");

                    // Every background attribute maps to one background-* property; attributes
                    // missing from the XML are null and leave their property unchanged.
                    setRomProperty(reportElement,
                            "background-color", color);
                    setRomProperty(reportElement,
                            "background-type", type);
                    setRomProperty(reportElement,
                            "background-fill", fill);
                    setRomProperty(reportElement,
                            "background-h-align",
                            hAlign);
                    setRomProperty(reportElement,
                            "background-v-align",
                            vAlign);
                    setRomProperty(reportElement,
                            "background-image", image);
                    setRomProperty(reportElement,
                            "background-inner-height",
                            innerHeight);
                    setRomProperty(reportElement,
                            "background-inner-width",
                            innerWidth);
                    setRomProperty(reportElement,
                            "background-name", skinName);
                } else if (isCell && name.equals("FONT")) {
                    String face = getAttrValue("face");
                    String size = getAttrValue("size");
                    String italic = getAttrValue("italic");
                    String bold = getAttrValue("bold");
                    String stricke = getAttrValue("strike");
                    String underline = getAttrValue("underline");
                    String color = getAttrValue("color");
                    String wrapText = getAttrValue("wrapText");

                    setRomProperty(reportElement, "font-family", face);
                    setRomProperty(reportElement, "color", color);
                    setRomProperty(reportElement, "font-size", size);
                    setRomProperty(reportElement,
                            "font-style-italic", italic);
                    setRomProperty(reportElement,
                            "font-weight-bold", bold);
                    setRomProperty(
                            reportElement,
                            "text-decoration-line-through", stricke);
                    setRomProperty(reportElement,
                            "text-decoration-underline", underline);
                    setRomProperty(reportElement, "text-wrap", wrapText);

                } else if (!isSection && name.equals("TEXTHALIGN")) {

                    String hAlign = getAttrValue("value");
                    setRomProperty(reportElement,
                            "text-align", hAlign);
                } else if (!isSection && name.equals("TEXTVALIGN")) {

                    String vAlign = getAttrValue("value");
                    setRomProperty(reportElement,
                            "text-v-align", vAlign);
                }
            }
        }
    }

    /**
     * Maps a single border side to its colour, style and width properties. side must be exactly
     * top, bottom, left or right, compared case-sensitively; an empty or other value sets nothing.
     * For example side="left" with width="1" sets border-left-width to "1".
     */
    private void setBorder(IRSReportElement reportElement, String side, String width, String color,
            String style) {
        if (!Strings.isEmpty(side)) {
            if (side.equals("top")) {
                setRomProperty(reportElement,
                        "border-top-color", color);
                setRomProperty(reportElement,
                        "border-top-style", style);
                setRomProperty(reportElement,
                        "border-top-width", width);
            } else if (side.equals("bottom")) {
                setRomProperty(reportElement,
                        "border-bottom-color", color);
                setRomProperty(reportElement,
                        "border-bottom-style", style);
                setRomProperty(reportElement,
                        "border-bottom-width", width);
            } else if (side.equals("left")) {
                setRomProperty(reportElement,
                        "border-left-color", color);
                setRomProperty(reportElement,
                        "border-left-style", style);
                setRomProperty(reportElement,
                        "border-left-width", width);
            } else if (side.equals("right")) {
                setRomProperty(reportElement,
                        "border-right-color", color);
                setRomProperty(reportElement,
                        "border-right-style", style);
                setRomProperty(reportElement,
                        "border-right-width", width);
            }
        }
    }

    /**
     * Called when a Cell element (TDCELL or CELL) is encountered
     * 
     * @param isTableCell : is this cell a cell in a table
     * @return the parsed cell
     */
    private IRSCell parseCell(boolean isTableCell) {

        // Table cells are TDCELL and free cells are CELL; the flag also decides which attribute
        // groups are read below.
        if (isTableCell) {

            requireStartElement("TDCELL");

        } else {
            requireStartElement("CELL");
        }

        IRSCell cell = Core.create(IRSCell.class, (Initializer) getStructure());

        String alerterId = getAttrValue("alertId");

        // alertId is stored under the alerters property; a missing attribute leaves it unset.
        setRomProperty(cell, "alerters", alerterId);

        String what = getAttrValue("what");
        setRomProperty(cell, "cell-what", what);

        // get all report element attributes common to tables and cells (name,id, ...)
        parseReportElementAttributes(cell);

        // padding attributes (leftPadding, ...)
        parsePaddingAttributes(cell);

        parseSizeAttributes(cell);

        // Table cells read colspan and rowspan, which table placement later reads back through
        // getRowSpan and getColumnSpan. Free cells instead get pagination, position, attachment
        // and hide attributes.
        if (isTableCell) {
            String colSpan = getAttrValue("colspan");
            setRomProperty(cell, "colspan", colSpan);
            String rowSpan = getAttrValue("rowspan");
            setRomProperty(cell, "rowspan", rowSpan);
        } else {
            // special case of cell (when they are used inside a section)
            // vertical pagination, ...)
            parsePaginatedReportElementAttributes(cell);

            parseFreeReportElementAttributes(cell);
        }

        // parse the cell's children
        XmlReaderState stateCell = new XmlReaderState(getReader());
        // STYLE, FORMATNUMBER and CONTENT children are read in any order; other children are
        // passed over.
        while (stateCell.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();
                if (name.equals("STYLE")) {
                    parseReportElementStyle(cell);
                } else if (name.equals("FORMATNUMBER")) {
                    parseFormatNumber(cell);
                } else if (name.equals("CONTENT")) {
                    parseCellContent(cell);
                }
            }
        }
        return cell;
    }

    /**
     * Builds a custom format from the FORMATNUMBER attributes in the document's locale and stores
     * its token on the cell. type="date" uses only positive and undefined, while any other type
     * builds a number format from all four patterns.
     */
    private void parseFormatNumber(IRSCell cell) {
        requireStartElement("FORMATNUMBER");

        String type =
                getAttrValue("type");
        String positive =
                getAttrValue("positive");
        String negative =
                getAttrValue("negative");
        String zero =
                getAttrValue("zero");
        String undefined =
                getAttrValue("undefined");

        IFormatNumberService formatNumberService =
                Core.getService(IFormatNumberService.class);

        ICustomFormatNumber customFormatNumber = null;
        if ("date".equals(type)) {
            customFormatNumber =
                    formatNumberService.createDateFormat(context, getLocale(), positive, undefined);
        } else {
            customFormatNumber =
                    formatNumberService.createNumberFormat(context, getLocale(), positive,
                            negative, zero, undefined);
        }

        // The format returned by the service is used directly; the cell stores only its token.
        setRomProperty(cell, "cell-formatnumber",
                customFormatNumber.getToken());
    }

    /**
     * Cell content starting with "=" is parsed as a formula, other non-empty text is stored
     * literally, and empty content sets nothing. For example "=Sum([Sales])" becomes an expression
     * and "Total" becomes text.
     */
    private void parseCellContent(IRSCell cell) {
        requireStartElement("CONTENT");


        // The reader is moved past the CONTENT start tag so getText returns the element's text.
        this.readStartElement("CONTENT");
        String formula = getReader().getText();
        if (!Strings.isEmpty(formula)) {
            if (formula.startsWith("=")) {
                IFormulaExpression expression = null;
                try {
                    expression = formulaService.createFormula(context, document, formula);

                    // If the formula fails to parse, the error is logged and the cell gets neither
                    // expression nor text.
                    cell.getCellContent().setExpression(expression);
                } catch (Exception e) {
                    if (LOGGER.isEnabled(Level.ERROR)) {
                        StringBuilder builder = new StringBuilder("Cannot parse cell formula ");
                        builder.append(formula);
                        LOGGER.log(Level.ERROR, builder.toString());
                    }
                }
            } else {

                cell.getCellContent().setText(formula);
            }
        }
    }

    /**
     * Writes the grid position and attachment attributes as raw strings, then the hide attributes,
     * because free elements also carry these.
     */
    private void parseFreeReportElementAttributes(IRSReportElement reportElement) {
        // free report elements' position in grid
        String x = getAttrValue("x");
        String y = getAttrValue("y");
        String verticalAttachTo =
                getAttrValue("verticalAttachTo");
        String horizontalAttachTo =
                getAttrValue("horizontalAttachTo");
        String verticalAttachType =
                getAttrValue("verticalAttachType");
        String horizontalAttachType =
                getAttrValue("horizontalAttachType");


        setRomProperty(reportElement, "x", x);
        setRomProperty(reportElement, "y", y);
        setRomProperty(reportElement, "v-attach-to",
                verticalAttachTo);
        setRomProperty(reportElement, "h-attach-to",
                horizontalAttachTo);
        setRomProperty(reportElement, "v-attach-type",
                verticalAttachType);
        setRomProperty(reportElement, "h-attach-type",
                horizontalAttachType);

        this.parseHideProperties(reportElement);
    }


    /**
     * Copies three vertical pagination flags under their ROM names; used alone for sections and as
     * the first step of the full pagination set.
     */
    private void parseVerticalPaginationAttribute(IRSReportElement reportElement) {

        String oneEveryPage =
                getAttrValue("onEveryPage");
        String verticalOnePage =
                getAttrValue("verticalOnePage");
        String verticalNewPage =
                getAttrValue("verticalNewPageE");

        setRomProperty(reportElement, "h-everypage",
                oneEveryPage);
        setRomProperty(reportElement, "v-onepage",
                verticalOnePage);
        setRomProperty(reportElement, "v-newpage",
                verticalNewPage);

    }

    /**
     * Adds the horizontal pagination pair to the vertical attributes, for cells placed freely and
     * for blocks.
     */
    private void parsePaginatedReportElementAttributes(IRSReportElement reportElement) {

        parseVerticalPaginationAttribute(reportElement);


        // horizontal pagination attributes are available only in table and cells inserted in
        // sections : section or bag's children
        // vertical pagination attribute are available in (sub)section and (sub)bag.
        String horizontalOnePage =
                getAttrValue("horizontalOnePage");
        String horizontalNewPage =
                getAttrValue("horizontalNewPage");

        setRomProperty(reportElement, "h-onepage",
                horizontalOnePage);
        setRomProperty(reportElement, "h-newpage",
                horizontalNewPage);

    }

    /**
     * XML width and height become minimum sizes, and the autofit flags are copied as strings.
     */
    private void parseSizeAttributes(IRSReportElement reportElement) {


        String width =
                getAttrValue("width");
        String height =
                getAttrValue("height");

        String autofitHeight =
                getAttrValue("autofitHeight");
        String autofitWidth =
                getAttrValue("autofitWidth");

        setRomProperty(reportElement, "min-width", width);
        setRomProperty(reportElement, "min-height", height);

        setRomProperty(reportElement, "autofit-height",
                autofitHeight);
        setRomProperty(reportElement, "autofit-width",
                autofitWidth);

    }

    /**
     * Attributes shared by every block (tables, forms, cross tables, visualizations), all read
     * from the block's start tag before any child is walked.
     */
    private void parseReportBlock(IRSDynamicBlock reportBlock) {

        // common report block attributes (name,id, ...)
        parseReportElementAttributes(reportBlock);

        // pagination attributes
        parsePaginatedReportElementAttributes(reportBlock);

        // position, attachment and hide attributes
        parseFreeReportElementAttributes(reportBlock);

    }

    /**
     * Builds a visualization: block attributes and size come from the start tag, DATA, STYLE and
     * HIDE are handled here, and every other child is handed to the chart parser. Each hide flag
     * defaults to false and is applied after the loop, so a VISU without HIDE sets all three to
     * false.
     */
    private void parseVisualization(IRSLayoutContainer container, int rowIndex) {

        requireStartElement("VISU");

        // init graph attributes
        // visualization is defined in both RSDynamicBlock and RSReportElement
        // they have a 2 diff. implementation (IRSDynamicBlock is an IReportElement)
        IRSVisualization visualization =
                Core.create(IRSVisualization.class, (Initializer) getStructure());

        parseReportBlock(visualization);
        // The visualization is added to the container before its children are read, then
        // positioned with setRow, which ignores index 0.
        addReportElement(container, visualization);
        setRow(visualization, rowIndex);

        boolean applyMeasureSumZero = false;
        boolean applyMeasureEmpty = false;
        boolean applyMeasureZero = false;



        // visualization specific properties
        setRomProperty(visualization, "min-width",
                getAttrValue("width"));
        setRomProperty(visualization, "min-height",
                getAttrValue("height"));


        XmlReaderState stateChart = new XmlReaderState(getReader());
        // The reader is advanced by hand, and the loop begins on the VISU start tag itself, which
        // the last branch passes over.
        while (!stateChart.isAtEndElement()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {

                String name = getReader().getName();


                if (name.equals("DATA")) {
                    parseData(visualization);
                } else if (name.equals("STYLE")) // parse common report elements
                                                 // properties (style)
                {
                    parseReportElementStyle(visualization);
                } else if (name.equals("HIDE")) {
                    // parse advanced properties : hide zones
                    applyMeasureSumZero =
                            getAttrYesNoValue("measureSumZero", false);

                    applyMeasureEmpty =
                            getAttrYesNoValue("measureEmpty", false);

                    applyMeasureZero =
                            getAttrYesNoValue("measureZero", false);

                } else if (!name.equals("VISU")) // ignore starting elt
                {
                    // parse generic graph elements (measures, dimension, ...), and specific (3d,
                    // legend, ...)

                    RSLightChartParser chartParser =
                            new RSLightChartParser(context, document, oldReport, visualization,
                                    getReader());
                    // The chart parser consumes the element and leaves the reader on the last
                    // element it read, which is why the loop continues without the next() below.
                    chartParser.parse();
                    // parser always point to last parsed elt, we should not go the the next tag
                    continue;
                }
            }

            getReader().next();
        }

        // advanced properties for visualization
        visualization.setShowDimensionsWithEmptyMeasureValues(applyMeasureEmpty);
        visualization.setShowDimensionsWithMeasuresEqualToZero(applyMeasureZero);
        visualization.setShowDimensionsWithSumOfMeasuresEqualToZero(applyMeasureSumZero);


    }

    /**
     * A form has no parser of its own and is read with the same table routine as VTABLE and
     * HTABLE.
     */
    private void parseForm(IRSLayoutContainer container, int rowIndex) {
        requireStartElement("FORM");

        IRSForm form =
                Core.create(IRSForm.class, (Initializer) getStructure());

        parseSimpleTable(container, rowIndex, form);
    }



    /**
     * Reads a form, vertical table or horizontal table into zones of wobs. Cells under a TR
     * directly in the table are placed by the PositionManager, using column groups when any
     * COLGROUP was seen and the flat COL list otherwise. After all children, sizes, break
     * properties and emptiness conditions are applied in that order.
     */
    private void parseSimpleTable(IRSLayoutContainer container, int rowIndex, IRSReportBlock table) {

        // init table attributes
        // table is defined in both RSDynamicBlock and RSReportElement
        // they have a 2 diff. implementation (IRSDynamicBlock is an IReportElement)
        parseReportBlock(table);
        addReportElement(container, table);
        setRow(table, rowIndex);


        // Per-table state: the PositionManager for rows, columns and spans, plus per-axis break
        // and hide settings read from AXIS.
        TableContext tableContext = new TableContext();
        PositionManager positionManager = tableContext.getPositionManager();
        List<RowColumnGroup> groups = new ArrayList<RowColumnGroup>();
        List<RowColumnInfo> columns = new ArrayList<RowColumnInfo>();


        XmlReaderState stateTable = new XmlReaderState(getReader());
        while (stateTable.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();
                if (name.equals("STYLE")) {
                    parseReportElementStyle(table);
                } else if (name.equals("DATA")) {
                    parseData(table);
                } else if (name.equals("AXIS")) {
                    // These tables have a single axis, so AXIS always configures axis 0.
                    parseAxis(table.getAxis(0), tableContext);
                } else if (name.equals("COL")) {
                    // A COL without width records -1, which setRowColSize treats as no size and
                    // skips.
                    columns.add(new RowColumnInfo(getAttrIntValue("width", -1)));
                } else if (name.equals("COLGROUP")) {
                    groups.add(parseColGroup());
                } else if (name.equals("ROWGROUP")) {
                    // On ROWGROUP the column layout is fixed with groups when any COLGROUP came
                    // first, or else with the flat COL list, and the table is then handed to the
                    // IRSVTable overload.
                    if (groups.size() > 0) {
                        positionManager.setColumnGroups(groups);
                    } else {
                        positionManager.setColumns(columns);
                    }
                    parseRowGroup((IRSVTable) table, tableContext);
                } else if (name.equals("TR")) {
                    // The column layout is set only once, on the first TR, so COLGROUP or COL
                    // elements after that are not taken into it.
                    if (!positionManager.isInitialized()) {
                        if (groups.size() > 0) {
                            positionManager.setColumnGroups(groups);
                        } else {
                            positionManager.setColumns(columns);
                        }
                    }
                    // increment current row number
                    positionManager.setCurrentRow(positionManager.getCurrentRow() + 1);
                    // decrease cell spans
                    positionManager.descreaseCellSpans();

                    // Row heights also default to -1, so a TR without height leaves its row size
                    // unchanged.
                    positionManager.addRow(new RowColumnInfo(getAttrIntValue(
                            "height", -1)));
                } else if (getReader().getName().equals("TDCELL")) {
                    // The cell's row is the current TR and its column is the next position given
                    // by the PositionManager. If that column belongs to a group, the column is
                    // made relative to the group and the zone takes the group's cap type and
                    // horizontal break; otherwise the cell goes to the body zone with its absolute
                    // column.
                    IRSCell cell = parseCell(true);

                    Zone zone = null;
                    // set the row index, then the column depending on the column groups
                    cell.setRow(positionManager.getCurrentRow());
                    // calculate the column based on current index

                    int columnIndex = positionManager.getNextCellPosition();
                    RowColumnGroup columnGroup =
                            positionManager.getRowColumnGroup(false, columnIndex);
                    if (columnGroup != null) {
                        // get the wob's column from the colum index

                        cell.setColumn(positionManager.getRowColumnIndex(false, columnGroup,
                                columnIndex));
                        zone = new Zone(columnGroup.getCapType(), CapType.BODY);
                        zone.setHBreak(getAxisBreak(table, false, columnGroup.getBreakId()));
                        zone.setVBreak(null);
                    } else {
                        cell.setColumn(columnIndex);
                        zone = new Zone(CapType.BODY, CapType.BODY);
                    }

                    // Cells are collected per zone in one wob, which is created and placed on the
                    // first cell that targets the zone.
                    IRSReportElement element = table.getElementAtZone(zone);
                    IRSWob wob = null;
                    if (element == null) {
                        wob = Core.create(IRSWob.class, (Initializer) getStructure());
                        table.setElementAtZone(wob, zone);
                    } else {
                        wob = Check.isInstanceOf(element, IRSWob.class, "table");
                    }
                    wob.getChildren().add(cell);

                    // The span is recorded against the cell's starting column, so later cells in
                    // this and following rows are placed around it.
                    positionManager.updateCellSpans(columnIndex, cell.getRowSpan(),
                            cell.getColumnSpan());
                }
            }
        }

        // set row and col info
        setRowColSize(table, tableContext);
        
        // add break properties once all cells of the table are created
        List<IBreakElement> breakElements =
                breakHelper.getBreakElements(table);

        for (IBreakElement brkElement : breakElements) {
            addBreakProperties(brkElement, table, tableContext);
        }
        
        // add emptiness properties
        addEmptynessProperties(table, tableContext);

    }

    /**
     * VTABLE creates a vertical table and shares the common table routine.
     */
    private void parseVTable(IRSLayoutContainer container, int rowIndex) {
        requireStartElement("VTABLE");

        IRSVTable table =
                Core.create(IRSVTable.class, (Initializer) getStructure());

        parseSimpleTable(container, rowIndex, table);
    }

    /**
     * Applies one break to a finished table. Cells in the reference zone whose formula matches the
     * break formula get the axis break and the duplicate type. The break header zone gets the
     * repeat-on-every-page flag, and a separator, when defined, tags the last footer row or
     * column.
     */
    private void addBreakProperties(IBreakElement brkElement, IRSReportBlock block,
            TableContext tableContext) {

        final BreakElementImpl brkDefinition =
                Check.isInstanceOf(brkElement, BreakElementImpl.class, "brk");
        boolean isxtable = block instanceof IRSXTable;
        IAxisBreak axisBreak = brkElement.getBreak();
        // The duplicate type and header repeat flag were recorded by parseBreak in the
        // TableContext, keyed by axis and break id.
        final BreaksContext.BreakInfo breakInfo =
                tableContext.getBreaksContext(axisBreak.getAxis()).getBreakInfo(
                        axisBreak.getID());

        // Cells of breaks are children of the body, however associated with a targeting break
        // and cap. type. We therefore need to find the cells in the body, to compare their formula
        // to the break formula
        Zone bodyzone = BreakUtils.computeHeaderReferenceZone(brkDefinition.isRowBreak(), isxtable);

        // Break cells sit among the body cells, so matching them means comparing each body cell's
        // formula with the break formula.
        IRSReportElement body = block.getElementAtZone(bodyzone);

        // If we have found the body, search cells to determine if they are associated with
        // break
        if (body instanceof IRSWob) {
            List<IRSReportElement> reportelements = ((IRSWob) body).getChildren();
            // Every child of the reference wob is treated as an IRSCell.
            for (IRSReportElement element : reportelements) {
                if (formulaService.compareFormula(((IRSCell) element).getCellContent().getExpression(),
                        axisBreak.getExpression(), true)) {
                    IRSCell cell = (IRSCell) element;
                    // A row break sets the cell's vertical break and a column break its horizontal
                    // break.
                    if (brkDefinition.isRowBreak()) {
                        cell.setVerticalAxisBreak(axisBreak);
                    } else {
                        cell.setHorizontalAxisBreak(axisBreak);
                    }

                    if (breakInfo.getDuplicateType() != null) {
                        cell.setBreakDuplicateInfoType(breakInfo.getDuplicateType());
                        // CENTER also centres the text along the break direction: vertically for a
                        // row break, horizontally for a column break.
                        if (breakInfo.getDuplicateType() == BreakDuplicateType.CENTER) {
                            if (brkDefinition.isRowBreak()) {
                                cell.getStyle().setTextVerticalAlignment(TextVAlign.CENTER);
                            } else {
                                cell.getStyle().setTextHorizontalAlignment(TextHAlign.CENTER);
                            }
                        }
                    }
                }
            }
        }

        Zone headerZone = BreakUtils.computeBreakHeaderZone(brkDefinition.getBreak(), isxtable, brkDefinition.isRowBreak());

        IRSReportElement header = block.getElementAtZone(headerZone);
        // If the table has no header zone for this break, no repeat flag is set.
        if (header != null) {
            if (brkDefinition.isRowBreak()) {
                header.setRepeatingY(breakInfo.isHeaderOnEveryPage());
            } else {
                header.setRepeatingX(breakInfo.isHeaderOnEveryPage());
            }
        }

        if (brkDefinition.hasSeparator()) {
            this.setRowColAsBreakSeparator(axisBreak, block, brkDefinition.isRowBreak());
        }
    }

    /**
     * Tags the last row or column of every footer wob on the break's strip with the
     * ia-break-separator class, taking rows for a row break and columns otherwise. With a maximum
     * count of 3, index 2 is tagged; with a count of 1 nothing is tagged.
     */
    private void setRowColAsBreakSeparator(IAxisBreak axisBreak, IRSReportBlock block, boolean isRow) {
        
        ZoneStrip footerStrip = new ZoneStrip(axisBreak, CapType.FOOTER, isRow);
        int count = BreakZoneCreator.getMaxRowColumnCount(footerStrip, block);
        if (count > 1) {

            List<Zone> zonesOnStrip =
                    reportBlockHelper.getZonesOnStrip(block, footerStrip);

            // mark the last row or column of each footer zone as separator
            for (Zone zone : zonesOnStrip) {

                IRSReportElement reportElement = block.getElementAtZone(zone);
                if (reportElement != null) {

                    IRowColumnSetting rowColSetting = null;

                    if (!isRow) {
                        rowColSetting =
                                ((IRSWob) reportElement).getColumnSettings().get(count - 1);

                    } else {
                        rowColSetting = ((IRSWob) reportElement).getRowSettings().get(count - 1);
                    }

                    rowColSetting.setClassTag("ia-break-separator");

                }

            }
        }
    }

    /**
     * A cross table gets emptiness conditions on both its row and column axes; other tables only
     * on axis 0.
     */
    private void addEmptynessProperties(IRSDynamicBlock block, TableContext tableContext) {

        RSDynamicBlock<?> dBlock =
                (RSDynamicBlock<?>) Check.isInstanceOf(block, RSDynamicBlock.class, "block");

        if (dBlock instanceof IRSXTable) {
            addEmptinessProperties(dBlock, dBlock.getRowAxis(), tableContext);
            addEmptinessProperties(dBlock, dBlock.getColumnAxis(), tableContext);
        } else {
            addEmptinessProperties(dBlock, dBlock.getAxis(0), tableContext);
        }

    }
    
    

    /**
     * Adds one condition to the axis's data axis for each HIDE flag that TableContext recorded as
     * true for this axis, always passing false as the last argument.
     */
    private void addEmptinessProperties(RSDynamicBlock<?> dBlock, IRSAxis axis,
            TableContext tableContext) {

        IDataAxis dataAxis =
                ((RSAxis) axis).getWrapped().getDataAxis();

        if (tableContext.isApplyMeasureEmpty(axis)) {
            dBlock.setEmptinessCondition(dataAxis, IDataEmptinessCondition.IfTrue.EMPTY, false);
        }

        if (tableContext.isApplyMeasureSumZero(axis)) {
            dBlock.setEmptinessCondition(dataAxis, IDataEmptinessCondition.IfTrue.SUMZERO, false);
        }
        if (tableContext.isApplyMeasureZero(axis)) {
            dBlock.setEmptinessCondition(dataAxis, IDataEmptinessCondition.IfTrue.ZERO, false);
        }

    }

    /**
     * Reads one column group: type defaults to BODY when empty, breakId defaults to 0, which
     * getAxisBreak treats as no break, and each COL child adds a column whose width defaults to
     * -1.
     */
    private RowColumnGroup parseColGroup() {
        requireStartElement("COLGROUP");


        XmlReaderState stateColGroup = new XmlReaderState(getReader());
        int breakId =
                getAttrIntValue("breakId", 0);
        String type =
                getAttrValue("type");

        final CapType capType =
                Strings.isEmpty(type) ? CapType.BODY : CapType.fromString(type);

        RowColumnGroup group = new RowColumnGroup(false, breakId, capType);

        while (stateColGroup.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();
                if (name.equals("COL")) {
                    group.addRowColumn(new RowColumnInfo(getAttrIntValue(
                            "width", -1)));
                }
            }
        }

        return group;
    }

    /**
     * Reads a table axis: EXPRS adds expressions, SORTS adds sorts, ALTCOLOR sets alternate row
     * style properties on the owning block, HIDE records emptiness flags and BREAK adds top-level
     * breaks.
     */
    private void parseAxis(IRSAxis axis, TableContext tableContext) {


        XmlReaderState stateAxis = new XmlReaderState(getReader());
        IRSDynamicBlock block = axis.getBlock();
        while (stateAxis.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();

                if (name.equals("EXPRS")) {
                    parseAxisExpressions(axis);
                } else if (name.equals("SORTS")) {
                    parseSorts(axis);
                } else if (name.equals("ALTCOLOR")) {

                    String frequency =
                            getAttrValue("frequency");

                    IPropertyService propertyService =
                            Core.getService(IPropertyService.class);


                    // The alternate frequency is parsed as an integer and the colour wrapped in
                    // RGBColor, each only when non-empty; a non-numeric frequency throws
                    // NumberFormatException.
                    if (!Strings.isEmpty(frequency)) {
                        IProperty property =
                                propertyService.getPropertyByDef(context, block,
                                        IRSReportBlock.PROPERTY_ALTERNATE_STYLE_FREQUENCY);
                        property.setValue(Integer.parseInt(frequency));
                    }

                    String color =
                            getAttrValue("color");
                    if (!Strings.isEmpty(color)) {
                        IProperty property =
                                propertyService.getPropertyByDef(context, block,
                                        IRSReportBlock.PROPERTY_ALTERNATE_STYLE_BACKGROUND_COLOR);
                        property.setValue(new RGBColor(color));
                    }

                } else if (name.equals("HIDE")) {
                    // parse advanced properties : hide zones

                    tableContext.setApplyMeasureSumZero(axis,
                            getAttrYesNoValue("measureSumZero", false));

                    tableContext.setApplyMeasureEmpty(axis,
                            getAttrYesNoValue("measureEmpty", false));

                    tableContext.setApplyMeasureZero(axis,
                            getAttrYesNoValue("measureZero", false));

                } else if (name.equals("BREAK")) {

                    parseBreak(axis, axis.getBreaks(), tableContext);
                }
            }
        }
    }

    /**
     * Adds a break from a BREAK element to the given list and records its duplicate type and
     * header flag by id in the TableContext for addBreakProperties. An empty expr adds nothing,
     * and an unparsable one is logged and rethrown as InvalidFormulaException.
     */
    private void parseBreak(IRSAxis axis, MovableList<IAxisBreak> childrenBreaks,
            TableContext tableContext) {

        requireStartElement("BREAK");

        String formula =
                getAttrValue("expr");
        if (!Strings.isEmpty(formula)) {
            IFormulaExpression expression = null;
            try {
                expression = formulaService.createFormula(context, document, formula);
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder("Cannot parse Break formula ");
                builder.append(formula);
                if (LOGGER.isEnabled(Level.ERROR)) {
                    LOGGER.log(Level.ERROR, builder.toString());
                }
                throw ExceptionBuilder.make(
                        ReportExceptions.InvalidFormulaException.class, e, "break", formula);
            }

            if (expression != null) {
                int breakId =
                        getAttrIntValue("bId");
                // Defaults: addSort is on unless stated, while newPage, onePage and repeatHeader
                // are off.
                boolean isSorted =
                        getAttrYesNoValue("addSort", true);
                boolean isNewPage =
                        getAttrYesNoValue("newPage", false);
                boolean isOnePage =
                        getAttrYesNoValue("onePage", false);
                boolean isRepeatHeader =
                        getAttrYesNoValue("repeatHeader", false);
                String duplicateType =
                        getAttrValue("duplicate");

                IAxisBreak axisBreak =
                        Core.create(IAxisBreak.class, (Initializer) getStructure());

                childrenBreaks.add(axisBreak);

                AbstractROMPropertiesWrapper<IProperties, ?> element =
                        (AbstractROMPropertiesWrapper<IProperties, ?>) Check.isInstanceOf(
                                axisBreak, AbstractROMPropertiesWrapper.class,
                                "reportSpecElement");

                ((Break) element.getWrapped()).setID(breakId);

                axisBreak.setExpression(expression);
                axisBreak.setNewPage(isNewPage);
                axisBreak.setOnePage(isOnePage);
                axisBreak.setSort(isSorted);

                BreaksContext.BreakInfo breakInfo = tableContext.getBreaksContext(axis).addBreak(breakId);
                breakInfo.setHeaderOnEveryPage(isRepeatHeader);

                // A missing duplicate attribute gives REMOVE.
                if (!Strings.isEmpty(duplicateType)) {
                    breakInfo.setDuplicateType(BreakDuplicateType.fromString(duplicateType));
                } else {
                    breakInfo.setDuplicateType(BreakDuplicateType.REMOVE);
                }

                // After the start tag, a BREAK start tag following at once is read as a child of
                // this break. For example BREAK bId=1 holding BREAK bId=2 makes break 2 a child of
                // break 1, which getAxisBreak still finds by recursion.
                readStartElement("BREAK");
                if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                    if (getReader().getName().equals("BREAK")) {
                        parseBreak(axis, axisBreak.getChildren(), tableContext);
                    }
                }

            }
        }
    }

    /**
     * Appends one expression per AXIS_EXPR in document order, unlike the section axis, which keeps
     * only one; a formula that fails to parse stops the parse with InvalidFormulaException.
     */
    private void parseAxisExpressions(IRSAxis axis) {
        MovableList<IFormulaExpression> axisExpressions = axis.getExpressions();

        requireStartElement("EXPRS");

        XmlReaderState stateAxis = new XmlReaderState(getReader());
        while (stateAxis.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                if (getReader().getName().equals("AXIS_EXPR")) {
                    readStartElement("AXIS_EXPR");
                    String formula = getReader().getText();
                    try {
                        IFormulaExpression expression = null;
                        expression = formulaService.createFormula(context, document, formula);
                        axisExpressions.add(expression);

                    } catch (Exception e) {
                        StringBuilder builder = new StringBuilder("Cannot parse axis formula ");
                        builder.append(formula);
                        if (LOGGER.isEnabled(Level.ERROR)) {
                            LOGGER.log(Level.ERROR, builder.toString());
                        }
                        throw ExceptionBuilder.make(
                                ReportExceptions.InvalidFormulaException.class, e, "axis", formula);
                    }


                }
            }
        }
    }

    /**
     * Appends a sort for each SORT whose expr parses; a bad formula is logged and that sort
     * dropped. sign="desc" gives DESC, and any other or missing sign gives ASC.
     */
    private void parseSorts(IRSAxis axis) {
        requireStartElement("SORTS");

        MovableList<IAxisSort> sorts = axis.getSorts();

        XmlReaderState stateSorts = new XmlReaderState(getReader());
        while (stateSorts.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                if (getReader().getName().equals("SORT")) {

                    // parse a sort on Axis.
                    String sortType =
                            getAttrValue("sign");
                    // section axis sort can have a sort on a function (and so on any expression)
                    String formula =
                            getAttrValue("expr");

                    IFormulaExpression expression = null;

                    try {
                        expression = formulaService.createFormula(context, document, formula);
                    } catch (Exception e) {
                        if (LOGGER.isEnabled(Level.ERROR)) {
                            StringBuilder builder = new StringBuilder("Cannot parse formula ");
                            builder.append(formula);
                            LOGGER.log(Level.ERROR, builder.toString());
                        }
                    }

                    if (expression != null) {
                        IAxisSort sort =
                                Core.create(IAxisSort.class, (Initializer) getStructure());
                        sort.setExpression(expression);
                        if ("desc".equals(sortType)) {
                            sort.setType(SortOrder.DESC);
                        } else {
                            sort.setType(SortOrder.ASC);
                        }
                        sorts.add(sort);
                    }
                }
            }
        }
    }

    /**
     * Parse a grid definition. A grid definition is an IRSWob. It defines a region of the table.
     * The wob contains a list of TR, each TR contains a list of TDCELL.
     * 
     * @param vTable : the table
     * @param tableContext : the table parsing context
     */
    private void parseRowGroup(IRSVTable vTable, TableContext tableContext) {

        String zoneType =
                getAttrValue("type");
        int breakId =
                getAttrIntValue("breakId", 0);

        CapType vType = !Strings.isEmpty(zoneType) ? CapType.fromString(zoneType) : CapType.BODY;

        RowColumnGroup rowGroup = new RowColumnGroup(true, breakId, vType);
        IRSWob wob =
                Core.create(IRSWob.class, (Initializer) getStructure());

        Zone zone = new Zone(CapType.BODY, vType);
       
        zone.setHBreak(null);
        IAxisBreak axisBreak = getAxisBreak(vTable, true, breakId);
        zone.setVBreak(axisBreak);


        vTable.setElementAtZone(wob, zone);

        MovableList<IRSReportElement> cells = wob.getChildren();


        XmlReaderState state = new XmlReaderState(getReader());
        PositionManager positionManager = tableContext.getPositionManager();
        // set the current row to "invalid" (will be incremented to 0 with first TR)
        positionManager.setCurrentRow(-1);
        // The reader is advanced by hand each pass until the group's end tag.
        while (!state.isAtEndElement()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                if (getReader().getName().equals("TR")) {
                    positionManager.setCurrentRow(positionManager.getCurrentRow() + 1);
                    // decrease cell spans
                    positionManager.descreaseCellSpans();
                    // create a row info, and add it to current rowgroup
                    positionManager.addRow(new RowColumnInfo(getAttrIntValue(
                            "height", -1)), rowGroup);

                } else if (getReader().getName().equals("TDCELL")) {
                    IRSCell cell = parseCell(true);
                    cell.setRow(positionManager.getCurrentRow());
                    cell.setColumn(positionManager.getNextCellPosition());
                    // All cells of the group go into the one wob created above; their spans are
                    // recorded so the next positions skip covered slots.
                    cells.add(cell);
                    positionManager.updateCellSpans(cell.getColumn(), cell.getRowSpan(),
                            cell.getColumnSpan());
                }
            }
            getReader().next();
        }
    }

    /**
     * breakId 0 means no break and gives null. Otherwise the lookup runs over the row axis for a
     * row break and the column axis otherwise.
     */
    private IAxisBreak getAxisBreak(IRSReportBlock block, boolean isRowBreak, int breakId) {
        if (breakId != 0) {
            IRSAxis axis = isRowBreak ? block.getRowAxis() : block.getColumnAxis();
            MovableList<IAxisBreak> breaks = axis.getBreaks();
            return getAxisBreak(breaks, breakId);
        }

        return null;
    }

    /**
     * Depth-first search in list order; the first break with a matching id wins, and null means
     * none. For breaks [1 with children [3], 2], searching for 3 checks 1, then finds 3 among its
     * children before reaching 2.
     */
    private IAxisBreak getAxisBreak(MovableList<IAxisBreak> breaks, int breakId) {

        for (IAxisBreak axisBreak : breaks) {
            if (axisBreak.getID().intValue() == breakId) {
                return axisBreak;
            }
            // recurse on sub breaks
            if (!axisBreak.getChildren().isEmpty()) {
                IAxisBreak childBreak =
                        getAxisBreak(axisBreak.getChildren(), breakId);
                if (childBreak != null) {
                    return childBreak;
                }
            }
        }

        return null;
    }

    /**
     * HTABLE creates a horizontal table and shares the common table routine.
     */
    private void parseHTable(IRSLayoutContainer container, int rowIndex) {
        requireStartElement("HTABLE");

        IRSHTable table =
                Core.create(IRSHTable.class, (Initializer) getStructure());

        parseSimpleTable(container, rowIndex, table);
    }

    /**
     * Reads a cross table: each AXIS fills the next axis (first into 0, second into 1), COLGROUP
     * elements are gathered and fixed as the column layout at the first ROWGROUP, and each
     * ROWGROUP places its cells. As with simple tables, sizes, breaks and emptiness follow once
     * all cells exist.
     */
    private void parseXTable(IRSLayoutContainer container, int rowIndex) {

        // init cross table attributes
        IRSXTable xTable =
                Core.create(IRSXTable.class, (Initializer) getStructure());

        parseReportBlock(xTable);
        addReportElement(container, xTable);
        setRow(xTable, rowIndex);

        TableContext tableContext = new TableContext();
        PositionManager positionManager = tableContext.getPositionManager();
        List<RowColumnGroup> groups = new ArrayList<RowColumnGroup>();
        int axisIndex = 0;

        XmlReaderState stateTable = new XmlReaderState(getReader());
        while (stateTable.next()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                String name = getReader().getName();


                if (name.equals("STYLE")) // parse common report elements
                                          // properties (style)
                {
                    parseReportElementStyle(xTable);
                } else if (name.equals("DATA")) {
                    parseData(xTable);
                } else if (name.equals("AXIS")) {
                    parseAxis(xTable.getAxis(axisIndex), tableContext);
                    axisIndex++;
                } else if (name.equals("COLGROUP")) {
                    groups.add(parseColGroup());
                } else if (name.equals("ROWGROUP")) {
                    // Cross tables use only column groups; COL elements directly under XTABLE are
                    // not read.
                    if (!positionManager.isInitialized()) {
                        positionManager.setColumnGroups(groups);
                    }
                    parseRowGroup(xTable, tableContext);
                }
            }
        }

        setRowColSize(xTable, tableContext);

        // add break properties once all cells of the table are created
        List<IBreakElement> breakElements =
                breakHelper.getBreakElements(xTable);

        for (IBreakElement brkElement : breakElements) {
            addBreakProperties(brkElement, xTable, tableContext);
        }
        
        // add emptiness properties
        addEmptynessProperties(xTable, tableContext);

    }

    /**
     * Applies recorded widths and heights of 0 or more to every wob on the matching strip; entries
     * left at -1 are skipped. For example COL width="120" sets size 120 on that column in each wob
     * along the strip, while a COL without width leaves it unchanged.
     */
    private void setRowColSize(IRSReportBlock block,
            final TableContext tableContext) {

        PositionManager positionManager = tableContext.getPositionManager();

        // set the column size for each column
        int allColumns = positionManager.countColumns();
        // With column groups, each table-wide column index is mapped to its group and to the index
        // inside that group's wobs, and the strip is built from the group's cap type and break.
        if (positionManager.hasColumnGroups()) {
            // columns are set in groups
            for (int i = 0; i < allColumns; i++) {
                RowColumnGroup columnGroup = positionManager.getRowColumnGroup(false, i);
                int wobColumnIndex = positionManager.getRowColumnIndex(false, columnGroup, i);
                RowColumnInfo columnInfo = columnGroup.getRowColumn(wobColumnIndex);
                if (columnInfo != null && columnInfo.getSize() >= 0) {

                    ZoneStrip zoneStrip =
                            new ZoneStrip(new Zone(columnGroup.getCapType(), CapType.BODY,
                                    getAxisBreak(block, false, columnGroup.getBreakId()), null),
                                    false);
                    List<Zone> zonesOnStrip =
                            reportBlockHelper.getZonesOnStrip(block, zoneStrip);

                    for (Zone zone : zonesOnStrip) {

                        IRSReportElement reportElement = block.getElementAtZone(zone);
                        if (reportElement != null) {

                            // alter only the corresponding column -depending on wob index
                            ((IRSWob) reportElement).getColumnSettings().get(
                                    wobColumnIndex).setSize(columnInfo.getSize());
                        }

                    }
                }
            }
        } else {
            // no column groups
            for (int i = 0; i < allColumns; i++) {
                RowColumnInfo columnInfo = positionManager.getColumns().get(i);
                if (columnInfo != null && columnInfo.getSize() >= 0) {
                    ZoneStrip zoneStrip =
                            new ZoneStrip(new Zone(CapType.BODY, CapType.BODY, null, null), false);


                    List<Zone> zonesOnStrip =
                            reportBlockHelper.getZonesOnStrip(block, zoneStrip);

                    for (Zone zone : zonesOnStrip) {

                        IRSReportElement reportElement = block.getElementAtZone(zone);
                        if (reportElement != null) {

                            // alter only the corresponding column
                            ((IRSWob) reportElement).getColumnSettings().get(i).setSize(columnInfo.getSize());
                        }
                    }
                }
            }
        }

        int allRows = positionManager.countRows();
        // set the row size for each row
        if (positionManager.hasRowGroups()) {

            for (int i = 0; i < allRows; i++) {
                RowColumnGroup rowGroup = positionManager.getRowColumnGroup(true, i);
                int wobRowIndex = positionManager.getRowColumnIndex(true, rowGroup, i);
                RowColumnInfo rowInfo = rowGroup.getRowColumn(wobRowIndex);

                if (rowInfo != null && rowInfo.getSize() >= 0) {
                    ZoneStrip zoneStrip =
                            new ZoneStrip(new Zone(CapType.BODY, rowGroup.getCapType(), null,
                                    getAxisBreak(block, true, rowGroup.getBreakId())), true);
                    List<Zone> zonesOnStrip =
                            reportBlockHelper.getZonesOnStrip(block, zoneStrip);

                    for (Zone zone : zonesOnStrip) {


                        IRSReportElement reportElement = block.getElementAtZone(zone);
                        if (reportElement != null) {

                            // alter only the corresponding row -depending on wob index
                            MovableList<IRowSetting> rowSettings =
                                    ((IRSWob) reportElement).getRowSettings();
                            rowSettings.get(wobRowIndex).setSize(rowInfo.getSize());
                        }
                    }
                }
            }
        } else {
            // no row groups
            for (int i = 0; i < allRows; i++) {
                RowColumnInfo rowInfo = positionManager.getRows().get(i);
                if (rowInfo != null && rowInfo.getSize() >= 0) {

                    ZoneStrip zoneStrip =
                            new ZoneStrip(new Zone(CapType.BODY, CapType.BODY, null, null), true);

                    List<Zone> zonesOnStrip =
                            reportBlockHelper.getZonesOnStrip(block, zoneStrip);

                    for (Zone zone : zonesOnStrip) {
                        IRSReportElement reportElement = block.getElementAtZone(zone);
                        if (reportElement != null) {
                            // alter only the corresponding row
                            ((IRSWob) reportElement).getRowSettings().get(i).setSize(rowInfo.getSize());
                        }
                    }
                }
            }
        }

    }

    /**
     * Places cross-table cells in one row group. Each cell's zone joins its column group's cap
     * type and horizontal break with this group's type and vertical break, and wobs are created
     * lazily per zone. Every cell's column must fall inside a column group, since the group is
     * used without a null check.
     */
    private void parseRowGroup(IRSXTable xTable, TableContext tableContext) {
        String zoneType =
                getAttrValue("type");
        int breakId =
                getAttrIntValue("breakId", 0);

        CapType vType = !Strings.isEmpty(zoneType) ? CapType.fromString(zoneType) : CapType.BODY;
        RowColumnGroup rowGroup = new RowColumnGroup(true, breakId, vType);
        
        IAxisBreak verticalBreak = getAxisBreak(xTable, true, breakId);
        

        XmlReaderState state = new XmlReaderState(getReader());
        PositionManager positionManager = tableContext.getPositionManager();
        // set row to invalid
        positionManager.setCurrentRow(-1);
        while (!state.isAtEndElement()) {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {

                if (getReader().getName().equals("TR")) {
                    positionManager.setCurrentRow(positionManager.getCurrentRow() + 1);
                    // decrease cell spans
                    positionManager.descreaseCellSpans();
                    // create a row info, and add it to current rowgroup
                    positionManager.addRow(new RowColumnInfo(getAttrIntValue(
                            "height", -1)), rowGroup);


                } else if (getReader().getName().equals("TDCELL")) {
                    IRSCell cell = parseCell(true);

                    cell.setRow(positionManager.getCurrentRow());
                    int columnIndex = positionManager.getNextCellPosition();
                    RowColumnGroup columnGroup =
                            positionManager.getRowColumnGroup(false, columnIndex);
                    cell.setColumn(positionManager.getRowColumnIndex(false, columnGroup,
                            columnIndex));
                    Zone zone = new Zone(columnGroup.getCapType(), vType);
                    zone.setHBreak(getAxisBreak(xTable, false, columnGroup.getBreakId()));
                    zone.setVBreak(verticalBreak);


                    IRSReportElement element = xTable.getElementAtZone(zone);
                    IRSWob wob = null;
                    // Cells sharing a zone share one wob, so one ROWGROUP can fill several wobs
                    // across the column groups.
                    if (element == null) {
                        wob = Core.create(IRSWob.class, (Initializer) getStructure());
                        xTable.setElementAtZone(wob, zone);
                    } else {
                        wob = Check.isInstanceOf(element, IRSWob.class, "table");
                    }
                    wob.getChildren().add(cell);

                    positionManager.updateCellSpans(columnIndex, cell.getRowSpan(),
                            cell.getColumnSpan());

                }
            }
            getReader().next();
        }
    }

    /**
     * Index 0 is left unapplied, so elements in page zones and in a container's first row keep
     * their default row, while positive indexes are set.
     */
    private void setRow(IRSReportElement reportElement, int rowIndex) {
        if (rowIndex > 0) {
            reportElement.setRow(rowIndex);
        }

    }

    /**
     * Get document locale
     * 
     * @return the document locale
     */
    private Locale getLocale() {
        // Formats are built with the document's locale as reported by the document instance
        // service.
        IDocumentInstanceService docInstanceService =
                Core.getService(IDocumentInstanceService.class);
        return docInstanceService.getDocumentLocale(this.context, document);
    }

    /**
     * Retrieve or create the data block of a dynamic block (section, chart, ...)
     * 
     * @param element
     * @return the data block of the element
     */
    private IDataBlock getDataBlock(IRSDynamicBlock element) {

        // Reuses the dynamic block's data block, or creates one in the block's session and
        // attaches it, so several DATA elements on one block write into the same data block.
        IDynamicBlock romElement = (IDynamicBlock) ((RSDynamicBlock<?>) element).getWrapped();

        IDataBlock dataBlock = romElement.getDataBlock();
        if (dataBlock == null) {
            dataBlock =
                    (IDataBlock) ReportSpecFactory.getInstance().createElement(
                            romElement.getSession(), "wi.tag.datablock");
            romElement.setDataBlock(dataBlock);
        }

        return dataBlock;
    }

    /**
     * Finds the dictionary expression whose formula language id matches. Data provider expressions
     * are searched first in map iteration order, then links, then variables, and the first match
     * wins. An empty id returns null without loading the dictionary.
     */
    private DictionaryExpression getDictionayExpressionByFormulaLanguageId(String formulaLanguageId) {

        if (!Strings.isEmpty(formulaLanguageId)) {
            Dictionary dictionary = getDictionary();

            // search the expression in the data provider expressions
            Map<String, List<DPExpression>> expressions = dictionary.getExpressions();
            Set<Map.Entry<String, List<DPExpression>>> entries = expressions.entrySet();
            for (Map.Entry<String, List<DPExpression>> entry : entries) {
                List<DPExpression> dpExpressions = entry.getValue();
                DictionaryExpression dpExpr =
                        getDictionayExpressionByFormulaLanguageId(dpExpressions, formulaLanguageId);
                if (dpExpr != null) {
                    return dpExpr;
                }
            }

            // search dictionary links
            DictionaryExpression link =
                    getDictionayExpressionByFormulaLanguageId(dictionary.getLinks(), formulaLanguageId);
            if (link != null) {
                return link;
            }


            // search dictionary variables
            List<Variable> variables = dictionary.getVariables();
            DictionaryExpression variable =
                    getDictionayExpressionByFormulaLanguageId(variables, formulaLanguageId);
            if (variable != null) {
                return variable;
            }
        }

        return null;
    }

    /**
     * Exact, case-sensitive comparison of each expression's formula language id; null when nothing
     * matches.
     */
    private DictionaryExpression getDictionayExpressionByFormulaLanguageId(
            List<? extends DictionaryExpression> expressions, String formulaLanguageId) {
        for (DictionaryExpression expr : expressions) {
            if (expr.getFormulaLanguageID().equals(formulaLanguageId))
                return expr;
        }

        return null;
    }

    /**
     * Builds an object token for the dictionary expression's id in the given session and returns
     * its identifier.
     */
    private IObjectIdentifier getIdentifier(IDocumentSession session,
            DictionaryExpression dictionaryExpression) {
        IObjectToken objectToken =
                FormulaUtils.createObjectToken(session, dictionaryExpression.getID());
        return objectToken.getObjectIdentifier();
    }

    /**
     * Create a report element of the given type and add it to the container
     * 
     * @param <T>
     * @param container
     * @param clazz
     * @return the created report element
     */
    private <T extends IReportSpecInstanciable> T addReportElement(IRSReportElementContainer container,
            Class<T> clazz) {
        // Creates the element with the shared structure and appends it to the container's children
        // before returning it, so the caller configures an element already in the tree.
        Collection<IRSReportElement> children = container.getChildren();

        T reportElement = Core.create(clazz, (Initializer) getStructure());
        children.add((IRSReportElement) reportElement);
        logDebug("Create report element of type: " + clazz.getName());
        return reportElement;
    }

    /**
     * Adds an element that was already created, used for blocks built before being attached.
     */
    private void addReportElement(IRSReportElementContainer container,
            IRSReportElement element) {
        Collection<IRSReportElement> children = container.getChildren();
        children.add(element);
    }

    /**
     * Set a property value for a report element <br/>
     * Nothing happens if the value is <code>null</code>
     * 
     * @param <T>
     * @param reportSpecElement
     * @param romName
     * @param value
     */
    private <T extends IRSReportElementContainer> void setRomProperty(T reportSpecElement,
            String romName, Object value) {
        // The element must be an AbstractRSReportElementContainer, because the property is written
        // by ROM name on its wrapped properties object.
        if (value != null) {
            AbstractRSReportElementContainer<IProperties, ?> reportElement =
                    (AbstractRSReportElementContainer<IProperties, ?>) Check.isInstanceOf(
                            reportSpecElement, AbstractRSReportElementContainer.class,
                            "reportSpecElement");
            reportElement.getWrapped().setPropertyByName(romName, value);
        }
    }

    private boolean getAttrYesNoValue(String attrName, boolean defaultValue) throws XmlException {
        // Reads a yes/no attribute through XmlUtilities with no namespace, giving defaultValue
        // when the attribute is absent.
        return XmlUtilities.getYesNoAttribute(getReader(), null, attrName, defaultValue);
    }

    private float getAttrFloatValue(String attrName, float defaultValue) {
        // A missing attribute returns the default at once; an unparsable one is logged and also
        // returns the default. For example "12.5" gives 12.5, while "abc" with default 0.0 gives
        // 0.0.
        String value = getAttrValue(attrName);
        if (value == null) {
            return defaultValue;
        }

        float resolvedValue = defaultValue;
        try {
            resolvedValue = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            if (LOGGER.isEnabled(Level.ERROR)) {
                LOGGER.log(Level.ERROR, "Unable to parse float value for attribute: " + attrName);
            }
        }
        return resolvedValue;
    }

    private void logDebug(String message) {
        // Logs only when debug is enabled for this logger.
        if (LOGGER.isEnabled(Level.DEBUG)) {
            LOGGER.log(Level.DEBUG, message);
        }
    }
}
