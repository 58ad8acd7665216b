/*
 * Validates and applies additions, removals and replacements of expressions in one feed of a
 * visualization, keeping four places in step: the feeder's data containers for the feed
 * definition, the visualization cache keyed by client id, the axis expression lists, and the
 * report data spec. A non-MND expression gets two client ids from the visualization's ID
 * generator, one for data and one for title; removal and replacement read them back from the
 * container's "data.bid" and "title.bid" client properties. The visualization's MND expression is
 * handled apart: only the fixed MEASURENAMES container is attached or detached, with no new cache
 * or data spec entries. Successful additions and removals reset the feed rotation handler, and
 * every successful change marks the visualization dirty.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.internal.util.ListChecker;
import com.torvevia.rebean.wi.exception.VisualizationFrameworkExceptions;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataContextAttachment;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeedExpression;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.common.exceptions.VisualizationRuntimeException;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.feed.Feed;
import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.feed.definition.DataContainerType;
import com.torvevia.visualization.feed.definition.FeedDef;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each check method both validates and performs the change; only checkAdd can return false, and
 * the other failures are thrown as framework exceptions.
 */
public class FeedExpressionChecker implements ListChecker< IFeedExpression >
{
	private static final long serialVersionUID = 1L;

	private static final ILogger LOGGER = LoggerFactory.getLogger(FeedChecker.class);

    /**
     * Performs all attach, detach and replace calls, always keyed by the id of feedDef.
     */
    private final Feeder feeder;
    private final FeedDef feedDef;
    /**
     * Supplies the MND expression, the ID generator, the axes, the wrapped element holding the
     * data spec, and the dirty and rotation-handler state.
     */
    private final RSVisualization visualization;

	/**
	 * When false, checkRemove and checkReplace leave the axes and data spec untouched; checkAdd
	 * updates them regardless of this flag.
	 */
	private final boolean isSyncNeeded;

    
    /**
     * Defaults isSyncNeeded to true.
     */
    FeedExpressionChecker(RSVisualization viz, Feeder feeder, FeedDef feedDef)
    {
    	this(viz, feeder, feedDef, true);
    }
    
    FeedExpressionChecker(RSVisualization viz, Feeder feeder, FeedDef feedDef, boolean isSyncNeeded)
    {
    	this.visualization = viz;
    	this.feeder = feeder;
    	this.feedDef = feedDef;
    	this.isSyncNeeded = isSyncNeeded;
    }
    
