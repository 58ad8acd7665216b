/*
 * Builds a slice-and-dice action plan that mirrors the current layout of a report block so it can
 * be edited. getPlan picks the block kind with getType, creates the plan and its SliceNDice, then
 * fills zones by kind. Tables and forms are scanned cell by cell through a wob iterator, axis
 * expressions not shown in cells are added as hidden elements at positions that keep axis order,
 * and axis sorts, breaks and calculations are copied into each zone. Visualizations are filled
 * from their feeds instead, with hidden expressions placed in the zone of the feed that owns their
 * axis. The formula and break services are fetched once and shared by all calls.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.exception.VisualizationFrameworkExceptions;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.FeedHelper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.HiddenExpression;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VisualizationCache;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.CascadingBreakList;
import com.torvevia.rebean.wi.toolbox.impl.utils.CalculationUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.model.ElementProperty;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.model.ISortElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceType;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SliceNDiceScanner
{

    /**
     * Shared by isInList and indexOf to match axis expressions against scanned elements, always
     * with false as the third argument of compareFormula.
     */
    private static IFormulaService formulaService = Core.getService(IFormulaService.class);
    /**
     * Builds, for each axis break, the break element that completeAxisBreak clones into a zone.
     */
    private static IBreakHelper breakService = Core.getService(IBreakHelper.class);

    /**
     * Maps a block to its slice-and-dice kind by interface tests in a fixed order, so a block
     * implementing several of these interfaces gets the first match, vertical table first. Any
     * other block, including null since instanceof is false for null, ends in
     * UnsupportedOperationException.
     */
    public static SliceNDiceType getType(IRSDynamicBlock block)
    {
        if (block instanceof IRSVTable)
        {
            return SliceNDiceType.VTABLE;
        }
        else if (block instanceof IRSHTable)
        {
            return SliceNDiceType.HTABLE;
        }
        else if (block instanceof IRSForm)
        {
            return SliceNDiceType.FORM;
        }
        else if (block instanceof IRSXTable)
        {
            return SliceNDiceType.XTABLE;
        }
        else if (block instanceof IRSVisualization)
        {
            return SliceNDiceType.VISUALIZATION;
        }
        throw new UnsupportedOperationException();
    }

    /**
     * @param structure
     *            a report structure
     * @return An action plan that is preinitialized to map to the report structure for editing purposes
     */
    public static SliceNDiceActionPlan getDefaultPlan(IRSReportStructure structure, boolean redoable)
    {
        // The plan starts as a vertical table kind with no zone scanned; the SliceNDice receives
        // the plan in its constructor and is then linked back with internalSetSND, so each refers
        // to the other.
        SliceNDiceActionPlan plan = new SliceNDiceActionPlan(structure, redoable);
        SliceNDice snd = new SliceNDice(plan, SliceNDiceType.VTABLE);
        plan.internalSetSND(snd);
        return plan;
    }

    /**
     *
     * @param block
     *            a report block 
     * @return An action plan associated with a block and initialized based on the actual structure
     */
    public static SliceNDiceActionPlan getPlan(IContext context, IRSDynamicBlock block, boolean redoable)
    {
        // The zone scan depends on the type
        SliceNDiceType type = getType(block);
        // getType runs first, so an unsupported block fails before any plan is built.
        SliceNDiceActionPlan plan = new SliceNDiceActionPlan(block, redoable);
        SliceNDice snd = new SliceNDice(plan, type);
        // The plan is linked to its SliceNDice before any zone is filled.
        plan.internalSetSND(snd);
        switch (type)
        {
            case VTABLE:
                completeVTableSliceNDice(snd, (IRSVTable) block);
                break;
            case HTABLE:
                completeHTableSliceNDice(snd, (IRSHTable) block);
                break;
            case FORM:
                completeFormSliceNDice(snd, (IRSForm) block);
                break;
            case XTABLE:
                completeXTableSliceNDice(snd, (IRSXTable) block);
                break;
            case VISUALIZATION:
                completeVisualization(context, snd, (IRSVisualization) block);
                break;
            // Guards against a kind that has no completion method here.
            default:
                throw new UnsupportedOperationException();
        }
        return plan;
    }

    /**
     * A vertical table keeps its data in the horizontal zone: the element at the default Zone is
     * scanned column first, row axis expressions missing from it are added as hidden elements,
     * then the row axis sorts, breaks and calculations are copied. completeZone runs before addAll
     * so hidden elements are placed in axis order within the same list.
     */
    private static SliceNDice completeVTableSliceNDice(SliceNDice sd, IRSVTable table)
    {
        // The plan of dimensions is completed by scanning the strip
        Zone zone = new Zone();
        // If this element is not an enabled wob, scanZone returns an empty list and every row axis
        // expression becomes a hidden element.
        IRSReportElement element = table.getElementAtZone(zone);
        List<SliceNDiceElement> elements = scanZone(sd, element, SliceNDiceZoneType.HORIZONTAL);
        // Complete elements with hidden expressions
        completeZone(sd, table.getRowAxis(), elements);
        sd.getZone(SliceNDiceZoneType.HORIZONTAL).internalGetElements().addAll(elements);

        // Axis Sort : only one axis on a vtable
        if (!table.getRowAxis().getSorts().isEmpty())
        {
            completeAxisSort(sd.getZone(SliceNDiceZoneType.HORIZONTAL), table.getRowAxis());
        }
        // For each axis get the breaks array
        CascadingBreakList breakslist = new CascadingBreakList(table.getRowAxis());
        // Axis Break
        completeAxisBreak(sd, SliceNDiceZoneType.HORIZONTAL, table, breakslist);
        // Calculation
        completeCalculation(sd, SliceNDiceZoneType.HORIZONTAL, table);
        return sd;
    }

    /**
     * Mirror of the vertical table case for a horizontal table: cells go into the vertical zone,
     * scanned row first, and the column axis supplies hidden elements, sorts and breaks.
     */
    private static SliceNDice completeHTableSliceNDice(SliceNDice sd, IRSHTable table)
    {
        // The plan of dimensions is completed by scanning the strip
        Zone zone = new Zone();
        IRSReportElement element = table.getElementAtZone(zone);
        List<SliceNDiceElement> elements = scanZone(sd, element, SliceNDiceZoneType.VERTICAL);
        // Complete elements with hidden expressions
        completeZone(sd, table.getColumnAxis(), elements);
        sd.getZone(SliceNDiceZoneType.VERTICAL).internalGetElements().addAll(elements);

        // Axis Sort : only one axis on a htable
        if (!table.getColumnAxis().getSorts().isEmpty())
        {
            completeAxisSort(sd.getZone(SliceNDiceZoneType.VERTICAL), table.getColumnAxis());
        }
        // For each axis get the breaks array
        CascadingBreakList breakslist = new CascadingBreakList(table.getColumnAxis());
        // Axis Break
        completeAxisBreak(sd, SliceNDiceZoneType.VERTICAL, table, breakslist);
        // Calculation
        completeCalculation(sd, SliceNDiceZoneType.VERTICAL, table);
        return sd;
    }

    /**
     * A form uses the vertical zone and its row axis; only sorts are copied, with no breaks or
     * calculations. NAMEOF expressions on the axis are not turned into hidden elements for a form,
     * because completeZone skips them when the kind is FORM.
     */
    private static SliceNDice completeFormSliceNDice(SliceNDice sd, IRSForm table)
    {
        // The plan of dimensions is completed by scanning the strip
        Zone zone = new Zone();
        IRSReportElement element = table.getElementAtZone(zone);
        List<SliceNDiceElement> elements = scanZone(sd, element, SliceNDiceZoneType.VERTICAL);
        // Complete elements with hidden expressions
        completeZone(sd, table.getRowAxis(), elements);
        sd.getZone(SliceNDiceZoneType.VERTICAL).internalGetElements().addAll(elements);

        // Axis Sort : only one axis on a form
        if (!table.getRowAxis().getSorts().isEmpty())
        {
            completeAxisSort(sd.getZone(SliceNDiceZoneType.VERTICAL), table.getRowAxis());
        }
        // Axis Break : not support
        // Calculation : not support
        return sd;
    }

    /**
     * A crosstab fills three zones in a set order. The body is scanned first because its elements
     * are needed later: row axis expressions already shown in the body are not added as hidden to
     * the vertical zone. The horizontal zone draws on the column axis and the vertical zone on the
     * row axis, each getting its own sorts, breaks and calculations.
     */
    private static SliceNDice completeXTableSliceNDice(SliceNDice sd, IRSXTable table)
    {
        // To start with the body dimensions scan the body of the report structure

        // Constructs the zone for the body
        Zone zone = new Zone();
        IRSReportElement element = table.getElementAtZone(zone);
        // Body cells are scanned column first; the body zone gets no hidden completion and no
        // sorts, only calculations.
        List<SliceNDiceElement> bodyelements = scanZone(sd, element, SliceNDiceZoneType.BODY);
        sd.getZone(SliceNDiceZoneType.BODY).internalGetElements().addAll(bodyelements);
        // Complete calculation of body elements on the body zone
        completeCalculation(sd, SliceNDiceZoneType.BODY, table);

        // Horizontal
        zone = new Zone(CapType.BODY, CapType.HEADER);
        // The element at Zone(BODY, HEADER) feeds the horizontal zone, completed from the column
        // axis.
        element = table.getElementAtZone(zone);
        List<SliceNDiceElement> horizontalelements = scanZone(sd, element, SliceNDiceZoneType.HORIZONTAL);
        // Complete elements with hidden expression
        completeZone(sd, table.getColumnAxis(), horizontalelements);
        // Add horizontal elements in the slicendice
        sd.getZone(SliceNDiceZoneType.HORIZONTAL).internalGetElements().addAll(horizontalelements);
        // Axis Sorts : only one axis on an xtable
        if (!table.getColumnAxis().getSorts().isEmpty())
        {
            completeAxisSort(sd.getZone(SliceNDiceZoneType.HORIZONTAL), table.getColumnAxis());
        }
        // For each axis get the breaks array
        CascadingBreakList colbreakslist = new CascadingBreakList(table.getColumnAxis());
        // Axis Break
        completeAxisBreak(sd, SliceNDiceZoneType.HORIZONTAL, table, colbreakslist);
        // Calculation
        completeCalculation(sd, SliceNDiceZoneType.HORIZONTAL, table);

        // Vertical
        zone = new Zone(CapType.HEADER, CapType.BODY);
        // The element at Zone(HEADER, BODY) feeds the vertical zone, completed from the row axis.
        element = table.getElementAtZone(zone);
        element = table.getElementAtZone(zone);
        List<SliceNDiceElement> verticalelements = scanZone(sd, element, SliceNDiceZoneType.VERTICAL);
        // Complete elements with hidden expression
        completeZone(sd, table.getRowAxis(), bodyelements, verticalelements);
        sd.getZone(SliceNDiceZoneType.VERTICAL).internalGetElements().addAll(verticalelements);
        // Axis Sorts : only one axis on an xtable
        if (!table.getRowAxis().getSorts().isEmpty())
        {
            completeAxisSort(sd.getZone(SliceNDiceZoneType.VERTICAL), table.getRowAxis());
        }
        // For each axis get the breaks array
        CascadingBreakList rowbreakslist = new CascadingBreakList(table.getRowAxis());
        // Axis Break
        completeAxisBreak(sd, SliceNDiceZoneType.VERTICAL, table, rowbreakslist);
        // Calculation
        completeCalculation(sd, SliceNDiceZoneType.VERTICAL, table);

        return sd;
    }

    /**
     * Builds one active zone per feed, keyed by the feed ID and name, holding one element per feed
     * expression in feed order. Each container other than the measure-names one gives its data.bid
     * client property as an integer to find its data expression, whose cell-formatnumber tokens,
     * when not empty, become the element's number format. Hidden expressions are then appended to
     * their feed's zone, and axis sorts are copied last.
     */
    private static SliceNDice completeVisualization(IContext context, SliceNDice sd, IRSVisualization visualization)
    {
        IVisualizationService vizService = Core.getService(IVisualizationService.class);
        IFormatNumberService fns = Core.getService(IFormatNumberService.class);
        sd.setVisualizationType(vizService.getVisualizationType(context, visualization));

        List<IFeed> feeds = vizService.getFeeds(context, visualization);
        RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
        // The cache of the wrapped element supplies the hidden expressions read after all feeds
        // are processed.
        VisualizationCache vcache = ((XElementCache) CacheHelper.getCache(((RSVisualization) visualization)
                .getWrapped())).getVisualizationCache();

        // Elements
        for (IFeed feed : feeds)
        {
            List<SliceNDiceElement> elements = new ArrayList<SliceNDiceElement>();
            List<IFormulaExpression> expressions = feed.getExpressions();

            for (IFormulaExpression formula : expressions)
            {
                DataContainer dc = FeedHelper.getInstance().getDataContainer(viz, feed.getID(), formula);
                IFormatNumber formatNumber = null;

                // The measure-names container is skipped here, so its element keeps a null format
                // and no data.bid lookup is made.
                if (!dc.equals(DimensionLabels.MEASURENAMES_DIMENSION))
                {
                    // parseInt throws NumberFormatException unless data.bid is a decimal integer;
                    // a value of "3" selects the data expression with client ID 3.
                    int dataID = Integer.parseInt(dc.getClientInfo().getProperty("data.bid"));
                    IDataExpression dexpr = viz.getDataExpressionByClientId(dataID);
                    String tokens = (String) dexpr.getPropertyByName("cell-formatnumber").getValue();
                    // Empty tokens leave formatNumber null, so the element carries no explicit
                    // number format.
                    if (!Strings.isEmpty(tokens))
                    {
                        formatNumber = fns.create(context, tokens);
                    }
                }

                SliceNDiceElement e = new SliceNDiceElement(sd.getPlan(), formula, formatNumber);
                elements.add(e);
            }

            // Each feed's zone is marked active and receives its elements in feed expression
            // order, after any already in it.
            SliceNDiceZone zone = sd.internalGetZone(new SliceNDiceZoneType(feed.getID(), feed.getName()));
            zone.setActive(true);
            zone.internalGetElements().addAll(elements);
        }

        // Hidden Expressions
        for (HiddenExpression he : vcache.getHiddenExpressions())
        {
            // Each hidden expression must resolve to a feed through its axis index; if none does,
            // the whole scan fails with NoAxisForFeedException instead of dropping the expression.
            String feedId = FeedHelper.getInstance().getFeedPerAxisIndex(context, visualization, he);
            if (feedId != null)
            {
                // Hidden expressions from the cache get no number format.
                addHiddenExpressionInZone(sd, feedId, he.expression, null);
            }
            else
            {
                throw ExceptionBuilder.make(VisualizationFrameworkExceptions.NoAxisForFeedException.class);
            }
        }

        // Axis Sorting
        completeAxisSortForVisualization(context, sd, visualization, feeds);

        return sd;
    }

    /**
     * Walks the visualization's axes by index and appends clones of each axis's sorts, wrapped in
     * SortElement, to the zone of the feed bound to that axis; axes with no matching feed zone are
     * skipped.
     */
    private static void completeAxisSortForVisualization(IContext context, SliceNDice sd,
            IRSVisualization visualization, List<IFeed> feeds)
    {

        int nbAxis = visualization.countAxis();

        for (int i = 0; i < nbAxis; i++)
        {
            IRSAxis axis = visualization.getAxis(i);
            SliceNDiceZone zone = getFeedZoneByAxis(sd, feeds, axis);
            if (zone != null)
            {
                List<ISortElement> sortsinzone = zone.internalGetSorts();
                for (IAxisSort sort : axis.getSorts())
                {
                    sortsinzone.add(new SortElement(sort.clone()));
                }
            }
        }
    }

    /**
     * Prefers a non-measure feed on the axis: the first pass returns the zone of the first such
     * feed, and only when none exists does the second pass look for a measure feed. Returns null
     * if no feed uses the axis. Example: an axis bound to both a dimension feed and a measure feed
     * yields the dimension feed's zone.
     */
    private static SliceNDiceZone getFeedZoneByAxis(SliceNDice sd, List<IFeed> feeds, IRSAxis axis)
    {
        for (IFeed feed : feeds)
        {
            if (!feed.getExpressionQualification().equals(ExpressionQualification.MEASURE)
                    && axis.equals(feed.getAxis()))
            {
                return sd.getZone(new SliceNDiceZoneType(feed.getID(), feed.getName()));
            }
        }
        for (IFeed feed : feeds)
        {
            if (feed.getExpressionQualification().equals(ExpressionQualification.MEASURE)
                    && feed.getAxis().equals(axis))
            {
                return sd.getZone(new SliceNDiceZoneType(feed.getID(), feed.getName()));
            }
        }
        return null;
    }

    /**
     * Adds one new hidden element to every zone type whose ID equals zoneId; an ID with no match
     * adds nothing.
     */
    private static void addHiddenExpressionInZone(SliceNDice sd, String zoneId, IFormulaExpression expr,
            IFormatNumber formatNumber)
    {
        Set<SliceNDiceZoneType> zones = sd.getZoneTypes();
        for (SliceNDiceZoneType zt : zones)
        {
            if (zt.getID().equals(zoneId))
            {
                SliceNDiceElement el = new SliceNDiceElement(sd.getPlan(), expr, formatNumber);
                el.actionSetProperty(ElementProperty.HIDDEN, Boolean.TRUE);
                el.setProperty(ElementProperty.HIDDEN, true);
                sd.getZone(zt).internalGetElements().add(el);
            }
        }

    }

    /**
     * Collects one element per enabled formula body cell of a wob, in iterator order: row first
     * for the vertical zone, column first for horizontal and body. Any other zone type throws
     * UnsupportedOperationException, and a non-wob or disabled element yields an empty list.
     */
    private static List<SliceNDiceElement> scanZone(SliceNDice sd, IRSReportElement element,
            SliceNDiceZoneType zonetype)
    {
        List<SliceNDiceElement> elements = new ArrayList<SliceNDiceElement>();
        if (element instanceof IRSWob && element.isEnable())
        {
            IRSWob wob = (IRSWob) element;
            WobCellIterator iter;
            // The vertical zone is matched by its zone name, the horizontal and body zones by
            // equals on the zone type.
            if (zonetype.getZoneName().equals(SliceNDiceZoneType.VERTICAL.getZoneName()))
            {
                iter = new RowFirstWobCellIterator(wob);
            }
            else if (zonetype.equals(SliceNDiceZoneType.HORIZONTAL) || zonetype.equals(SliceNDiceZoneType.BODY))
            {
                iter = new ColFirstWobCellIterator(wob);
            }
            else
            {
                throw new UnsupportedOperationException();
            }

            while (iter.hasNext())
            {
                IRSCell cell = iter.next();
                // Only accept formula cell (no value cell)
                if (cell.getCellContent().getContentType() == ContentType.FORMULA && ReportBlockUtils.isBodyCell(cell))
                {
                    IFormulaExpression fexpr = cell.getCellContent().getExpression();
                    //If NAMEOF or PERCENTAGE, do not consider this cell
                    IFormulaFunctionCall fCall = fexpr.getFunctionCall();
                    // A null function call means the formula is not a function, so the cell is
                    // kept.
                    if (fCall != null
                            && (fCall.getFunctionType() == FunctionType.NAMEOF || fexpr.getFunctionCall()
                                    .getFunctionType() == FunctionType.PERCENTAGE))
                    {
                        continue;
                    }
                    // Look for a name of sample associated to the cell definition

                    IRSCell nameof = null;
                    // Only a formula that reduces to a single dictionary expression can have a
                    // matching name cell; other cells get a null nameof.
                    if (fexpr.getSingleExpression() != null)
                    {
                        nameof = getNameOfSample(cell, fexpr.getSingleExpression(), zonetype);
                    }

                    SliceNDiceElement e = new SliceNDiceElement(sd.getPlan(), cell, nameof);
                    elements.add(e);
                }
            }
        }
        return elements;
    }

    /**
     * Finds the cell on the same strip as the body cell whose formula is NAMEOF of the same
     * dictionary expression, so the element can carry its label cell. The first match along the
     * strip wins; null comes back when the cell has no block or nothing matches.
     */
    private static IRSCell getNameOfSample(IRSCell bodycell, DictionaryExpression dexpr, SliceNDiceZoneType zonetype)
    {
        IRSReportBlock block = ReportBlockUtils.getBlock(bodycell);
        if (block == null)
        {
            return null;
        }

        // vertical tables and the body and vertical zones of an xtable do not use a row strip
        boolean isRow = true;
        if (block instanceof IRSVTable
                || (block instanceof IRSXTable && (zonetype == SliceNDiceZoneType.BODY || zonetype == SliceNDiceZoneType.VERTICAL)))
        {
            isRow = false;
        }

        // For a vertical table isRow is false, so a column strip is searched; a NAMEOF cell in the
        // same column as the body cell is found there.
        TableElementStrip strip = ReportBlockUtils.getStrip(bodycell, isRow);
        List<IRSReportElement> elements = ReportBlockUtils.getElementsOnStrip(block, strip, 0);
        for (IRSReportElement elem : elements)
        {
            if (elem instanceof IRSCell)
            {
                IRSCell cell = (IRSCell) elem;
                ICellContent cellcontent = cell.getCellContent();
                if (cellcontent.getContentType() == ContentType.FORMULA)
                {
                    IFormulaExpression formula = cellcontent.getExpression();
                    IFormulaFunctionCall functcall = formula.getFunctionCall();
                    if (functcall != null && functcall.getFunctionType() == FunctionType.NAMEOF)
                    {
                        // Equality of the dictionary expression decides the match; NAMEOF cells of
                        // other objects are passed over.
                        if (dexpr.equals(functcall.getDictionaryExpressionFirstArgument()))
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
     * Adds a hidden element for each axis expression not already among the scanned elements,
     * comparing formulas through compareFormula. The list is changed in place and each position is
     * computed against the list as it stands, so earlier hidden elements serve as anchors for
     * later ones. Example: axis [A, B, C] with scanned [A, C] inserts hidden B at index 1, giving
     * [A, B, C].
     */
    private static void completeZone(SliceNDice sd, IRSAxis axis, List<SliceNDiceElement> elements)
    {
        // Browse each index of the axis expressions
        List<IFormulaExpression> formulas = axis.getExpressions();
        for (int i = 0, size = formulas.size(); i < size; i++)
        {
            boolean noNeedToAdd;
            IFormulaExpression formula = formulas.get(i);
            IFormulaFunctionCall fCall = formula.getFunctionCall();
            // If element with NAMEOF on a Form, do not consider this element
            noNeedToAdd = sd.getType() == SliceNDiceType.FORM && fCall != null
                    && fCall.getFunctionType() == FunctionType.NAMEOF;

            // A duplicate expression on the axis is added once, since after the first insertion
            // isInList finds it.
            if (!noNeedToAdd && !isInList(formula, elements))
            {
                SliceNDiceElement newelement = new SliceNDiceElement(sd.getPlan(), formula, null);
                newelement.actionSetProperty(ElementProperty.HIDDEN, true);
                // Here we have to find a correct position to insert the hidden element
                int index = getInsertPosition(elements, i, formulas);
                elements.add(index, newelement);
            }
        }
    }

    /**
     * Places the hidden element right after the nearest preceding axis expression present in the
     * list. The first axis expression always goes to index 0; if no earlier one is present, it
     * goes at the end. Example: for axis [A, B] and list [C], B looks back to A, finds it absent,
     * and is appended at index 1.
     */
    private static int getInsertPosition(List<SliceNDiceElement> elements, int formulaIndex,
            List<IFormulaExpression> axisFormulas)
    {

        if (formulaIndex > 0)
        {
            for (int i = formulaIndex - 1; i >= 0; i--)
            {
                IFormulaExpression formula = axisFormulas.get(i);
                int idx = indexOf(formula, elements);
                if (idx != -1)
                {
                    return idx + 1;
                }
            }
            return elements.size();
        }
        return 0;
    }

    /**
     * Appends a clone of each axis sort, wrapped in a SortElement, after any sorts already in the
     * zone and in axis order.
     */
    private static void completeAxisSort(SliceNDiceZone zone, IRSAxis axis)
    {
        if (!axis.getSorts().isEmpty())
        {
            List<ISortElement> sortsinzone = zone.internalGetSorts();
            for (IAxisSort sort : axis.getSorts())
            {
                sortsinzone.add(new SortElement(sort.clone()));
            }
        }
    }

    /**
     * Copies each break of the cascading list into the zone as a clone of the break element the
     * break helper builds for this block. Anything thrown, checked or not, is rethrown unchanged
     * through sneakyThrow, so callers see the original exception with no throws clause here.
     */
    private static void completeAxisBreak(SliceNDice sd, SliceNDiceZoneType zonetype, IRSReportBlock block,
            CascadingBreakList brks)
    {
        try
        {
            if (!brks.isEmpty())
            {
                SliceNDiceZone zone = sd.getZone(zonetype);
                List<IBreakElement> brksinzone = zone.internalGetBreaks();
                for (IAxisBreak brk : brks)
                {
                    // The cast relies on clone() returning an IBreakElement; any other type raises
                    // ClassCastException, which is rethrown as is.
                    brksinzone.add((IBreakElement) breakService.getBreakElement(block, brk).clone());
                }
            }
        }
        catch (Throwable thrown)
        {
            // sneakyThrow never returns; the throw statement only gives this path an end without a
            // return value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Appends every calculation CalculationUtils finds for this block and zone type to the zone's
     * list; nothing is filtered or de-duplicated here.
     */
    private static void completeCalculation(SliceNDice sd, SliceNDiceZoneType zonetype, IRSReportBlock block)
    {
        SliceNDiceZone zone = sd.getZone(zonetype);
        IList<ICalculationElement> calcelems = zone.internalGetCalculations();
        // Manage Calculation
        List<ICalculationElement> cals = CalculationUtils.getCalculations(block, zonetype);
        calcelems.addAll(cals);
    }

    /**
     * Same as the three-argument completeZone, but an expression also counts as present when it
     * appears among body elements, and there is no NAMEOF exception for forms. Positions are still
     * computed only within elements, so a hidden expression whose earlier axis neighbours sit only
     * in the body is appended at the end.
     */
    private static void completeZone(SliceNDice sd, IRSAxis axis, List<SliceNDiceElement> bodyelements,
            List<SliceNDiceElement> elements)
    {
        // Browse each index of the axis expressions
        List<IFormulaExpression> formulas = axis.getExpressions();
        for (int i = 0, size = formulas.size(); i < size; i++)
        {
            IFormulaExpression formula = formulas.get(i);
            if (!isInList(formula, elements) && !isInList(formula, bodyelements))
            {
                SliceNDiceElement newelement = new SliceNDiceElement(sd.getPlan(), formula, null);
                newelement.actionSetProperty(ElementProperty.HIDDEN, true);
                // Here we have to find a correct position to insert the hidden element
                int index = getInsertPosition(elements, i, formulas);
                elements.add(index, newelement);
            }
        }

    }

    /**
     * Linear search with compareFormula; an empty list always gives false.
     */
    private static boolean isInList(IFormulaExpression formula, List<SliceNDiceElement> elements)
    {
        for (SliceNDiceElement element : elements)
        {
            if (formulaService.compareFormula(formula, element.getExpression(), false))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the first element whose expression compareFormula matches, or -1, which
     * tells getInsertPosition to keep looking further back.
     */
    private static int indexOf(IFormulaExpression formula, List<SliceNDiceElement> elements)
    {
        for (int i = 0, size = elements.size(); i < size; i++)
        {
            SliceNDiceElement element = elements.get(i);
            if (formulaService.compareFormula(formula, element.getExpression(), false))
            {
                return i;
            }
        }
        return -1;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // throwable leaves as is, whatever its type.
        throw (T) thrown;
    }

}
