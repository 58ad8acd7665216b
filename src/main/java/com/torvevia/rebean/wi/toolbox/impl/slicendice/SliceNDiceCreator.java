/*
 * Builds report blocks (vertical tables, horizontal tables, cross tables, forms and
 * visualizations) from a slice-and-dice description, and keeps an existing block in step when one
 * element changes. The description is split into zones; each zone holds ordered elements plus
 * sort, break and calculation elements. createBlockBySliceNDice picks a builder by type. The
 * builder puts non-measure expressions on the block's axes, lays out header, body and footer cells
 * from each element's cloned cells, then adds sorts, break zones, calculations, filter and
 * ranking. The add, remove, hide, unhide and move methods work on one element at a time, turning a
 * zone index into an axis, strip or feed position. All methods are static and share service
 * handles fetched from Core when the class loads.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSXTable;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.FeedHelper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.HiddenExpression;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.BreakDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSTable;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IExpandCollapseService;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.services.IRankingService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.rebean.wi.services.IVisualizationToolService;
import com.torvevia.rebean.wi.toolbox.calculation.CalculationCreator;
import com.torvevia.rebean.wi.toolbox.calculation.CalculationRemover;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakZoneCreator;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.CascadingBreakList;
import com.torvevia.rebean.wi.toolbox.impl.utils.BreakUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportElementUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.TableTool;
import com.torvevia.rebean.wi.toolbox.model.ElementProperty;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDice;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionPlan;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceZone;
import com.torvevia.rebean.wi.toolbox.model.ISortElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceType;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.IClassicalTableService;
import com.torvevia.rebean.wi.toolbox.services.IRankingHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.sdk.core.model.Initializer;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The goal of this class is to create objects (report element or visualisation)
 * using sliceNdice object.
 * 
 */

@SuppressWarnings("nls")
public final class SliceNDiceCreator
{
    /**
     * Used only when a visualization feed refuses an element's expression.
     */
    private static final ILogger LOGGER =
        LoggerFactory.getLogger(SliceNDiceCreator.class);

    /**
     * Shared formula comparer: elements, sorts, breaks, feed entries and axis expressions are
     * matched with compareFormula(..., true), never by reference.
     */
    private static IFormulaService formulaService = Core
        .getService(IFormulaService.class);

    /**
     * Used only by nameOf to build NAMEOF call formulas for header cells.
     */
    private static IComplexFormulaService formulaanalyseService = Core
        .getService(IComplexFormulaService.class);

    /**
     * Used only to normalize a new cross table after its break zones are built and before its
     * calculations are applied.
     */
    private static IClassicalTableService ctService =
        Core
            .getService(IClassicalTableService.class);

    /**
     * Removes and swaps axis breaks, and lists all breaks of a cross table axis when footer cells
     * are bound.
     */
    private static IBreakHelper breakService = Core
        .getService(IBreakHelper.class);

    /**
     * Turns an element's stored style into a property bag and copies it onto a cell, limited to
     * TableTool.getStyleSet().
     */
    private static IPropertyService propertyservice =
        Core
            .getService(IPropertyService.class);

    /**
     * Block helper behind strip lookup, zone membership, cell lookup by row and column, row/column
     * insertion and header/footer wob access.
     */
    private static IReportBlockHelper rblockhelper =
        Core
            .getService(IReportBlockHelper.class);

    /**
     * Gives the feeds of a visualization and turns a new visualization into its requested type.
     */
    private static IVisualizationService vizService =
        Core
            .getService(IVisualizationService.class);

    /**
     * Used only to add the form header tag in addOneElementOnForm.
     */
    private static IReportElementHelper relemhelper =
        Core
            .getService(IReportElementHelper.class);

    /**
     * Used only to read a visualization's hidden expressions when an element is unhidden.
     */
    private static IVisualizationToolService viztool =
        Core
            .getService(IVisualizationToolService.class);

    /**
     * Adds one element to an existing block at a zone index. Tables and forms also put the
     * element's non-measure expression on an axis. Cross tables pick the axis by zone.
     * Visualizations add it to the feed whose ID equals the zone's ID, or record it as hidden. Any
     * other type throws UnsupportedOperationException.
     */
    static void addSliceNDiceElement(IContext context, IRSDynamicBlock block,
        ISliceNDice snd,
        SliceNDiceZoneType zonetype, int index, ISliceNDiceElement sndelem)
    {
        // The concrete element is needed because the table, form and cross table paths read the
        // cloned cells and plan, which exist only on SliceNDiceElement.
        SliceNDiceElement element =
            Check.isInstanceOf(
                sndelem,
                SliceNDiceElement.class,
                "sndelem");

        // The block is cast by the description's type without a check, so block and description
        // must be of matching kinds or the cast throws ClassCastException.
        switch (snd.getType())
        {
            case VTABLE:
            case HTABLE:
                addOneSndElementToSimpleTableAndAxis(
                    context,
                    (IRSReportBlock) block,
                    element,
                    index);
                break;
            case FORM:
                addOneElementOnFormAndAxis((IRSForm) block, element, index);
                break;
            case XTABLE:
                addOneSndElementToXTableAndAxis(
                    context,
                    (IRSXTable) block,
                    zonetype,
                    element,
                    index);
                break;

            case VISUALIZATION:
                addOneSndElementToVisu(
                    context,
                    (IRSVisualization) block,
                    zonetype,
                    index,
                    sndelem);
                break;
            default:
                throw new UnsupportedOperationException();
        }

    }

    /**
     * Removes one element from an existing block. Tables, forms and cross tables share one path:
     * it drops the element's sort and break, clears its body cell and may take its expression off
     * the axis. Visualizations drop the sort, then take the expression out of the hidden list or
     * out of its feed.
     */
    static void removeSliceNDiceElement(IContext context, IRSDynamicBlock block,
        ISliceNDice snd,
        SliceNDiceZoneType zonetype, int index, ISliceNDiceElement sndelem)
    {
        SliceNDiceElement element =
            Check.isInstanceOf(
                sndelem,
                SliceNDiceElement.class,
                "sndelem");

        // The concrete description is required because the removal paths edit the zones' internal
        // sort and break lists.
        SliceNDice sndimpl =
            Check.isInstanceOf(
                snd,
                SliceNDice.class,
                "snd");
        switch (snd.getType())
        {
            case VTABLE:
            case HTABLE:
            case FORM:
            case XTABLE:
                removeOneSndElementFromTableAndAxis(
                    context,
                    (IRSReportBlock) block,
                    sndimpl,
                    zonetype,
                    element,
                    index);
                break;
            case VISUALIZATION:
                removeOneSndElementFromVizu(
                    context,
                    (IRSVisualization) block,
                    sndimpl,
                    zonetype,
                    element);
                break;

            default:
                throw new UnsupportedOperationException();
        }

    }

    /**
     * Finds the axis that holds a zone's sorts and breaks. Simple tables and forms use axis 0.
     * Cross tables use axis 0 for HORIZONTAL and axis 1 for every other zone. Visualizations use
     * the axis of the feed whose ID equals the zone ID, and get null when no feed matches.
     */
    private static IRSAxis getZoneAxis(IContext context, IRSDynamicBlock block,
        ISliceNDice snd,
        SliceNDiceZoneType zonetype)
    {
        IRSAxis axis = null;

        switch (snd.getType())
        {
            case VTABLE:
            case HTABLE:
            case FORM:
                axis = block.getAxis(0);
                break;
            case XTABLE:
                axis =
                    zonetype == SliceNDiceZoneType.HORIZONTAL ? block
                        .getAxis(0) : block
                        .getAxis(1);
                break;
            case VISUALIZATION:
                // The loop does not stop at a match, so if several feeds share the zone ID, the
                // last one's axis is used.
                List<IFeed> feeds = vizService.getFeeds(context, (IRSVisualization) block);
                for (IFeed feed : feeds)
                {
                    if (feed.getID().equals(zonetype.getID()))
                    {
                        axis = feed.getAxis();
                    }
                }

                break;
            default:
                throw new UnsupportedOperationException();
        }

        return axis;
    }

    /**
     * Adds a clone of the element's sort to the zone's axis unless an equal sort is already there.
     * Equal means same formula, hierarchical kind, hierarchical order and type; an equal sort
     * makes the call a no-op. Example: axis sorts [Country asc] plus Country asc at index 0
     * changes nothing; Country desc at index 0 gives [Country desc, Country asc].
     */
    static void addSortElement(IContext context, IRSDynamicBlock block,
        ISliceNDice snd, SliceNDiceZoneType zonetype, int index,
        ISortElement sort)
    {
        IRSAxis axis = getZoneAxis(context, block, snd, zonetype);

        IAxisSort sorttoadd = sort.getSort();

        for (IAxisSort axissort : axis.getSorts())
        {
            if (formulaService.compareFormula(
                axissort.getExpression(), sorttoadd.getExpression(), true) &&
                axissort.getHierarchicalKind() == sorttoadd
                    .getHierarchicalKind() &&
                axissort.getHierarchicalOrder() == sorttoadd
                    .getHierarchicalOrder() &&
                axissort.getType() == sorttoadd.getType())
            {
                return;
            }
        }

        IAxisSort newsort = sorttoadd.clone();

        // Integer.MAX_VALUE is the append value; any other index is a list position for add(index,
        // ...), so it must be within 0..size.
        if (index == Integer.MAX_VALUE)
        {
            axis.getSorts().add(newsort);
        }
        else
        {
            axis.getSorts().add(index, newsort);
        }

    }

    /**
     * Index is a position in the axis sort list. The removal paths pass the sort's position in the
     * zone's sort list, so those two lists have to stay in the same order.
     */
    static void removeSortElement(IContext context, IRSDynamicBlock block,
        ISliceNDice snd, SliceNDiceZoneType zonetype, int index)
    {
        IRSAxis axis = getZoneAxis(context, block, snd, zonetype);
        axis.getSorts().remove(index);
    }

    /**
     * Reorders within the axis sort list only; the zone's own sort list is not touched here.
     */
    static void moveSortElement(IContext context, IRSDynamicBlock block,
        ISliceNDice snd, SliceNDiceZoneType zonetype, int fromindex,
        int toindex)
    {
        IRSAxis axis = getZoneAxis(context, block, snd, zonetype);
        axis.getSorts().move(fromindex, toindex);
    }

    /**
     * Inserts the break through a CascadingBreakList view over the zone's axis (Integer.MAX_VALUE
     * appends), then has BreakZoneCreator build the matching zones in the block. The break is on
     * the axis before the zones are applied.
     */
    static void addBreakElement(IContext context, IRSReportBlock block,
        ISliceNDice snd,
        SliceNDiceZoneType zonetype, int index, IBreakElement brkelem)
    {
        IRSAxis axis = getZoneAxis(context, block, snd, zonetype);

        CascadingBreakList brks = new CascadingBreakList(axis);

        IAxisBreak axisbrk = brkelem.getBreak();

        if (index == Integer.MAX_VALUE)
        {
            brks.add(axisbrk);
        }
        else
        {
            brks.add(index, axisbrk);
        }

        BreakZoneCreator.applyBreak(block, brkelem);
    }

    /**
     * Index is a position in the cascading break view of the axis; the break found there is
     * removed from the block by the break helper.
     */
    static void removeBreakElement(IContext context, IRSReportBlock block,
        ISliceNDice snd,
        SliceNDiceZoneType zonetype, int index)
    {
        IRSAxis axis = getZoneAxis(context, block, snd, zonetype);
        CascadingBreakList brks = new CascadingBreakList(axis);

        breakService.removeBreak(block, brks.get(index));

    }

    /**
     * Both positions are resolved in the cascading break view, and the two breaks found are passed
     * to swapAxisBreak.
     */
    static void moveBreakElement(IContext context, IRSReportBlock block,
        ISliceNDice snd,
        SliceNDiceZoneType zonetype, int fromindex, int toindex)
    {
        IRSAxis axis = getZoneAxis(context, block, snd, zonetype);
        CascadingBreakList brks = new CascadingBreakList(axis);

        breakService.swapAxisBreak(brks.get(fromindex), brks.get(toindex));
    }

    /**
     * Thin pass-through, so callers of this class go through one entry point for calculations.
     */
    static void addCalculationElement(IContext context, IRSReportBlock block,
        ICalculationElement calcelem)
    {

        CalculationCreator.internalAddCalculation(context, block, calcelem);

    }

    /**
     * The calculation formula that the element would have created in this block is rebuilt first,
     * then that formula is removed.
     */
    static void removeCalculationElement(IRSReportBlock block,
        ICalculationElement calcelem)
    {

        CalculationRemover.removeCalculation(
            block,
            CalculationCreator.internalGetCalculationFormula(block, calcelem));

    }

