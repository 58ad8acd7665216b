/*
 * Exposes one feed definition of a visualization's graphic instance through the IFeed interface.
 * Each instance keeps only the FeedDef and its owning RSVisualization, and the Feeder is fetched
 * again on every call through the visualization's element cache. The expression getters walk every
 * Feed of the current data feed that matches this definition and every data container in it. They
 * map the measure-names dimension to the visualization's MND expression, detach containers flagged
 * empty, resolve the rest by numeric ID through the visualization cache, and return the list
 * through CollectionUtils.notNullList with a checker. Limits, optionality, axis and acceptance
 * queries go to the feeder and the feed definition.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.AxisRole;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeedExpression;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.feed.Feed;
import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.feed.definition.DataContainerDef;
import com.torvevia.visualization.feed.definition.DataContainerType;
import com.torvevia.visualization.feed.definition.FeedDef;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation class to bridge embedVG Feed to IWB Feeds.
 * <b>DO NOT USE</b> this implementation outside of this package as it might be changed without notice
 * 
 */
public class RSFeed 
	implements IFeed
{
    /**
     * Identity of this feed: its ID drives equals, hashCode and every feeder query.
     */
    private final FeedDef feedDef;
    private final RSVisualization visualization;
    private final String feedName;
    private final String feedDesc;
    
    private final static ILogger LOGGER = LoggerFactory.getLogger(RSFeed.class);
    
	public RSFeed(RSVisualization viz, FeedDef feedDef, String name, String description)
	{
		this.feedDef = feedDef;
		this.visualization = viz;
        this.feedName = name;
        this.feedDesc = description;
	}
	
    public String getDescription() 
    {
        return feedDesc;
    }
    
    /**
     * Shared by getExpressions and getUnmanagedExpressions; the flag only selects which
     * FeedChecker constructor is used.
     */
    private List<IFormulaExpression> getExpressions(boolean managedSynchro)
    {
    	List<IFormulaExpression> expressions = new ArrayList<IFormulaExpression>();
    	
        Feed[] feeds = getFeeder().getCurrentDataFeed().getFeedsByDef(getFeedDef());
		for (Feed feed : feeds)
		{
			DataContainer[] dataContainers = feed.getDataContainers();
			
			for(DataContainer container : dataContainers)
			{
                /*
                 * Measure Names Dimension case
                 */
                if (container.equals(DimensionLabels.MEASURENAMES_DIMENSION))
                {
                    // The measure-names container has no cache entry, so the visualization's own
                    // MND expression is used for it.
                    expressions.add(visualization.getMND());
                } 
                else if (container.getClientInfo().getProperty("empty.dc") == null)
                {
    				// Non-empty containers must carry a numeric ID, otherwise Integer.parseInt
    				// throws NumberFormatException.
    				int dataContainerId = Integer.parseInt(container.getId());    				
                    IFormulaExpression fexpr = getVCache(visualization.getWrapped()).getExpression(dataContainerId);
                    // A container with no cached formula is left out of the list and only logged.
                    if (fexpr != null)
                    {
                        expressions.add(fexpr);
                    }
                    
                    // Warning to user we could not find a formula expression
                    else if (LOGGER.isEnabled(Level.WARN))
                    {
                        // The message is concatenated only when WARN is enabled, which avoids
                        // building the string otherwise.
                        LOGGER.log(Level.WARN, "Could not find a formula for the DataContainer(id=" + dataContainerId + 
                        		                     "/IDataExpresssion:" + container.getClientInfo().getProperty("data.bid") + ") in the IRSVisualization(bid=" + visualization.getBID() + ")");
                    }
                    
                    
    			}
                else
                {
                    // detach the empty data container
                    getFeeder().detach(getFeedDef().getId(), container);
                }
			}
		}
		
		// Managed checkers use the three-argument constructor; unmanaged ones pass false to turn
		// off their own synchronization.
		FeedChecker checker = null;
        /*
         * Managed version: the checker synchronizes itself.
         */
        if (managedSynchro)
        {
            checker = new FeedChecker(visualization, getFeeder(), getFeedDef());
        }
        /*
         * Unmanaged version: the checker does not synchronize itself.
         */
        else
        {
            checker = new FeedChecker(visualization, getFeeder(), getFeedDef(), false);
        }
		
		return CollectionUtils.notNullList(expressions, checker);
    }

    /**
     * Unlike getExpressions, each container becomes an IFeedExpression pairing its formula with an
     * optional title. The container ID is parsed before the empty test, and a container detached
     * as empty also ends in the warning branch.
     */
    private List<IFeedExpression> getFeedExpressions(boolean managedSynchro)
    {
    	List<IFeedExpression> expressions = new ArrayList<IFeedExpression>();
    	
        Feed[] feeds = getFeeder().getCurrentDataFeed().getFeedsByDef(getFeedDef());
		for (Feed feed : feeds)
		{
			DataContainer[] dataContainers = feed.getDataContainers();
			
			for(DataContainer container : dataContainers)
			{
			    IFormulaExpression fexpr = null;
			    
			    // A fresh instance is created for every container and dropped when no formula is
			    // found; Core.create must return a FeedExpressionImpl or the Check fails.
			    IFeedExpression feedExpression= Core.create(IFeedExpression.class);
			    
			    FeedExpressionImpl feedExpressionImpl = Check.isInstanceOf(feedExpression, FeedExpressionImpl.class, "feedExpression");
			    
                /*
                 * Measure Names Dimension case
                 */
                if (container.equals(DimensionLabels.MEASURENAMES_DIMENSION))
                {
                    fexpr = visualization.getMND();
                } 
                else
                {
                    // Parsed here for every non-MND container, including empty ones, so each needs
                    // a numeric ID.
                    int dataContainerId = Integer.parseInt(container.getId());    				
                    if (container.getClientInfo().getProperty("empty.dc") == null)
                    {
                        fexpr = getVCache(visualization.getWrapped()).getExpression(dataContainerId);
                    }
                    
                    else
                    {
                        // fexpr stays null after the detach, so the warning below is logged for
                        // empty containers too.
                        getFeeder().detach(getFeedDef().getId(), container);                    
                    }
                }
                
                //no expression associated to this data container
                if (fexpr == null)
                {                   
                    // Warning to user we could not find a formula expression
                    if (LOGGER.isEnabled(Level.WARN))
                    {
                        LOGGER.log(Level.WARN, "Could not find a formula for the DataContainer(id=" + container.getId() + 
                                                     "/IDataExpresssion:" + container.getClientInfo().getProperty("data.bid") + ") in the IRSVisualization(bid=" + visualization.getBID() + ")");
                    }
                }
                //we have an expression
                else
                {
                    //get the title if it exists
                    String titleBid = container.getClientInfo().getProperty("title.bid");
                    IFormulaExpression titleExpression = null;
                    // A title is looked up only when the container carries a non-empty title.bid.
                    // That value is parsed as a client ID and resolved through the visualization's
                    // data expressions; otherwise the title stays null.
                    if (!Strings.isEmpty(titleBid))
                    {
                        IDataExpression titleDataExpression = visualization.getDataExpressionByClientId( Integer.parseInt(titleBid) );
                        titleExpression = FeedHelper.getExpression(titleDataExpression);
                    }
                    
                    // Stores the formula and its possibly null title on the feed expression.
                    feedExpressionImpl.setExpressions(fexpr, titleExpression);
                    
                    expressions.add(feedExpressionImpl);
			    }                
			}
		}
		
		FeedExpressionChecker checker = null;
        /*
         * Managed version: the checker synchronizes itself.
         */
        if (managedSynchro)
        {
            checker = new FeedExpressionChecker(visualization, getFeeder(), getFeedDef());
        }
        /*
         * Unmanaged version: the checker does not synchronize itself.
         */
        else
        {
            checker = new FeedExpressionChecker(visualization, getFeeder(), getFeedDef(), false);
        }
		
		return CollectionUtils.notNullList(expressions, checker);
    }
	/**
	 * @return List list of expressions/bid for the specific feed
	 */
	public List<IFormulaExpression> getExpressions()
	{
		return getExpressions(true);
	}
	
    /**
     * @return the list of pairs (formula, name)
     */
    public List<IFeedExpression> getFeedExpressions()
    {
        return getFeedExpressions(true);
    }
	/**
	 * Expressions without checker synchronization.<br/>
	 * <b>DO NOT USE THAT METHOD OUTSIDE OF INTERNAL CODE</b>
	 */
	public List<IFormulaExpression> getUnmanagedExpressions()
	{
		// Same walk as getExpressions, but the checker is built with synchronization turned off.
		return getExpressions(false);
	}
	
	/**
	 * @return int the maximum number of expressions allowed in the feed.
	 */
	public int getMaxExpressions()
	{
	    // For dimension feeds the limit is the smallest maxStackedDims among the container
	    // definitions of the feed found by this ID: definitions of 3 and 2 give 2, and no
	    // definitions give Integer.MAX_VALUE. Other feeds, including those with no qualification,
	    // use the feeder's max occurrence.
	    if (getExpressionQualification() == ExpressionQualification.DIMENSION)
	    {
	        int max = Integer.MAX_VALUE;
            DataContainerDef[] dataContainerDefList = getFeeder().getDataFeedDefinition().findById(getID()).getDataContainerDefList();
            for (DataContainerDef dataContainerDef : dataContainerDefList)
            {
                if (dataContainerDef.getMaxStackedDims() < max)
                {
                    max = dataContainerDef.getMaxStackedDims();
                }
            }
            return max;
	    }
	    return getFeeder().getMaxOccurence(getFeedDef());
	}
	
	/**
	 * @return int the minimum number of expressions required by the feed.
	 */
	public int getMinExpressions() 
	{
	    return getFeeder().getMinOccurence(getFeedDef());
	}

	/**
	 * @return String the name of the feed.
	 */
	public String getName()
	{
		return feedName;
	}

	/**
	 * @return ExpressionQualification the qualification of expressions allowed on the feed.
	 */
	public ExpressionQualification getExpressionQualification()
	{
	    // Dimension hierarchies are tested first, so a feed accepting both kinds reports
	    // DIMENSION; a feed accepting neither yields null.
	    if (getFeedDef().accepts(DataContainerType.DIMENSIONSHIERARCHY))
	    {
	        return ExpressionQualification.DIMENSION;
	    }
	    else if (getFeedDef().accepts(DataContainerType.MEASUREVALUES))
	    {
	        return ExpressionQualification.MEASURE;
	    }
		return null;
	}

    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.model.reportspec.visualization.IFeed#isOptional()
     */
    public boolean isOptional()
    {
    	// Optional is the inverse of the feeder's mandatory flag for this definition.
    	return !getFeeder().isFeedMandatory(getFeedDef());
    }

	private FeedDef getFeedDef()
	{
		return feedDef;
	}
	
	private Feeder getFeeder()
	{
		// Fetched on each call rather than stored, so the feed always reads the feeder of the
		// graphic instance currently in the cache.
		return getVCache(visualization.getWrapped()).getGraphicInstance().getFeeder();
	}

	public String getID()
	{
		return getFeedDef().getId();
	}
    
    public String getDesignViewPlacementID()
    {
        return getFeedDef().getDesignViewPlacement().getId();
    }
    
	/**
	 * @see IFeed#acceptMeasureNamesAsDimension()
	 */
	public boolean acceptMeasureNamesAsDimension()
	{	    
        // There are three cases. A definition that does not accept the measure-names dimension
        // gives false, and a feed that already holds it gives true. Otherwise the data feed is
        // asked, with the last argument true, whether this feed could take it even while another
        // feed currently holds it.
        if (getFeedDef().accepts(DataContainerType.MEASURENAMESDIMENSION))
	    {
            Feed currentMNDFeed = getFeeder().getCurrentDataFeed().getFeed(DimensionLabels.MEASURENAMES_DIMENSION);
            if (currentMNDFeed != null && currentMNDFeed.getFeedDef().equals(getFeedDef()))
            {
                return true;
            }
            // Ask the data feed if it "can" accept the measure names dimension
            // as dimension, i.e optimistic even if there is already another
            // feed that accept the MND
            else
            {
                return getFeeder().getCurrentDataFeed().accepts(getID(), DimensionLabels.MEASURENAMES_DIMENSION, true);
            }
	    }
        return false;
	}
	
	public String toString()
	{
		// An optional feed that accepts measure names gives "ID; optional; supports Measure as
		// Dimension".
		StringBuilder b = new StringBuilder(getID());
		if (isOptional())
			b.append("; optional");
		if (acceptMeasureNamesAsDimension())
            b.append("; supports Measure as Dimension");
		return b.toString();
	}

    public boolean equals(Object obj)
    {
        if (obj instanceof RSFeed)
        {
            RSFeed f = (RSFeed)obj;
            // Feeds are equal when they belong to equal visualizations and share an ID; hashCode
            // uses the ID alone, which stays consistent with this.
            if (visualization.equals(f.visualization))
            {
                return f.getID().equals(this.getID());
            }
        }
        return false;
    }
    
    public int hashCode()
    {
        return getID().hashCode();
    }

    public AxisRole getAxisRole()
    {
        int idx = getFeeder().getAxisIndexFromFeed(getID());
        // Feeder axis index 0 maps to COLUMN and 1 to ROW; any other index, including -1, gives
        // null.
        switch(idx)
        {
            case 0: return AxisRole.COLUMN;
            case 1: return AxisRole.ROW;
            default: return null;
        }        
    }
    
    public IRSAxis getAxis()
    {
        int idx = - 1;

        // Measure case
        if (getExpressionQualification() == ExpressionQualification.MEASURE)
        {
            // Measure feeds always use axis 0, which getOrCreateAxis may create; the feeder's
            // index is not consulted for them.
            return visualization.getOrCreateAxis(0); 
        }
        // General case
        else
        {
            // Other feeds use the feeder's axis index, where -1 means no axis and null is
            // returned.
            idx = getFeeder().getAxisIndexFromFeed(getID());
            if (idx != - 1)
            {
                return visualization.getAxis(idx);
            }
        }
        
        return null;
    }
    
    public boolean accept(IFormulaExpression expr)
    {
        DataContainer dc = null;
        if (expr.equals(visualization.getMND()))
        {
            dc = DimensionLabels.MEASURENAMES_DIMENSION;
        }
        else
        {
            // Each non-MND check takes a new ID from the visualization's generator for a temporary
            // data container, so the generator advances on every such call.
            int dataID = visualization.getIDGenerator().getNextId();
            dc = FeedHelper.getInstance().createDataContainer(String.valueOf(dataID), null, expr);
        }        
        // Acceptance is decided by the current data feed for this feed's ID.
        return getFeeder().getCurrentDataFeed().accepts(getFeedDef().getId(), dc);
    }

    private static VisualizationCache getVCache(IXElement xelement)
	{
		// The element's cache must be an XElementCache, otherwise the cast throws
		// ClassCastException.
		return ((XElementCache) CacheHelper.getCache(xelement)).getVisualizationCache();
	}
}