    /**
     * Appending form: index -1 with no container list means the new container is attached after
     * the existing ones.
     */
    public boolean checkAdd( IFeedExpression expr )
    {
    	Check.isNotNull( expr, "expr" );
    	return this.checkAdd(expr, -1, null);
    }

    
	/**
	 * With index -1 the containers list is ignored and may be null; otherwise it must hold the
	 * feed's current containers in order, because insertion is done by detaching all of them,
	 * inserting the new one into the list and reattaching them in list order.
	 */
	private boolean checkAdd( IFeedExpression expr, int index, List< DataContainer > containers )
    {
        Check.isNotNull( expr, "expr" );
        Check.isNotNull( expr.getExpression(), "expr" );
        
        IFormulaExpression dataFormula = expr.getExpression();
        
        // A formula that already has a container in this feed is rejected with false rather than
        // an exception.
        if (FeedHelper.getInstance().getDataContainer(visualization, feeder, feedDef, dataFormula) != null) // check if already there
        {
            if (LOGGER.isEnabled(Level.WARN)) LOGGER.log(Level.WARN,"Two instance of a formula can't be used in the same IRSFeed");
            return(false);
        }
        
        // if the feed accepts measure values
        if (this.feedDef.accepts(DataContainerType.MEASUREVALUES) )
        {
        	// the expression has to be numeric
        	if (dataFormula.getQualification() == ExpressionQualification.MEASURE)
            {
            	// Only these types pass in a feed that accepts measure values; measures of any
            	// other type are rejected, and non-measure expressions skip this test.
            	switch( (dataFormula.getType()) )
            	{
            	case NUMERIC: case SCIENTIFIC: case CURRENCY: case PERCENT: case BOOLEAN:
            		break;
            	default:
            		if (LOGGER.isEnabled(Level.WARN)) LOGGER.log(Level.WARN,"The chart engine can only use numeric measure. So expression:"+dataFormula.getFullXmlString()+" is ignored.");
            		return(false);                
            	}
            }
        }
        
        // Stays null on the MND branch, which attaches the shared MEASURENAMES container instead.
        DataContainer dc = null;	// dc to be inserted into the feed

        // if dataFormula is the MND, we don't need to do any special stuff
        if (dataFormula.equals(visualization.getMND()))
        {
        	// It is possible, that the measure names is already in another feed,
        	// so it is detached from there first
			Feed currentMNDFeed = feeder.getCurrentDataFeed().getFeed(DimensionLabels.MEASURENAMES_DIMENSION);
			
        	// The MND can sit in only one feed, so it is detached from whichever feed holds it,
        	// possibly this one, before being attached here.
        	try
        	{
        		// remove MND from older feed
        		if (currentMNDFeed != null)
        		{
        			feeder.detach(currentMNDFeed.getFeedDef().getId(), DimensionLabels.MEASURENAMES_DIMENSION);
        		}
        		
                // Now we can attach the MND to the feed
        		if(index!=-1)
        		{
        			// Positional insert, e.g. containers [A, B, C] with index 1: all three are
        			// detached, the list becomes [A, MND, B, C], and the four are attached in that
        			// order.
        			for(DataContainer dac : containers)
        			{
        				feeder.detach(feedDef.getId(), dac);
        			}

        			containers.add(index, DimensionLabels.MEASURENAMES_DIMENSION);
        			
        			for(DataContainer dac : containers)
        			{
        				feeder.attach(feedDef.getId(), dac);
        			}
        		}
        		else
        		{
        			feeder.attach(feedDef.getId(), DimensionLabels.MEASURENAMES_DIMENSION);
        		}
        	}
        	catch (VisualizationRuntimeException vre)
            {
                // Feeder restriction failures surface to callers as RestrictionViolationException
                // with the original as cause.
                throw ExceptionBuilder.make(VisualizationFrameworkExceptions.RestrictionViolationException.class, vre);
            }

        }
        else
        {
            // else create a datacontainer, so we have to create our client ids used by the
            // visualization cache
        	int dataID = visualization.getIDGenerator().getNextId();
        	// Both ids are drawn even when no title formula results, so each non-MND add consumes
        	// two ids.
        	int titleID = visualization.getIDGenerator().getNextId();
        	
        	IFormulaExpression titleFormula = expr.getTitleExpression(); 
        	// Without an explicit title a name-of formula is built, falling back to a constant
        	// holding the display text.
        	if (titleFormula == null)
        			titleFormula = createTitleExpression(expr.getExpression());        	
                
            // The title id is passed only when a title formula exists; otherwise the container
            // gets null for it.
            dc = FeedHelper.getInstance().createDataContainer(String.valueOf(dataID),titleFormula!=null? String.valueOf(titleID):null, dataFormula);

            // attach the datacontainer
            try
            {
            	if(index!=-1)
        		{
        			for(DataContainer dac : containers)
        			{
        				feeder.detach(feedDef.getId(), dac);
        			}

        			containers.add(index, dc);
        			
        			for(DataContainer dac : containers)
        			{
        				feeder.attach(feedDef.getId(), dac);
        			}
        		}
        		else
        		{
        			feeder.attach(feedDef.getId(), dc);
        		}
            }
            catch (VisualizationRuntimeException vre)
            {
                throw ExceptionBuilder.make(VisualizationFrameworkExceptions.RestrictionViolationException.class, vre);
            }
            
            
            // register the expression in the visualization cache
            getVCache(visualization.getWrapped()).setExpression(dataID, dataFormula);
            
            // Stays -1 for measures; addToDataSpec uses it only for non-measure expressions.
            int axisIndex=-1;
            if ( !( dataFormula.getQualification().equals( ExpressionQualification.MEASURE) ) )
            {
                // try to create a link between the feed and the axis
                axisIndex=feeder.getAxisIndexFromFeed(this.feedDef.getId());
                
                // A non-measure expression needs an axis linked to this feed; the exception is
                // raised after the container has been attached and registered in the cache.
                if( axisIndex != -1 )        
                {
                	if(index != -1)
                	{
                    	List<IFormulaExpression> axisexpressions = visualization.getOrCreateAxis(axisIndex).getExpressions();
                    	// An index past the end of the axis list appends: with two axis
                    	// expressions and index 3 the formula lands at position 2.
                    	if(index < axisexpressions.size())
                    	{
                    		axisexpressions.add(index, dataFormula);
                    	}
                    	else
                    	{
                    		axisexpressions.add(dataFormula);
                    	}
                	}
                	else
                	{
                		visualization.getOrCreateAxis(axisIndex).getExpressions().add(dataFormula);
                	}
                }
                else
                {
                	if (LOGGER.isEnabled(Level.DEBUG)) LOGGER.log(Level.DEBUG,"Could not link the feed"+this.feedDef.getId()+" to an axis.");
                	throw ExceptionBuilder.make(VisualizationFrameworkExceptions.NoAxisForFeedException.class);
                }
            }

            // add it to the data spec
            addToDataSpec(dataFormula, dataID, titleFormula, titleID, axisIndex);	
        }
        
        // Reached on both branches, so an MND add also resets the rotation handler and marks the
        // visualization dirty.
        visualization.resetFeedRotationHandler();
        visualization.setDirty();
        return true;
    }
    
    
    /**
     * The position counts across the nested containers of every feed built from feedDef, in feed
     * order; an index at or past that count appends, e.g. two containers and index 2 takes the
     * index -1 path.
     */
    public boolean checkAdd(int index, IFeedExpression expr)
	{
    	List< DataContainer > containers = new ArrayList<DataContainer>();
    	Feed[] feeds = feeder.getCurrentDataFeed().getFeedsByDef(feedDef);
    	for (Feed fd : feeds)
    	{
    		containers.addAll(Arrays.asList( fd.getAllNestedDataContainers()));
    	}
    	
    	if(index>=containers.size())
    	{
    		return checkAdd(expr, -1, null);
    	}
    	else
    	{
    		return checkAdd( expr,index, containers);
    	}
	}
    

