/*
 * Holds the editing state of one slice & dice element for the block of a SliceNDiceActionPlan: a
 * map of zones keyed by zone type, clones of the block's filter and ranking, header/footer
 * visibility and repeat flags, and the current visualization type. The constructor reads the
 * block's settings and then activates the zones of the initial type through actionSwitchType.
 * setType empties the old zones, calls switchType to activate the new zones and register an undo
 * action, then fills the zones through a SliceNDiceZoneDispatcher. The zones are filled either
 * from the dispatcher's table target zones or from the feeds of a visualization. turnTable
 * separately builds an HTable from a VTable or the reverse by copying axis content and transposing
 * each cell.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.wi.exception.VisualizationFrameworkExceptions;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.FeedHelper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.HiddenExpression;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IRankingService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.rebean.wi.services.IVisualizationToolService;
import com.torvevia.rebean.wi.toolbox.impl.slicendice.SliceNDiceZoneDispatcher.TempSliceNDiceZone;
import com.torvevia.rebean.wi.toolbox.impl.utils.BreakUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDice;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceActionType;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceType;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.sdk.core.model.Initializer;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Slice & Dice element is a wrapper, it manages differents type of Tables and
 * Visualization
 * 
 */
public class SliceNDice implements ISliceNDice
{
    /** Slice&Dice ActionPlan this element is attached to */
    private final SliceNDiceActionPlan plan;

    /** current Slice & Dice type */
    private SliceNDiceType type;

    /* list of all Zones associated to this Slice & Dice element */
    private final Map<SliceNDiceZoneType, SliceNDiceZone> zones;

    /* block Filter */
    private IFilterNode filter = null;

    /* block Ranking */
    private IRanking ranking = null;
    
    /* which parts of the table were visible */
    private boolean hastablehheader = true;//horizontal
    /**
     * These defaults are what FORM and VISUALIZATION elements keep, because the constructor's
     * switch only overwrites the flags for VTABLE, HTABLE and XTABLE.
     */
    private boolean hastablehfooter = false;
    private boolean hastablevheader = true;//Vertical
    private boolean hastablevfooter = false;
    
    /* once sliced, each part of the table can freeze or no */
    private boolean repeatingvheader = false;
    /**
     * The constructor copies these repeat flags from the block for the three table types, and
     * turnHeaderFooterBoolean moves them between the h and v sides on a VTABLE/HTABLE switch.
     */
    private boolean repeatinghheader = false;
    private boolean repeatingvfooter = false;
    private boolean repeatinghfooter = false;

    /**
     * Used only in turnChartToChart, to report a data container that has no matching slice & dice
     * element.
     */
    private static final ILogger LOGGER = LoggerFactory.getLogger(SliceNDice.class);
    
    /** whether a turn-to can be applied */
    private boolean couldapplyturnto = false;

    /* visualization type added only when we convert into the visu mode */
    private IVisualizationType vizType;

    /**
     * Resolved once from Core in the constructor: vizService reads feeds, converts charts and
     * derives types; formulaService compares break expressions and the measure-names expression.
     */
    private final IVisualizationService vizService;
    private final IVisualizationToolService vizToolService;
    private final IFormulaService formulaService;

    public SliceNDiceActionPlan getPlan()
    {
        return plan;
    }