    /**
     * creates the report block and fills it from the sndimpl
     */
    public static IRSDynamicBlock createBlockBySliceNDice(IContext context,
        ISliceNDice snd)
    {
        // The concrete description supplies the structure, filter, ranking, header/footer flags
        // and turn information used below.
        SliceNDice sndimpl =
            Check.isInstanceOf(
                snd,
                SliceNDice.class,
                "snd");
        IRSDynamicBlock reportblock = null;
        IRSReportStructure structure = sndimpl.getStructure();
        // The plan's original block is kept only to copy its expand/collapse state into the new
        // block at the end; it can be null.
        IRSDynamicBlock originalblock = ((SliceNDiceActionPlan) snd.getPlan()).getBlock();
        // Only VTABLE and HTABLE record turn information: true for vertical, false for horizontal.
        // The other builders leave it unchanged.
        switch (snd.getType())
        {
            case VTABLE:
                reportblock = createVTable(context, structure, snd);
                // set turn information
                sndimpl.setCouldTurnTo(true);

                break;

            case HTABLE:
                reportblock = createHTable(context, structure, snd);
                // set turn information
                sndimpl.setCouldTurnTo(false);

                break;
            case FORM:
                reportblock = createForm(structure, snd);
                break;
            case XTABLE:
                reportblock = createXTable(context, structure, snd);
                break;

            case VISUALIZATION:
                reportblock =
                    createVisualization(
                        context,
                        sndimpl.getVisualizationType(),
                        snd);
                break;
            default:
                throw new UnsupportedOperationException();

        }

        // createVTable and createXTable return null when a zone is not the internal
        // implementation; in that case filter and ranking are skipped.
        if (reportblock != null)
        {
            // apply filter
            if (sndimpl.getFilter() != null)
            {
                // Filter goes on before ranking, so ranking is applied to the block as already
                // filtered.
                IFilterService ftService =
                    Core.getService(IFilterService.class);
                ftService.applyFilter(reportblock, sndimpl.getFilter());
            }

            // apply ranking
            if (sndimpl.getRanking() != null)
            {
                IRankingHelper rankingservice =
                    Core.getService(IRankingHelper.class);
                rankingservice.applyRanking(
                    context,
                    reportblock,
                    sndimpl.getRanking());
            }

        }
        // clear action translation done in block model to hide/show/move
        // column/row
        ((AbstractActionList) snd.getPlan().getActions()).getInternalList().clear();

        // add explicit expand/collapse in the new created block
        if (originalblock != null)
        {
            // Copies the explicit expand/collapse axis set of the original block to the new one.
            // This runs after the plan's action list has been cleared.
            IExpandCollapseService ecService =
                Core.getService(IExpandCollapseService.class);
            ecService.transferAxisSet(originalblock, reportblock);
        }

        return reportblock;
    }

    /**
     * Replays each of the zone's calculation elements on the block, in list order, through
     * CalculationCreator.
     */
    private static void applyCalculations(IContext context, ISliceNDiceZone zone, IRSReportBlock block)
    {
        SliceNDiceZone sndzone =
            Check.isInstanceOf(
                zone,
                SliceNDiceZone.class,
                "zone");

        List<ICalculationElement> calcelems = sndzone.internalGetCalculations();

        for (ICalculationElement calcelem : calcelems)
        {
            CalculationCreator.internalAddCalculation(context, block, calcelem);
        }

    }

    /**
     * Builds a vertical table from the HORIZONTAL zone. Each element's non-measure expression goes
     * onto the row axis, hidden or not. Each visible element gets a body cell at row 0, column i,
     * plus header and footer cells when those wobs exist. i counts only visible elements, so zone
     * [A, B hidden, C] puts A in column 0 and C in column 1.
     */
    private static IRSVTable createVTable(IContext context,
        IRSReportStructure structure, ISliceNDice snd)
    {

        ISliceNDiceZone zone = snd.getZone(SliceNDiceZoneType.HORIZONTAL);

        // Another ISliceNDiceZone implementation gives a null table, and createBlockBySliceNDice
        // then skips filter and ranking.
        if (!(zone instanceof SliceNDiceZone))
        {
            return null;
        }

        List<SliceNDiceElement> elements =
            ((SliceNDiceZone) zone).internalGetElements();

        IRSVTable table =
            Core.create(
                IRSVTable.class,
                (Initializer) structure);

        IRSWob body =
            Core.create(IRSWob.class, (Initializer) structure);
        // The body wob is always created, so the table has a body even when every element is
        // hidden.
        table.setElementAtZone(body, new Zone(CapType.BODY, CapType.BODY));

        IRSWob header = null;
        // The boolean argument selects the orientation's flag: vertical tables pass false,
        // horizontal tables pass true, and cross tables use both.
        if (snd instanceof SliceNDice && ((SliceNDice) snd).getHeaderVisible(false))
        {
            header =
                Core.create(IRSWob.class, (Initializer) structure);
            header
                .setRepeatingY(((SliceNDice) snd).getHeaderRepeating(false));
            table.setElementAtZone(header, new Zone(CapType.BODY, CapType.HEADER));
        }

        IRSWob footer = null;
        if (snd instanceof SliceNDice && ((SliceNDice) snd).getFooterVisible(false))
        {
            footer =
                Core.create(IRSWob.class, (Initializer) structure);
            footer
                .setRepeatingY(((SliceNDice) snd).getFooterRepeating(false));
            table.setElementAtZone(footer, new Zone(CapType.BODY, CapType.FOOTER));
        }

        // Dimension expressions of a vertical table go onto its row axis; measures stay off the
        // axis and appear only as cells.
        IRSAxis axis = table.getRowAxis();

        int i = 0;
        for (SliceNDiceElement element : elements)
        {
            IFormulaExpression expr = element.getExpression();

            // add expr in axis
            if (expr != null && expr.getQualification() != ExpressionQualification.MEASURE)
            {
                axis.getExpressions().add(expr);
            }
            // Hidden elements stop here, after reaching the axis, so they stay in the query but
            // get no cells and do not advance the column counter.
            if (!element.getBooleanProperty(ElementProperty.HIDDEN))
            {
                if (header != null)
                {
                    IRSCell headercell = null;
                    IRSCell oldHeardercell = null;
                    // A stored name cell is reused with its break settings cleared. Its original,
                    // not the clone, is read later for the header text.
                    if (element.getClonedNameOfCell() != null)
                    {
                        headercell =
                            (IRSCell) (element.getClonedNameOfCell()).clone();
                        oldHeardercell = element.getClonedNameOfCell();
                        clearCellInfo(headercell);
                    }
                    else
                    {
                        // In this branch the element has no cloned name cell, so
                        // findCellZoneBySliceNDice returns a newly created cell rather than one
                        // looked up in the source block.
                        oldHeardercell =
                            findCellZoneBySliceNDice(
                                element,
                                CapType.HEADER);
                        headercell =
                            (IRSCell) oldHeardercell.clone();
                    }

                    header.getChildren().add(headercell);

                    // Header cells share the body cell's column index and span 1, so each header
                    // sits over its own body column.
                    headercell.setRow(0);
                    headercell.setColumn(i);
                    headercell.setColumnSpan(1);

                    // transfer either the text or the name of the expression
                    if (oldHeardercell.getCellContent().getText() != null)
                    {
                        headercell.getCellContent().setText(
                            oldHeardercell.getCellContent().getText());
                    }
                    else
                    {
                        headercell.getCellContent()
                            .setExpression(
                                nameOf(table.getStructure(), expr));
                    }
                }

                // The footer cell is a clone of the cell findCellZoneBySliceNDice returns. Unlike
                // header and body clones, it does not go through clearCellInfo, so its break
                // settings carry over.
                if (footer != null)
                {
                    IRSCell oldFooter =
                        findCellZoneBySliceNDice(element, CapType.FOOTER);
                    IRSCell footercell =
                        (IRSCell) oldFooter.clone();
                    footer.getChildren().add(footercell);
                    footercell.setRow(0);
                    footercell.setColumn(i);
                    footercell.setColumnSpan(1);
                    if (oldFooter.getCellContent().getText() != null)
                    {
                        footercell.getCellContent().setText(
                            oldFooter.getCellContent().getText());
                    }
                    else
                    {
                        footercell.getCellContent().setExpression(
                            oldFooter.getCellContent().getExpression());
                    }
                }

                IRSCell bodycell = null;
                // A stored body cell is cloned with its break settings cleared. Otherwise a new
                // cell is bound to the expression and given the element's alerters. The format
                // number is set in both cases, replacing any format the clone carried.
                if (element.getClonedCell() != null)
                {
                    bodycell =
                        (IRSCell) (element.getClonedCell()).clone();
                    clearCellInfo(bodycell);
                }
                else
                {
                    bodycell =
                        Core.create(
                            IRSCell.class,
                            (Initializer) structure);
                    bodycell.getCellContent().setExpression(expr);
                    if (!element.getAlerters().isEmpty())
                    {
                        bodycell.getAlerters()
                            .addAll(element.getAlerters());
                    }
                }
                bodycell.getCellContent().setFormatNumber(element.getFormatNumber());
                body.getChildren().add(bodycell);

                bodycell.setRow(0);
                bodycell.setColumn(i);
                bodycell.setColumnSpan(1);

                i++;
            }
        }

        // When every element was hidden, the body gets one empty cell, and so does the header if
        // it exists; the footer is left empty.
        if (body.getChildren().isEmpty())
        {
            if (header != null)
            {
                fillWithEmptyCell(header);
            }
            fillWithEmptyCell(body);
        }

        // Sorts, break zones, calculations and the first break separator are added in this order,
        // once all cells exist. createAxisSort also drops from the zone's list any sort whose
        // expression is not usable on the axis.
        createAxisSort(zone.getSortElements(), axis, snd);

        // true selects the row axis, which holds this table's dimensions.
        createSimpleTableBreakZones(zone, table, true);

        applyCalculations(context, zone, table);

        addFirstBreakSeparator(zone, table);

        return table;

    }

    /**
     * Adds one form line at row index: a header cell in column 0 and a value cell in column 1. A
     * stored name cell or value cell is reused after ReportElementUtils.clearCellData; otherwise a
     * new cell is created. The header always gets the NAMEOF expression and the value cell always
     * gets the element's expression, even when cloned. Always returns true.
     */
    private static boolean addOneElementOnForm(IRSForm form,
        SliceNDiceElement element, int index)
    {
        IFormulaExpression expr = element.getExpression();

        // Add header cell
        IRSWob formbody = (IRSWob) form.getBody();
        IRSCell headercell = null;
        if (element.getClonedNameOfCell() != null)
        {
            headercell =
                (IRSCell) (element.getClonedNameOfCell()).clone();
            ReportElementUtils.clearCellData(headercell);
        }
        else
        {
            headercell =
                Core.create(
                    IRSCell.class,
                    (Initializer) form.getStructure());
        }
        headercell.getCellContent()
            .setExpression(nameOf(form.getStructure(), expr));
        formbody.getChildren().add(headercell);
        headercell.setColumn(0);
        headercell.setRow(index);
        headercell.setRowSpan(1);

        // Tags the header cell with the form header class through the element helper, the same tag
        // createForm sets directly.
        relemhelper.addTag(headercell, "ia-form-header");

        // Add body cell
        IRSCell cell = null;
        if (element.getClonedCell() != null)
        {
            cell = (IRSCell) (element.getClonedCell()).clone();
            ReportElementUtils.clearCellData(cell);
        }

        else
        {
            cell =
                Core.create(
                    IRSCell.class,
                    (Initializer) form.getStructure());
        }
        cell.getCellContent().setExpression(expr);
        // The element's format number replaces whatever the cloned value cell held.
        cell.getCellContent().setFormatNumber(element.getFormatNumber());
        formbody.getChildren().add(cell);
        cell.setColumn(1);
        cell.setRow(index);
        cell.setRowSpan(1);

        return true;
    }

    /**
     * Appends the element's non-measure expression to the end of the form's row axis, not at
     * index, then adds the form line only for a visible element. Returns false when the form has
     * no row axis or the element is hidden.
     */
    private static boolean addOneElementOnFormAndAxis(IRSForm form,
        SliceNDiceElement element, int index)
    {
        IRSAxis axis = form.getRowAxis();
        if (axis != null)
        {
            IFormulaExpression expr = element.getExpression();
            if (expr != null &&
                expr.getQualification() != ExpressionQualification.MEASURE)
            {
                axis.getExpressions().add(expr);
            }

            if (!element.getBooleanProperty(ElementProperty.HIDDEN))
            {
                return addOneElementOnForm(form, element, index);
            }
        }
        return false;
    }