    /**
     * Builds a data context named "measure.formula.<dataID>" or "dim.formula.<dataID>" with one
     * data expression carrying the data id as its "client-id" property, and the same with "title"
     * and titleID for the title; checkRemove and checkReplace later find these expressions by
     * client id.
     */
    private void addToDataSpec(IFormulaExpression dataExpr, int dataID, IFormulaExpression titleExpr, int titleID, int axisIndex)
    {
        // we want to add that to the data spec
        IDataSpec dataSpec = ROMObjectCombinationHelper.getDataSpec(visualization.getWrapped());
        // add a new data context and source to the spec
        IDataContext dataContext;
        
        if (dataExpr.getQualification().equals(ExpressionQualification.MEASURE))
        {
            dataContext = ROMObjectCombinationHelper.addDataContext(dataSpec, "measure.formula." + String.valueOf(dataID));
        }
        else
        {
            dataContext = ROMObjectCombinationHelper.addDataContext(dataSpec, "dim.formula." + String.valueOf(dataID));
            // as the axismapping has probably to be changed in the datacontext, we have to place a
            // data context attachment here, containing the context
            IDataContextAttachment attachment = ROMObjectCombinationHelper.addDataContextAttachment(dataContext);
            // Only dimension contexts record the axis index, through an attachment on the data
            // context.
            attachment.setAxisIndex(axisIndex);
        }
        
        
        IDataExpression deData = ROMObjectCombinationHelper.addDataExpression(dataContext);
        // Now set the client-ID
        deData.setPropertyByName("client-id", dataID);
        FeedHelper.setExpression(deData, dataExpr);
        
        // The title gets its own context even when it shares the data expression's qualification;
        // no axis attachment is added for it.
        if (titleExpr!=null)
        {
        	IDataContext dataContextTitle;
        	 
        	if (dataExpr.getQualification().equals(ExpressionQualification.MEASURE))
             {
				dataContextTitle = ROMObjectCombinationHelper.addDataContext(dataSpec, "measure.title." + String.valueOf(titleID));
             }
             else
             {
            	 
            	 dataContextTitle = ROMObjectCombinationHelper.addDataContext(dataSpec, "dim.title." + String.valueOf(titleID));                 
            	 // here we don't need to add the axis mapping, as it is already in the normal source
             }
        	 IDataExpression deTitle = ROMObjectCombinationHelper.addDataExpression(dataContextTitle);
             // Now set the client-ID
        	 deTitle.setPropertyByName("client-id", titleID);
        	 FeedHelper.setExpression(deTitle, titleExpr);
        }        
    }

    

    
    