    /**
     * Constructor
     * 
     * @param plan
     *            Slice&Dice ActionPlan this element is attached to
     * @param type
     *            initial Slice & Dice type
     */
    SliceNDice(SliceNDiceActionPlan plan, SliceNDiceType type)
    {
        // The services are looked up before the argument checks, so Core is queried even when plan
        // or type is null.
        vizService = Core.getService(IVisualizationService.class);
        vizToolService = Core.getService(IVisualizationToolService.class);
        formulaService = Core.getService(IFormulaService.class);
        
        Check.isNotNull(plan, "plan");
        Check.isNotNull(type, "type");

        this.plan = plan;
        this.zones = new HashMap<SliceNDiceZoneType, SliceNDiceZone>();

        //filter
        IFilterNode node = plan.getBlock() != null ? Core.getService(IFilterService.class).getFilter(plan.getBlock()) : null;
        this.filter = node != null ? node.clone() : null;
        
        //ranking
        this.ranking = plan.getBlock() != null
                ? Core.getService(IRankingService.class).getRanking(plan.getBlock()) : null;
        // The ranking returned by the service is replaced by its clone, so edits here are made on
        // the copy and not on the ranking object the service returned.
        this.ranking = (ranking != null ? ranking.clone() : null);

        //headerFooter
        switch (type)
        {
            // A VTABLE's header and footer sit on the vertical side, so the horizontal flags are
            // forced off; the casts require the plan's block to be an IRSVTable when the type is
            // VTABLE.
            case VTABLE:
                this.hastablevheader = ReportBlockUtils.isTableHeaderVisible((IRSVTable) plan.getBlock());
                this.hastablevfooter = ReportBlockUtils.isTableFooterVisible((IRSVTable) plan.getBlock());
                
                this.hastablehheader = false;

                this.repeatingvheader = ReportBlockUtils.isTableHeaderRepeating((IRSVTable) plan.getBlock());                
                this.repeatinghheader = false;
                this.repeatingvfooter = ReportBlockUtils.isTableFooterRepeating((IRSVTable) plan.getBlock());                
                this.repeatinghfooter = false;
                break;
            // Mirror of the VTABLE case: the block must be an IRSHTable, and only the horizontal
            // flags come from it.
            case HTABLE:
                this.hastablehheader = ReportBlockUtils.isTableHeaderVisible((IRSHTable) plan.getBlock());
                this.hastablehfooter = ReportBlockUtils.isTableFooterVisible((IRSHTable) plan.getBlock());
                
                this.hastablevheader = false;

                this.repeatingvheader = false;                
                this.repeatinghheader = ReportBlockUtils.isTableHeaderRepeating((IRSHTable) plan.getBlock());                
                this.repeatingvfooter = false;                
                this.repeatinghfooter = ReportBlockUtils.isTableFooterRepeating((IRSHTable) plan.getBlock());
                break;
            case XTABLE:
                // For a crosstab the boolean passed to ReportBlockUtils picks the side: true fills
                // the h flags, false fills the v flags.
                this.hastablevheader = ReportBlockUtils.isTableHeaderVisible((IRSXTable) plan.getBlock(), false);
                this.hastablehheader = ReportBlockUtils.isTableHeaderVisible((IRSXTable) plan.getBlock(), true);
                this.hastablevfooter = ReportBlockUtils.isTableFooterVisible((IRSXTable) plan.getBlock(), false);
                this.hastablehfooter = ReportBlockUtils.isTableFooterVisible((IRSXTable) plan.getBlock(), true);

                this.repeatingvheader = ReportBlockUtils.isTableHeaderRepeating((IRSXTable) plan.getBlock(), false);                
                this.repeatinghheader = ReportBlockUtils.isTableHeaderRepeating((IRSXTable) plan.getBlock(), true);                
                this.repeatingvfooter = ReportBlockUtils.isTableFooterRepeating((IRSXTable) plan.getBlock(), false);                
                this.repeatinghfooter = ReportBlockUtils.isTableFooterRepeating((IRSXTable) plan.getBlock(), true);                
                break;
            // FORM and VISUALIZATION fall through here and keep the field defaults.
            default:
        }

        // type is still null here, so the same-type early return in actionSwitchType cannot fire;
        // calling it directly rather than switchType means no undo action is registered for the
        // initial type.
        actionSwitchType(type);
    }

    /**
     * Builds a fresh set on each call; zones that actionSwitchType deactivated stay in the map but
     * are left out.
     */
    public Set<SliceNDiceZoneType> getZoneTypes()
    {
        Set<SliceNDiceZoneType> types = new HashSet<SliceNDiceZoneType>();

        for (Entry<SliceNDiceZoneType, SliceNDiceZone> entry : zones.entrySet())
        {
            if (entry.getValue().isActive())
            {
                types.add(entry.getKey());
            }
        }

        return types;
    }

