/*
 * Walks a document's report object model as a visitor and writes a light XML-style outline of one
 * chosen report into a ReportStructureLightDumper, whose accumulated text getLightReportStructure
 * returns. Each visit override opens a tag and writes attributes taken from ROM properties or from
 * the wrapper bean that RSManager maps the element to. It then recurses through super.visit,
 * accept or a direct overload call and closes the tag, so the nesting of the output follows the
 * nesting of the calls. Formulas are turned into display text through the shared formula service
 * with this visitor's context, filter keys go through the dictionary built in the constructor, and
 * custom number formats are resolved with the document locale. Table cells are placed through
 * TableLayout rather than by plain traversal. Nothing resets the dumper, so every visit on the
 * same instance appends to the same content.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSCell;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSSection;
import com.torvevia.rebean.wi.impl.reportspec.style.AlternateStyle;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAlternateStyle;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataFilterComponent;
import com.torvevia.rebean.wi.internal.rom.IDataFilterLeaf;
import com.torvevia.rebean.wi.internal.rom.IDataFilterNode;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IDataReport;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IForm;
import com.torvevia.rebean.wi.internal.rom.IHTable;
import com.torvevia.rebean.wi.internal.rom.ILayoutContainer;
import com.torvevia.rebean.wi.internal.rom.IPageZone;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.IRow;
import com.torvevia.rebean.wi.internal.rom.ISection;
import com.torvevia.rebean.wi.internal.rom.ITable;
import com.torvevia.rebean.wi.internal.rom.IVTable;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.internal.rom.IXTable;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.engine.format.ICustomFormatNumber;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.BreakDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.DataBlockDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.DataHide;
import com.torvevia.rebean.wi.model.reportspec.FilterValue;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSAlternateStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSTable;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportDictionaryHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dictionary.Dictionary;

import java.util.List;
import java.util.Locale;

/**
 * Helper class for serialization attributes of report instance
 */
public class ReportStructureLightSerializationVisitor extends BasicVisitor {

    /**
     * Single output sink shared by every method here and by VisualizationDumper; because tags are
     * written as they are visited, the order of writeStartTag and writeEndTag calls across methods
     * is what fixes the nesting of the result.
     */
    private ReportStructureLightDumper dumper; // helper class
    private IContext context;
    /**
     * Its RID is compared with each visited report's id in visit(IReport), so only that report
     * produces output.
     */
    private IRSReport rsReport; // report to dump
    /**
     * These static services are looked up once, when the class is initialised, and are shared by
     * all instances; formulaService turns every formula written below into display text.
     */
    private static IFormulaService formulaService = Core.getService(IFormulaService.class);
    private static IReportDictionaryHelper rdh = Core.getService(IReportDictionaryHelper.class);
    /**
     * Supplies the break element that holds the duplicate type and header repetition written for
     * each BREAK.
     */
    private static IBreakHelper breakHelper = Core.getService(IBreakHelper.class);
    /**
     * Kept for the locale lookup and for the VisualizationDumper built in visit(IXElement).
     */
    private IDocumentInstance document;
    /**
     * Used only by DisplayFromObjetKey to turn filter object keys into formula-language ids.
     */
    private Dictionary dict;

    /**
     * Used by dumpFormatNumber to resolve custom number formats against the document locale before
     * their patterns are written.
     */
    private static IFormatNumberService formatNumberService = Core
    .getService(IFormatNumberService.class);

    /**
     * Constructor
     * 
     * @param context
     * @param document
     * @param report
     */
    public ReportStructureLightSerializationVisitor(IContext context, IDocumentInstance document, IRSReport report) {
        this.context = context;
        this.document = document;
        this.rsReport = report;
        // The dictionary is fetched eagerly from the context and document, so building the visitor
        // already needs the dictionary toolkit to be reachable, even when no filter is ever
        // written.
        this.dict = rdh.getDictionaryToolkit(context, document).dictionary;
        this.dumper = new ReportStructureLightDumper(); // helper class
    }

    /**
     * Get Light Report Structure for concerned report
     * 
     * @return XML code for Light Report Structure
     */
    public String getLightReportStructure() {
        // Returns everything written so far; call it after the document has been visited, since
        // the content only grows as visit methods run.
        return dumper.getContent();
    }