    /**
     * A strip counts as empty only if it holds at least one element and every element is a cell
     * whose content type is NONE. A strip with no elements gives false, so callers insert a new
     * row or column instead of filling it. Each element is cast to IRSCell without a check.
     */
    private static boolean isEmptyCellsStrip(IRSReportBlock block,
        TableElementStrip strip)
    {
        List<IRSReportElement> cells = ReportBlockUtils
            .getElementsOnStrip(block, strip, 3);

        if (cells.isEmpty())
        {
            return false;
        }

        for (IRSReportElement cell : cells)
        {
            IRSCell tablecell = (IRSCell) cell;
            if (tablecell.getCellContent()
                .getContentType() != ContentType.NONE)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills every cell on the strip from the element. Cells in the body zone get the expression,
     * format, style and alerters. Header cells matching the strip's orientation get the NAMEOF
     * expression and the name cell's style and alerters. Any other cell, such as a footer, is left
     * unchanged.
     */
    private static void setSNDElementInSimpleTable(IContext context,
        IRSReportBlock block, SliceNDiceElement element,
        TableElementStrip addstrip)
    {
        List<IRSReportElement> cells = ReportBlockUtils
            .getElementsOnStrip(block, addstrip, 3);

        // A default Zone is what this class compares against as the body zone.
        Zone bodyzone = new Zone();

        boolean isrowstrip = addstrip.getZonestrip().isRowStrip();

        for (IRSReportElement cell : cells)
        {
            if (cell instanceof IRSCell)
            {
                IRSCell tablecell = (IRSCell) cell;

                // if on body Zone
                if (rblockhelper.isBelongToZone(tablecell, bodyzone))
                {
                    tablecell.getCellContent().setExpression(
                        element.getExpression());
                    tablecell.getCellContent().setFormatNumber(element.getFormatNumber());
                    // include style transfer
                    if (element.getCellStyle() != null)
                    {
                        IPropertyBag propertybag =
                            propertyservice.getPropertyBag(
                                context,
                                element.getCellStyle());
                        propertyservice.setPropertiesIfChanged(
                            tablecell,
                            propertybag,
                            TableTool.getStyleSet());
                    }

                    if (!element.getAlerters().isEmpty())
                    {
                        tablecell.getAlerters().addAll(
                            element.getAlerters());
                    }
                }
                else
                {
                    // determine if header cell
                    Zone headerzone = rblockhelper.getCellBelongZone(tablecell);
                    // For a row strip, the header is the zone whose H type is HEADER and V type is
                    // BODY; for a column strip, the reverse pair.
                    if ((isrowstrip && (headerzone.getHType() == CapType.HEADER) &&
                        (headerzone.getVType() == CapType.BODY))
                        ||
                        (!isrowstrip && (headerzone.getHType() == CapType.BODY) &&
                            (headerzone.getVType() == CapType.HEADER)))
                    {
                        // add header info
                        tablecell.getCellContent().setExpression(
                            nameOf(
                                block.getStructure(),
                                element.getExpression()));
                        // should we test if header wasn't already set?
                        if (element.getNameOfCellStyle() != null)
                        {
                            IPropertyBag propertybag =
                                propertyservice.getPropertyBag(
                                    context,
                                    element.getNameOfCellStyle());
                            propertyservice.setPropertiesIfChanged(
                                tablecell,
                                propertybag,
                                TableTool.getStyleSet());
                        }

                        if (!element.getNameOfCellAlerters()
                            .isEmpty())
                        {
                            tablecell.getAlerters().addAll(
                                element.getNameOfCellAlerters());
                        }
                    }
                }
            }
        }
    }

    /**
     * handles hidden case and column/row break insertion cases
     * 
     * return if it has something displayed to true false otherwise
     * 
     */
    private static boolean addOneSndElementToSimpleTable(IContext context,
        IRSReportBlock block, SliceNDiceElement element,
        int index)
    {

        // Hidden elements change nothing and report false, so callers know no cell was shown.
        if (element.getBooleanProperty(ElementProperty.HIDDEN))
        {
            return false;
        }

        // determine the rowstrip
        boolean isrowstrip = block instanceof IRSHTable;

        // Horizontal tables get a new body row, other simple tables a new body column; index is
        // that row or column number.
        ZoneStrip zonestrip =
            isrowstrip ? ZoneStrip.GLOBALBODYROWSTRIP
                : ZoneStrip.GLOBALBODYCOLUMNSTRIP;

        TableElementStrip addstrip =
            rblockhelper.getStrip(zonestrip, index);

        // An empty strip at index is reused as is. Otherwise a row or column is inserted next to
        // the reference strip and then filled. Example: index 2 on a filled table inserts next to
        // strip 1.
        if (isEmptyCellsStrip(block, addstrip))
        {
            setSNDElementInSimpleTable(context, block, element, addstrip);
        }
        else
        {
            TableElementStrip refStrip = getRefStrip(block, addstrip);

            rblockhelper.insertRowColumn(block, addstrip, refStrip);

            setSNDElementInSimpleTable(context, block, element, addstrip);
        }

        // handle the footer stuff

        // footer rowmode have been normalized with zone only
        // extract break in block
        List<IAxisBreak> breaks = BreakUtils.getAllBreaksList(block.getAxis(0));

        // Only the first axis-0 break whose formula matches the element is handled; the break
        // statement below ends the search.
        for (IAxisBreak b : breaks)
        {
            // found the corresponding break
            if (formulaService.compareFormula(
                element.getExpression(), b.getExpression(), true))
            {
                Zone z;

                // The footer zone for the break pairs FOOTER with the strip type, the break on the
                // footer side and the strip's own break on the other, mirrored for columns.
                if (isrowstrip)
                {
                    z =
                        new Zone(CapType.FOOTER, zonestrip.getType(), b, zonestrip
                            .getBreak());
                }
                else
                {
                    z =
                        new Zone(zonestrip.getType(), CapType.FOOTER, zonestrip
                            .getBreak(), b);
                }

                // begin insertion of the cell content

                IRSReportElement footer = block.getElementAtZone(z);

                if (footer instanceof IRSWob)
                {
                    IRSCell cell;

                    // The footer cell sits at row index, column 0 for row strips, and at row 0,
                    // column index for column strips.
                    if (isrowstrip)
                    {
                        // add the footer in first column case
                        cell =
                            ReportBlockUtils.getCellAt(
                                (IRSWob) footer,
                                index,
                                0);
                    }
                    else
                    {
                        // add it in first row case
                        cell =
                            ReportBlockUtils.getCellAt(
                                (IRSWob) footer,
                                0,
                                index);
                    }

                    if (cell != null)
                    {
                        // Only footer cells with no content are filled, so existing footer content
                        // is kept. The content kind is copied from the cloned cell when one
                        // exists.
                        if (cell.getCellContent()
                            .getContentType() == ContentType.NONE)
                        {
                            cell.getCellContent().setExpression(
                                element.getExpression());
                            cell.getCellContent().setFormatNumber(element.getFormatNumber());
                            if (element.getClonedCell() != null)
                            {
                                cell.getCellContent()
                                    .setContentWhat(
                                        element
                                            .getClonedCell()
                                            .getCellContent()
                                            .getContentWhat());
                            }
                        }
                    }
                }

                // we should handle the normal cells on the element in order to
                // correctly set the duplicate info type
                // body wob
                IRSReportElement body = block.getElementAtZone(new Zone());

                // Body cells in the same strip with an equal expression are bound to the break,
                // with duplicates set to REMOVE, so repeated values are not shown.
                if (body instanceof IRSWob)
                {
                    for (IRSReportElement c : body.getChildren())
                    {
                        if (((isrowstrip && (c.getRow() == index)) ||
                            (!isrowstrip && (c.getColumn() == index))) &&
                            c instanceof IRSCell &&
                            formulaService.compareFormula(
                                element.getExpression(),
                                ((IRSCell) c).getCellContent().getExpression(),
                                true))
                        {

                            if (isrowstrip)
                            {
                                c.setHorizontalAxisBreak(b);
                            }
                            else
                            {
                                c.setVerticalAxisBreak(b);
                            }

                            c.setBreakDuplicateInfoType(BreakDuplicateType.REMOVE);
                        }
                    }
                }

                break;
            }
        }

        // Returns true once a visible element has been placed, whether or not a break matched.
        return true;
    }

    /**
     * Position on the axis of the zone element at index. Earlier elements whose expression is a
     * measure or null are not on the axis.
     */
    private static int toAxisIndex(ISliceNDiceZone zone, int index)
    {
        // Example: zone [Sales (measure), Country, element with null expression, City] with index
        // 3 gives 3 - 2 = 1, so City goes on the axis right after Country. The loop also stops at
        // the list size.
        int axisindex = index;
        List<? extends ISliceNDiceElement> elems = zone.getElements();
        for (int j = 0; j < index && j < elems.size(); j++)
        {
            IFormulaExpression e = elems.get(j).getExpression();
            if (e == null || e.getQualification() == ExpressionQualification.MEASURE)
            {
                axisindex--;
            }
        }
        return axisindex;
    }

    /**
     * Number of elements before index that are not hidden.
     */
    private static int countVisibleBefore(List<ISliceNDiceElement> elems, int index)
    {
        // Example: [A, B hidden, C] with index 2 gives 1. index must not exceed the list size, or
        // get throws IndexOutOfBoundsException.
        int count = 0;
        for (int j = 0; j < index; j++)
        {
            if (!elems.get(j).isHidden())
            {
                count++;
            }
        }
        return count;
    }

    // return the refence strip for inserting
    private static TableElementStrip getRefStrip(IRSReportBlock block,
        TableElementStrip addstrip)
    {
        // Above index 0 the reference is the strip just before (index 3 gives strip 2). At index 0
        // it is strip 0 itself when that strip holds elements, else null.
        TableElementStrip refStrip = null;
        int index = addstrip.getIndex();
        ZoneStrip zonestrip = addstrip.getZonestrip();

        if (index > 0)
        {
            refStrip = rblockhelper.getStrip(zonestrip, index - 1);
        }
        else
        {
            if (!rblockhelper.getElementsOnStrip(
                block,
                addstrip,
                0).isEmpty())
            {
                refStrip = rblockhelper.getStrip(zonestrip, 0);
            }
        }
        return refStrip;

    }

    /**
     * Uses the row axis, or the column axis when there is no row axis. The expression is inserted
     * at the axis position of the zone index. Returns false when no axis exists or the element is
     * hidden; a hidden non-measure element is still put on the axis.
     */
    private static boolean addOneSndElementToSimpleTableAndAxis(
        IContext context, IRSReportBlock block, SliceNDiceElement element, int index)
    {
        IRSAxis axis;

        // The row axis is used when present, else the column axis; with neither, the method
        // returns false and changes nothing.
        if (block.getRowAxis() != null)
        {
            axis =
                block.getRowAxis();
        }
        else
        {
            axis =
                block.getColumnAxis();
        }

        if (axis != null)
        {

            IFormulaExpression expr = element.getExpression();
            if (expr != null &&
                expr.getQualification() != ExpressionQualification.MEASURE)
            {
                // The zone is VERTICAL for horizontal tables and HORIZONTAL otherwise, as the
                // builders use. toAxisIndex turns the zone index into an axis position that skips
                // measures and null expressions before it.
                axis.getExpressions().add(
                    toAxisIndex(
                        element.getPlan().getCurrentSliceNDice().getZone(
                            block instanceof IRSHTable ? SliceNDiceZoneType.VERTICAL
                                : SliceNDiceZoneType.HORIZONTAL),
                        index),
                    expr);
            }

            if (!element.getBooleanProperty(ElementProperty.HIDDEN))
            {
                // Only visible elements go on to cell placement; its result is returned as is.
                return addOneSndElementToSimpleTable(context, block, element, index);
            }
        }
        return false;

    }

    /**
     * Finds the feed whose ID equals the zone ID. A hidden element is registered as a hidden
     * expression of that feed. A visible one is inserted at the count of visible elements before
     * index in the current zone, or appended when index is negative. Example: zone [A, B hidden,
     * C], adding C at 2, goes to feed position 1. Returns false when no feed matches.
     */
    private static boolean addOneSndElementToVisu(IContext context, IRSVisualization block,
        SliceNDiceZoneType zonetype, int index, ISliceNDiceElement sndelem)
    {
        List<IFeed> feeds = vizService.getFeeds(context, block);
        for (IFeed feed : feeds)
        {
            if (feed.getID().equals(zonetype.getID()))
            {
                if (sndelem.isHidden())
                {
                    FeedHelper.getInstance().hideExpressionInFeed(context,
                        block,
                        new HiddenExpression(
                            sndelem.getExpression(),
                            feed.getID(),
                            feed.getDesignViewPlacementID()));
                }
                else
                {
                    if (index > -1)
                    {
                        feed.getExpressions().add(
                            countVisibleBefore(
                                ((SliceNDiceElement) sndelem).getPlan().getCurrentSliceNDice()
                                    .getZone(zonetype).getElements(),
                                index),
                            sndelem.getExpression());
                    }
                    else
                    {
                        feed.getExpressions().add(sndelem.getExpression());
                    }
                }
                return true;
            }
        }
        return false;

    }

    /**
     * Puts the expression back into the first feed with the zone's ID at the given feed position,
     * then drops the first hidden expression recorded for that feed with an equal formula. Nothing
     * is changed when no feed matches.
     */
    private static void unhideOneSndElementToVisu(IContext context, IRSVisualization block,
        SliceNDiceZoneType zonetype, int index, ISliceNDiceElement sndelem)
    {
        List<IFeed> feeds = vizService.getFeeds(context, block);
        IFeed thefeed = null;
        for (IFeed feed : feeds)
        {
            if (feed.getID().equals(zonetype.getID()))
            {
                feed.getExpressions().add(index, sndelem.getExpression());
                thefeed = feed;
                break;
            }
        }

        // also remove the hidden expression
        if (thefeed != null)
        {
            List<HiddenExpression> hexprs = viztool.getHiddenExpressions(context, block);
            for (HiddenExpression hexpr : hexprs)
            {
                if (hexpr.feedID.equals(thefeed.getID()))
                {
                    if (formulaService.compareFormula(
                        hexpr.expression, sndelem.getExpression(), true))
                    {
                        // The loop exits right after the removal, so the list is not iterated
                        // again after it changes.
                        hexprs.remove(hexpr);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Gives the zone whose wob holds an element's body cell. In cross tables, BODY maps to the
     * default Zone, HORIZONTAL to (HEADER, BODY) and VERTICAL to (BODY, HEADER); any other zone
     * type gives null. Every other block type uses the default Zone.
     */
    private static Zone getBodyZone(SliceNDiceType sndtype, SliceNDiceZoneType zonetype)
    {
        Zone zone = null;
        if (sndtype == SliceNDiceType.XTABLE)
        {
            if (zonetype == SliceNDiceZoneType.BODY)
            {
                zone = new Zone();
            }
            else if (zonetype == SliceNDiceZoneType.HORIZONTAL)
            {
                zone = new Zone(CapType.HEADER, CapType.BODY);
            }
            else if (zonetype == SliceNDiceZoneType.VERTICAL)
            {
                zone = new Zone(CapType.BODY, CapType.HEADER);
            }

        }
        else
        {
            // simple tables
            zone = new Zone();
        }
        return zone;
    }

    /**
     * add one item to the existing table (make visible in the table)
     */
    public static void addOneSndElementToTableOrVizu(IContext context,
        IRSDynamicBlock block,
        SliceNDice snd,
        SliceNDiceElement element)
    {
        // The zone is found by identity; the element is expected to already be in the current
        // description.
        SliceNDiceZoneType thiszonetype = findElementZoneType(snd, element);

        List<ISliceNDiceElement> elemsonzone = snd.getZone(thiszonetype).getElements();
        boolean found = false;
        int i = 0;
        // The position is found by reference (==), not by equals, so an equal copy is not found
        // and nothing happens.
        for (ISliceNDiceElement elem : elemsonzone)
        {
            if (elem == element)
            {
                found = true;
                break;
            }
            i++;
        }

        // Only cells are placed here, not axis expressions, unlike addSliceNDiceElement. For
        // visualizations the zone index becomes a feed position by counting the visible elements
        // before it.
        if (found)
        {
            switch (snd.getType())
            {
                case VTABLE:
                case HTABLE:
                    addOneSndElementToSimpleTable(
                        context,
                        (IRSReportBlock) block,
                        element,
                        i);
                    break;
                case FORM:
                    addOneElementOnForm((IRSForm) block, element, i);
                    break;
                case XTABLE:
                    addOneSndElementToXTable(
                        context,
                        (IRSXTable) block,
                        thiszonetype,
                        element,
                        i);
                    break;
                case VISUALIZATION:
                    unhideOneSndElementToVisu(
                        context,
                        (IRSVisualization) block,
                        thiszonetype,
                        countVisibleBefore(elemsonzone, i),
                        element);
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
        }

    }

    /**
     * hide one item of the existing table or visualization
     */
    public static void hideOneSndElementFromTableOrVizu(IContext context,
        IRSDynamicBlock block, SliceNDice snd,
        SliceNDiceElement element)
    {

        // Works only on an element already flagged hidden; callers set the flag first, and an
        // element not yet flagged is left alone.
        if (!element.getBooleanProperty(ElementProperty.HIDDEN))
        {
            return;
        }

        SliceNDiceZoneType thiszonetype = findElementZoneType(snd, element);

        List<ISliceNDiceElement> elemsonzone = snd.getZone(thiszonetype)
            .getElements();

        boolean found = false;
        int i = 0;
        for (ISliceNDiceElement elem : elemsonzone)
        {
            if (elem == element)
            {
                found = true;
                break;
            }
            i++;
        }

        if (found)
        {
            // Visualizations move the expression from its feed to the hidden list; tables and
            // cross tables clear the element's body cell instead.
            if (snd.getType() == SliceNDiceType.VISUALIZATION)
            {
                hideOneSndElementFromVizu(
                    context,
                    (IRSVisualization) block,
                    thiszonetype,
                    element);
                return;
            }

            hideOneSndElementFromTable(context,
                (IRSReportBlock) block,
                snd, thiszonetype,
                element, i);

        }

    }

    /**
     * changes the format number on a sliceNDiceElement
     */
    public static void setFormatNumber(IContext context,
        IRSDynamicBlock block, SliceNDice snd,
        SliceNDiceElement element,
        IFormatNumber formatNumber)
    {
        // Hidden elements have no cell or feed entry to update, and an element in no zone is
        // skipped.
        if (element.getBooleanProperty(ElementProperty.HIDDEN))
        {
            return;
        }

        SliceNDiceZoneType zonetype = findElementZoneType(snd, element);
        if (zonetype == null)
        {
            return;
        }

        if (block instanceof IRSReportBlock)
        {
            IRSReportBlock reBlock = (IRSReportBlock) block;
            // The cloned cell's row and column locate the live body cell; without a cloned cell
            // nothing is changed.
            IRSCell cellinelem = element.getClonedCell();
            if (cellinelem == null)
            {
                return;
            }

            Zone zone = getBodyZone(snd.getType(), zonetype);

            // The body zone is cast to IRSWob without a check.
            IRSWob body = (IRSWob) reBlock.getElementAtZone(zone);
            IRSCell cellinbody =
                rblockhelper.getCellAt(
                    body,
                    cellinelem.getRow(),
                    cellinelem.getColumn());

            if (cellinbody != null)
            {
                cellinbody.getCellContent().setFormatNumber(formatNumber);
            }
        }
        else if (block instanceof IRSVisualization)
        {
            RSVisualization viz =
                Check
                    .isInstanceOf(
                        block,
                        RSVisualization.class,
                        "block");
            // Visualization formats are stored per feed ID and expression through FeedHelper.
            FeedHelper.getInstance().setFormatNumber(
                viz,
                zonetype.getID(),
                element.getExpression(),
                formatNumber);

        }
    }

    /**
     * Searches every zone by reference. There is no early exit, so if the element were in several
     * zones the last in the set's iteration order would win; null when it is in none.
     */
    private static SliceNDiceZoneType findElementZoneType(SliceNDice snd,
        SliceNDiceElement element)
    {
        Set<SliceNDiceZoneType> zonetypes = snd.getZoneTypes();

        SliceNDiceZoneType thiszonetype = null;

        // find the zone containing the element
        for (SliceNDiceZoneType zonetype : zonetypes)
        {
            ISliceNDiceZone zone = snd.getZone(zonetype);

            for (ISliceNDiceElement elem : zone.getElements())
            {
                if (elem == element)
                {
                    thiszonetype = zonetype;
                }
            }
        }

        return thiszonetype;
    }

    /**
     * Needs the cloned cell to find the body cell, and does nothing without it. It drops the first
     * calculation based on the element's expression, clears the body cell's expression, then
     * removes every non-body zone left empty along its row and column strips.
     */
    private static void hideOneSndElementFromTable(IContext context,
        IRSReportBlock block,
        SliceNDice snd, SliceNDiceZoneType zonetype,
        SliceNDiceElement element, int index)
    {
        IRSCell cellinelem = element.getClonedCell();
        if (cellinelem == null)
        {
            return;
        }

        SliceNDiceZone sndzone = snd.getZone(zonetype);

        Zone zone = getBodyZone(snd.getType(), zonetype);

        IRSWob body = (IRSWob) block.getElementAtZone(zone);
        IRSCell cellinbody =
            rblockhelper.getCellAt(
                body,
                cellinelem
                    .getRow(),
                cellinelem
                    .getColumn());

        if (cellinbody != null)
        {

            // clear calculation if the calculated measure was on the removed
            // column
            List<ICalculationElement> calcelems = sndzone.internalGetCalculations();

            for (ICalculationElement calcelem : calcelems)
            {
                IFormulaExpression basedon = calcelem.getBasedOnExpression();
                if (basedon != null &&
                    formulaService.compareFormula(
                        basedon,
                        element.getExpression(),
                        true))
                {
                    // remove the calculation elem from the zone
                    calcelems.remove(calcelem);
                    break;
                }
            }

            ReportBlockUtils.removeTableCellExpression(cellinbody);

            // remove row or column if empty
            Zone bodyzone = new Zone();

            Iterator<? extends IRSReportElement> iter = block.getChildren().iterator();

            List<ZoneStrip> tobechecked = new ArrayList<ZoneStrip>();

            while (iter.hasNext())
            {
                IRSReportElement elem = iter.next();

                // An element with no children is an empty wob. The default body zone is skipped,
                // so its strips are never queued here.
                if (elem.getChildren().isEmpty())
                {
                    Zone repzone = block.getZone(elem);
                    if (!repzone.equals(bodyzone))
                    {
                        // Both the row strip (true) and the column strip (false) through the empty
                        // zone are checked.
                        tobechecked.add(new ZoneStrip(repzone, true));
                        tobechecked.add(new ZoneStrip(repzone, false));
                    }
                }
            }

            // now evaluate the strip to remove if all empty
            for (ZoneStrip zstrip : tobechecked)
            {
                ReportBlockUtils.removeZonesIfAllEmpty(block, zstrip);
            }
        }
    }

    /**
     * Steps run in order: decide on axis removal, drop the sort, drop the break, clear the cell,
     * then take the expression off the axis if decided.
     */
    private static void removeOneSndElementFromTableAndAxis(IContext context,
        IRSReportBlock block, SliceNDice snd, SliceNDiceZoneType zonetype,
        SliceNDiceElement element, int index)
    {
        SliceNDiceZone sndzone = snd.getZone(zonetype);

        // will we remove the element from the axis?
        int i = -1;
        // Measures are never on the axis, so i stays -1 and removal is skipped. For other
        // expressions, i counts zone elements with an equal formula, and the axis entry is removed
        // only when none is left. Example: another Country element remains, so i is 1 and the axis
        // keeps Country.
        if (element
            .getExpression()
            .getQualification() != ExpressionQualification.MEASURE)
        {
            i = 0;
            for (ISliceNDiceElement sndelem : sndzone.getElements())
            {
                if (formulaService.compareFormula(
                    sndelem.getExpression(),
                    element.getExpression(),
                    true))
                {
                    i++;
                }
            }
        }

        boolean shouldremovefromaxis = (i == 0);

        // removes the sortelement from the zone
        ISortElement sortelem = element.getSortElement();
        if (sortelem != null)
        {
            // The sort's position in the zone's sort list, found by reference, is used as its
            // index in the axis sort list before it leaves the zone.
            int isort = 0;
            for (ISortElement elem : sndzone.internalGetSorts())
            {
                if (elem == sortelem) // and not a copy!!
                {
                    break;
                }
                isort++;
            }

            removeSortElement(context, block, snd, zonetype, isort);

            sndzone.internalGetSorts().remove(sortelem);
        }

        // remove the break elements
        IBreakElement brkelem = element.getBreakElement();
        if (brkelem != null)
        {
            // Same pairing for breaks: the position in the zone's break list is used as the index
            // into the axis's cascading break view.
            int ibrk = 0;
            for (IBreakElement elem : sndzone.internalGetBreaks())
            {
                if (elem == brkelem) // and not a copy!!
                {
                    break;
                }
                ibrk++;
            }

            removeBreakElement(context, block, snd, zonetype, ibrk);

            sndzone.internalGetBreaks().remove(brkelem);
        }

        hideOneSndElementFromTable(context,
            block, snd, zonetype, element, index);

        if (shouldremovefromaxis)
        {
            // remove from the corresponding axis
            final IRSAxis axis = getZoneAxis(context, block, snd, zonetype);

            // Only the first equal axis expression is removed, and the loop exits right after the
            // removal.
            for (IFormulaExpression expr : axis.getExpressions())
            {
                if (formulaService.compareFormula(
                    expr,
                    element.getExpression(),
                    true))
                {
                    axis.getExpressions().remove(expr);
                    break;
                }
            }
        }
    }

    /**
     * Takes the first expression with an equal formula out of the feed with the zone's ID, then
     * records it as a hidden expression with that feed's ID and design view placement. No change
     * when no feed holds it.
     */
    private static void hideOneSndElementFromVizu(IContext context,
        IRSVisualization block,
        SliceNDiceZoneType zonetype, SliceNDiceElement sndelem)
    {

        List<IFeed> feeds = vizService.getFeeds(context, block);
        IFormulaExpression beremoved = null;
        IFeed deletedfromfeed = null;

        for (IFeed feed : feeds)
        {
            if (feed.getID().equals(zonetype.getID()))
            {
                for (IFormulaExpression exprinfeed : feed.getExpressions())
                {
                    if (formulaService.compareFormula(
                        exprinfeed,
                        sndelem.getExpression(),
                        true))
                    {
                        beremoved = exprinfeed;
                        deletedfromfeed = feed;
                        break;
                    }
                }

                if (beremoved != null)
                {
                    break;
                }
            }
        }

        if (beremoved != null && deletedfromfeed != null)
        {
            deletedfromfeed.getExpressions().remove(beremoved);
            FeedHelper.getInstance()
                .hideExpressionInFeed(context, block, new HiddenExpression(
                    sndelem.getExpression(),
                    deletedfromfeed.getID(),
                    deletedfromfeed
                        .getDesignViewPlacementID()));
        }

    }

    /**
     * Drops the element's sort from both the axis and the zone. It then removes the element from
     * the visualization's hidden list if it is recorded there for this feed, and otherwise removes
     * its first equal expression from the matching feed.
     */
    private static void removeOneSndElementFromVizu(IContext context,
        IRSVisualization block,
        SliceNDice snd, SliceNDiceZoneType zonetype,
        SliceNDiceElement sndelem)
    {
        // remove from feed or hidden

        // remove the sortelements if it is a sort
        ISortElement sortelem = sndelem.getSortElement();
        if (sortelem != null)
        {
            SliceNDiceZone sndzone = snd.getZone(zonetype);
            int isort = 0;
            for (ISortElement elem : sndzone.internalGetSorts())
            {
                if (elem == sortelem) // and not a copy!!
                {
                    break;
                }
                isort++;
            }

            removeSortElement(context, block, snd, zonetype, isort);

            sndzone.internalGetSorts().remove(sortelem);
        }

        RSVisualization visuimpl =
            Check.isInstanceOf(
                block,
                RSVisualization.class,
                "block");
        // find it it is in hidden expressions
        List<HiddenExpression> hiddens = visuimpl.getHiddenExpressions();

        HiddenExpression toberemoved = null;

        for (HiddenExpression hexpr : hiddens)
        {
            if (formulaService.compareFormula(
                hexpr.expression,
                sndelem.getExpression(),
                true) &&
                hexpr.feedID.equals(zonetype.getID()))
            {
                toberemoved = hexpr;
                break;
            }
        }

        if (toberemoved != null)
        {
            hiddens.remove(toberemoved);
            // The hidden list is edited directly, so the visualization is marked dirty.
            visuimpl.setDirty();
        }
        else
        {
            List<IFeed> feeds = vizService.getFeeds(context, block);
            IFormulaExpression beremoved = null;

            for (IFeed feed : feeds)
            {
                if (feed.getID().equals(zonetype.getID()))
                {
                    for (IFormulaExpression exprinfeed : feed.getExpressions())
                    {
                        if (formulaService.compareFormula(
                            exprinfeed,
                            sndelem.getExpression(),
                            true))
                        {
                            beremoved = exprinfeed;
                            break;
                        }
                    }
                    if (beremoved != null)
                    {
                        feed.getExpressions().remove(beremoved);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Places one element into an existing cross table. HORIZONTAL uses the global header row
     * strip, VERTICAL the header column strip, BODY the body column strip, and any other zone
     * returns at once. It looks for an empty cell on the strip and, failing that, creates wobs or
     * inserts a row or column and looks again. Then it sets the content and, for header zones,
     * binds break footers and body cells.
     */
    private static void addOneSndElementToXTable(IContext context, IRSXTable block,
        SliceNDiceZoneType zonetype, SliceNDiceElement element,
        int index)
    {
        // determine if header or body zone should be affected
        IFormulaExpression expr = element.getExpression();

        ZoneStrip zonestrip;

        if (zonetype == SliceNDiceZoneType.HORIZONTAL)
        {
            zonestrip =
                ZoneStrip.GLOBALHEADERROWSTRIP;
        }
        else if (zonetype == SliceNDiceZoneType.VERTICAL)
        {
            zonestrip =
                ZoneStrip.GLOBALHEADERCOLUMNSTRIP;
        }
        else if (zonetype == SliceNDiceZoneType.BODY)
        {
            zonestrip =
                ZoneStrip.GLOBALBODYCOLUMNSTRIP;
        }
        else
        {
            return;
        }

        TableElementStrip addstrip =
            rblockhelper.getStrip(zonestrip, index);

        // found the body cell stuff
        // assume it is empty

        IRSCell bexprcell = findCellToAddSndElement(block, addstrip);
        boolean isRowStrip = zonestrip.isRowStrip();

        if (bexprcell == null)
        {
            Zone headerBodyzone;

            // For a row strip the zone checked pairs BODY with the strip type; for a column strip
            // the pair is reversed.
            headerBodyzone = isRowStrip ? new Zone(
                CapType.BODY,
                zonestrip.getType()) : new Zone(zonestrip
                    .getType(),
                CapType.BODY);

            // No wob exists on this strip yet, so one is made for each wob on the matching global
            // body strip, sized to that wob.
            if (block.getElementAtZone(headerBodyzone) == null)
            {
                // there is no body zone in xTable
                // must create fictive ones corresponding to those in header on
                // the same strip.
                List<Zone> zonesOnStrip = new ArrayList<Zone>();

                if (isRowStrip)
                {
                    zonesOnStrip.addAll(ReportBlockUtils.getZonesOnStrip(
                        block,
                        ZoneStrip.GLOBALBODYROWSTRIP));
                }
                else
                {
                    zonesOnStrip.addAll(ReportBlockUtils.getZonesOnStrip(
                        block,
                        ZoneStrip.GLOBALBODYCOLUMNSTRIP));
                }

                // test if there is part of the body zone on the strip to add
                // each body Zone on the strip have a column header corresponding in header zone
                for (Zone referenceZone : zonesOnStrip)
                {
                    if (block.getElementAtZone(referenceZone) != null)
                    {
                        Zone zoneToCreate = null;

                        if (isRowStrip)
                        {
                            // A row strip keeps the reference zone's H type and both breaks and
                            // takes the strip type as V type; a column strip does the reverse.
                            zoneToCreate =
                                new Zone(
                                    referenceZone.getHType(), zonestrip
                                        .getType(), referenceZone.getHBreak(),
                                    referenceZone.getVBreak());
                        }
                        else
                        {
                            zoneToCreate =
                                new Zone(zonestrip.getType(), referenceZone
                                    .getVType(), referenceZone.getHBreak(), referenceZone.getVBreak());
                        }

                        generateAndSetWobInZone(
                            block,
                            zoneToCreate,
                            referenceZone,
                            isRowStrip);
                    }
                }
            }
            else
            {
                // just add col or row in the needed strip
                TableElementStrip refStrip = getRefStrip(block, addstrip);

                // A wob exists but has no empty cell at index, so a row or column is inserted next
                // to the reference strip.
                rblockhelper.insertRowColumn(block, addstrip, refStrip);
            }

            // get the bexprcell
            bexprcell = findCellToAddSndElement(block, addstrip);
        }

        // Still null means no empty cell could be made, and the table is left as it was.
        if (bexprcell != null)
        {
            bexprcell.getCellContent().setExpression(expr);
            bexprcell.getCellContent().setFormatNumber(element.getFormatNumber());
            // include style transfer
            if (element.getCellStyle() != null)
            {
                IPropertyBag propertybag =
                    propertyservice.getPropertyBag(
                        context,
                        element.getCellStyle());
                propertyservice.setPropertiesIfChanged(
                    bexprcell,
                    propertybag,
                    TableTool.getStyleSet());
            }

            if (!element.getAlerters().isEmpty())
            {
                bexprcell.getAlerters().addAll(element.getAlerters());
            }

            // handle the footer stuff

            // footer rowmode have been normalized with zone only
            // extract break in block
            IRSAxis axis;

            // if it is a column header
            boolean isrowstrip = isRowStrip;

            // HORIZONTAL uses the column axis and row-strip handling for footers; VERTICAL uses
            // the row axis; BODY stops here with no break handling.
            if (zonetype == SliceNDiceZoneType.HORIZONTAL)
            {
                axis = block.getColumnAxis();
                isrowstrip = true;
            }
            else
            {
                if (zonetype == SliceNDiceZoneType.VERTICAL)
                {
                    axis = block.getRowAxis();
                }
                else
                {
                    return;
                }
            }

            List<IAxisBreak> breaks = breakService.getAllBreaksList(axis);

            // we now know that we must fill a row (or a column)
            for (IAxisBreak b : breaks)
            {
                // found the corresponding break
                if (formulaService.compareFormula(
                    element.getExpression(),
                    b.getExpression(),
                    true))
                {
                    // footerz carries the break on its footer side; bodyz uses a null break there,
                    // so it names the plain body part of the strip.
                    Zone footerz;
                    Zone bodyz;

                    if (isrowstrip)
                    {
                        footerz =
                            new Zone(CapType.FOOTER, zonestrip.getType(), b, zonestrip
                                .getBreak());
                        bodyz =
                            new Zone(CapType.BODY, zonestrip.getType(), null, zonestrip
                                .getBreak());
                    }
                    else
                    {
                        footerz =
                            new Zone(zonestrip.getType(), CapType.FOOTER, zonestrip
                                .getBreak(), b);
                        bodyz =
                            new Zone(zonestrip.getType(), CapType.BODY, zonestrip
                                .getBreak(), null);
                    }

                    // begin insertion of the cell content

                    IRSReportElement footer = block.getElementAtZone(footerz);

                    if (footer instanceof IRSWob)
                    {
                        IRSCell cell;

                        if (isrowstrip)
                        {
                            // add the footer in first column case
                            cell = rblockhelper.getCellAt(
                                (IRSWob) footer,
                                index,
                                0);
                        }
                        else
                        {
                            // add it in first row case
                            cell = rblockhelper.getCellAt(
                                (IRSWob) footer,
                                0,
                                index);
                        }

                        if (cell != null)
                        {
                            // Only empty footer cells get the expression; unlike simple tables, no
                            // format or content kind is copied here.
                            if (cell.getCellContent()
                                .getContentType() == ContentType.NONE)
                            {
                                cell.getCellContent().setExpression(
                                    element.getExpression());

                            }
                        }
                    }

                    // we should handle the normal cells on the element in
                    // order to correctly set the duplicate info
                    // type
                    IRSReportElement body = block.getElementAtZone(bodyz);

                    if (body instanceof IRSWob)
                    {
                        for (IRSReportElement c : body.getChildren())
                        {
                            if (((isrowstrip && (c.getRow() == index)) ||
                                (!isrowstrip && (c.getColumn() == index))) &&
                                c instanceof IRSCell &&
                                formulaService.compareFormula(
                                    element.getExpression(),
                                    ((IRSCell) c).getCellContent().getExpression(),
                                    true))
                            {

                                if (isrowstrip)
                                {
                                    c.setHorizontalAxisBreak(b);
                                }
                                else
                                {
                                    c.setVerticalAxisBreak(b);
                                }

                                // Body cells at the same index with an equal expression are bound
                                // to the break with duplicates set to REMOVE.
                                c.setBreakDuplicateInfoType(BreakDuplicateType.REMOVE);
                            }
                        }
                    }

                    break;
                }
            }

        }

    }

    /**
     * Creates a wob in destZone with one cell per column of the reference wob (row strip) or per
     * row (column strip). Each cell sets only its column or its row. When destZone has any break,
     * the last cell is tagged as a break separator. Example: 3 reference columns and a break give
     * cells at columns 0, 1 and 2, with column 2 tagged. Nothing is made when the reference zone
     * has no wob.
     */
    private static void generateAndSetWobInZone(IRSTable block, Zone destZone, Zone referenceZone,
        boolean isRowStrip)
    {
        IRSWob referenceWob =
            (IRSWob) block.getElementAtZone(referenceZone);

        if (referenceWob != null)
        {

            IRSWob generatedWob =
                Core.create(
                    IRSWob.class,
                    (Initializer) block.getStructure());

            int stripCount =
                isRowStrip ? referenceWob.getColumnCount() : referenceWob
                    .getRowCount();

            for (int i = 0; i < stripCount; i++)
            {
                IRSCell cell =
                    Core.create(
                        IRSCell.class,
                        (Initializer) block.getStructure());

                if (isRowStrip)
                    cell.setColumn(i);
                else
                    cell.setRow(i);

                if ((destZone.getHBreak() != null || destZone.getVBreak() != null) &&
                    i == stripCount - 1)
                {
                    cell.setClassTag("ia-break-separator");
                }

                generatedWob.getChildren().add(cell);
            }

            block.setElementAtZone(generatedWob, destZone);
        }
    }

    /**
     * Returns the first empty cell at the strip index in the strip's body part: (BODY, strip type)
     * for rows, (strip type, BODY) for columns. Only an empty strip, as isEmptyCellsStrip decides,
     * is searched; otherwise null.
     */
    private static IRSCell findCellToAddSndElement(IRSReportBlock block,
        TableElementStrip addstrip)
    {
        boolean isrowstrip = addstrip.getZonestrip().isRowStrip();
        int index = addstrip.getIndex();

        // body zone commodity
        Zone zone;

        if (isrowstrip)
        {
            zone =
                new Zone(CapType.BODY, addstrip.getZonestrip().getType());
        }
        else
        {
            zone =
                new Zone(addstrip.getZonestrip().getType(), CapType.BODY);
        }

        if (isEmptyCellsStrip(block, addstrip))
        {
            IRSReportElement wob = block.getElementAtZone(zone);
            if (wob instanceof IRSWob)
            {
                for (IRSReportElement e : wob.getChildren())
                {
                    if (((isrowstrip && (e.getRow() == index)) ||
                        (!isrowstrip && (e.getColumn() == index))) &&
                        e instanceof IRSCell)
                    {
                        IRSCell cell = (IRSCell) e;

                        if (cell.getCellContent()
                            .getContentType() == ContentType.NONE)
                        {
                            return cell;
                        }
                    }
                }
            }

        }

        return null;
    }

    /**
     * The column axis serves the HORIZONTAL zone and the row axis serves every other zone, BODY
     * included. The expression is inserted at the axis position of the zone index.
     */
    private static void addOneSndElementToXTableAndAxis(IContext context,
        IRSXTable block,
        SliceNDiceZoneType zonetype, SliceNDiceElement element,
        int index)
    {
        IRSAxis axis;

        if (zonetype == SliceNDiceZoneType.HORIZONTAL)
        {
            // The column axis serves HORIZONTAL; the row axis serves VERTICAL and BODY.
            axis = block.getColumnAxis();
        }
        else
        {
            axis = block.getRowAxis();
        }

        if (axis != null)
        {

            IFormulaExpression expr = element.getExpression();
            if (expr != null &&
                expr.getQualification() != ExpressionQualification.MEASURE)
            {
                // toAxisIndex skips measures and null expressions before index in this zone, so
                // the insert point counts only axis entries.
                axis.getExpressions().add(
                    toAxisIndex(element.getPlan().getCurrentSliceNDice().getZone(zonetype), index),
                    expr);
            }

            if (!element.getBooleanProperty(ElementProperty.HIDDEN))
            {
                // The cell is placed only for visible elements; hidden ones stay on the axis only.
                addOneSndElementToXTable(context, block, zonetype, element, index);
            }
        }
    }

    /**
     * Adds a clone of each sort to the axis, in list order. A sort is kept when the description's
     * ranking recognises it as a ranking sort, or when isInAxis accepts its expression. Any other
     * sort element is removed from the passed list through the iterator.
     */
    private static void createAxisSort(List<ISortElement> orderedsorts,
        IRSAxis axis, ISliceNDice snd)
    {
        Iterator<ISortElement> it = orderedsorts.iterator();
        SliceNDice sndimpl =
            Check.isInstanceOf(snd, SliceNDice.class, "snd");

        // Fetched on each call, unlike the shared static services, and consulted only when the
        // description has a ranking.
        IRankingService rankingService =
            Core
                .getService(IRankingService.class);

        while (it.hasNext())
        {
            IAxisSort asort = it.next().getSort().clone();

            // allow ranking sort to be created in axis
            boolean isRanking = false;
            if (sndimpl.getRanking() != null)
            {
                isRanking =
                    rankingService.isRankingSort(
                        sndimpl.getRanking(),
                        asort);
            }

            if (isRanking || isInAxis(axis, asort.getExpression(), snd))
            {
                axis.getSorts().add(asort);
            }
            else
            {
                it.remove();
            }
        }
    }

    /**
     * A null axis gives false. A measure is accepted when any element in any zone has an equal
     * formula, and the axis itself is not consulted. Any other expression is accepted only when
     * the axis already holds an equal expression.
     */
    private static boolean isInAxis(IRSAxis axis, IFormulaExpression expr,
        ISliceNDice snd)
    {
        if (axis == null)
        {
            return false;
        }
        else
        {
            if (expr.getQualification().equals(ExpressionQualification.MEASURE))
            {
                // we must check if the measure is found in other zones
                // with qualification mesure
                for (SliceNDiceZoneType zt : snd.getZoneTypes())
                {
                    ISliceNDiceZone zone = snd.getZone(zt);
                    for (ISliceNDiceElement el : zone.getElements())
                    {
                        if (formulaService.compareFormula(
                            el.getExpression(),
                            expr,
                            true))
                        {
                            return true;
                        }
                    }
                }
                return false;
            }

            List<IFormulaExpression> expressions = axis.getExpressions();
            for (IFormulaExpression ex : expressions)
            {
                if (formulaService.compareFormula(ex, expr, true))
                {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Builds break zones for a simple or cross table. Breaks whose expression passes isInAxis are
     * added to a cascading break view over the row axis (isrow true) or the column axis. The
     * zone's break list is then pruned of those that fail. BreakZoneCreator builds zones only if
     * breaks remain.
     */
    private static void createSimpleTableBreakZones(ISliceNDiceZone sndzone,
        IRSReportBlock table, boolean isrow)
    {
        SliceNDiceZone zone =
            Check.isInstanceOf(
                sndzone,
                SliceNDiceZone.class,
                "sndzone");
        if (zone.internalGetBreaks().isEmpty())
        {
            return;
        }

        IRSAxis axis = isrow ? table.getRowAxis() : table.getColumnAxis();
        // we must add maximal break on the axis
        List<IAxisBreak> allnewbrks = new CascadingBreakList(axis);

        for (IBreakElement brk : zone.internalGetBreaks())
        {
            if (isInAxis(axis, brk
                .getBreak()
                .getExpression(), sndzone.getPlan().getCurrentSliceNDice()))
            {
                allnewbrks.add(brk.getBreak());
            }
        }

        // then since BreakZoneCreator will recreate and configure the boolean
        // and then the separator we must remove irrelevant add in
        // zone.internalGetBreaks()
        for (int i = zone.internalGetBreaks().size() - 1; i >= 0; i--)
        {
            IBreakElement brk = zone.internalGetBreaks().get(i);
            if (!isInAxis(axis, brk
                .getBreak()
                .getExpression(), sndzone.getPlan().getCurrentSliceNDice()))
            {
                zone.internalGetBreaks().remove(i);
            }
        }

        if (!zone.internalGetBreaks().isEmpty())
        {
            BreakZoneCreator.applyBreaksZones(
                zone.internalGetBreaks(),
                table,
                false);
        }

    }

    /**
     * Only the first break flagged with a separator gets one.
     */
    private static void addFirstBreakSeparator(ISliceNDiceZone sndzone,
        IRSReportBlock table)
    {
        SliceNDiceZone zone =
            Check.isInstanceOf(
                sndzone,
                SliceNDiceZone.class,
                "sndzone");

        if (zone.internalGetBreaks().isEmpty())
        {
            return;
        }

        for (IBreakElement brk : zone.internalGetBreaks())
        {
            if (brk.hasSeparator())
            {
                BreakZoneCreator.addBreakSeparator(brk.getBreak(), table);
                break;
            }
        }

    }

    /**
     * Mirror of createVTable for horizontal tables, built from the VERTICAL zone. Dimensions go on
     * the column axis. Cells sit at column 0, row i. The header goes in (HEADER, BODY) and the
     * footer in (FOOTER, BODY), both repeating along X. Breaks use the column axis (false).
     */
    private static IRSHTable createHTable(IContext context,
        IRSReportStructure structure, ISliceNDice snd)
    {

        ISliceNDiceZone zone = snd.getZone(SliceNDiceZoneType.VERTICAL);
        // The check's result is not kept; it only guards the cast on the next line.
        Check.isInstanceOf(zone, SliceNDiceZone.class, "snd");
        List<SliceNDiceElement> elements =
            ((SliceNDiceZone) zone).internalGetElements();

        IRSHTable table =
            Core.create(
                IRSHTable.class,
                (Initializer) structure);

        IRSWob body =
            Core.create(IRSWob.class, (Initializer) structure);
        table.setElementAtZone(body, new Zone(CapType.BODY, CapType.BODY));

        IRSWob header = null;
        if (snd instanceof SliceNDice && ((SliceNDice) snd).getHeaderVisible(true))
        {
            header =
                Core.create(IRSWob.class, (Initializer) structure);
            header
                .setRepeatingX(((SliceNDice) snd).getHeaderRepeating(true));
            table.setElementAtZone(header, new Zone(CapType.HEADER, CapType.BODY));
        }

        IRSWob footer = null;
        if (snd instanceof SliceNDice && ((SliceNDice) snd).getFooterVisible(true))
        {
            footer =
                Core.create(IRSWob.class, (Initializer) structure);
            footer
                .setRepeatingX(((SliceNDice) snd).getFooterRepeating(true));
            table.setElementAtZone(footer, new Zone(CapType.FOOTER, CapType.BODY));
        }

        IRSAxis axis = table.getColumnAxis();

        int i = 0;
        for (SliceNDiceElement element : elements)
        {
            IFormulaExpression expr = element.getExpression();

            // add expr in axis
            if (expr != null && expr.getQualification() != ExpressionQualification.MEASURE)
            {
                axis.getExpressions().add(expr);
            }
            if (!element.getBooleanProperty(ElementProperty.HIDDEN))
            {
                if (header != null)
                {
                    IRSCell headercell = null;
                    IRSCell oldHeardercell = null;
                    if (element.getClonedNameOfCell() != null)
                    {
                        headercell =
                            (IRSCell) (element.getClonedNameOfCell()).clone();
                        oldHeardercell = element.getClonedNameOfCell();
                        clearCellInfo(headercell);
                    }
                    else
                    {
                        oldHeardercell =
                            findCellZoneBySliceNDice(
                                element,
                                CapType.HEADER);
                        headercell =
                            (IRSCell) oldHeardercell.clone();
                    }
                    header.getChildren().add(headercell);

                    // Rows take the place of columns: each visible element gets row i, span 1, in
                    // header, footer and body.
                    headercell.setColumn(0);
                    headercell.setRow(i);
                    headercell.setRowSpan(1);

                    // transfer either the text or the name of the expression
                    if (oldHeardercell.getCellContent().getText() != null)
                    {
                        headercell.getCellContent().setText(
                            oldHeardercell.getCellContent().getText());
                    }
                    else
                    {
                        headercell.getCellContent()
                            .setExpression(
                                nameOf(table.getStructure(), expr));
                    }
                }

                if (footer != null)
                {
                    IRSCell oldFooter =
                        findCellZoneBySliceNDice(element, CapType.FOOTER);
                    IRSCell footercell =
                        (IRSCell) oldFooter.clone();
                    footer.getChildren().add(footercell);
                    footercell.setRow(i);
                    footercell.setColumn(0);
                    footercell.setRowSpan(1);

                    if (oldFooter.getCellContent().getText() != null)
                    {
                        footercell.getCellContent().setText(
                            oldFooter.getCellContent().getText());
                    }
                    else
                    {
                        footercell.getCellContent().setExpression(
                            oldFooter.getCellContent().getExpression());
                    }
                }

                IRSCell bodycell = null;
                if (element.getClonedCell() != null)
                {
                    bodycell =
                        (IRSCell) (element.getClonedCell()).clone();
                    clearCellInfo(bodycell);
                }
                else
                {
                    bodycell =
                        Core.create(
                            IRSCell.class,
                            (Initializer) structure);
                    bodycell.getCellContent().setExpression(expr);
                    if (!element.getAlerters().isEmpty())
                    {
                        bodycell.getAlerters()
                            .addAll(element.getAlerters());
                    }
                }
                bodycell.getCellContent().setFormatNumber(element.getFormatNumber());
                body.getChildren().add(bodycell);

                bodycell.setColumn(0);
                bodycell.setRow(i);
                bodycell.setRowSpan(1);

                i++;
            }
        }

        // All elements hidden: one empty cell in the body, and in the header if present.
        if (body.getChildren().isEmpty())
        {
            if (header != null)
            {
                fillWithEmptyCell(header);
            }
            fillWithEmptyCell(body);
        }

        createAxisSort(zone.getSortElements(), axis, snd);

        createSimpleTableBreakZones(zone, table, false);

        applyCalculations(context, zone, table);

        addFirstBreakSeparator(zone, table);

        return table;
    }

    /**
     * Builds a form from the VERTICAL zone. Each visible element makes a header cell in column 0
     * and a value cell in column 1 on the next row. Non-measure expressions go on the row axis,
     * hidden or not. An empty form gets placeholder cells, and a filled one gets a separator row.
     * Only sorts are applied; breaks and calculations are not.
     */
    private static IRSForm createForm(IRSReportStructure structure,
        ISliceNDice snd)
    {
        IRSForm form = Core.create(IRSForm.class, (Initializer) structure);

        IRSWob formbody = Core.create(IRSWob.class, (Initializer) structure);
        form.setBody(formbody);

        // Direct cast: another zone implementation throws ClassCastException here.
        SliceNDiceZone zone =
            (SliceNDiceZone) snd.getZone(SliceNDiceZoneType.VERTICAL);

        List<SliceNDiceElement> elements = zone.internalGetElements();

        int rowcount = 0;

        IRSAxis axis = form.getRowAxis();

        for (SliceNDiceElement element : elements)
        {
            IFormulaExpression expr = element.getExpression();

            // add expr in axis
            if (expr != null && expr.getQualification() != ExpressionQualification.MEASURE)
            {
                axis.getExpressions().add(expr);
            }
            if (!element.getBooleanProperty(ElementProperty.HIDDEN))
            {
                // Add header cell
                IRSCell headercell = null;
                if (element.getClonedNameOfCell() != null)
                {
                    headercell = (IRSCell) element.getClonedNameOfCell().clone();
                    // Unlike addOneElementOnForm, clones here lose only their break settings,
                    // through clearCellInfo.
                    clearCellInfo(headercell);
                }
                else
                {
                    headercell =
                        Core.create(IRSCell.class, (Initializer) structure);
                }
                formbody.getChildren().add(headercell);
                headercell.setColumn(0);
                headercell.setRow(rowcount);
                headercell.setRowSpan(1);
                // The header tag is set directly, and the header always shows the NAMEOF
                // expression, even for a cloned name cell.
                headercell.setClassTag("ia-form-header");
                headercell.getCellContent()
                    .setExpression(nameOf(form.getStructure(), expr));

                // Add body cell
                IRSCell cell = null;
                if (element.getClonedCell() != null)
                {
                    cell = (IRSCell) (element.getClonedCell()).clone();
                    clearCellInfo(cell);
                }
                else
                {
                    cell =
                        Core.create(IRSCell.class, (Initializer) structure);
                    cell.getCellContent().setExpression(expr);
                    if (!element.getAlerters().isEmpty())
                    {
                        cell.getAlerters().addAll(element.getAlerters());
                    }
                }
                cell.getCellContent().setFormatNumber(element.getFormatNumber());
                formbody.getChildren().add(cell);

                cell.setColumn(1);
                cell.setRow(rowcount);
                cell.setRowSpan(1);

                rowcount++;
            }
        }

        // With no visible elements, two placeholder cells and a separator row are added; otherwise
        // only the separator row.
        if (formbody.getChildren().isEmpty())
        {
            fillEmptyForm(formbody);
        }
        else
        {
            addFormSeparator(formbody);
        }

        createAxisSort(zone.getSortElements(), axis, snd);

        return form;
    }

    /**
     * Does nothing on a non-empty wob; otherwise adds one 1x1 cell without setting row or column.
     */
    private static void fillWithEmptyCell(IRSWob wob)
    {
        if (wob.getChildren().isEmpty())
        {
            IRSCell cell =
                Core.create(IRSCell.class, (Initializer) wob
                    .getStructure());
            cell.setRowSpan(1);
            cell.setColumnSpan(1);

            wob.getChildren().add(cell);
        }
    }

    /**
     * Adds one row of two empty cells, column 0 tagged as the form header, then the separator row
     * below it.
     */
    private static void fillEmptyForm(IRSWob wob)
    {
        if (wob.getChildren().isEmpty())
        {
            for (int i = 0; i < 2; i++)
            {
                IRSCell cell =
                    Core.create(IRSCell.class, (Initializer) wob
                        .getStructure());
                cell.setRow(0);
                cell.setRowSpan(1);
                cell.setColumn(i);
                cell.setColumnSpan(1);
                if (i == 0)
                {
                    cell.setClassTag("ia-form-header");
                }
                wob.getChildren().add(cell);
            }

            addFormSeparator(wob);
        }
    }

    /**
     * Separators go on the row after the last: a form with rows 0 to 2 gets two separator cells in
     * row 3, columns 0 and 1.
     */
    private static void addFormSeparator(IRSWob wob)
    {
        int maxrow = wob.getRowCount();

        for (int i = 0; i < 2; i++)
        {
            IRSCell cell =
                Core.create(IRSCell.class, (Initializer) wob
                    .getStructure());
            cell.setRow(maxrow);
            cell.setRowSpan(1);
            cell.setColumn(i);
            cell.setColumnSpan(1);
            cell.setClassTag("ia-form-separator");

            wob.getChildren().add(cell);
        }
    }

    /**
     * Builds a cross table. HORIZONTAL elements become one cell per row in column 0 of bh, placed
     * at (BODY, HEADER). VERTICAL elements become one cell per column in row 0 of hb, at (HEADER,
     * BODY). BODY elements become one cell per column in row 0 of bb, at (BODY, BODY). Footer wobs
     * follow the two footer flags, and a corner wob is added when both headers have cells. Sorts,
     * break zones, normalization, calculations and separators follow, in that order.
     */
    private static IRSXTable createXTable(IContext context, IRSReportStructure structure,
        ISliceNDice snd)
    {
        IRSXTable table =
            Core.create(
                IRSXTable.class,
                (Initializer) structure);

        IRSWob bb =
            Core.create(IRSWob.class, (Initializer) structure);
        table.setElementAtZone(bb, new Zone(CapType.BODY, CapType.BODY));

        // bh and hb are attached only later, and only if they end up holding cells.
        IRSWob bh =
            Core.create(IRSWob.class, (Initializer) structure);
        // header always exists
        IRSWob hb =
            Core.create(IRSWob.class, (Initializer) structure);

        // The false flag adds footers at (FOOTER, BODY) and (FOOTER, HEADER); the true flag adds
        // (BODY, FOOTER) and (HEADER, FOOTER); both flags together add the (FOOTER, FOOTER)
        // corner.
        IRSWob fb = null;
        IRSWob fh = null;
        if (snd instanceof SliceNDice && ((SliceNDice) snd).getFooterVisible(false))
        {
            fb =
                Core.create(IRSWob.class, (Initializer) structure);
            table.setElementAtZone(fb, new Zone(CapType.FOOTER, CapType.BODY));

            fh =
                Core.create(IRSWob.class, (Initializer) structure);
            table.setElementAtZone(fh, new Zone(CapType.FOOTER, CapType.HEADER));
        }

        IRSWob bf = null;
        IRSWob hf = null;
        if (snd instanceof SliceNDice && ((SliceNDice) snd).getFooterVisible(true))
        {
            bf =
                Core.create(IRSWob.class, (Initializer) structure);
            table.setElementAtZone(bf, new Zone(CapType.BODY, CapType.FOOTER));

            hf =
                Core.create(IRSWob.class, (Initializer) structure);
            table.setElementAtZone(hf, new Zone(CapType.HEADER, CapType.FOOTER));

        }

        IRSWob ff = null;
        if (snd instanceof SliceNDice && ((SliceNDice) snd).getFooterVisible(true) &&
            ((SliceNDice) snd).getFooterVisible(false))
        {
            ff =
                Core.create(IRSWob.class, (Initializer) structure);
            table.setElementAtZone(ff, new Zone(CapType.FOOTER, CapType.FOOTER));
        }

        IRSAxis caxis = table.getColumnAxis();
        IRSAxis raxis = table.getRowAxis();

        // body header
        ISliceNDiceZone zone = snd.getZone(SliceNDiceZoneType.HORIZONTAL);

        // A HORIZONTAL zone of another implementation gives null; the table built so far is not
        // returned.
        if (!(zone instanceof SliceNDiceZone))
        {
            return null;
        }

        List<SliceNDiceElement> elements =
            ((SliceNDiceZone) zone).internalGetElements();

        int bhrowcount = 0;
        for (SliceNDiceElement element : elements)
        {
            IFormulaExpression expr = element.getExpression();

            // add expr in axis
            if (expr != null && expr.getQualification() != ExpressionQualification.MEASURE)
            {
                caxis.getExpressions().add(expr);
            }
            if (!element.getBooleanProperty(ElementProperty.HIDDEN))
            {
                // Footer cells come only from the first visible element (counter still 0), so each
                // footer wob gets at most one cell, at row 0, column 0.
                if (fb != null && bhrowcount == 0)
                {
                    IRSCell oldFooter = findCellZoneBySliceNDiceForXTable(element, CapType.FOOTER,
                        CapType.BODY);
                    if (oldFooter != null)
                    {
                        IRSCell footercell = (IRSCell) oldFooter.clone();
                        clearCellInfo(footercell);
                        fb.getChildren().add(footercell);

                        footercell.setRow(0);
                        footercell.setColumn(bhrowcount);
                        footercell.setColumnSpan(1);

                        if (oldFooter.getCellContent().getText() != null)
                        {
                            footercell.getCellContent().setText(
                                oldFooter.getCellContent().getText());
                        }
                        else
                        {
                            footercell.getCellContent().setExpression(
                                oldFooter.getCellContent().getExpression());
                        }
                    }
                }
                if (fh != null && bhrowcount == 0)
                {
                    IRSCell oldFooter = findCellZoneBySliceNDiceForXTable(element, CapType.FOOTER,
                        CapType.HEADER);
                    if (oldFooter != null)
                    {
                        IRSCell footercell = (IRSCell) oldFooter.clone();
                        clearCellInfo(footercell);
                        fh.getChildren().add(footercell);

                        footercell.setRow(0);
                        footercell.setColumn(bhrowcount);
                        footercell.setColumnSpan(1);

                        if (oldFooter.getCellContent().getText() != null)
                        {
                            footercell.getCellContent().setText(
                                oldFooter.getCellContent().getText());
                        }
                        else
                        {
                            footercell.getCellContent().setExpression(
                                oldFooter.getCellContent().getExpression());
                        }
                    }
                }

                if (ff != null && bhrowcount == 0)
                {
                    IRSCell oldFooter =
                        findCellZoneBySliceNDiceForXTable(element, CapType.FOOTER, CapType.FOOTER);
                    if (oldFooter != null)
                    {
                        IRSCell footercell = (IRSCell) oldFooter.clone();
                        ff.getChildren().add(footercell);
                        footercell.setRow(0);
                        footercell.setColumn(bhrowcount);
                        footercell.setColumnSpan(1);
                        if (oldFooter.getCellContent().getText() != null)
                            footercell.getCellContent().setText(
                                oldFooter.getCellContent().getText());
                        else
                            footercell.getCellContent().setExpression(
                                oldFooter.getCellContent().getExpression());

                    }
                }

                IRSCell cell = null;
                if (element.getClonedCell() == null)
                {
                    cell =
                        Core.create(
                            IRSCell.class,
                            (Initializer) structure);
                    cell.getCellContent().setExpression(expr);
                    if (!element.getAlerters().isEmpty())
                    {
                        cell.getAlerters().addAll(element.getAlerters());
                    }
                }
                else
                {
                    cell =
                        (IRSCell) element.getClonedCell().clone();
                    clearCellInfo(cell);
                }

                cell.getCellContent().setFormatNumber(element.getFormatNumber());
                bh.getChildren().add(cell);

                cell.setColumn(0);
                cell.setRow(bhrowcount);
                cell.setRowSpan(1);

                bhrowcount++;
            }
        }

        // An all-hidden HORIZONTAL zone leaves no (BODY, HEADER) zone at all, rather than an empty
        // one.
        if (!bh.getChildren().isEmpty())
        {
            table.setElementAtZone(bh, new Zone(CapType.BODY, CapType.HEADER));
        }

        // end of body-header

        createAxisSort(zone.getSortElements(), caxis, snd);

        // handle the header body

        zone = snd.getZone(SliceNDiceZoneType.VERTICAL);

        // Same rule for the VERTICAL zone: another implementation gives null.
        if (!(zone instanceof SliceNDiceZone))
        {
            return null;
        }

        elements =
            ((SliceNDiceZone) zone).internalGetElements();

        int hbcolcount = 0;
        for (SliceNDiceElement element : elements)
        {
            IFormulaExpression expr = element.getExpression();

            // add expr in axis
            if (expr != null && expr.getQualification() != ExpressionQualification.MEASURE)
            {
                raxis.getExpressions().add(expr);
            }
            if (!element.getBooleanProperty(ElementProperty.HIDDEN))
            {
                // As on the other side, only the first visible VERTICAL element feeds these footer
                // wobs, at row 0, column 0.
                if (bf != null && hbcolcount == 0)
                {
                    IRSCell oldFooter = findCellZoneBySliceNDiceForXTable(element, CapType.FOOTER,
                        CapType.BODY);
                    if (oldFooter != null)
                    {
                        IRSCell footercell = (IRSCell) oldFooter.clone();
                        bf.getChildren().add(footercell);
                        footercell.setRow(hbcolcount);
                        footercell.setColumn(0);
                        footercell.setRowSpan(1);

                        if (oldFooter.getCellContent().getText() != null)
                        {
                            footercell.getCellContent().setText(
                                oldFooter.getCellContent().getText());
                        }
                        else
                        {
                            footercell.getCellContent().setExpression(
                                oldFooter.getCellContent().getExpression());
                        }
                    }
                }

                if (hf != null && hbcolcount == 0)
                {
                    IRSCell oldFooter = findCellZoneBySliceNDiceForXTable(element, CapType.FOOTER,
                        CapType.HEADER);
                    if (oldFooter != null)
                    {
                        IRSCell footercell = (IRSCell) oldFooter.clone();
                        clearCellInfo(footercell);
                        hf.getChildren().add(footercell);

                        footercell.setRow(hbcolcount);
                        footercell.setColumn(0);
                        footercell.setRowSpan(1);

                        if (oldFooter.getCellContent().getText() != null)
                            footercell.getCellContent().setText(
                                oldFooter.getCellContent().getText());
                        else
                            footercell.getCellContent().setExpression(
                                oldFooter.getCellContent().getExpression());

                    }
                }

                IRSCell cell = null;
                if (element.getClonedCell() == null)
                {
                    cell =
                        Core.create(
                            IRSCell.class,
                            (Initializer) structure);

                    cell.getCellContent().setExpression(expr);
                    if (!element.getAlerters().isEmpty())
                    {
                        cell.getAlerters().addAll(element.getAlerters());
                    }
                }
                else
                {
                    cell =
                        (IRSCell) element.getClonedCell().clone();
                    clearCellInfo(cell);
                }
                cell.getCellContent().setFormatNumber(element.getFormatNumber());
                hb.getChildren().add(cell);

                cell.setColumn(hbcolcount);
                cell.setColumnSpan(1);
                cell.setRow(0);

                hbcolcount++;
            }
        }

        if (!hb.getChildren().isEmpty())
        {
            table.setElementAtZone(hb, new Zone(CapType.HEADER, CapType.BODY));
        }

        createAxisSort(zone.getSortElements(), raxis, snd);

        // now fill the body zone
        zone = snd.getZone(SliceNDiceZoneType.BODY);

        // The BODY zone is cast without a check, unlike the two header zones above.
        List<SliceNDiceElement> bodyelements =
            ((SliceNDiceZone) zone).internalGetElements();

        int bbcolcount = 0; // counter separated from hbcolcount
        for (SliceNDiceElement element : bodyelements)
        {
            IFormulaExpression expr = element.getExpression();

            // add expr in axis
            if (expr != null && expr.getQualification() != ExpressionQualification.MEASURE)
            {
                raxis.getExpressions().add(expr);
            }
            if (!element.getBooleanProperty(ElementProperty.HIDDEN))
            {
                IRSCell cell = null;
                if (element.getClonedCell() == null)
                {
                    cell =
                        Core.create(
                            IRSCell.class,
                            (Initializer) structure);
                    cell.getCellContent().setExpression(expr);
                    if (!element.getAlerters().isEmpty())
                        cell.getAlerters().addAll(element.getAlerters());
                }
                else
                {
                    cell =
                        (IRSCell) element.getClonedCell().clone();
                    clearCellInfo(cell);
                }

                cell.getCellContent().setFormatNumber(element.getFormatNumber());
                bb.getChildren().add(cell);

                cell.setColumn(bbcolcount);
                cell.setColumnSpan(1);
                cell.setRow(0);

                // include style transfer
                if (element.getCellStyle() != null)
                {
                    IPropertyBag propertybag =
                        propertyservice.getPropertyBag(
                            context,
                            element.getCellStyle());
                    propertyservice.setPropertiesIfChanged(
                        cell,
                        propertybag,
                        TableTool.getStyleSet());
                }

                bbcolcount++;
            }
        }

        // With no visible body elements, one empty body cell is added so the table keeps a body.
        if (bb.getChildren().isEmpty())
        {
            fillWithEmptyCell(bb);
        }

        // handle the top-left corner (insert in header <-header)
        if (!bh.getChildren().isEmpty() && !hb.getChildren().isEmpty())
        {
            // The corner is built from the first HORIZONTAL element, whether hidden or not.
            zone = snd.getZone(SliceNDiceZoneType.HORIZONTAL);

            List<SliceNDiceElement> sliceNDiceElements =
                ((SliceNDiceZone) zone).internalGetElements();

            if (sliceNDiceElements != null && sliceNDiceElements.size() > 0)
            {
                SliceNDiceElement element = sliceNDiceElements.get(0);

                // get back the element at hh zone

                IRSWob hh =
                    Core.create(
                        IRSWob.class,
                        (Initializer) structure);
                table.setElementAtZone(hh, new Zone(CapType.HEADER, CapType.HEADER));

                // hh is attached before its content is known, so it stays empty when neither
                // cloned cell exists or no source cell is found.
                if (hh != null &&
                    (element.getClonedCell() != null ||
                    (element.getClonedNameOfCell()) != null))
                {
                    IRSCell oldHeardercell =
                        findCellZoneBySliceNDiceForXTable(
                            element,
                            CapType.HEADER,
                            CapType.HEADER);

                    // For the corner, the lookup finds a cell only for a HORIZONTAL element; it
                    // also leaves empty cloned cells on the element if it had none.
                    if (oldHeardercell != null)
                    {
                        IRSCell headercell =
                            (IRSCell) oldHeardercell.clone();
                        clearCellInfo(headercell);
                        hh.getChildren().add(headercell);
                        headercell.setRow(0);
                        headercell.setColumn(0);
                        headercell.setColumnSpan(1);

                        if (oldHeardercell.getCellContent().getText() != null)
                        {
                            headercell.getCellContent().setText(
                                oldHeardercell.getCellContent().getText());
                        }
                        else
                        {
                            headercell.getCellContent().setExpression(
                                oldHeardercell.getCellContent().getExpression());
                        }
                    }

                }
            }
        }

        // BODY sorts go on the row axis, after the VERTICAL sorts added earlier.
        createAxisSort(snd.getZone(SliceNDiceZoneType.BODY).getSortElements(), raxis, snd);

        // HORIZONTAL breaks go on the column axis (false) and VERTICAL breaks on the row axis
        // (true).
        createSimpleTableBreakZones(snd.getZone(SliceNDiceZoneType.HORIZONTAL), table, false);
        createSimpleTableBreakZones(snd.getZone(SliceNDiceZoneType.VERTICAL), table, true);

        // Normalizing comes after break zones exist and before calculations are applied to the
        // table.
        ctService.normalizeTable(table);

        applyCalculations(context, snd.getZone(SliceNDiceZoneType.HORIZONTAL), table);
        applyCalculations(context, snd.getZone(SliceNDiceZoneType.VERTICAL), table);
        applyCalculations(context, snd.getZone(SliceNDiceZoneType.BODY), table);

        addFirstBreakSeparator(snd.getZone(SliceNDiceZoneType.HORIZONTAL), table);
        addFirstBreakSeparator(snd.getZone(SliceNDiceZoneType.VERTICAL), table);

        return table;
    }

    /**
     * Collects each zone's elements and, when present, its sorts, keyed by zone type. It builds
     * the visualization from the elements, then applies the sorts.
     */
    static IRSVisualization createVisualization(
        IContext context,
        IVisualizationType visualizationType,
        ISliceNDice snd)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(snd, "snd");

        Map<SliceNDiceZoneType, List<ISliceNDiceElement>> sdnelements =
            new HashMap<SliceNDiceZoneType, List<ISliceNDiceElement>>();

        Map<SliceNDiceZoneType, List<ISortElement>> sortelements =
            new HashMap<SliceNDiceZoneType, List<ISortElement>>();

        for (SliceNDiceZoneType zonetype : snd.getZoneTypes())
        {
            // Each zone is cast to the internal type without a check; a null zone is skipped.
            SliceNDiceZone zone = (SliceNDiceZone) snd.getZone(zonetype);

            if (zone != null)
            {
                sdnelements.put(zonetype, zone.getElements());
                if (!zone.getSortElements().isEmpty())
                {
                    sortelements.put(zonetype, zone.getSortElements());
                }
            }
        }

        IRSVisualization visu =
            SliceNDiceCreator.createVisualization(
                context,
                ((SliceNDice) snd).getStructure(),
                visualizationType,
                sdnelements);

        SliceNDiceCreator.createVisualizationAxisSorts(context, visu, snd, sortelements);

        return visu;
    }

    /**
     * Creates a visualisation without adding any sort on it.
     *
     * @param context the calling context.
     * @param structure the structure that will contain the visualization.
     * @param visualizationType the type of visualization to create.
     * @param feedZones a map keyed on the ID of feed, containing the list of
     * elements to add in the matching feed.
     * @return a created visualisation. This visualisation is not automatically
     * added to any structure.
     */
    static IRSVisualization createVisualization(IContext context, IRSReportStructure structure,
        IVisualizationType visualizationType,
        Map<SliceNDiceZoneType, List<ISliceNDiceElement>> feedZones)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(feedZones, "feedZones");

        Check.isNotNull(feedZones, "feedZones");

        // The new visualization is created in the structure's context but not added to it.
        RSVisualization visualization =
            (RSVisualization) Core.create(
                IRSVisualization.class,
                (Initializer) structure);

        // The type is applied before the feeds are read, so the feeds listed below are those of
        // that type.
        vizService.turnTo(context, visualizationType, visualization);

        List<IFeed> feeds = vizService.getFeeds(context, visualization);
        List<IFeed> orderedFeeds = new ArrayList<IFeed>(feeds.size());
        // display not optional feeds first
        for (IFeed feed : feeds)
        {
            if (!feed.isOptional())
            {
                orderedFeeds.add(feed);
            }
        }

        for (IFeed feed : feeds)
        {
            if (feed.isOptional())
            {
                orderedFeeds.add(feed);
            }
        }

        // Hidden expressions are collected first and applied after all feeds are filled.
        List<HiddenExpression> hidden =
            new ArrayList<HiddenExpression>(3);

        for (IFeed feed : orderedFeeds)
        {
            // The key is a fresh SliceNDiceZoneType built from the feed's ID and name, so lookup
            // relies on that type's equality. Every feed needs an entry, because the element list
            // is iterated directly.
            List<ISliceNDiceElement> elements =
                feedZones.get(new SliceNDiceZoneType(
                    feed.getID(), feed.getName()));

            List<IFormulaExpression> feedExpressions =
                feed.getExpressions();

            for (ISliceNDiceElement element : elements)
            {
                // Hidden elements are recorded for the feed. Visible ones are added only if the
                // feed accepts them, with their format number stored as well. A refused expression
                // is dropped and logged at ERROR.
                if (element.isHidden())
                {
                    hidden.add(new HiddenExpression(
                        element.getExpression(),
                        feed.getID(),
                        feed.getDesignViewPlacementID()));
                }
                else if (feed.accept(element.getExpression()))
                {
                    feedExpressions.add(element.getExpression());

                    FeedHelper.getInstance().setFormatNumber(
                        visualization,
                        feed.getID(),
                        element.getExpression(),
                        element.getFormatNumber());
                }
                else if (LOGGER.isEnabled(Level.ERROR))
                {
                    LOGGER
                        .log(
                            Level.ERROR,
                            "Could not add the expression in the feed. Ensure that the restrictions of the feed are correctly checked");
                }
            }
        }

        for (HiddenExpression he : hidden)
        {
            FeedHelper.getInstance().hideExpressionInFeed(context, visualization, he);
        }

        return visualization;
    }

    /**
     * For each zone with sorts, finds the feed with the same ID. A measure feed sorts on
     * visualization axis 0; any other feed sorts on its own axis when it has one. Only the first
     * matching feed is used. The sorts are read from the zone, not from the map value.
     */
    static void createVisualizationAxisSorts(IContext context,
        IRSVisualization visualization,
        ISliceNDice snd,
        Map<SliceNDiceZoneType, List<ISortElement>> graphsorts)
    {
        RSVisualization visu =
            Check.isInstanceOf(
                visualization,
                RSVisualization.class,
                "visualization");

        List<IFeed> feeds = vizService.getFeeds(context, visualization);

        for (Map.Entry<SliceNDiceZoneType, List<ISortElement>> entry : graphsorts.entrySet())
        {
            SliceNDiceZoneType zoneType = entry.getKey();
            ISliceNDiceZone zone = snd.getZone(zoneType);

            for (IFeed feed : feeds)
            {
                if (feed.getID().equals(zoneType.getID()))
                {
                    if (feed.getExpressionQualification() == ExpressionQualification.MEASURE)
                    {
                        createAxisSort(
                            zone.getSortElements(),
                            visu.getAxis(0),
                            snd);
                        break;
                    }
                    else if (feed.getAxis() != null)
                    {
                        createAxisSort(
                            zone.getSortElements(),
                            feed.getAxis(),
                            snd);
                        break;
                    }

                }

            }

        }
    }

    /**
     * Gives null when the formula is not a single dictionary expression; otherwise a NAMEOF call
     * formula over the whole formula, built in the given structure.
     */
    private static IFormulaExpression nameOf(IRSReportStructure structure,
        IFormulaExpression formula)
    {
        DictionaryExpression dictExpr = formula.getSingleExpression();
        if (dictExpr == null)
        {
            return null;
        }

        return formulaanalyseService
            .createSimpleFunctionCallFormula(
                structure,
                formula,
                FunctionType.NAMEOF);
    }

    /**
     * Finds the cell in the plan's source block that matches the element's cloned cell position. A
     * newly created empty cell is returned when the source is a visualization or the element lacks
     * either cloned cell. Otherwise the wob is chosen by cap type: the default body zone for BODY,
     * the horizontal or vertical header or footer for cross tables, the plain header or footer for
     * other blocks.
     */
    private static IRSCell findCellZoneBySliceNDice(SliceNDiceElement elem,
        CapType type)
    {
        if (elem == null || type == null)
        {
            return null;
        }

        IRSWob wob = null;
        SliceNDiceZoneType zonetype =
            findElementZoneType(elem
                .getPlan().getCurrentSliceNDice(), elem);

        IRSDynamicBlock tmp = elem.getPlan().getBlock();

        // Only RSXTable sources are treated as cross tables; every other table block uses the
        // plain header and footer lookups.
        SliceNDiceType blockType = SliceNDiceType.VTABLE;
        if (tmp instanceof RSXTable)
        {
            blockType = SliceNDiceType.XTABLE;
        }

        // if the block is a visualization, we should not manage the
        // sliceNdiceelement
        if (tmp instanceof RSVisualization)
        {
            return Core.create(
                IRSCell.class,
                (Initializer) tmp.getStructure());
        }
        else
        {

            if (elem.getClonedCell() == null)
            {
                return Core.create(
                    IRSCell.class,
                    (Initializer) tmp.getStructure());
            }

            if (elem.getClonedNameOfCell() == null)
            {
                return Core.create(
                    IRSCell.class,
                    (Initializer) tmp.getStructure());
            }

            IRSReportBlock block = (IRSReportBlock) tmp;

            if (type == CapType.BODY)
            {
                wob =
                    (IRSWob) block
                        .getElementAtZone(new Zone());
            }

            if (blockType == SliceNDiceType.XTABLE)
            {
                if (zonetype == SliceNDiceZoneType.HORIZONTAL)
                {
                    if (type == CapType.HEADER)
                    {
                        wob = rblockhelper.getHorizontalHeader(block);
                    }
                    else if (type == CapType.FOOTER)
                    {
                        wob = rblockhelper.getHorizontalFooter(block);
                    }
                }
                else if (zonetype == SliceNDiceZoneType.VERTICAL)
                {
                    if (type == CapType.HEADER)
                    {
                        wob = rblockhelper.getVerticalHeader(block);
                    }
                    else if (type == CapType.FOOTER)
                    {
                        wob = rblockhelper.getVerticalFooter(block);
                    }
                }
            }
            else
            {
                if (type == CapType.HEADER)
                {
                    wob = rblockhelper.getHeader(block);
                }

                if (type == CapType.FOOTER)
                {
                    wob = rblockhelper.getFooter(block);
                }
            }

            // Looks up the cell at the cloned cell's row and column in the wob found above.
            return rblockhelper
                .getCellAt(
                    wob,
                    elem.getClonedCell()
                        .getRow(),
                    elem.getClonedCell()
                        .getColumn());
        }
    }

    /**
     * Cross table lookup taking an exact zone pair. It first gives the element empty cloned cells
     * if it lacks them, and those stay on the element. Only RSXTable sources are searched:
     * HORIZONTAL handles FOOTER and HEADER, VERTICAL only FOOTER, and everything else gives null.
     * type2 picks which footer or header part is read.
     */
    private static IRSCell findCellZoneBySliceNDiceForXTable(SliceNDiceElement elem,
        CapType type1, CapType type2)
    {
        IRSCell ret = null;
        if (elem == null || type1 == null || type2 == null)
        {
            return null;
        }

        IRSWob wob = null;
        SliceNDiceZoneType zonetype =
            findElementZoneType(elem
                .getPlan()
                .getCurrentSliceNDice(), elem);

        IRSDynamicBlock tmp = elem.getPlan().getBlock();

        if (elem.getClonedCell() == null)
        {
            elem.setClonedCell(Core.create(
                IRSCell.class,
                (Initializer) tmp.getStructure()));
        }

        if (elem.getClonedNameOfCell() == null)
        {
            elem.setClonedNameOfCell(Core.create(
                IRSCell.class,
                (Initializer) tmp.getStructure()));
        }

        if (tmp instanceof RSXTable)
        {

            IRSReportBlock block = (IRSReportBlock) tmp;
            if (zonetype == SliceNDiceZoneType.HORIZONTAL)
            {
                if (type1 == CapType.FOOTER)
                {
                    wob =
                        rblockhelper.getHorizontalFooter(block, type2);
                    ret =
                        rblockhelper.getCellAt(wob, elem.getClonedCell().getRow(), elem
                            .getClonedCell()
                            .getColumn());
                }
                else if (type1 == CapType.HEADER)
                {
                    wob =
                        rblockhelper.getHorizontalHeader(block, type2);

                    ret =
                        rblockhelper.getCellAt(wob, elem.getClonedCell().getRow(), elem
                            .getClonedCell()
                            .getColumn());
                }
            }
            else if (zonetype == SliceNDiceZoneType.VERTICAL)
            {
                if (type1 == CapType.FOOTER)
                {
                    wob = rblockhelper.getVerticalFooter(block, type2);

                    ret =
                        rblockhelper.getCellAt(wob, elem.getClonedCell().getRow(), elem
                            .getClonedCell()
                            .getColumn());
                }
            }
        }
        return ret;
    }

    public static void updateSliceNDiceElement(ISliceNDiceElement oldSnd,
        ISliceNDiceElement newSnd)
    {

        SliceNDiceElement oldElement =
            Check.isInstanceOf(
                oldSnd,
                SliceNDiceElement.class,
                "sndelem");

        SliceNDiceElement newElement =
            Check.isInstanceOf(
                newSnd,
                SliceNDiceElement.class,
                "sndelem");

        // The new element takes the old cloned cell and then gets its own expression set on it.
        // With no old cloned cell, the new element keeps its own.
        if (oldElement.getClonedCell() != null)
        {
            IFormulaExpression newExpr = newSnd.getExpression();
            newElement.setClonedCell(oldElement.getClonedCell());
            newElement.getClonedCell().getCellContent().setExpression(newExpr);
        }
        // Name cell and format number are taken over as they are, including null.
        newElement.setClonedNameOfCell(oldElement.getClonedNameOfCell());
        newElement.setFormatNumber(oldElement.getFormatNumber());
    }

    /**
     * Flattens the elements of every zone of the current description, in the zone set's iteration
     * order, checking each is a SliceNDiceElement.
     */
    public static List<SliceNDiceElement> getSliceNDiceElementFromPlan(ISliceNDiceActionPlan plan)
    {
        List<SliceNDiceElement> sndList = new ArrayList<SliceNDiceElement>();

        Set<SliceNDiceZoneType> zones = plan.getCurrentSliceNDice().getZoneTypes();
        for (SliceNDiceZoneType type : zones)
        {
            ISliceNDiceZone sndz =
                plan.getCurrentSliceNDice().getZone(type);
            for (ISliceNDiceElement element : sndz.getElements())
            {
                sndList.add(Check.isInstanceOf(
                    element,
                    SliceNDiceElement.class,
                    "sndelem"));
            }
        }

        return sndList;
    }

    /**
     * Clears the break duplicate type and both axis breaks so that a cell cloned from another
     * block brings no break binding into the new one.
     */
    private static void clearCellInfo(IRSCell cell)
    {
        Check.isNotNull(cell, "cell");

        // Clear break related configuration
        cell.setBreakDuplicateInfoType(null);
        cell.setVerticalAxisBreak(null);
        cell.setHorizontalAxisBreak(null);
    }
}