    /**
     * Always returns true; an MND expression is only detached from this feed, and a formula with
     * no container here changes nothing.
     */
    public boolean checkRemove( IFeedExpression expr )
    {
    	Check.isNotNull( expr, "expr" );
    	Check.isNotNull( expr.getExpression(), "expr" );
        
        IFormulaExpression dataFormula = expr.getExpression();
        
        // if dataFormula is the MND, we don't need to do any special stuff
        if (dataFormula.equals(visualization.getMND()))
        {
            try
            {
            	// Only this feed is detached; unlike checkAdd, no other feed is searched for the
            	// MND.
            	feeder.detach(feedDef.getId(), DimensionLabels.MEASURENAMES_DIMENSION); 
            }
            catch (VisualizationRuntimeException vre)
            {
                throw ExceptionBuilder.make(VisualizationFrameworkExceptions.RestrictionViolationException.class, vre);
            }
        }
        else
        {
			DataContainer dc = FeedHelper.getInstance().getDataContainer(this.visualization,this.feeder,this.feedDef,dataFormula);
            
            if (dc!=null)
            {
            	// we have to do the following steps:
                // 1. delete data expressions (and contexts if necessary), title expression too
                // 2. delete axis mapping if necessary
                // 3. detach the dataContainer from the feed and remove the entry from the cache
                
    			int dataContainerId = Integer.parseInt(dc.getId());
    			// The container's own id keys the cache entry cleared below, while the "data.bid"
    			// client property finds the data expression; both must parse as integers or
    			// parseInt throws NumberFormatException.
    			int dataId = Integer.parseInt(dc.getClientInfo().getProperty("data.bid"));
    			
    			// Stays -1 when the container carries no "title.bid", which skips the title
    			// cleanup below.
    			int titleID=-1;
    			String tbid=dc.getClientInfo().getProperties().get("title.bid");
    			if (tbid!=null) // if we have a title binding id
    			{
    				titleID=Integer.parseInt(tbid);
    			}
    			
                // 2. get the Axis and delete the axis mapping
                int axisIndex=-1;
                
                // The axis link is decided here by the expression's qualification, as in
                // checkAdd.
                if (isSyncNeeded && !dataFormula.getQualification().equals( ExpressionQualification.MEASURE ) )
                {
                    // try to link the feed to an axis
                    axisIndex=feeder.getAxisIndexFromFeed(this.feedDef.getId());
                    
                    // The axis link is required here just as in checkAdd; without one
                    // NoAxisForFeedException is thrown before anything is detached.
                    if( axisIndex != -1 )        
                    {
                        // remove the expression
                    	visualization.getOrCreateAxis(axisIndex).getExpressions().remove(dataFormula);
                    }
                    else
                    {
                    	if (LOGGER.isEnabled(Level.DEBUG)) LOGGER.log(Level.DEBUG,"Could not link the feed"+this.feedDef.getId()+" to an axis.");
                    	throw ExceptionBuilder.make(VisualizationFrameworkExceptions.NoAxisForFeedException.class);
                    }
                }

                // 1. delete data expressions (and contexts if necessary)
                if (isSyncNeeded) 
                {
                    	// remove the data expression and context if necessary
                		IDataSpec dataSpec = visualization.getWrapped().getDataSpec();
                		
    	                // A data expression missing from the spec is skipped rather than treated
    	                // as an error.
    	                IDataExpression dataExpr = this.visualization.getDataExpressionByClientId(dataId);
    	                
    	                if(dataExpr != null)
    	                {
                                IDataContext dataContext = (IDataContext)dataExpr.getParentElement();
                                dataContext.getExpressionsList().remove(dataExpr);
                                // A context left with no expressions is removed from the data spec
                                // as well, so no empty contexts remain.
                                if (dataContext.getExpressionsList().size()==0)
                                {// we have to remove the data context, as the expression was the only one
                                    dataSpec.getDataContextList().remove(dataContext);
                                }
    	                }

                    	// Only positive title ids are looked up, so an id of 0 is never cleaned
                    	// here.
                    	if (titleID>0)
                    	{// remove the title data expression and context if necessary
                            IDataExpression titleExpr = this.visualization.getDataExpressionByClientId(titleID);                    		
    	                
    	                    if(titleExpr != null)
    	                    {
	                            IDataContext titleContext= (IDataContext)titleExpr.getParentElement();
	                            titleContext.getExpressionsList().remove(titleExpr);
	                            if (titleContext.getExpressionsList().size()==0)
	                            {// we have to remove the data context, as the expression was the only one
	                                dataSpec.getDataContextList().remove(titleContext);
	                            }                            
    	                    }
    	                }
                }
            	
                // 3. detach the dataContainer from the feed and remove the entry from the cache
                try
                {
            		// The container is detached only after the axis and data spec cleanup has
            		// succeeded.
            		feeder.detach( feedDef.getId() , dc );
                }
                catch (VisualizationRuntimeException vre)
                {
                    throw ExceptionBuilder.make(VisualizationFrameworkExceptions.RestrictionViolationException.class, vre);
                }   
                
                // remove the expression for the dataContainer id from the visualization cache
                getVCache(visualization.getWrapped()).setExpression(dataContainerId, null);

                // reset the handler, so that it gets recreated
                visualization.resetFeedRotationHandler();
                // Reached only when a container was found; the MND and not-found paths leave the
                // dirty flag unchanged.
                visualization.setDirty();
            }
        }
        
        return true;
    }