    /**
     * Writes the document's own properties first and then hands every report to visit(IReport),
     * which writes only the one matching rsReport.
     */
    @Override
    public void visit(IDocument doc) {
        // The cast selects the IProperties overload, so document-level properties are handled
        // before any report is visited.
        visit((IProperties) doc);

        for (IReport report : doc.getReports()) {
            visit(report);
        }
    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(IReport report) {

        // visit report only if concerned report
        if (report.getReportId().equals(rsReport.getRID())) {

            dumper.writeStartTag("REPORT");

            // An id of zero or below is treated as absent and no rId attribute is written.
            if (report.getID() > 0)
                dumper.writeAsAttribute("rId", Integer.toString(report.getID()));

            dumper.writePropertyAsAttribute(report, "class", "class", true);
            dumper.writePropertyAsAttribute(report, "name", "name", true);

            // Write style of the report
            dumper.writeReportSTYLE(report);

            // PageFormat
            boolean bPageFormat = report.hasPropertyByName("page-format-name")
                    || report.hasPropertyByName("page-format-orientation");
            // PageMargin
            boolean bPageMargin = report.hasPropertyByName("page-format-margin-bottom")
                    || report.hasPropertyByName("page-format-margin-top")
                    || report.hasPropertyByName("page-format-margin-left")
                    || report.hasPropertyByName("page-format-margin-right");
            // PageRecord
            boolean bPageRecord = report.hasPropertyByName("page-records-horizontal")
                    || report.hasPropertyByName("page-records-vertical");
            // PageScaling
            boolean bPageScaling = report.hasPropertyByName("page-scaling-factor")
                    || report.hasPropertyByName("page-scaling-tall") || report.hasPropertyByName("page-scaling-wide");

            // PAGEDEF appears only when at least one page property exists. For example, a report
            // that has just page-scaling-factor gets a PAGEDEF holding only a SCALING element with
            // a factor attribute.
            if (bPageFormat || bPageMargin || bPageRecord || bPageScaling) {

                dumper.writeStartTag("PAGEDEF");

                // PageFormat
                if (bPageFormat) {
                    // Each sub-element is written only when one of its own properties is present,
                    // so PAGEDEF never holds an empty FORMAT, MARGIN, RECORDS or SCALING.
                    dumper.writeStartTag("FORMAT");
                    dumper.writePropertyAsAttribute(report, "page-format-name", "name", false);
                    dumper.writePropertyAsAttribute(report, "page-format-orientation", "orientation", false);
                    dumper.writeEndTag("FORMAT");
                }

                // PageMargin
                if (bPageMargin) {
                    dumper.writeStartTag("MARGIN");

                    dumper.writePropertyAsAttribute(report, "page-format-margin-bottom", "bottom", false);
                    dumper.writePropertyAsAttribute(report, "page-format-margin-top", "top", false);
                    dumper.writePropertyAsAttribute(report, "page-format-margin-left", "left", false);
                    dumper.writePropertyAsAttribute(report, "page-format-margin-right", "right", false);

                    dumper.writeEndTag("MARGIN");
                }

                // PageRecord
                if (bPageRecord) {
                    dumper.writeStartTag("RECORDS");

                    dumper.writePropertyAsAttribute(report, "page-records-horizontal", "horizontal", false);
                    dumper.writePropertyAsAttribute(report, "page-records-vertical", "vertical", false);

                    dumper.writeEndTag("RECORDS");
                }

                // PageScaling
                if (bPageScaling) {
                    dumper.writeStartTag("SCALING");

                    dumper.writePropertyAsAttribute(report, "page-scaling-factor", "factor", false);
                    dumper.writePropertyAsAttribute(report, "page-scaling-tall", "tall", false);
                    dumper.writePropertyAsAttribute(report, "page-scaling-wide", "wide", false);

                    dumper.writeEndTag("SCALING");
                }

                dumper.writeEndTag("PAGEDEF");
            }

            // Child elements are traversed after the page definition, so they appear after PAGEDEF
            // and inside REPORT.
            super.visit(report);

            dumper.writeEndTag("REPORT");
        }
    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(ICell cell) {

        // Writes the cells that the traversal reaches; cells placed inside tables are written
        // instead by dumpTDCell from the table layout, with the same content logic.
        dumper.writeStartTag("CELL");

        dumper.writeAttributeForFreeReportElement(cell, formulaService, context);
        dumper.writeAttributeForCellElement(cell);
        dumper.writeElementSTYLE(cell, true, true);

        // The base traversal runs before CONTENT, so anything it writes for the cell comes ahead
        // of the content and format.
        super.visit(cell);

        // get (RE) Bean for this cell
        RSCell rebeanCell = (RSCell) RSManager.getElement(cell);

        // dump the cell content
        ICellContent content = rebeanCell.getCellContent();

        // The content comes from the RSCell bean that RSManager returns for this ROM cell; the
        // cast assumes that mapping always yields an RSCell.
        dumper.writeStartTag("CONTENT");
        // Formula content is written as the formula service's display text; every other content
        // type is written as its raw text.
        if (content.getContentType() == ContentType.FORMULA) {
            dumper.writeAsText(formulaService.getFormulaDisplayText(context, content.getExpression()));
        } else {
            dumper.writeAsText(content.getText());
        }

        dumper.writeEndTag("CONTENT");

        // FORMATNUMBER is added only when the content carries a number format.
        IFormatNumber fmt = content.getFormatNumber();
        if (fmt != null) {
            dumpFormatNumber(fmt);
        }

        dumper.writeEndTag("CELL");
    }

    /**
     * Dump TDCELL tag
     * 
     * @param rsCell RS cell for TDCELL object
     */
    public void dumpTDCell(RSCell rsCell) {
        // Writes a table cell from its RS bean. The ROM cell supplies the id, style, class, span
        // and style attributes, and the bean supplies the content, following the same steps as
        // visit(ICell).
        ICell cell = rsCell.getWrapped();
        dumper.writeStartTag("TDCELL");

        // As elsewhere, an id of zero or below means no bId attribute.
        if (cell.getID() > 0)
            dumper.writeAsAttribute("bId", Integer.toString(cell.getID()));

        dumper.writePropertyAsAttribute(cell, "style", "styleId", true);
        dumper.writePropertyAsAttribute(cell, "class", "class", true);
        dumper.writeAttributeForCellElement(cell);
        // colspan and rowspan are copied as attributes here, while dumpTableLayoutAndData
        // separately uses the bean's column span to skip covered columns.
        dumper.writePropertyAsAttribute(cell, "colspan", "colspan", true);
        dumper.writePropertyAsAttribute(cell, "rowspan", "rowspan", true);

        dumper.writeElementSTYLE(cell, true, true);

        super.visit(cell);

        // get (RE) Bean for this cell
        RSCell rebeanCell = (RSCell) RSManager.getElement(cell);

        // dump the cell content
        ICellContent content = rebeanCell.getCellContent();

        dumper.writeStartTag("CONTENT");
        if (content.getContentType() == ContentType.FORMULA) {
            dumper.writeAsText(formulaService.getFormulaDisplayText(context, content.getExpression()));
        } else {
            dumper.writeAsText(content.getText());
        }

        dumper.writeEndTag("CONTENT");

        IFormatNumber fmt = content.getFormatNumber();
        if (fmt != null) {
            dumpFormatNumber(fmt);
        }

        dumper.writeEndTag("TDCELL");
    }

    /**
     * Write FORMATNUMBER tag
     * 
     * @param formatNumber
     */
    private void dumpFormatNumber(IFormatNumber formatNumber) {
        // fmt starts as the given format and is replaced by the resolved one when it is custom, so
        // every attribute below is read from the resolved format.
        IFormatNumber fmt = formatNumber;
        if (formatNumber != null) {

            if (formatNumber instanceof ICustomFormatNumber) {
                fmt = formatNumberService.resolveCustomFormatNumber(context,
                        (ICustomFormatNumber) formatNumber, getLocale());
            }
            String format = null;

            dumper.writeStartTag("FORMATNUMBER");

            // The type attribute is "number" when FormatLibHelper recognises the format token as a
            // number pattern; any other token is labelled "date".
            boolean isNumberPattern = FormatLibHelper.getInstance().isNumberPattern(fmt.getToken());
            dumper.writeAsAttribute("type", isNumberPattern ? String.valueOf("number")
                    : String.valueOf("date"));
            // Each of the four pattern parts is written only when non-empty. For example, a format
            // with only positive and negative patterns set yields type, positive and negative,
            // with no zero or undefined attribute.
            format = fmt.getPositive();
            if (!Strings.isEmpty(format))
                dumper.writeAsAttribute("positive", format);

            format = fmt.getNegative();
            if (!Strings.isEmpty(format))
                dumper.writeAsAttribute("negative", format);

            format = fmt.getZero();
            if (!Strings.isEmpty(format))
                dumper.writeAsAttribute("zero", format);

            format = fmt.getUndefined();
            if (!Strings.isEmpty(format))
                dumper.writeAsAttribute("undefined", format);

            dumper.writeEndTag("FORMATNUMBER");
        }
    }

    /**
     * Method to convert InfoObject ID into Object name
     * 
     * @param objKey ObjectID
     * @return Object path
     */
    private String DisplayFromObjetKey(String objKey) {
        // Looks the key up in the dictionary and returns that expression's formula-language id,
        // which is what FILTER elements show as their key.
        return dict.getDictionaryExpressionByID(objKey).getFormulaLanguageID();
    }

    /**
     * Return the presence of an element for a specific EmptinessCondition.IfTrue
     * based on a ROM data axis
     * 
     * 
     * @param dataAxis : data axis to browse.
     * @param conditionType : type of condition to find in the AxisEmptinessCondition
     * @return true if the conditonType is found in the emptinessCondition list.
     */
    private boolean hasEmptinessCondition(IDataAxis dataAxis, IDataEmptinessCondition.IfTrue conditionType) {
        // A missing data axis counts as having no condition.
        if (dataAxis == null)
            return false;

        // A hide setting of null or NEVER disables emptiness hiding, so the condition list is not
        // consulted even when it holds matching entries.
        DataHide dataHide = dataAxis.getHideCondition();
        if (dataHide == null ||
                dataHide == DataHide.NEVER)
            return false;

        IList<IDataEmptinessCondition> conditions = dataAxis.getEmptinessCondition();
        // Returns true on the first condition whose IfTrue equals the requested type; an empty
        // list gives false.
        for (IDataEmptinessCondition condition : conditions) {
            if (condition.getIfTrue().equals(conditionType))
                return true;
        }
        return false;
    }

    /**
     * Method to write BREAK tag
     * 
     * @param table as IRSTable
     * @param axisBreak as IAxisBreak
     */
    private void dumpBreakTableL(IRSTable table, IAxisBreak axisBreak) {
        // Writes one BREAK per break and calls itself for child breaks, so the nested BREAK
        // elements mirror the break tree under the axis.
        dumper.writeStartTag("BREAK");

        // The break id is a boxed number converted to its int value for the bId attribute.
        dumper.writeAsAttribute("bId", Integer.toString(axisBreak.getID().intValue()));
        dumper.writeAsAttribute("expr", formulaService.getFormulaDisplayText(context,
                axisBreak.getExpression()));

        // These flags are written as "yes" only when set; an absent attribute means the flag is
        // off.
        if (axisBreak.getSort())
            dumper.writeAsAttribute("addSort", "yes");

        if (axisBreak.isOnePage())
            dumper.writeAsAttribute("onePage", "yes");

        if (axisBreak.isNewPage())
            dumper.writeAsAttribute("newPage", "yes");

        // header on every page is a property of the Break Element (BreakHelper)
        IBreakElement brkelem = breakHelper.getBreakElement((IRSReportBlock) table, axisBreak);
        // The duplicate type and header repetition are read from the break element that the break
        // helper returns for this table and break, not from the axis break itself. The cast
        // assumes the table is also an IRSReportBlock.
        BreakDuplicateType dupInfo = brkelem.getDuplicateType();

        dumper.writeAsAttribute("duplicate", dupInfo.getName());

        // repeatHeader is only ever written as "yes", and only when the break element asks for the
        // header on every page.
        if (brkelem.getHeaderOnEveryPage())
            dumper.writeAsAttribute("repeatHeader", "yes");

        // recursive treatment
        for (IAxisBreak subAxisBreak : axisBreak.getChildren()) {
            dumpBreakTableL(table, subAxisBreak);
        }

        dumper.writeEndTag("BREAK");
    }

    /**
     * Method to write AXIS tag
     * 
     * @param table as IRSTable
     * @param axis as IRSAxis
     */
    private void dumpAxisTable(IRSTable table, IRSAxis axis) {
        // Within AXIS the children come in a fixed order: SORTS (only if any), EXPRS, HIDE, one
        // ALTCOLOR per alternate style, then the BREAK tree.
        dumper.writeStartTag("AXIS");

        // sort
        if (axis.getSorts().size() > 0) {
            dumper.writeStartTag("SORTS");
            for (IAxisSort sort : axis.getSorts()) {
                dumper.writeStartTag("SORT");
                String sval = null;
                // Only ASC and DESC map to a sign; any other sort type leaves sval null when it
                // reaches writeAsAttribute.
                switch (sort.getType()) {
                    case ASC:
                        sval = "asc";
                        break;

                    case DESC:
                        sval = "desc";
                        break;

                    default:
                        break;
                }
                dumper.writeAsAttribute("sign", sval);
                dumper.writeAsAttribute("expr", formulaService.getFormulaDisplayText(
                        context, sort.getExpression()));

                dumper.writeEndTag("SORT");
            }
            dumper.writeEndTag("SORTS");
        }

        // exprs
        dumper.writeStartTag("EXPRS");
        // EXPRS is always written, even when empty, and null entries in the expression list are
        // skipped rather than written as empty AXIS_EXPR elements.
        for (IFormulaExpression expr : axis.getExpressions()) {
            if (expr != null) {
                dumper.writeStartTag("AXIS_EXPR");
                dumper.writeAsText(formulaService.getFormulaDisplayText(context, expr));
                dumper.writeEndTag("AXIS_EXPR");
            }

        }
        dumper.writeEndTag("EXPRS");

        // hide
        IDataAxis dataAxis = ((RSAxis) axis).getWrapped().getDataAxis();
        // The data axis used here comes from casting the bean to RSAxis and unwrapping its ROM
        // axis. HIDE is always written for a table axis, and it gets measure attributes only for
        // the emptiness conditions found.
        dumper.writeStartTag("HIDE");
        if (hasEmptinessCondition(dataAxis, IDataEmptinessCondition.IfTrue.ZERO))
            dumper.writeAsAttribute("measureZero", "yes");

        if (hasEmptinessCondition(dataAxis, IDataEmptinessCondition.IfTrue.SUMZERO))
            dumper.writeAsAttribute("measureSumZero", "yes");

        if (hasEmptinessCondition(dataAxis, IDataEmptinessCondition.IfTrue.EMPTY))
            dumper.writeAsAttribute("measureEmpty", "yes");

        dumper.writeEndTag("HIDE");

        // alternate colors
        for (IRSAlternateStyle altstyle : axis.getAlternateStyles()) {
            dumper.writeStartTag("ALTCOLOR");

            // The frequency comes from the bean, while the colour is the background-color property
            // of the wrapped ROM style, written as the color attribute.
            dumper.writeAsAttribute("frequency", Integer.toString(altstyle
                    .getAlternateFrequency()));
            IAlternateStyle romstyle = ((AlternateStyle) altstyle).getWrapped();
            dumper.writePropertyAsAttribute(romstyle, "background-color", "color", true);

            dumper.writeEndTag("ALTCOLOR");
        }

        // break
        for (IAxisBreak axisBreak : axis.getBreaks()) {
            // Only top-level breaks are passed here; dumpBreakTableL writes their children itself.
            dumpBreakTableL(table, axisBreak);
        }

        dumper.writeEndTag("AXIS");
    }

    /**
     * Writes the body shared by all table kinds: free-element attributes, one AXIS per bean axis,
     * the data block, the style, the column widths, and then the rows of TDCELLs. browGroup and
     * bcolGroup decide whether rows and columns are wrapped in ROWGROUP and COLGROUP elements
     * carrying the stripe's break id and type.
     */
    private void dumpTableLayoutAndData(ITable table, boolean browGroup, boolean bcolGroup) {

        dumper.writeAttributeForFreeReportElement(table, formulaService, context);

        IRSTable rebeantable = (IRSTable) RSManager.getElement(table);

        // axis are the first element
        for (int i = 0; i < rebeantable.countAxis(); i++) {
            // Axes are written before DATA so that readers meet sorts, breaks and hiding before
            // the data block.
            dumpAxisTable(rebeantable, rebeantable.getAxis(i));
        }

        // DATA
        if (table.getDataBlock() != null)
            table.getDataBlock().accept(this);

        // The style is written after the data block and before the layout.
        dumper.writeElementSTYLE(table, false, true);

        // use table layout
        TableLayout tl = new TableLayout(rebeantable);

        // write colgroup for horizontal constraints
        for (TableLayout.LayoutGroup group : tl.horizontalStrips) {

            // write colgroup only if necessary
            if (group.start < group.end) {
                // Only when bcolGroup is set (HTABLE and XTABLE) are the COLs wrapped in COLGROUP.
                // Otherwise the COL elements of every non-empty stripe are written directly after
                // one another.
                if (bcolGroup) {
                    dumper.writeStartTag("COLGROUP");

                    // get Rebean break
                    IAxisBreak brk = group.stripe.getBreak();
                    // Stripes tied to a break carry its id as breakId; stripes without a break
                    // omit the attribute.
                    if (brk != null)
                        dumper.writeAsAttribute("breakId", brk.getID().toString());

                    dumper.writeAsAttribute("type", group.stripe.getType().getName());
                }

                // Columns run over absolute indexes from start up to end, but widths are looked up
                // by offset within the stripe. For example, with start 2, column 3 asks for width
                // index 1.
                for (int col = group.start; col < group.end; col++) {

                    dumper.writeStartTag("COL");

                    int width = tl.getColWidth(group.stripe, col - group.start);
                    // A negative width means none is known, so the COL element gets no width
                    // attribute.
                    if (width >= 0)
                        dumper.writeAsAttribute("width", Integer.toString(width));

                    dumper.writeEndTag("COL");
                }

                if (bcolGroup) {
                    dumper.writeEndTag("COLGROUP");
                }
            }
        }

        // Rows are handled like columns, wrapped in ROWGROUP only when browGroup is set (VTABLE
        // and XTABLE). Each row is a TR holding the TDCELLs found for it.
        for (TableLayout.LayoutGroup group : tl.verticalStrips) {

            // write rowgroup only if necessary
            if (group.start < group.end) {
                if (browGroup) {
                    dumper.writeStartTag("ROWGROUP");
                    // get Rebean break
                    IAxisBreak brk = group.stripe.getBreak();
                    if (brk != null)
                        dumper.writeAsAttribute("breakId", brk.getID().toString());

                    dumper.writeAsAttribute("type", group.stripe.getType().getName());
                }

                for (int row = group.start; row < group.end; row++) {

                    // tr tag
                    dumper.writeStartTag("TR");
                    // The row height uses the offset inside the stripe, and a negative height
                    // leaves the attribute out.
                    int height = tl.getRowHeight(group.stripe, row - group.start);
                    if (height >= 0)
                        dumper.writeAsAttribute("height", Integer.toString(height));

                    // Scans every column of the layout for this row; positions where the layout
                    // returns null are skipped.
                    for (int col = 0; col < tl.getNBCol(); col++) {

                        RSCell cell = (RSCell) tl.getTDCEll(row, col);

                        if (cell != null) {
                            dumpTDCell(cell);
                            // Jumps over the columns covered by the cell's span. Together with the
                            // loop increment, a cell at column 1 spanning 3 columns makes column 4
                            // the next one examined.
                            col += (cell.getColumnSpan() - 1);
                        }

                    }

                    dumper.writeEndTag("TR");
                }

                if (browGroup) {
                    dumper.writeEndTag("ROWGROUP");
                }
            }
        }
    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(IVTable table) {

        // A vertical table writes its vertical spacing and row groups but no column groups.
        dumper.writeStartTag("VTABLE");

        // v spacing away styleId class
        dumper.writePropertyAsAttribute(table, "v-spacing", "verticalSpacing", true);

        // browGroup true and bcolGroup false: rows are wrapped in ROWGROUP, and COL elements are
        // written bare.
        dumpTableLayoutAndData(table, true, false);

        dumper.writeEndTag("VTABLE");

    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(IHTable table) {

        // A horizontal table writes its horizontal spacing and column groups but no row groups;
        // the attribute name is written exactly as given.
        dumper.writeStartTag("HTABLE");

        // h spacing away styleId class
        dumper.writePropertyAsAttribute(table, "h-spacing", "horizontaleSpacing", true);

        // browGroup false and bcolGroup true: columns are wrapped in COLGROUP, and TR elements are
        // written bare.
        dumpTableLayoutAndData(table, false, true);

        dumper.writeEndTag("HTABLE");

    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(IXTable table) {

        dumper.writeStartTag("XTABLE");

        // v spacing away styleId class
        dumper.writePropertyAsAttribute(table, "v-spacing", "verticalSpacing", true);
        // h spacing away styleId class
        dumper.writePropertyAsAttribute(table, "h-spacing", "horizontaleSpacing", true);

        // A crosstab wraps both dimensions, so it gets COLGROUP and ROWGROUP elements.
        dumpTableLayoutAndData(table, true, true);

        dumper.writeEndTag("XTABLE");

    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(IForm form) {

        dumper.writeStartTag("FORM");

        // v spacing away styleId class
        dumper.writePropertyAsAttribute(form, "v-spacing", "verticalSpacing", true);

        // A form uses neither wrapper, so its COL and TR elements sit directly under FORM.
        dumpTableLayoutAndData(form, false, false);

        dumper.writeEndTag("FORM");
    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(ISection section) {

        dumper.writeStartTag("SECTION");

        // The bean supplies what the ROM section lacks: the hide formula, the blocks used to hide
        // the section, and the row axis with its sorts and expressions.
        RSSection rebeanSection = (RSSection) RSManager.getElement(section);

        // An id of zero or below means no bId attribute.
        if (section.getID() > 0)
            dumper.writeAsAttribute("bId", Integer.toString(section.getID()));

        // styleId class
        dumper.writePropertyAsAttribute(section, "style", "styleId", true);
        dumper.writePropertyAsAttribute(section, "class", "class", true);

        // boolean property
        dumper.writePropertyAsAttribute(section, "v-everypage", "onEveryPage", true);
        // The page and hide flags are copied under the attribute names given here.
        dumper.writePropertyAsAttribute(section, "v-onepage", "verticalOnePage", true);
        dumper.writePropertyAsAttribute(section, "v-newpage", "verticalNewPageE", true);
        dumper.writePropertyAsAttribute(section, "hide", "hideAlways", true);

        // hide expression is a Formula
        IFormulaExpression formula = rebeanSection.getHideExpression();
        // hideExpr is written only when the section has a hide formula, as its display text.
        if (formula != null) {
            dumper.writeAsAttribute("hideExpr", formulaService.getFormulaDisplayText(context,
                    formula));
        }

        // DATA
        if (section.getDataBlock() != null)
            section.getDataBlock().accept(this);

        // The section's AXIS is written here, not through dumpAxisTable. It holds only
        // EMPT_BLOCKS, SORTS and a single AXIS_EXPR, with no HIDE, ALTCOLOR or BREAK.
        dumper.writeStartTag("AXIS");
        // for sections

        // Emptyness used to hide sections
        List<IRSReportElement> empptyBlocks = rebeanSection.getBlocksUsedToHideSection();

        // EMPT_BLOCKS appears only when at least one block is used to hide the section; each block
        // gets a BLOCK_REF carrying its bId.
        if (empptyBlocks.size() > 0) {
            dumper.writeStartTag("EMPT_BLOCKS");

            for (IRSReportElement blockRef : empptyBlocks) {
                dumper.writeStartTag("BLOCK_REF");
                dumper.writeAsAttribute("bId", Integer.toString(blockRef.getBID()));
                dumper.writeEndTag("BLOCK_REF");
            }
            dumper.writeEndTag("EMPT_BLOCKS");

        }

        // sort and context
        final RSAxis axis = rebeanSection.getRowAxis();

        // SORTS
        IFormulaExpression axisExpression = rebeanSection.getRowAxis().getExpressions().get(0);
        // The sort signs follow the same rule as in dumpAxisTable. Only the first row-axis
        // expression, read above, is later written as AXIS_EXPR.
        if (axis.getSorts().size() > 0) {
            dumper.writeStartTag("SORTS");
            for (IAxisSort sort : axis.getSorts()) {
                dumper.writeStartTag("SORT");
                String sval = null;
                switch (sort.getType()) {
                    case ASC:
                        sval = "asc";
                        break;

                    case DESC:
                        sval = "desc";
                        break;

                    default:
                        break;
                }
                dumper.writeAsAttribute("sign", sval);
                dumper.writeAsAttribute("expr", formulaService.getFormulaDisplayText(
                        context, sort.getExpression()));

                dumper.writeEndTag("SORT");
            }
            dumper.writeEndTag("SORTS");
        }

        // axis expression
        if (axisExpression != null) {
            // AXIS_EXPR is skipped when that first expression is null.
            dumper.writeStartTag("AXIS_EXPR");
            dumper.writeAsText(formulaService.getFormulaDisplayText(context, axisExpression));
            dumper.writeEndTag("AXIS_EXPR");
        }

        dumper.writeEndTag("AXIS");

        // Only elements that are layout containers become SBODY elements; any other element of the
        // section is not written by this loop.
        for (IReportElement body : section.getElements()) {
            if (body instanceof ILayoutContainer) {

                // object IRSReportElement
                dumper.writeStartTag("SBODY");

                // styleId class
                dumper.writePropertyAsAttribute(body, "style", "styleId", true);
                dumper.writePropertyAsAttribute(body, "class", "class", true);
                // bottomPadding topPadding bookmark height
                dumper.writePropertyAsAttribute(body, "padding-bottom", "bottomPadding", true);
                dumper.writePropertyAsAttribute(body, "padding-top", "topPadding", true);
                dumper.writePropertyAsAttribute(body, "bookmark", "bookmark", true);
                dumper.writePropertyAsAttribute(body, "height", "height", true);

                // Calling the ILayoutContainer overload directly sends the body through the row
                // handling below, inside SBODY.
                visit((ILayoutContainer) body);

                dumper.writeEndTag("SBODY");

            }
        }

        dumper.writeEndTag("SECTION");
    }

    @Override
    public void visit(IPageZone pz) {
        // The tag name is the name of the zone's type as the report reports it, so header, body
        // and footer zones each get their own element name.
        PageZoneType pzType = pz.getReport().getPageZoneType(pz);
        String tag = pzType.getName();

        dumper.writeStartTag(tag);

        if (pz.getID() > 0)
            dumper.writeAsAttribute("bId", Integer.toString(pz.getID()));

        dumper.writePropertyAsAttribute(pz, "style", "styleId", true);
        dumper.writePropertyAsAttribute(pz, "class", "class", true);
        dumper.writePropertyAsAttribute(pz, "padding-left", "leftPadding", true);
        // The attribute names are written exactly as given, since readers of this output match
        // them literally.
        dumper.writePropertyAsAttribute(pz, "padding-right", "rigthPadding", true);
        dumper.writePropertyAsAttribute(pz, "padding-bottom", "bottomPadding", true);
        dumper.writePropertyAsAttribute(pz, "padding-top", "topPadding", true);
        // Every zone except BODY also writes its min-height as the height attribute.
        if (pzType != PageZoneType.BODY)
            dumper.writePropertyAsAttribute(pz, "min-height", "height", true);

        // The base traversal writes the zone's children before the closing tag.
        super.visit(pz);
        dumper.writeEndTag(tag);
    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(ILayoutContainer layout) {

        // The container's style is written before any of its content.
        dumper.writeElementSTYLE(layout, false, true);

        // if one row no need for treatment
        if (layout.getRows().size() < 2) {
            // With fewer than two rows, the base traversal handles the content and no ROW elements
            // are produced.
            super.visit(layout);
        } else {

            // need to keep the ordering in layout
            for (IRow rowInfo : layout.getRows()) {

                // Rows are processed in list order. For each one, its number is read from the
                // "row" property, or else taken from its position, so a second row without the
                // property counts as row 1.
                int currentRow = 0;
                boolean hasSection = false;

                // get row info
                IPropertyValue val = rowInfo.getPropertyByName("row");
                if (val != null)
                    currentRow = (Integer) val.getValue();
                else
                    currentRow = layout.getRows().indexOf(rowInfo);

                // Find if section concerned
                for (IReportElement child : layout.getElements()) {
                    // Every element of a multi-row layout needs a "row" property, because its
                    // value is unboxed and compared here. A section on the row replaces the ROW
                    // wrapper entirely: only the first such section is visited, and the other
                    // elements of that row are not written.
                    if (currentRow == (Integer) child.getPropertyByName("row").getValue() && child instanceof ISection) {
                        hasSection = true;
                        child.accept(this);
                        break;
                    }
                }

                // no Section for this row
                if (!hasSection) {
                    // Rows without a section become a ROW element with height and bottom padding,
                    // holding every element of that row in element order.
                    dumper.writeStartTag("ROW");
                    dumper.writePropertyAsAttribute(rowInfo, "height", "height", true);
                    dumper.writePropertyAsAttribute(rowInfo, "padding-bottom", "bottomPadding", true);
                    for (IReportElement child : layout.getElements()) {
                        if (currentRow == (Integer) child.getPropertyByName("row").getValue()) {
                            child.accept(this);
                        }
                    }
                    dumper.writeEndTag("ROW");
                }
            }
        }
    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(IXElement xelement) {

        dumper.writeStartTag("VISU");

        // The free-element attributes come first, then the size, then the data block, then the
        // style.
        dumper.writeAttributeForFreeReportElement(xelement, formulaService, context);

        dumper.writePropertyAsAttribute(xelement, "min-width", "width", true);
        dumper.writePropertyAsAttribute(xelement, "min-height", "height", true);

        if (xelement.getDataBlock() != null)
            xelement.getDataBlock().accept(this);

        dumper.writeElementSTYLE(xelement, false, true);

        // Axis 0 is preferred and axis 1 is the fallback; when both are null, no HIDE element is
        // written.
        IAxis axis = xelement.getAxis(0);
        if (axis == null) {
            axis = xelement.getAxis(1);
        }

        final IDataAxis dataAxis;
        if (axis != null) {
            dataAxis = axis.getDataAxis();
            // hide
            dumper.writeStartTag("HIDE");
            // Each measure flag is written only when hasEmptinessCondition finds that condition
            // under an active hide setting.
            if (hasEmptinessCondition(dataAxis, IDataEmptinessCondition.IfTrue.ZERO))
                dumper.writeAsAttribute("measureZero", "yes");

            if (hasEmptinessCondition(dataAxis, IDataEmptinessCondition.IfTrue.SUMZERO))
                dumper.writeAsAttribute("measureSumZero", "yes");

            if (hasEmptinessCondition(dataAxis, IDataEmptinessCondition.IfTrue.EMPTY))
                dumper.writeAsAttribute("measureEmpty", "yes");
            dumper.writeEndTag("HIDE");
        }

        // VisualizationDumper receives the same dumper, so everything specific to the
        // visualisation it writes lands inside VISU before the closing tag.
        VisualizationDumper visualizationDumper = new VisualizationDumper(context, document,
                xelement, dumper);
        visualizationDumper.dump();

        dumper.writeEndTag("VISU");
    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    public void visit(IDataFilter df) {
        dumper.writeStartTag("DATA_FILTER");

        // WHERE is written only when the filter has a condition tree; accept dispatches to the
        // leaf or node overload below.
        IDataFilterComponent tree = df.getWhere();
        if (tree != null) {
            dumper.writeStartTag("WHERE");
            tree.accept(this);
            dumper.writeEndTag("WHERE");
        }
        dumper.writeEndTag("DATA_FILTER");
    }
    
    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(IDataReport dataReport) {

        // Report-level data holds only the report's data filter, if it has one.
        dumper.writeStartTag("DATA");

        // DFILTERS
        IDataFilter df = dataReport.getDataFilter();
        if (df != null)
            visit(df);

        dumper.writeEndTag("DATA");
    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(IDataFilterLeaf df) {
        // Only leaves with an empty type are written; typed leaves produce no output at all.
        if (Strings.isEmpty(df.getType())) {
            dumper.writeStartTag("FILTER");

            String key = df.getKey().getObjectValue();
            // The key is shown through the dictionary's formula-language id rather than the raw
            // object key.
            dumper.writeAsAttribute("key", DisplayFromObjetKey(key));

            dumper.writeStartTag("CONDITION");

            // The operator is written by its getName value, unlike OPERATOR nodes, which use the
            // enum name().
            dumper.writeAsAttribute("operatorCondition", df.getOperator().getName());

            IList<FilterValue> values = df.getFilterValues();
            if (values.size() > 0) {
                // The first value alone decides the form for the whole list. If it has a key,
                // every value becomes a KEY with a label; otherwise every value becomes a MEMBER
                // holding its caption.
                Boolean useKeys = values.get(0).getKey() != null;

                if (useKeys) {
                    for (FilterValue filterValue : values) {

                        dumper.writeStartTag("KEY");
                        dumper.writeAsAttribute("label", filterValue.getCaption());
                        // Later values without a key still get a KEY element with their label, but
                        // with no text.
                        if (filterValue.getKey() != null)
                            dumper.writeAsText(filterValue.getKey());

                        dumper.writeEndTag("KEY");
                    }
                }

                else {
                    for (FilterValue filterValue : values) {

                        dumper.writeStartTag("MEMBER");
                        dumper.writeAsText(filterValue.getCaption());
                        dumper.writeEndTag("MEMBER");
                    }
                }
            }
            dumper.writeEndTag("CONDITION");
            dumper.writeEndTag("FILTER");
        }
    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(IDataFilterNode df) {

        // Operator nodes nest their children's FILTER and OPERATOR elements, so the output keeps
        // the boolean tree shape of the filter.
        dumper.writeStartTag("OPERATOR");

        dumper.writeAsAttribute("value", df.getOperator().name());

        for (IDataFilterComponent child : df.getChildren()) {
            child.accept(this);
        }

        dumper.writeEndTag("OPERATOR");
    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(IDataBlock dataBlock) {
        dumper.writeStartTag("DATA");

        // duplicateRows, emptyJoin and dataLimit are attributes, written before any child element;
        // emptyJoin and dataLimit appear only when their flags are set.
        DataBlockDuplicateType dt = dataBlock.getDuplicateRows();
        if (dt != null) {
            dumper.writeAsAttribute("duplicateRows", dt.getName());
        }

        // emptyjoin
        if (dataBlock.isEmptyJoin())
            dumper.writeAsAttribute("emptyJoin", "yes");

        // limit to data provider
        if (dataBlock.isDataLimitToDP()) {
            dumper.writeAsAttribute("dataLimit", "dp");

        }

        // A non-null hide setting becomes a HIDE child whose when attribute holds the setting's
        // name.
        DataHide dataHide = dataBlock.getHide();
        if (dataHide != null) {
            dumper.writeStartTag("HIDE");
            dumper.writeAsAttribute("when", dataHide.getName());
            dumper.writeEndTag("HIDE");
        }

        // The base traversal writes the block's children inside DATA, after HIDE.
        super.visit(dataBlock);
        dumper.writeEndTag("DATA");
    }

    /**
     * Navigate into Report Model.
     * To generate Light Report Structure.
     */
    @Override
    public void visit(IDataRanking dataRanking) {
        // The exportable ranking supplies the expression and the explicit context, while top,
        // bottom and type come from the ROM ranking.
        IRanking ranking = (IRanking) RSManager.getExportableElement(dataRanking);

        dumper.writeStartTag("RANKING");
        dumper.writeAsAttribute("expr", formulaService.getFormulaDisplayText(context,
                ranking.getExpression()));

        // Top and bottom are written only when greater than zero, in Float.toString form; for
        // example, a top of 10 becomes "10.0".
        if (dataRanking.getTop() > 0.0F)
            dumper.writeAsAttribute("top", Float.toString(dataRanking.getTop()));

        if (dataRanking.getBottom() > 0.0F)
            dumper.writeAsAttribute("bottom", Float.toString(dataRanking.getBottom()));

        dumper.writeAsAttribute("type", dataRanking.getType().getName());

        List<IFormulaExpression> ctxs = ranking.getExplicitContext();
        dumper.writeStartTag("CONTEXTS");

        // An explicit context list gives type "explicit" and one CONTEXT per formula; an empty
        // list gives type "block" and no children.
        if (ctxs.size() > 0) {
            dumper.writeAsAttribute("type", "explicit");

            // Write explicit context
            for (IFormulaExpression formula : ctxs) {

                dumper.writeStartTag("CONTEXT");
                dumper.writeAsAttribute("expr", formulaService.getFormulaDisplayText(
                        context, formula));

                dumper.writeEndTag("CONTEXT");
            }
        } else {
            dumper.writeAsAttribute("type", "block");
        }

        dumper.writeEndTag("CONTEXTS");

        dumper.writeEndTag("RANKING");

    }

    /**
     * Get Report locale
     * 
     * @return locale for Report
     */
    private Locale getLocale() {
        // The service is looked up on each call, and this method is reached only when a custom
        // number format is resolved.
        IDocumentInstanceService docInstanceService = Core
        .getService(IDocumentInstanceService.class);
        return docInstanceService.getDocumentLocale(this.context, this.document);
    }

}
