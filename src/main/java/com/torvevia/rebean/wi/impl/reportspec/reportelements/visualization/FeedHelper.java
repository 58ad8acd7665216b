/*
 * Links a report visualization's stored axes and formulas with the live chart object
 * (GraphicInstance) and its feeds. It builds data containers for formulas, maps formulas and
 * hidden expressions to feed IDs and axis indices, and keeps axes, data contexts and serialized
 * chart data in step. The helper keeps no mutable state of its own. It reads and writes the
 * per-element VisualizationCache reached through getVCache, which holds the graphic instance, the
 * hidden-expression list, the dirty flags and the mapping from data container IDs to formulas. A
 * save path runs updateAxis to move expressions to the axes the chart now reports, then
 * synchronizeWithRom, which reloads hidden expressions before pruning axes and writing the
 * serialized chart into the plugin data.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaFormatter;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.services.VisualizationServiceImpl;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataContextAttachment;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IPluginInfo;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.common.DataStructure;
import com.torvevia.visualization.dataexchange.definition.AnalysisAxis;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.dataexchange.definition.DatasetDescriptor;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.dataexchange.definition.MeasureValues;
import com.torvevia.visualization.dataexchange.definition.MeasureValuesGroup;
import com.torvevia.visualization.feed.Feed;
import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.feed.definition.DataFeedDefinition;
import com.torvevia.visualization.feed.definition.DesignViewPlacement;
import com.torvevia.visualization.feed.definition.FeedDef;
import com.torvevia.visualization.formatting.FormatHelper;
import com.sap.sl.dictionary.ExpressionQualification;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedHelper {

	private static final ILogger LOGGER = LoggerFactory.getLogger(FeedHelper.class);

	/**
	 * Single shared instance returned by getInstance. The class has only static final fields, so
	 * all changing state lives in the caches it reads.
	 */
	private static final FeedHelper instance = new FeedHelper();
	
	/**
	 * Both services are looked up once at class load and reused by every call.
	 * formulaService.compareFormula is the equality test for all formula matching here, with its
	 * last flag false except in the measure-names check.
	 */
	private static final IFormulaService formulaService  = Core.getService(IFormulaService .class);
	private static final VisualizationServiceImpl vizService = Core.getService(VisualizationServiceImpl.class);
	
	public static final String DATACONTEXT_DIMENSION_PREFIX =        "dim.formula.";
	public static final String DATACONTEXT_DIMENSION_TITLE_PREFIX =	 "dim.title.";
	/**
	 * Data contexts whose names start with this prefix have their axis attachments rebuilt in
	 * synchronizeWithRom, one per remaining axis.
	 */
	public static final String DATACONTEXT_MEASURE_PREFIX =          "measure.formula.";
	public static final String DATACONTEXT_MEASURE_TITLE_PREFIX =	 "measure.title.";

	private FeedHelper(){
		
	}
	
	public static FeedHelper getInstance(){
		return instance;
	}
		
	/**
	 * Copies the feed definitions, obtained with true passed to getFullFeedDefList, into a new
	 * mutable list. Callers can add or remove entries without changing the array.
	 */
	public List<FeedDef> getDataFeeds(GraphicInstance gi){
		DataFeedDefinition dfd = gi.getFeeder().getDataFeedDefinition();
		FeedDef[] feedDefList = dfd.getFullFeedDefList(true);
		List<FeedDef> feeds = new ArrayList<FeedDef>();
		Collections.addAll(feeds,feedDefList);
		return feeds;
	}
	
	/**
	 * The formula's qualification picks the container kind. Dimension, attribute and level give
	 * flat DimensionLabels, a hierarchy gives DimensionLabels with a TREE structure, and a measure
	 * gives aggregable MeasureValues. Any other qualification leaves dc null, and null is
	 * returned.
	 */
	public DataContainer createDataContainer(String uid, IFormulaExpression expr){
		ExpressionQualification qualif = expr.getQualification();

		DataContainer dc = null;
		Map<String, String> props = new HashMap<String, String>();
		// The client info carries the formula as full XML and the uid under "data.bid".
		// setFormatNumber later parses "data.bid" as an integer to find the data expression, so
		// that lookup needs a numeric uid.
		props.put("formula", FormulaFormatter.getFullXmlString(expr));
		props.put("data.bid",uid);
		ClientInfoHolder cih = new ClientInfoHolder(props);
		
		switch(qualif){
		case DIMENSION:
		case ATTRIBUTE:
		case LEVEL:
			dc = new DimensionLabels(uid,cih,FormatHelper.UNDEFINED_FORMAT,VizTypeConverter.convertToDataType(expr.getType()),DataStructure.SIMPLE);
			
			break;
			
		case HIERARCHY:
			dc = new DimensionLabels(uid,cih,FormatHelper.UNDEFINED_FORMAT,VizTypeConverter.convertToDataType(expr.getType()),DataStructure.TREE);
			break;
		case MEASURE:
			boolean aggregable = true;
			dc = new MeasureValues(uid,cih,FormatHelper.UNDEFINED_FORMAT,aggregable,1.7E308,1.7E308);
			break;
		}
		return dc;
	}
		
	/**
	 * Works like the two-argument version, with dataID as both container ID and "data.bid". It
	 * adds "title.bid" only when titleID is non-empty.
	 */
	public DataContainer createDataContainer(String dataID, String titleID, IFormulaExpression expr){
		ExpressionQualification qualif = expr.getQualification();

		DataContainer dc = null;
		Map<String, String> props = new HashMap<String, String>();
		props.put("formula", FormulaFormatter.getFullXmlString(expr));
		props.put("data.bid",dataID);
		if(!Strings.isEmpty(titleID)){
			props.put("title.bid",titleID);
		}
		ClientInfoHolder cih = new ClientInfoHolder(props);
		
		switch(qualif){
		case DIMENSION:
		case ATTRIBUTE:
		case LEVEL:
			dc = new DimensionLabels(dataID,cih,FormatHelper.UNDEFINED_FORMAT,VizTypeConverter.convertToDataType(expr.getType()),DataStructure.SIMPLE);
			
			break;
			
		case HIERARCHY:
			dc = new DimensionLabels(dataID,cih,FormatHelper.UNDEFINED_FORMAT,VizTypeConverter.convertToDataType(expr.getType()),DataStructure.TREE);
			break;
		case MEASURE:
			boolean aggregable = true;
			dc = new MeasureValues(dataID,cih,FormatHelper.UNDEFINED_FORMAT,aggregable,1.7E308,1.7E308);
			break;
		}
		return dc;
	}
	
	
	/**
	 * 
	 * Returns true if the Axis contains only Hidden Expressions.
	 * @param visualization
	 * @param axisIndex
	 * @param hiddenExpressions
	 * @return
	 */
	private boolean containsOnlyHiddenExpression(RSVisualization visualization, int axisIndex, List<HiddenExpression> hiddenExpressions){
		RSAxis axis = getAxis(visualization,axisIndex);
		List<IFormulaExpression> romExpressions = axis.getExpressions();
		// An empty axis returns false, so synchronizeWithRom does not remove an axis just because
		// it has no expressions.
		if(romExpressions.size() == 0){
			return false;
		}
		// Each expression must match a hidden entry on this same axis index. A single expression
		// without such a match makes the result false.
		for(IFormulaExpression expr : romExpressions){
			boolean hide = false;
			
			for(HiddenExpression he : hiddenExpressions){
				if(formulaService.compareFormula(expr, he.expression,false) && he.axisIndex == axisIndex){
					hide = true;
					break;
				}
			}
			if(!hide){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Removes the Hidden Expressions  for the given Axis Index and shifts the later axis indices down by one.
	 * @param hiddenExpressions
	 * @param axisIndex
	 */
	private void removeHiddenExpressionsInAxis(List<HiddenExpression> hiddenExpressions, int axisIndex){
		// Worked case: with entries on axes 0, 1 and 2 and axisIndex 1, the axis-1 entry is
		// removed and the axis-2 entry becomes 1, matching the axis removed from the
		// visualization. The i-- after remove keeps the element that slid into slot i from being
		// skipped.
		for(int i = 0 ; i < hiddenExpressions.size() ; i++){
			HiddenExpression he = hiddenExpressions.get(i);
			if(he.axisIndex == axisIndex){
				hiddenExpressions.remove(i);
				i--;
			}else if(he.axisIndex > axisIndex){
				he.axisIndex--;
			}
		}
	}
	

	/**
	 * return True if the list contains the IFormulaExpression
	 * @param expr
	 * @param list
	 * @return
	 */
	public boolean containsFormula(IFormulaExpression expr, List<IFormulaExpression> list){
		// Linear scan that uses the formula service's comparison rather than equals, so two
		// distinct objects describing the same formula count as a match.
		for(IFormulaExpression expression : list){
			if(formulaService.compareFormula(expression, expr, false)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * return True if the list contains a Hidden Expression with the IFormulaExpression on the given axis index
	 * @param expr
	 * @param romaxisindex
	 * @param list
	 * @return
	 */
	public boolean containsFormula(IFormulaExpression expr, int romaxisindex, List<HiddenExpression> list){
		// Both the formula and the axis index must match. The same formula hidden on another axis
		// does not count.
		for(HiddenExpression he : list){
			if(formulaService.compareFormula(he.expression, expr, false) && romaxisindex==  he.axisIndex){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the feed ID corresponding to the axis containing the given expression
	 * @param context
	 * @param visualization
	 * @param expr
	 * @return
	 */
	public String getFeedPerAxisIndex(IContext context,IRSVisualization visualization, IFormulaExpression expr){
		RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
		int axisIndex = -1;
		// Finds the first axis whose expressions contain the formula. If no axis does, axisIndex
		// stays -1, and below only a feed for which the feeder reports axis -1 could match.
		for(int i = 0 ; i < viz.getWrapped().countAxis() ; i++){
			List<IFormulaExpression> axisExpressions = viz.getAxis(i).getExpressions();
			if(containsFormula(expr, axisExpressions)){
				axisIndex = i;
				break;
			}
		}
		
		GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
		List<IFeed> feeds = vizService.getFeeds(context,visualization);
		Feeder feeder = gi.getFeeder();
		// Returns the first feed whose axis index, as mapped by the feeder, equals the found axis.
		// Otherwise it logs an error and returns null.
		for(IFeed feed : feeds){
			int idx = feeder.getAxisIndexFromFeed(feed.getID());	
			if(idx == axisIndex){
				return feed.getID();
			}
		}
		if(LOGGER.isEnabled(Level.ERROR)){
			LOGGER.log(Level.ERROR, "Could not find a Feed for this index.");
		}
		return null;
		
	}
	
	/**
	 * Compute the Feed ID corresponding to the given IHiddenExpression
	 * @param context
	 * @param visualization
	 * @param he
	 * @return
	 */
	public String getFeedPerAxisIndex(IContext context, IRSVisualization visualization, HiddenExpression he){
		GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
		Feeder feeder = gi.getFeeder();
		List<IFeed> feeds = vizService.getFeeds(context,visualization);
		// Tries four matches in falling strictness and returns the first hit: the exact feed ID
		// with the same design view placement, then the same placement on the hidden expression's
		// axis, then any feed on that axis, then any feed with the same placement. Example: if the
		// stored feed ID is gone but a feed with the stored placement sits on axis 2 and
		// he.axisIndex is 2, the second step returns it.
		if(he.feedID!=null){
			for(IFeed feed : feeds){
				if(feed.getID().equals(he.feedID) && feed.getDesignViewPlacementID().equals(he.DVPFeedID)){
					return feed.getID();
				}
			}

		}
		
		if(he.DVPFeedID !=null){
			for(IFeed feed : feeds){
				if(feed.getDesignViewPlacementID().equals(he.DVPFeedID)){
					if(feeder.getAxisIndexFromFeed(feed.getID()) == he.axisIndex){
						return feed.getID();		
					}
				}
			}	
		}
		
		// The axis-only step runs before the placement-only step, so a feed on the right axis wins
		// over one with the right placement on another axis.
		for(IFeed feed : feeds){
			if(feeder.getAxisIndexFromFeed(feed.getID()) == he.axisIndex){
				return feed.getID();		
			}
		}
		
		if(he.DVPFeedID!=null){
			for(IFeed feed : feeds){
				if(feed.getDesignViewPlacementID().equals(he.DVPFeedID)){
					return feed.getID();
				}	
			}
		}
		
		if(LOGGER.isEnabled(Level.ERROR)){
			LOGGER.log(Level.ERROR, "Could not find a Feed for this index.");
		}
		return null;
	}
	
	/**
	 * update the feed and axis index of the Hidden Expression from the current feeds of the vizualization.
	 * @param context
	 * @param visualization
	 * @param he
	 */
	public void updateHiddenExpression(IContext context, IRSVisualization visualization, HiddenExpression he){
		GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
		Feeder feeder = gi.getFeeder();
		List<IFeed> feeds = vizService.getFeeds(context,visualization);
		// Follows the same four-step order as getFeedPerAxisIndex for a hidden expression, but
		// writes back what each step did not use. An exact feed match sets the axis index, a
		// placement-and-axis match sets the feed ID, an axis match sets the feed ID and placement,
		// and a placement-only match sets the feed ID and axis index. If nothing matches, he is
		// left unchanged and nothing is logged.
		if(he.feedID!=null){
			for(IFeed feed : feeds){
				if(feed.getID().equals(he.feedID) && feed.getDesignViewPlacementID().equals(he.DVPFeedID)){
					he.axisIndex = feeder.getAxisIndexFromFeed(feed.getID());
					return;
				}
			}

		}
		
		if(he.DVPFeedID !=null){
			for(IFeed feed : feeds){
				if(feed.getDesignViewPlacementID().equals(he.DVPFeedID)){
					if(feeder.getAxisIndexFromFeed(feed.getID()) == he.axisIndex){
						he.feedID = feed.getID();
						return;
					}
				}
			}	
		}
		
		for(IFeed feed : feeds){
			if(feeder.getAxisIndexFromFeed(feed.getID()) == he.axisIndex){
				he.feedID = feed.getID();
				he.DVPFeedID = feed.getDesignViewPlacementID();
				return;
			}
		}
		
		if(he.DVPFeedID!=null){
			for(IFeed feed : feeds){
				if(feed.getDesignViewPlacementID().equals(he.DVPFeedID)){
					he.feedID = feed.getID();
					he.axisIndex = feeder.getAxisIndexFromFeed(feed.getID());
					return;
				}
			}
		}
	}
	
	/**
	 * update the axis index of the expressions in the vizualization
	 * @param context
	 * @param visualization
	 */
	public void updateAxis(IContext context, IRSVisualization visualization){
		Check.isNotNull(context, "context");
		RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
		GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
		VisualizationCache vcache = getVCache(viz.getWrapped());
		List<HiddenExpression> hidden = vcache.getHiddenExpressions();
		
		//Treat the HiddendExpressions first
		if(hidden.size() > 0){
			for(HiddenExpression he : hidden){
				getInstance().updateHiddenExpression(context, visualization, he);
			}
		}
		
		//Treat the other Expressions
		DataDescriptor dd = gi.getDataDescriptor() ;
		// Without a data descriptor the move step is skipped, and only missing hidden expressions
		// are added back.
		if(dd != null){
			DatasetDescriptor dset = dd.getDatasetDescriptor();
			
			int nbAxis = viz.getWrapped().countAxis();
			for(int i = 0 ; i < nbAxis; i++){
				RSAxis axis = viz.getAxis(i);
				List<IFormulaExpression> axisExpressions = axis.getExpressions();
				for(int j = 0 ; j < axisExpressions.size() ; j++){
					IFormulaExpression expr = axisExpressions.get(j);
					// A result of -1 from the cache means the formula has no data container.
					// Otherwise the container's axis in the dataset descriptor is the axis the
					// chart now shows it on. The container is cast to DimensionLabels, so this
					// path expects dimension containers on axes.
					int dataContainerID = vcache.getDataContainerId(expr);
					if (dataContainerID != -1){
						int axisIndex = dset.getAxisIndex((DimensionLabels)dd.getDataContainerById(String.valueOf(dataContainerID)));
						if(axisIndex != i){
							//Move the expression to its new Axis
							axisExpressions.remove(j);
							// Stepping j back keeps the next expression from being skipped. The
							// moved expression is appended to its target axis, and if the outer
							// loop reaches that axis later, the expression already matches and
							// stays.
							j--;
							viz.getAxis(axisIndex).getExpressions().add(expr);	
						}
					}else{
						//Check if it is an Hidden Expression
						if(!containsFormula(expr, i, hidden)){
							//Move it to the right one
							HiddenExpression he = getHiddenExpression(expr, hidden);
							axisExpressions.remove(j);
							j--;
							viz.getAxis(he.axisIndex).getExpressions().add(expr);
						}
						
					}
				}
			}
		}
		//Add the missing Expressions
		for(HiddenExpression he : hidden){
			// Each hidden expression is put back into its recorded axis, and containsFormula keeps
			// it from being added twice.
			List<IFormulaExpression> axisExpressions = viz.getOrCreateAxis(he.axisIndex).getExpressions();
			if(!containsFormula(he.expression,axisExpressions)){
				axisExpressions.add(he.expression);
			}
			
		}
		
	}
	
	/**
	 * Returns the first hidden entry with the same formula on any axis, or null when none matches.
	 */
	private HiddenExpression getHiddenExpression(IFormulaExpression expr, List<HiddenExpression> hidden){
		for(HiddenExpression he : hidden){
			if(formulaService.compareFormula(he.expression, expr, false)){
				return he;
			}
		}
		return null;
	}
	
	/**
	 * Synchronize the Roaxis with  the RS
	 * Removes the axes holding only Hidden Expressions, resets the measure attachments and stores the serialized graphic in the plugin data.
	 * @param context
	 * @param visualization
	 * 
	 */
	public void synchronizeWithRom(IContext context, IRSVisualization visualization){
		RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
		VisualizationCache vcache = getVCache(viz.getWrapped());
		// Runs before anything else so that the axis pruning and client info below use a current
		// hidden list.
		reloadHiddenExpressions(context, visualization);
		
		
		if(vcache != null){
			GraphicInstance gi = vcache.getGraphicInstance();
			//We check the axis only if something has changed in the IRSVisualization
			if(vcache.isDirty()){
				
				//Remove Axis which contains only Hidden Dimensions
				int nbAxis = viz.getWrapped().countAxis();
				// After axis i is removed, i and nbAxis both step back so the axis that slid into
				// slot i is tested too. Hidden entries on later axes are shifted down to keep
				// their indices aligned. Example: with axes 0 to 3 and axis 1 holding only hidden
				// expressions, axis 2 becomes 1 and is checked next.
				for(int i = 0 ; i < nbAxis; i++){
					if( containsOnlyHiddenExpression(viz, i, vcache.getHiddenExpressions())){
						viz.getWrapped().removeAxis(i);
						removeHiddenExpressionsInAxis(vcache.getHiddenExpressions(), i);
						i--;
						nbAxis--;
					}
				}
				
				//Attach the measure data contexts to every remaining axis
				nbAxis = viz.getWrapped().countAxis();
				IDataSpec dataSpec = viz.getWrapped().getDataSpec();
				if(dataSpec!=null){
					List<IDataContext> contexts = dataSpec.getDataContextList();
					for(IDataContext dc : contexts){
						if(dc.getName().startsWith(DATACONTEXT_MEASURE_PREFIX)){
							dc.getAttachmentList().clear();
							for(int i = 0 ; i < nbAxis ; i++){
								IDataContextAttachment attachment = ROMObjectCombinationHelper.addDataContextAttachment(dc);
								attachment.setAxisIndex(i);
							}
						}
					}
				}
				
				//Update ClientInformation
				DataDescriptor dd = gi.getDataDescriptor();
				if(dd!=null){
					// The hidden expressions are stored in the chart's client info as a map from
					// each formula's full XML to the entry's serialized string, replacing the
					// previous client info. Two entries with the same formula XML keep only the
					// last.
					HashMap<String,String> hiddenExpr= new HashMap<String,String>();
					for(HiddenExpression he : vcache.getHiddenExpressions()){
						hiddenExpr.put(FormulaFormatter.getFullXmlString(he.expression),he.toSerializeString());
					}
					ClientInfoHolder cih = new ClientInfoHolder(hiddenExpr);
					gi.getDataDescriptor().setClientInfo(cih);
				}
				
			}
			if(vcache.isDirty() || vcache.isPropertyDirty()){
				// The chart is serialized to bytes and stored in the plugin data as a UTF-8
				// string. An encoding failure is only logged, and the previous plugin data stays
				// in place.
				ByteArrayOutputStream serializedGraph = new ByteArrayOutputStream();
				gi.serialize(serializedGraph);
				try{
					viz.getPluginInfo().setPluginData(serializedGraph.toString("UTF-8"));
				}catch(UnsupportedEncodingException e){
					if(LOGGER.isEnabled(Level.ERROR)){
						LOGGER.log(Level.ERROR, e.getMessage());
					}
				}finally{
					IOUtil.closeQuietly(serializedGraph);
				}
			}
			// The dirty flags are cleared whether or not anything was written, so the next call
			// skips pruning and serialization unless the visualization changes again.
			vcache.resetDirty();
		}else if(context != null){
			//Create and store a graphic when the plugin data is empty
			IPluginInfo pi = viz.getPluginInfo();
			// With no cache, a new graphic is created and stored only when the plugin data is
			// empty. Existing plugin data is kept, and a null context skips this branch entirely.
			if(pi != null){
				String pluginData = pi.getPluginData();
				if(Strings.isEmpty(pluginData)){
					GraphicInstance gi = vizService.createGraphicInstance(context, visualization);
					ByteArrayOutputStream serializedGraph = new ByteArrayOutputStream();
					gi.serialize(serializedGraph);
					try{
						viz.getPluginInfo().setPluginData(serializedGraph.toString("UTF-8"));
					}catch(UnsupportedEncodingException e){
						if(LOGGER.isEnabled(Level.ERROR)){
							LOGGER.log(Level.ERROR, e.getMessage());
						}
					}finally{
						IOUtil.closeQuietly(serializedGraph);
					}
				}
			}
		}
	}
	
	/**
	 * Reloads the Hidden Expressions of the visualization when the cache requires it.
	 * @param context
	 * @param visualization
	 */
	public void reloadHiddenExpressions(IContext context, IRSVisualization visualization){
		RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
		VisualizationCache vcache = getVCache(viz.getWrapped());
		if(vcache != null){
			// The visualization service clears and rebuilds the hidden list only when the cache
			// asks for it. Otherwise the current list is kept.
			if(vcache.needToSyncHiddenExpression()){
				vcache.getHiddenExpressions().clear();
				vizService.checkForHiddenDimensions(viz,vcache);
					
			}
		}
	}
	
	/**
	 * Returns the RAOAxis corresponding to the index.
	 * @param visualization
	 * @param axisIndex
	 * @return
	 */
	private RSAxis getAxis(RSVisualization visualization, int axisIndex){
		IAxis axis = null;
		// An out-of-range index leaves axis null, and that null is passed to the wrapper as it is.
		if ( axisIndex < visualization.getWrapped().countAxis() ){
			axis = visualization.getWrapped().getAxis(axisIndex);
		}
		return RSManager.getSimpleWrapper(RSAxis.class, axis); 	
	}
	
	/**
	 * To hide an Expression:
	 * - The axis index is computed from the feed of the Hidden Expression
	 * - It is added in the Hidden Expression Container and to the expressions of its axis.
	 * @param context
	 * @param visualization
	 * @param he
	 * @return int : the new index for the Hidden Expression
	 */
	public int hideExpressionInFeed(IContext context, IRSVisualization visualization, HiddenExpression he){
		RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
		GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
		// The feeder supplies the axis index for he.feedID, overwriting any index already in he.
		// The entry is then added to the cache's hidden list, and its formula is appended to that
		// axis without a duplicate check.
		he.axisIndex = gi.getFeeder().getAxisIndexFromFeed(he.feedID);
		VisualizationCache vc = getVCache(viz.getWrapped());
		vc.getHiddenExpressions().add(he);
		viz.getOrCreateAxis(he.axisIndex).getExpressions().add(he.expression);
		return he.axisIndex;
	}
	
	/**
	 * To get all the Expressions currently available in one Axis (Feed)
	 * @param context
	 * @param visualization
	 * @param axisIndex
	 * @return
	 */
	public List<IFormulaExpression> getExpressionsInAxis(IContext context, IRSVisualization visualization, int axisIndex){
		List<IFormulaExpression> expressions = new ArrayList<IFormulaExpression>();
		RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
		GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
		// Reads the axis from the chart's dataset descriptor, not from the stored axes. Each
		// dimension container ID is parsed as an integer and mapped back to its formula through
		// the cache, and a non-numeric ID throws NumberFormatException.
		AnalysisAxis axis = gi.getDataDescriptor().getDatasetDescriptor().getAxis(axisIndex);
		DimensionLabels[] dimensions = axis.getDimensionLabelsList(); 
		for(DimensionLabels dim : dimensions){
			expressions.add(getVCache(viz.getWrapped()).getExpression(Integer.parseInt(dim.getId())));
		}
		return expressions;
	}
	
	
	
		/**
	 * To get all the Expressions currently available in the measure value groups
	 * @param context
	 * @param visualization
	 * @return
	 */
	public List<IFormulaExpression> getExpressionsInBody(IContext context, IRSVisualization visualization){
		List<IFormulaExpression> expressions = new ArrayList<IFormulaExpression>();
		RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
		GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
		// Every measure container across all value groups is mapped back to its formula the same
		// way, in group order.
		MeasureValuesGroup[] groups = gi.getDataDescriptor().getDatasetDescriptor().getValueGroupList();
		for(MeasureValuesGroup mvg : groups){
			MeasureValues[] values = mvg.getMeasureValuesList();
			for(MeasureValues mv : values){
				expressions.add(getVCache(viz.getWrapped()).getExpression(Integer.parseInt(mv.getId())));
			}
		}
		return expressions;
	}
	
	/**
	 * 
	 * Attemps to find the DataContainer representing the IFormulaExpression in the given FeedDef
	 * 
	 * @param visualization
	 * @param feedDefID
	 * @param expr
	 * @return
	 */
	public DataContainer getDataContainer(RSVisualization visualization,String feedDefID,  IFormulaExpression expr){
		return getDataContainer(visualization,null,null, feedDefID, expr);
	}
	
	public DataContainer getDataContainer(RSVisualization visualization,Feeder feeder, FeedDef feedDef, IFormulaExpression expr){
		return getDataContainer(visualization, feeder, feedDef, feedDef.getId(), expr);
	}
	
	private DataContainer getDataContainer(RSVisualization visualization,Feeder feeder, FeedDef feedDef, String feedDefID, IFormulaExpression expr){
		VisualizationCache vcache = getVCache(visualization.getWrapped());
		// A missing feeder or feed definition is filled in from the cached graphic, so the public
		// overloads can pass either a definition object or just its ID.
		if(feeder == null){
			feeder = vcache.getGraphicInstance().getFeeder();
		}
		if(feedDef == null){
			feedDef = feeder.getDataFeedDefinition().findById(feedDefID);
		}
		
		Feed[] feeds = feeder.getCurrentDataFeed().getFeedsByDef(feedDef);
		for(Feed f : feeds){
			// Nested containers are searched as well. The shared measure-names container matches
			// when the formula equals the measure-names dimension of the visualization's
			// structure, compared with the last flag true. Any other container is resolved to its
			// formula through its integer ID.
			DataContainer[] dataContainers = f.getAllNestedDataContainers();
			for (DataContainer dc : dataContainers) {
				if(dc.equals(DimensionLabels.MEASURENAMES_DIMENSION)){
					if(formulaService.compareFormula(vizService.getMeasureNamesAsDimension(visualization.getStructure()),expr,true)){
						return DimensionLabels.MEASURENAMES_DIMENSION;
					}
				}else{
					IFormulaExpression fe = vcache.getExpression(Integer.valueOf(dc.getId()));
					if(formulaService.compareFormula(expr, fe,false)){
						return dc;
					}
				}
				
			}
		}	
		return null;
	}
	
	
	private static VisualizationCache getVCache(IXElement xelement) {
		// Casts the element's cache to XElementCache. Several callers test the returned
		// visualization cache for null and then log or return early.
		return ((XElementCache) CacheHelper.getCache(xelement)).getVisualizationCache();
	}
	
	public static IFormulaExpression getExpression(IDataExpression expr){
		// Only formula content is converted to a formula expression. Any other content type is
		// logged as a warning and gives null.
		Content content = (Content)expr.getPropertyByName("content").getValue();
		if(content.getType() == ContentType.FORMULA){
			return FormulaUtils.getREBeanFormula(expr.getSession(),content.getExpression());
		}else{
			if(LOGGER.isEnabled(Level.WARN)){
				LOGGER.log(Level.WARN, "A constant formula is stored in the Feed Definition");
			}
			return null;
		}
	}
	
	public static void setExpression(IDataExpression expr,IFormulaExpression formula){
		// A null formula stores an empty Content. Otherwise the formula must be a
		// FormulaExpression, whose underlying formula is wrapped in a new Content.
		if(formula == null){
			Content content = new Content();
			expr.setPropertyByName("content", content);
		}else{
			FormulaExpression f = Check.isInstanceOf(formula, FormulaExpression.class, "formula");
			IFormula romf = f.getROMFormula();
			Content content = new Content(romf);
			expr.setPropertyByName("content",content);
		}
	}
	
	public void setFormatNumber(RSVisualization visualization, String feedID,  IFormulaExpression expr, IFormatNumber fn){
		DataContainer container = getDataContainer(visualization, feedID, expr);
		// The measure-names container is skipped. The "data.bid" client property, set when the
		// container was created, is parsed as the integer client ID of the data expression. A null
		// fn writes an empty string to "cell-formatnumber".
		if(container != null && !container.equals(DimensionLabels.MEASURENAMES_DIMENSION) ){
			int dataCID = Integer.parseInt(container.getClientInfo().getProperty("data.bid"));
			IDataExpression dexpr = visualization.getDataExpressionByClientId(dataCID);
			if(dexpr != null){
				dexpr.setPropertyByName("cell-formatnumber", (fn !=null ? fn.getToken() : ""));
			}
		}
	}
	
	public List<IFormulaExpression> getExpressions(RSVisualization visualization, String feedID){
		List<IFormulaExpression> expressions = new ArrayList<IFormulaExpression>();
		
		VisualizationCache vCache = getVCache(visualization.getWrapped());
		if (vCache == null) {
			if(LOGGER.isEnabled(Level.ERROR)){
				LOGGER.log(Level.ERROR, "IRSVisualization cache not initialized.");
			}
			return expressions;
		}
		
		GraphicInstance gi = vCache.getGraphicInstance();
		Feeder feeder = gi.getFeeder();
		FeedDef feedDef = gi.getFeeder().getDataFeedDefinition().findById(feedID);
		
		
		// Only the top-level containers of each feed are read, unlike getDataContainer, which also
		// searches nested ones.
		Feed[] feeds =  feeder.getCurrentDataFeed().getFeedsByDef(feedDef);
		for(Feed feed : feeds){
			DataContainer[] dataContainers = feed.getDataContainers();		
			for (DataContainer container : dataContainers) {
				// Measure names map to the visualization's MND formula, and containers with an
				// "empty.dc" client property are skipped. A container whose ID has no formula in
				// the cache is logged and left out, so the list can be shorter than the container
				// count.
				if (container.equals(DimensionLabels.MEASURENAMES_DIMENSION)) {
					expressions.add(visualization.getMND());
				} else {
					if (container.getClientInfo().getProperty("empty.dc") == null) {
						
						int dataContainerId = Integer.parseInt(container.getId());
						IFormulaExpression fexpr = getVCache(visualization.getWrapped()).getExpression(dataContainerId);
						if (fexpr != null) {
							expressions.add(fexpr);
						} else {
							if(LOGGER.isEnabled(Level.WARN)){									
								LOGGER.log(Level.WARN, "Could not find a formula for the DataContainer(id=" + dataContainerId + "/IDataExpresssion:" + container.getClientInfo().getProperty("data.bid") + ") in the IRSVisualization(bid="
										+ visualization.getBID() + ")");
							}
						}
					}
				}
			}
		}
		return expressions;
	}
	
	public List<DataContainer> getDataContainers(RSVisualization visualization, String feedID){
		
		List<DataContainer> containers = new ArrayList<DataContainer>();
		VisualizationCache vCache = getVCache(visualization.getWrapped());
		// Unlike getExpressions, this method returns null rather than an empty list when the cache
		// is missing.
		if (vCache == null) {
			if(LOGGER.isEnabled(Level.ERROR)){
				LOGGER.log(Level.ERROR, "IRSVisualization cache not initialized.");
			}
			return null;
		}
		GraphicInstance gi = vCache.getGraphicInstance();
		Feeder feeder = gi.getFeeder();
		FeedDef feedDef = gi.getFeeder().getDataFeedDefinition().findById(feedID);
		
		
		// Containers are collected feed by feed in feed order, top level only, with no filtering
		// of measure names or empty containers.
		Feed[] feeds =  feeder.getCurrentDataFeed().getFeedsByDef(feedDef);
		for(Feed feed : feeds){
			containers.addAll(Arrays.asList(feed.getDataContainers()));
		}

		return containers;
		
	}
	
	/**
	 * 
	 * Returns the DesignView Placement where the DataContainer is located 
	 * or null if the visualization cache is not initialized.
	 * 
	 * @param visualization
	 * @param dataContainerID
	 * @return
	 */
		public DesignViewPlacement getDesignViewPlacement(RSVisualization visualization, String dataContainerID) {
			
			VisualizationCache vCache = getVCache(visualization.getWrapped());
			if (vCache == null) {
				if(LOGGER.isEnabled(Level.ERROR)){
					LOGGER.log(Level.ERROR, "IRSVisualization cache not initialized.");
				}
				return null;
			}
			
			GraphicInstance gi = vCache.getGraphicInstance();
			Feeder feeder = gi.getFeeder();
			
			// The container is found by ID in the chart's data descriptor, the current data feed
			// gives the feed holding it, and the placement comes from that feed's definition.
			Feed feed = feeder.getCurrentDataFeed().getFeed(gi.getDataDescriptor().getDataContainerById(dataContainerID));
			
			return feed.getFeedDef().getDesignViewPlacement();
		}
	
}