    /**
     * Returns null both for an unknown type and for an inactive zone, so setType's clear calls
     * rely on the old type's zones being active.
     */
    public SliceNDiceZone getZone(SliceNDiceZoneType zonetype)
    {
        SliceNDiceZone zone = zones.get(zonetype);

        if (zone != null && zone.isActive())
        {
            return zone;
        }

        return null;
    }

    /**
     * Internal getZone method. Returns the zone of the given type, active or
     * not, creating and registering it if it does not exist yet.
     * 
     * @param zonetype
     * @return the zone of the given type
     */
    SliceNDiceZone internalGetZone(SliceNDiceZoneType zonetype)
    {
        // Creates and stores a missing zone without activating it; callers that need it visible
        // call setActive(true) themselves.
        SliceNDiceZone zone = zones.get(zonetype);

        if (zone != null)
        {
            return zone;
        }

        zone = new SliceNDiceZone(plan, zonetype);
        zones.put(zonetype, zone);

        return zone;
    }

    public SliceNDiceType getType()
    {
        return type;
    }

    public IRSReportStructure getStructure()
    {
        return plan.getStructure();
    }

    /**
     * Switch to the given table type and registers the action in the plan.
     * It does not check if the op is available.
     * 
     * @param t
     */
    void switchType(SliceNDiceType t)
    {
        // The old type is captured before actionSwitchType overwrites it, so the registered action
        // holds both (new, old) for undo/redo; the zones must already be empty or actionSwitchType
        // throws.
        SliceNDiceType oldtype = this.type;
        SliceNDiceType newtype = t;

        actionSwitchType(t);

        // UNDO/REDO
        SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.SND_SWITCHTYPE, newtype, oldtype);
        plan.registerAction(action);
    }

    /**
     * Activates the zones a type uses, after deactivating all existing ones; e.g. XTABLE activates
     * HORIZONTAL, VERTICAL and BODY, while VISUALIZATION activates none because its feed zones are
     * created later.
     */
    void actionSwitchType(SliceNDiceType t)
    {
        if (this.type == t)
        {
            return;
        }

        // old zone types
        if (zones != null)
        {
            for (Entry<SliceNDiceZoneType, SliceNDiceZone> entry : zones.entrySet())
            {
                // Any zone still holding elements aborts the switch before any zone is
                // deactivated, which is why setType clears the old zones first.
                if (!entry.getValue().isEmpty())
                    throw new UnsupportedOperationException(
                            "Can't set Slice & Dice new type when there is still elements in zones.");
            }

            for (Entry<SliceNDiceZoneType, SliceNDiceZone> entry : zones.entrySet())
            {
                // Deactivated zones remain in the map, hidden from getZone and getZoneTypes, and
                // internalGetZone reuses them if the type is chosen again.
                entry.getValue().setActive(false); // disable all zones
            }
        }

        switch (t)
        {
            case VTABLE:
                // VTABLE uses the HORIZONTAL zone, while HTABLE and FORM use the VERTICAL zone.
                internalGetZone(SliceNDiceZoneType.HORIZONTAL).setActive(true);
                break;
            case HTABLE:
                internalGetZone(SliceNDiceZoneType.VERTICAL).setActive(true);
                break;
            case XTABLE:
                internalGetZone(SliceNDiceZoneType.HORIZONTAL).setActive(true);
                internalGetZone(SliceNDiceZoneType.VERTICAL).setActive(true);
                internalGetZone(SliceNDiceZoneType.BODY).setActive(true);
                break;
            case FORM:
                internalGetZone(SliceNDiceZoneType.VERTICAL).setActive(true);
                break;
            case VISUALIZATION:
                break;
            default:
                // An unknown type throws after every zone has been deactivated, leaving type
                // unchanged.
                throw new UnsupportedOperationException();
        }

        // The type is updated only after the new zones have been activated.
        this.type = t;
    }

    /**
     * Sets whether a turn-to can be applied.
     */
    void setCouldTurnTo(boolean could)
    {
        // Only stored here; couldTurnTo is the matching reader.
        this.couldapplyturnto = could;
    }

    boolean couldTurnTo()
    {
        return couldapplyturnto;
    }
    
    /**
     * Only a HTable or VTable can be turned to the other.
     * Breaks settings are the same, components are copied in new order
     * @return the turned table, or null if the block is neither a HTable nor a VTable
     */
    IRSReportBlock turnTable()
    {
        IRSDynamicBlock block = plan.getBlock();
        IRSReportBlock newtable = null;
        IRSAxis newaxis = null;
        IRSAxis oldaxis = null;
        
        // The HTable's column axis is copied into the new VTable's row axis, and the VTable's row
        // axis into the new HTable's column axis.
        if(block instanceof IRSHTable) // if we have an HTable
        {
            IRSVTable table = Core.create(IRSVTable.class, (Initializer) plan.getStructure());
            newtable = table;
            newaxis = table.getRowAxis();
            oldaxis = block.getColumnAxis();
        }
        else if(block instanceof IRSVTable) // if we have a VTable
        {
            IRSHTable table = Core.create(IRSHTable.class, (Initializer) plan.getStructure());
            newtable = table;
            newaxis = table.getColumnAxis();
            oldaxis = block.getRowAxis();
        }
        
        // A block that is neither table type yields null; a missing axis on either side returns
        // the new table without content.
        if(newaxis==null || oldaxis==null){
            return newtable;
        }
        
        //copies axis content
        //copies axis expressions
        for(IFormulaExpression expr : oldaxis.getExpressions()){
            // Expressions are added as the same objects, while the breaks and sorts below are
            // cloned.
            newaxis.getExpressions().add(expr);
        }
        
        //copies axis geometry (break)
        List<IAxisBreak> oldbrks = oldaxis.getBreaks();
        for(IAxisBreak abrk : oldbrks){
            IAxisBreak newabrk = abrk.clone();
            newaxis.getBreaks().add(newabrk);
        }
        
        //copies axis sorting
        for(IAxisSort sort : oldaxis.getSorts()){
            IAxisSort newsort = sort.clone();
            newaxis.getSorts().add(newsort);
        }

        // Collected after the copy so findNewBreak can map each old break to its clone in the new
        // axis by comparing expressions.
        List<IAxisBreak> newbrks =  BreakUtils.getAllBreaksList(newaxis);
        
        // Only IRSWob children are transposed; any other child of the block is not carried into
        // the new table.
        for(IRSReportElement wob : block.getChildren()){
            if(wob instanceof IRSWob){
                Zone zone = ((IRSReportBlock) block).getZone(wob);
                IRSWob wobinvtab = Core.create(IRSWob.class, (Initializer) plan.getStructure());//wob invert table
                
                // The repeat flags are swapped across axes: repeating on X in the old table
                // becomes repeating on Y in the new one.
                wobinvtab.setRepeatingY(wob.isRepeatingX());
                wobinvtab.setRepeatingX(wob.isRepeatingY());
                
                //brks of a body cell are set on the wob zone , a newzone to set the corresponding brk
                Zone newzone = turnToZone(zone,newbrks);
                // The wob is placed at a zone whose breaks have been remapped to the new axis's
                // clones; a break with no match becomes null.
                newtable.setElementAtZone(wobinvtab, newzone);
                
                wobinvtab.setEnable(wob.isEnable());
                
                for(IRSReportElement cell : ((IRSWob)wob).getChildren()){
                    int row = cell.getRow();
                    int column = cell.getColumn();
                    int rowspan = cell.getRowSpan();
                    int colspan = cell.getColumnSpan();
                    IAxisBreak avbrk = cell.getVerticalAxisBreak();
                    IAxisBreak ahbrk = cell.getHorizontalAxisBreak();
                    
                    IRSCell newcell = (IRSCell)cell.clone();
                    
                    //move geometry: vertical breaks become horizontal ones and vice versa
                    newcell.setHorizontalAxisBreak(findNewBreak(avbrk,newbrks));
                    // The old cell's vertical break, remapped to the new axis, becomes the new
                    // cell's horizontal break, and the old horizontal break becomes the new
                    // vertical break.
                    newcell.setVerticalAxisBreak(findNewBreak(ahbrk,newbrks));
                    
                    // Row and column swap together with their spans; e.g. a cell at row 0, column
                    // 2 spanning 1 row and 3 columns lands at row 2, column 0 spanning 3 rows and
                    // 1 column.
                    newcell.setRow(column);
                    newcell.setRowSpan(colspan);
                    
                    newcell.setColumn(row);
                    newcell.setColumnSpan(rowspan);
                    
                    
                    //wobinvtab filled with invcell
                    newcell.setBreakDuplicateInfoType(cell.getBreakDuplicateInfoType());
                    wobinvtab.getChildren().add(newcell);
                    
                    //change cell breaks
                    if(BreakUtils.isTransparent(cell)){
                        // Transparent cells get a separator on the new cell; the flag passed is
                        // true when the source block was an HTable.
                        BreakUtils.setBreakSeparator(newcell, block instanceof IRSHTable);
                    }
                }
            }
        }
        
        return newtable;
    }
    
    /**
     * Keeps the zone's v and h types in place and only swaps in the matching new breaks.
     */
    private Zone turnToZone(Zone zone, List<IAxisBreak> newbrks){
        return new Zone(zone.getVType(), zone.getHType(), findNewBreak(zone.getVBreak(), newbrks), findNewBreak(zone.getHBreak(), newbrks));
    }
    
    /**
     * Linear scan returning the first new break whose expression compareFormula matches (with its
     * flag set to true); a null input or no match gives null.
     */
    private IAxisBreak findNewBreak(IAxisBreak oldbrk, List<IAxisBreak> newbrks){
        if (oldbrk==null){
            return null;
        }
        
        for (IAxisBreak brk : newbrks){
            if(formulaService.compareFormula(brk.getExpression(), oldbrk.getExpression(), true)){
                return brk;
            }
        }
        return null;
    }
    
    /**
     * Unlike the three-argument overload, this one returns early when the type is unchanged, so no
     * zones are rebuilt and no action is registered.
     */
    public void setType(IContext context, SliceNDiceType newType)
    {
        SliceNDiceType oldtype = this.type;

        if (oldtype == newType)
        {
            return;
        }

        setType(context, newType, null);
    }

    public void setType(IContext context, SliceNDiceType newType, IVisualizationType visualizationType)
    {
        SliceNDiceType oldtype = this.type;

        boolean checknewtype = false;
        // Rejects anything that is not one of the enum constants, including a null newType, with
        // UnsupportedOperationException.
        for (SliceNDiceType knowntype : SliceNDiceType.values())
        {
            if (newType == knowntype)
            {
                checknewtype = true;
                break;
            }

        }

        if (!checknewtype)
        {
            throw new UnsupportedOperationException();
        }
        
        // Flags change only for VTABLE to HTABLE or HTABLE to VTABLE; any other transition keeps
        // them as they are.
        turnHeaderFooterBoolean(oldtype, newType);
        

        // The dispatcher is built from this element before the old zones are cleared below.
        SliceNDiceZoneDispatcher dispatcher = new SliceNDiceZoneDispatcher(this);

        // remove previous zones
        switch (oldtype)
        {
            // Emptying the old type's zones is required because switchType fails if any zone still
            // has elements; a visualization's feed zones are removed from the map entirely.
            case VTABLE:
                getZone(SliceNDiceZoneType.HORIZONTAL).clear();
                break;
            case HTABLE:
            case FORM:
                getZone(SliceNDiceZoneType.VERTICAL).clear();
                break;
            case XTABLE:
                getZone(SliceNDiceZoneType.HORIZONTAL).clear();
                getZone(SliceNDiceZoneType.VERTICAL).clear();
                getZone(SliceNDiceZoneType.BODY).clear();
                break;
            case VISUALIZATION:
                zones.clear();
                break;
            default:
                throw new UnsupportedOperationException();
        }

        // For VISUALIZATION to VISUALIZATION the type is unchanged, so actionSwitchType returns
        // early but switchType still registers an action.
        switchType(newType);

        // prepare new zones
        switch (newType)
        {
            // Each table target is filled from the dispatcher, using the zone that
            // actionSwitchType activated for it when leaving a visualization, then copied into
            // this element's zones.
            case VTABLE:
                if (oldtype == SliceNDiceType.VISUALIZATION)
                    dispatcher.fromVisualizationToSimpleTable(SliceNDiceZoneType.HORIZONTAL);
                else
                    dispatcher.toVTable();

                this.setNewElementsInTableZones(dispatcher);
                break;
            case HTABLE:
                if (oldtype == SliceNDiceType.VISUALIZATION)
                    dispatcher.fromVisualizationToSimpleTable(SliceNDiceZoneType.VERTICAL);
                else
                    dispatcher.toHTable();
                
                this.setNewElementsInTableZones(dispatcher);
                break;
            case XTABLE:
                if (oldtype == SliceNDiceType.VISUALIZATION)
                    dispatcher.prepareVisuToXTable(context, getVisualizationType());
                else
                    dispatcher.toXTable();

                this.setNewElementsInTableZones(dispatcher);
                break;
            case FORM:
                if (oldtype == SliceNDiceType.VISUALIZATION)
                    dispatcher.fromVisualizationToSimpleTable(SliceNDiceZoneType.VERTICAL);
                else
                    dispatcher.toForm();

                this.setNewElementsInTableZones(dispatcher);
                break;
            case VISUALIZATION:
                IRSVisualization visualization = null;
                if (oldtype == SliceNDiceType.VISUALIZATION)
                {
                    // Chart to chart: the map was already emptied in the removal step, and
                    // turnChartToChart rebuilds one zone per feed of the converted chart.
                    visualization = turnChartToChart(context, getStructure(), getVisualizationType(), visualizationType,
                            dispatcher);

                }
                else
                {
                    visualization = dispatcher.prepareTableToVisu(context, visualizationType);
                    // The table zones, now inactive, are dropped after the dispatcher has prepared
                    // the visualization, so only feed zones remain.
                    clearZones();

                    this.setNewElementsInVisuZones(context, visualization, dispatcher);
                }

                // An explicit visualization type wins; with null, the type is read back from the
                // visualization that was built.
                if( visualizationType == null )
                    vizType = vizService.getVisualizationType(context, visualization);
                else
                    vizType = visualizationType;
                
                visualization = null;
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }
    
    
    /**
     * E.g. a VTABLE with a visible, repeating header and hidden footer becomes an HTABLE with
     * hastablehheader and repeatinghheader true, hastablehfooter false, and all v flags false.
     */
    private void turnHeaderFooterBoolean(SliceNDiceType fromtype, SliceNDiceType totype)
    {
        if(fromtype == SliceNDiceType.VTABLE && totype == SliceNDiceType.HTABLE){
            this.hastablehheader = this.hastablevheader;
            this.hastablehfooter = this.hastablevfooter;
            this.hastablevheader = false;
            this.hastablevfooter = false;
            
            this.repeatinghheader = this.repeatingvheader;
            this.repeatinghfooter = this.repeatingvfooter;
            this.repeatingvheader = false;
            this.repeatingvfooter = false;
        }
        if(fromtype == SliceNDiceType.HTABLE && totype == SliceNDiceType.VTABLE){
            this.hastablevheader = this.hastablehheader;
            this.hastablevfooter = this.hastablehfooter;
            this.hastablehheader = false;
            this.hastablehfooter = false;

            this.repeatingvheader = this.repeatinghheader;
            this.repeatingvfooter = this.repeatinghfooter;
            this.repeatinghheader = false;
            this.repeatinghfooter = false;
        }
        
    }
    
    private void clearZones()
    {
        zones.clear();
    }

    /**
     * Each target zone from the dispatcher is fetched or created with internalGetZone, which does
     * not activate it, so only zones activated by actionSwitchType are visible afterwards.
     */
    private void setNewElementsInTableZones(SliceNDiceZoneDispatcher dispatcher)
    {
        Iterator<Entry<SliceNDiceZoneType, TempSliceNDiceZone>> iter = dispatcher.getTargetZones().entrySet()
                .iterator();
        while (iter.hasNext())
        {
            Entry<SliceNDiceZoneType, TempSliceNDiceZone> entry = iter.next();
            SliceNDiceZone zone = internalGetZone(entry.getKey());
            TempSliceNDiceZone temp = entry.getValue();
            zone.addAll(temp.getSndElements());
            // Sorts, breaks and calculations are appended to the zone's internal lists, so
            // anything already there is kept.
            if (!temp.getSorts().isEmpty())
            {
                zone.internalGetSorts().addAll(temp.getSorts());

            }
            if (!temp.getBreaks().isEmpty())
            {
                zone.internalGetBreaks().addAll(temp.getBreaks());
            }
            if (!temp.getCalculations().isEmpty())
            {
                zone.internalGetCalculations().addAll(temp.getCalculations());
            }
        }
    }

    /**
     * actionSwitchType activates no zone for VISUALIZATION, so each feed's zone is activated here
     * and filled from the feed's expressions and sort elements.
     */
    private void setNewElementsInVisuZones(IContext context, IRSVisualization visualization, SliceNDiceZoneDispatcher dispatcher)
    {
        List<IFeed> feeds = vizService.getFeeds(context, visualization);
        for (IFeed feed : feeds)
        {
            SliceNDiceZone sndz = internalGetZone(new SliceNDiceZoneType(feed.getID(), feed.getName()));
            sndz.setActive(true);
            List<IFormulaExpression> feedExpressions = feed.getExpressions();
            sndz.addAll(dispatcher.getSliceNDiceElements(feedExpressions));
            sndz.getSortElements().addAll(dispatcher.getSortElements(feedExpressions));
        }

        List<HiddenExpression> hiddens = vizToolService.getHiddenExpressions(context, visualization);
        for (HiddenExpression he : hiddens)
        {
            // Each hidden expression goes to the first zone whose ID equals the feed ID it maps
            // to; a feed ID matching no zone drops it, while no feed ID throws
            // NoAxisForFeedException.
            String feedId = FeedHelper.getInstance().getFeedPerAxisIndex(context, visualization, he);
            if (feedId != null)
            {
                for (Entry<SliceNDiceZoneType, SliceNDiceZone> entry : zones.entrySet())
                {
                    if (entry.getKey().getID().equals(feedId))
                    {
                        entry.getValue().getElements().add(
                                dispatcher.getSliceNDiceElement(he.expression, dispatcher.getSourceElements()));
                        break;
                    }
                }
            }
            else
                throw ExceptionBuilder
                        .make(VisualizationFrameworkExceptions.NoAxisForFeedException.class);
        }
    }

    /**
     * Rebuilds the old chart from the source elements, keys each element by data ID, converts the
     * chart to destType and then reads the feeds back from the same object.
     */
    private IRSVisualization turnChartToChart(IContext context, IRSReportStructure structure,
            IVisualizationType srcType, IVisualizationType destType, SliceNDiceZoneDispatcher dispatcher)
    {
        Map<SliceNDiceZoneType, List<ISliceNDiceElement>> sourceElements = dispatcher.getSourceElements();        
        IRSVisualization source = SliceNDiceCreator.createVisualization(context, structure, srcType, dispatcher.getSourceElements());
        
        RSVisualization vizsrc = (RSVisualization) source;

        Map<Integer, ISliceNDiceElement> mapSourceElements = new HashMap<Integer, ISliceNDiceElement>();
        Set<SliceNDiceZoneType> keys = sourceElements.keySet();
        for (SliceNDiceZoneType zoneType : keys)
        {
            List<ISliceNDiceElement> elements = sourceElements.get(zoneType);
            for (ISliceNDiceElement sel : elements)
            {

                // The measure-names expression is stored under key -1, the same key used below for
                // the measure-names data container.
                if(formulaService.compareFormula(sel.getExpression(), vizService.getMeasureNamesAsDimension(structure), false)){
                    mapSourceElements.put(-1, sel); // measure names
                    continue;
                }

                DataContainer dc = FeedHelper.getInstance().getDataContainer(vizsrc, zoneType.getID(), sel.getExpression());
                if (dc != null)
                {
                    // E.g. a container whose "data.bid" property is "3" stores the element under
                    // 3; a missing or non-numeric value makes parseInt throw
                    // NumberFormatException, and a later element with the same ID replaces the
                    // earlier one.
                    int dataId = Integer.parseInt(dc.getClientInfo().getProperty("data.bid"));
                    mapSourceElements.put(dataId, sel);
                }
            }

        }

        // The feeds read after this call are taken from source, not from a separately returned
        // object.
        vizService.turnTo(context, destType, source);

        List<IFeed> feeds = vizService.getFeeds(context, source);
        for (IFeed feed : feeds)
        {
            SliceNDiceZone sndz = internalGetZone(new SliceNDiceZoneType(feed.getID(), feed.getName()));
            sndz.setActive(true);
            ISliceNDiceElement sliceNDiceElement = null;
            List<DataContainer> dataContainers = FeedHelper.getInstance().getDataContainers(vizsrc,
                    feed.getID());
            // Overwritten on every pass; the loop never reads the initial 0.
            int dataId = 0;
            for (DataContainer dc : dataContainers)
            {
                if (dc.equals(DimensionLabels.MEASURENAMES_DIMENSION))
                {
                    dataId = -1; 
                }
                else
                {
                    dataId = Integer.parseInt(dc.getClientInfo().getProperty("data.bid"));
                }
                // A container with no matching element is skipped and only logged at ERROR, so the
                // zone can end up with fewer elements than the feed had.
                sliceNDiceElement = mapSourceElements.get(dataId);
                if (sliceNDiceElement != null)
                {
                    sndz.add(sliceNDiceElement);
                }
                else if (LOGGER.isEnabled(Level.ERROR))
                {
                    LOGGER.log(Level.ERROR,
                            "Could not find an ISliceNDiceElement linked to this cvom DataContainer (" + "id: "
                                    + dataId + ")");
                }
            }

            List<IFormulaExpression> feedExpressions = feed.getExpressions();
            sndz.getSortElements().addAll(dispatcher.getSortElements(feedExpressions));
            
        }

        List<HiddenExpression> hiddens = vizToolService.getHiddenExpressions(context, source);
        for (HiddenExpression he : hiddens)
        {
            // Same placement rule as in setNewElementsInVisuZones: no feed ID throws, and an
            // unmatched ID is dropped.
            String feedId = FeedHelper.getInstance().getFeedPerAxisIndex(context, source, he);
            if (feedId != null)
            {
                for (Entry<SliceNDiceZoneType, SliceNDiceZone> entry : zones.entrySet())
                {
                    if (entry.getKey().getID().equals(feedId))
                    {
                        entry.getValue().getElements().add(dispatcher.getSliceNDiceElement(he.expression, dispatcher.getSourceElements()));
                        break;
                    }
                }
            }
            else
                throw ExceptionBuilder
                        .make(VisualizationFrameworkExceptions.NoAxisForFeedException.class);
        }

        // setType uses the returned chart only to derive vizType when no visualization type was
        // given.
        return source;
    }

    public IVisualizationType getVisualizationType()
    {
        return vizType;
    }
    
    /**
     * true selects the horizontal (h) flags and false the vertical (v) flags, the same convention
     * used for the other three getters below.
     */
    boolean getHeaderVisible(boolean horizontal){
        return horizontal ? hastablehheader : hastablevheader;
    }
    boolean getFooterVisible(boolean horizontal){
        return horizontal ? hastablehfooter : hastablevfooter;
    }
    
    
    boolean getHeaderRepeating(boolean horizontal){
        return horizontal ? repeatinghheader : repeatingvheader;
    }
    boolean getFooterRepeating(boolean horizontal){
        return horizontal ? repeatinghfooter : repeatingvfooter;
    }
    
    
    /**
     * setType also overwrites vizType whenever it switches to VISUALIZATION.
     */
    void setVisualizationType(IVisualizationType type)
    {
        this.vizType = type;
    }
    
    /**
     * Returns the clone taken in the constructor; it is not refreshed from the block afterwards.
     */
    IFilterNode getFilter(){
        return this.filter;
    }
    
    IRanking getRanking(){
        return this.ranking;
    }
    
    
}