    /**
     * Moves are always accepted and need no bookkeeping here.
     */
    public boolean checkMove( IFeedExpression expr )
    {
        return( true );
    }


    public boolean checkMove( int fromindex, int toindex )
    {
        return( true );
    }

    /**
     * Assumes the element's cache is an XElementCache; any other cache type causes a
     * ClassCastException.
     */
    private static VisualizationCache getVCache(IXElement xelement)
    {
        return(((XElementCache)CacheHelper.getCache(xelement)).getVisualizationCache()
            );
    }



	/**
	 * Reuses the old container's data and title ids so existing client ids in the cache and data
	 * spec remain valid; index counts across the nested containers of every feed built from
	 * feedDef, as in checkAdd(int, IFeedExpression).
	 */
	public boolean checkReplace(int index, IFeedExpression newExpr) 
	{
		Check.isNotNull(newExpr, "newExpr");
		Check.isNotNull(newExpr.getExpression(), "newExpr");
        
        IFormulaExpression dataFormula = newExpr.getExpression();

        List<DataContainer> containers = new ArrayList<DataContainer>();
    	Feed[] feeds = feeder.getCurrentDataFeed().getFeedsByDef(feedDef);
    	for (Feed fd : feeds)
    	{
    		containers.addAll(Arrays.asList( fd.getAllNestedDataContainers()));
    	}
    	
    	// The index must lie within the gathered containers, or List.get throws
    	// IndexOutOfBoundsException.
    	DataContainer oldDc = containers.get(index);
    	
    	int dataID = Integer.parseInt(oldDc.getClientInfo().getProperty("data.bid"));
    	int titleID =-1;
		String tbid = oldDc.getClientInfo().getProperties().get("title.bid");
		
		if (tbid!=null) // if we have a title binding id
		{
			titleID=Integer.parseInt(tbid);
		}
    	
    	
    	IFormulaExpression titleFormula = newExpr.getTitleExpression(); 
    	if (titleFormula == null)
    			titleFormula = createTitleExpression(newExpr.getExpression());
    	        
        // The new container gets the old data id, and the old title id only when a title formula
        // exists.
        DataContainer dc = FeedHelper.getInstance().createDataContainer(String.valueOf(dataID),titleFormula!=null? String.valueOf(titleID):null, dataFormula);
       
        try
        {
        	feeder.replace(feedDef.getId(), oldDc, dc);
        }
        catch (VisualizationRuntimeException vre)
        {
            throw ExceptionBuilder.make(VisualizationFrameworkExceptions.RestrictionViolationException.class, vre);
        }
        
        
        // update the visualization cache
        VisualizationCache vCache = getVCache(visualization.getWrapped());
        vCache.setExpression(dataID, dataFormula);
        // The title cache entry is written only when the old container carried a title id.
        if(titleID>-1)
        {
        	vCache.setExpression(titleID, titleFormula);
        }
    
        if (isSyncNeeded) 
        {
        	int axisIndex=-1;
            
        	// Here the axis link is decided by the new container's class, not by the expression's
        	// qualification as in checkAdd and checkRemove.
        	if (dc instanceof DimensionLabels)
        	{
                // try to create a link between the feed and the axis
                axisIndex=feeder.getAxisIndexFromFeed(this.feedDef.getId());
                                       
                if( axisIndex == -1 )        
                {
                	if (LOGGER.isEnabled(Level.DEBUG)) LOGGER.log(Level.DEBUG,"Could not link the feed"+this.feedDef.getId()+" to an axis.");
                	throw ExceptionBuilder.make(VisualizationFrameworkExceptions.NoAxisForFeedException.class);
                }
        	}
        	
	    	// try to find the old expression and replace it
            IDataExpression dataExpr = this.visualization.getDataExpressionByClientId(dataID);
        	// The old formula is located by formula comparison and replaced in place, keeping its
        	// axis position; if not found the new formula is appended.
        	if(axisIndex != -1)
        	{
	        	IFormulaExpression oldExpr = FeedHelper.getExpression(dataExpr);
	    		List<IFormulaExpression> axisExpressions = visualization.getOrCreateAxis(axisIndex).getExpressions();
          	  	int idx = indexOfFormula(axisExpressions, oldExpr);
          	  	if (idx != -1)
          	  	{
          	  		axisExpressions.set(idx, dataFormula);
          	  	}
          	  	else
          	  	{
          	  		axisExpressions.add(dataFormula);
          	  	}
        	}
            
            IDataSpec dataSpec = visualization.getWrapped().getDataSpec();
        	  	
            // Replacing with the MND removes the old data expression, and its context if emptied,
            // instead of rewriting it, since the MND has no data spec entry.
            if (dataFormula.equals(visualization.getMND()))
            {
            	IDataContext dataContext = (IDataContext)dataExpr.getParentElement();
            	dataContext.getExpressionsList().remove(dataExpr);
            	
            	if (dataContext.getExpressionsList().size()==0)
            	{
            		dataSpec.getDataContextList().remove(dataContext);
            	}
            }
            else
            {
            	FeedHelper.setExpression(dataExpr, dataFormula);	              
            }
 
        	// try to find the old title expression and replace it
        	if(titleID>0)
            {
                IDataExpression titleExpr = this.visualization.getDataExpressionByClientId(titleID);
                // The title expression is removed when the new expression is the MND or has no
                // title formula, and rewritten otherwise.
                if( dataFormula.equals(visualization.getMND()) || titleFormula == null) 
                {
                	IDataContext titleContext = (IDataContext)titleExpr.getParentElement();
                	titleContext.getExpressionsList().remove(titleExpr);
                	if (titleContext.getExpressionsList().size()==0)
                	{
                		dataSpec.getDataContextList().remove(titleContext);
                	}
                }
                else
                {
                	FeedHelper.setExpression(titleExpr, titleFormula);
                }
            }
        }
        
        visualization.setDirty();
        return true;
	}


	/**
	 * Returns the first position where compareFormula, called with false, matches, or -1 for no
	 * match or an empty list.
	 */
	private int indexOfFormula(List<IFormulaExpression> expressions, IFormulaExpression expr)
	{
		int idx = -1;

		IFormulaService fs = Core.getService(IFormulaService.class);
		int size = expressions.size();

		for (int i = 0; i < size; i++)
		{
			IFormulaExpression fe = expressions.get(i);

			if ( fs.compareFormula(fe, expr, false) )
			{
				idx = i;         
				break;
			}
		}
		return idx;
	}
    
    /**
     * Tries the name-of formula first; if none is produced, builds a constant formula from the
     * data formula's display text within the visualization's structure.
     */
    private IFormulaExpression createTitleExpression(IFormulaExpression dataExpression)
    {
        IFormulaExpression titleFormula = null;
        
        IComplexFormulaService complexFormulaService = Core.getService(IComplexFormulaService.class);
        titleFormula = complexFormulaService.createNameOfFormula(dataExpression);
        
        if(titleFormula == null)
        {
            IFormulaService formulaService = Core.getService(IFormulaService.class);
            String formulaDisplayText = formulaService.getFormulaDisplayText(null, dataExpression);
            titleFormula = formulaService.createConstantFormula( visualization.getStructure(),formulaDisplayText);
        }
        return titleFormula;
    }
}
