/*
 * Places formula expressions into a visualization's feeds, hides or shows dimension expressions by
 * rebuilding the block through slice-and-dice, and builds new visualizations from row, column and
 * measure expression lists. When a visualization is built, each data container gets a numeric id
 * that is mapped back to its expression in the element's VisualizationCache. The axis and measure
 * getters read the graphic instance's data descriptor and resolve those ids through the same
 * cache. The injected VisualizationServiceImpl supplies feeds, graphic instances, supported chart
 * types and the switch to a chart type. When no type is given, a chart ranking engine picks one,
 * with a fixed bar chart as fallback.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.FeedHelper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.HiddenExpression;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VisualizationCache;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VisualizationType;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.services.IVisualizationToolService;
import com.torvevia.rebean.wi.toolbox.model.ElementProperty;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDice;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionPlan;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceZone;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.rebean.wi.toolbox.services.ISliceNDiceService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.model.Initializer;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.VisualizationClient;
import com.torvevia.visualization.bcr.BCREngine;
import com.torvevia.visualization.bcr.IBCRResult;
import com.torvevia.visualization.bcr.settings.BCRAnalysisType;
import com.torvevia.visualization.bcr.settings.BCRRankedCharts;
import com.torvevia.visualization.bcr.settings.BCRSettings;
import com.torvevia.visualization.dataexchange.definition.AnalysisAxis;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.dataexchange.definition.DatasetDescriptor;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.dataexchange.definition.MeasureValues;
import com.torvevia.visualization.dataexchange.definition.MeasureValuesGroup;
import com.google.inject.Inject;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@SuppressWarnings("deprecation")
public class VisualizationToolServiceImpl implements IVisualizationToolService {

	/**
	 * Every public method except the hidden-expression getter reaches this service, so it must be
	 * injected before any of them is called.
	 */
	@Inject
	private final VisualizationServiceImpl vizService = null;

	/**
	 * Spreads expressions over the feeds in four passes and removes each placed expression from
	 * the caller's list, so whatever is left afterwards fit no feed; both the feed lists and the
	 * input list are changed in place.
	 */
	public void addFormulas(IContext context, IRSVisualization visualization, List<IFormulaExpression> expressions) {
		Check.isNotNull(context, "context");
		Check.isNotNull(visualization, "visualization");
		Check.isNotNull(expressions, "expressions");

		int nbExpr = expressions.size();
		// An empty input list returns at once without fetching feeds.
		if (nbExpr > 0) {
			List<IFeed> feeds = vizService.getFeeds(context, visualization);

			// pass 1 : fill mandatory feeds up to min expressions
			for (IFeed feed : feeds) {

				// skip optional feeds
				if (feed.isOptional()) {
					continue;
				}

				List<IFormulaExpression> feedExpressions = feed.getExpressions();
				// In this pass a mandatory feed below its minimum gets at most one expression. For
				// example, a feed with minimum 2 and no expressions takes one here and can take
				// more only in pass 2, up to its maximum.
				if (feedExpressions.size() < feed.getMinExpressions()) {
					for (IFormulaExpression expr : expressions) {
						if (accept(feed, expr)) {
							feedExpressions.add(expr);
							expressions.remove(expr);
							// Leaving the for-each loop right after the remove keeps its iterator
							// from moving on over a list that was just changed.
							break;
						}
					}
				}
			}

			// pass 1.1 : fill optional feed up to 1 element
			nbExpr = expressions.size();
			if (nbExpr > 0) {
				for (IFeed feed : feeds) {

					// skip mandatory feeds
					if (!feed.isOptional()) {
						continue;
					}

					List<IFormulaExpression> feedExpressions = feed.getExpressions();
					// An optional feed is offered an expression only while it is still empty, so
					// mandatory feeds reach their minimum first and each optional feed then gets
					// one before any feed is filled further.
					if (feedExpressions.size() == 0) {
						for (IFormulaExpression expr : expressions) {
							if (accept(feed, expr)) {
								feedExpressions.add(expr);
								expressions.remove(expr);
								break;
							}
						}
					}
				}
			}

			// pass 2 : fill mandatory feeds up to max expressions
			nbExpr = expressions.size();
			if (nbExpr > 0) {
				
				for (IFeed feed : feeds) {

					// skip optional feeds
					if (feed.isOptional()) {
						continue;
					}

					List<IFormulaExpression> feedExpressions = feed.getExpressions();
					// nbExpr is the loop bound and is refreshed after each remove, so the loop
					// always stops at the current end of the list.
					for (int i = 0; i < nbExpr; i++) {
						IFormulaExpression expr = expressions.get(i);
						if (accept(feed, expr)) {
							// The maximum is checked only when an expression is accepted, so a
							// full feed still scans forward until it meets the first expression it
							// would take, then stops.
							if (feedExpressions.size() >= feed.getMaxExpressions()) {
								break;
							}
							feedExpressions.add(expr);
							expressions.remove(expr);
							nbExpr = expressions.size();
							// Stepping back re-reads the slot the removal shifted into. With [A,
							// B, C], taking A at i = 0 leaves [B, C] and i = -1, so the next step
							// checks B at index 0.
							i--;
						}
					}
				}
			}

			// pass 3 : fill optional feeds up to max expressions
			nbExpr = expressions.size();
			if (nbExpr > 0) {
				for (IFeed feed : feeds) {

					// skip mandatory feeds
					if (!feed.isOptional()) {
						continue;
					}

					List<IFormulaExpression> feedExpressions = feed.getExpressions();
					for (int i = 0; i < nbExpr; i++) {
						IFormulaExpression expr = expressions.get(i);
						if (accept(feed, expr)) {
							if (feedExpressions.size() >= feed.getMaxExpressions()) {
								break;
							}
							feedExpressions.add(expr);
							expressions.remove(expr);
							nbExpr = expressions.size();
							i--;
						}
					}
				}
			}
		}
	}

	/**
	 * A measure feed takes only measure expressions; any other feed takes every expression that is
	 * not a measure, whatever its qualification.
	 */
	private boolean accept(IFeed feed, IFormulaExpression expr) {
		if (feed.getExpressionQualification() == ExpressionQualification.MEASURE) {
			return (expr.getQualification() == ExpressionQualification.MEASURE);
		} else {
			return (expr.getQualification() != ExpressionQualification.MEASURE);
		}
	}

	/**
	 * Accepts only dimension or attribute expressions, since measures cannot be hidden this way.
	 */
	public void hideExpression(IContext context, IRSVisualization visualization, IFeed feed, IFormulaExpression expr) {
		Check.isNotNull(context, "context");
		Check.isNotNull(visualization, "visualization");
		Check.isNotNull(feed, "feed");
		Check.isNotNull(expr, "expr");
		Check.isTrue(expr.getQualification().equals(ExpressionQualification.DIMENSION)
				|| expr.getQualification().equals(ExpressionQualification.ATTRIBUTE), "expr");

		showHideExpression(context, visualization, feed, expr, true);
	}

	public void unhideExpression(IContext context, IRSVisualization visualization, IFeed feed, IFormulaExpression expr) {
		Check.isNotNull(context, "context");
		Check.isNotNull(visualization, "visualization");
		Check.isNotNull(feed, "feed");
		Check.isNotNull(expr, "expr");
		Check.isTrue(expr.getQualification().equals(ExpressionQualification.DIMENSION)
				|| expr.getQualification().equals(ExpressionQualification.ATTRIBUTE), "expr");

		showHideExpression(context, visualization, feed, expr, false);
	}

	/**
	 * Finds the slice-and-dice zone whose type id equals the feed id and sets the hidden flag on
	 * the first element whose formula matches expr. Only when that flag actually changes is a new
	 * block built from the edited slice-and-dice and swapped in for the old visualization. A
	 * missing zone, no matching element or a flag already in the requested state leaves the report
	 * untouched.
	 */
	private void showHideExpression(IContext context, IRSVisualization visualization, IFeed feed, IFormulaExpression expr, boolean hide) {
		ISliceNDiceService sndService = Core.getService(ISliceNDiceService.class);
		ISliceNDiceActionPlan plan = sndService.startSliceNDiceActionPlan(context, visualization, false);
		ISliceNDice snd = plan.getCurrentSliceNDice();
		Set<SliceNDiceZoneType> zones = snd.getZoneTypes();
		SliceNDiceZoneType zone = null;
		for (SliceNDiceZoneType type : zones) {
			if (type.getID().equals(feed.getID())) {
				zone = type;
				break;
			}
		}

		if (zone != null) {
			boolean needToCreateNewBlock = false;
			IFormulaService fservice = Core.getService(IFormulaService.class);
			ISliceNDiceZone z = snd.getZone(zone);
			List<ISliceNDiceElement> elements = z.getElements();
			for (ISliceNDiceElement element : elements) {
				if (fservice.compareFormula(element.getExpression(), expr, false)) {
					// Comparing before setting lets an already hidden or already shown element
					// skip the costly block replacement.
					if (element.getBooleanProperty(ElementProperty.HIDDEN) != hide) {
						element.setProperty(ElementProperty.HIDDEN, hide);
						needToCreateNewBlock = true;
					}
					break;
				}
			}

			// need to create a new block and replace the current one
			if (needToCreateNewBlock) {
				// The rebuilt block must be a visualization, because the graphic settings copy and
				// the wrapper cast below depend on it.
				IRSVisualization newBlock = Check.isInstanceOf(sndService.createBlockBySliceNDice(context, snd),
						IRSVisualization.class, "visualization");
				vizService.copyGraphicSettings(context, visualization, newBlock);
				IReportSpecService rsService = Core.getService(IReportSpecService.class);
				rsService.replaceReportElement(context, visualization, newBlock, true);

				// non graphic settings copied from the old block
				Set<String> properties = new TreeSet<>();
				properties.add("style");
				properties.add("alerters");
				properties.add("autofit-height");
				properties.add("autofit-width");
				properties.add("bookmark");
				properties.add("min-height");
				properties.add("min-width");
				properties.add("never-alternate");
				properties.add("padding-bottom");
				properties.add("padding-left");
				properties.add("padding-right");
				properties.add("padding-top");

				// Both casts require the RSVisualization implementation to reach the underlying
				// elements.
				IXElement xsource = ((RSVisualization) visualization).getWrapped();
				IXElement xdest = ((RSVisualization) newBlock).getWrapped();
				for (String property : properties) {
					// Only properties set locally on the old element are copied; an absent one
					// leaves the new block's own value in place.
					IPropertyValue v = xsource.getLocalPropertyByName(property);
					if (v != null) {
						xdest.setPropertyByName(property, v.getValue());
					}
				}
			}
		}
	}

	/**
	 * Creates the visualization inside the structure, records the hidden expressions in its cache,
	 * attaches a data descriptor built from the three lists and then switches it to the requested
	 * or chosen chart type.
	 */
	public IRSVisualization createVisualization(
			IContext context, 
			IRSReportStructure structure, 
			IVisualizationType visualizationType, 
			List<IFormulaExpression> rowAxis, 
			List<IFormulaExpression> columnAxis, 
			List<IFormulaExpression> measures, 
			List<HiddenExpression> hidden) {
		Check.isNotNull(context, "context");
		Check.isNotNull(structure, "structure");

		IRSVisualization visualization = Core.create(IRSVisualization.class, (Initializer) structure);
		GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
		((RSVisualization) visualization).getHiddenExpressions().addAll(hidden);
		DataDescriptor dd = createDataDescriptor(visualization, rowAxis, columnAxis, measures);
		// The descriptor must be set before ranking, because getBestVisualization reads it back
		// from the graphic instance.
		gi.setDataDescriptor(dd);

		if (visualizationType == null) {
			String graphicId = getBestVisualization(context, gi);
			// Only the graphic id is supplied; the other type fields stay null.
			visualizationType = new VisualizationType(null, null, graphicId, null);
		}

		vizService.turnTo(context, visualizationType, visualization);
		
		return visualization;
	}

	/**
	 * Ids are one counter shared by all three lists, starting at 0. Rows [R1, R2], columns [C1]
	 * and measures [M1] give R1 "0" and R2 "1" on axis 0, C1 "2" on axis 1 and M1 "3" in its own
	 * value group. With no rows, the columns go on axis 0 instead.
	 */
	private DataDescriptor createDataDescriptor(
			IRSVisualization visualization,
			List<IFormulaExpression> rowAxis, 
			List<IFormulaExpression> columnAxis, 
			List<IFormulaExpression> measures) {

		RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
		VisualizationCache vc = getVCache(viz.getWrapped());

		// create the dataset
		DatasetDescriptor aDataset = new DatasetDescriptor();

		// unique values used for container id
		int id = 0;
		AnalysisAxis axis0 = null;
		AnalysisAxis axis1 = null;

		if (rowAxis != null && rowAxis.size() > 0) {
			axis0 = new AnalysisAxis();
			aDataset.addAxis(axis0);
			for (IFormulaExpression expr : rowAxis) {
				// The cast assumes FeedHelper returns dimension labels for each axis expression.
				DimensionLabels dim = (DimensionLabels) FeedHelper.getInstance().createDataContainer(String.valueOf(id++), expr);
				axis0.addDimensionLabels(dim);

				// store the conversion
				vc.getDataContainerExpressions().put(new Integer(dim.getId()), (FormulaExpression) expr);
			}
		}

		if (columnAxis != null && columnAxis.size() > 0) {
			AnalysisAxis axis;
			if (axis0 == null) {
				axis0 = new AnalysisAxis();
				aDataset.addAxis(axis0);
				axis = axis0;
			} else {
				axis1 = new AnalysisAxis();
				aDataset.addAxis(axis1);
				axis = axis1;
			}
			for (IFormulaExpression expr : columnAxis) {
				DimensionLabels dim = (DimensionLabels) FeedHelper.getInstance().createDataContainer(String.valueOf(id++), expr);
				axis.addDimensionLabels(dim);

				// store the conversion
				vc.getDataContainerExpressions().put(new Integer(dim.getId()), (FormulaExpression) expr);
			}
		}

		if (measures != null && measures.size() > 0) {
			// Measures need a second axis. If there were no rows or columns, this empty axis is
			// the only one and sits at index 0.
			if (axis1 == null) {
				axis1 = new AnalysisAxis();
				aDataset.addAxis(axis1);
			}
			for (IFormulaExpression expr : measures) {
				MeasureValues m = (MeasureValues) FeedHelper.getInstance().createDataContainer(String.valueOf(id++), expr);
				// Each measure gets its own value group, so getMeasures reads them back in input
				// order.
				MeasureValuesGroup mvg = new MeasureValuesGroup();
				mvg.addMeasureValues(m);

				// store the conversion
				vc.getDataContainerExpressions().put(new Integer(m.getId()), (FormulaExpression) expr);

				aDataset.addValueGroup(mvg);
			}
		}

		DataDescriptor dd = new DataDescriptor();
		dd.setDatasetDescriptor(aDataset);
		return dd;
	}

	/**
	 * Ranks every supported chart type against the data descriptor, asking for at most two
	 * results, and returns the public id of the top one. A null or empty result falls back to a
	 * vertical bar chart.
	 */
	private String getBestVisualization(IContext context, GraphicInstance gi) {
		VisualizationClient visuClient = vizService.getVisualizationClient();

		BCRSettings settings = new BCRSettings();
		settings.setAnalysisType(BCRAnalysisType.ANY);
		List<IVisualizationType> types = vizService.getSupportedVisualizations(context);
		int nbType = types.size();
		String[] chartIds = new String[nbType];
		for (int i = 0; i < nbType; i++) {
			chartIds[i] = types.get(i).getID();
		}
		settings.setRankedCharts(new BCRRankedCharts(chartIds, new String[0]));
		settings.setResultsMaxCount(2);

		BCREngine engine = BCREngine.getDefaultInstance();
		IBCRResult[] results = engine.getRankedCharts(gi.getDataDescriptor(), null, settings, visuClient);

		if (results != null && results.length > 0) {
			return results[0].getPublicGraphicId();
		} else {
			return "businessgraphics/vertical_bar";
		}
	}

	
	/**
	 * Axis index 0 holds the column expressions when a visualization was built with no rows, since
	 * createDataDescriptor then puts columns on the first axis.
	 */
	public List<IFormulaExpression> getRowAxisExpression(IContext context, IRSVisualization visualization) {
		return getAxisExpression(context, visualization, 0);
	}

	
	public List<IFormulaExpression> getColumnAxisExpression(IContext context, IRSVisualization visualization) {
		return getAxisExpression(context, visualization, 1);
	}

	
	/**
	 * Walks every value group and its measure values in order and maps each numeric container id
	 * back through the cache. A graphic instance with no descriptor gives an empty list.
	 */
	public List<IFormulaExpression> getMeasures(IContext context, IRSVisualization visualization) {
		Check.isNotNull(context, "context");
		Check.isNotNull(visualization, "visualization");		
		
		GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
		RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
		VisualizationCache vc = getVCache(viz.getWrapped());
		
		List<IFormulaExpression> expressions = new ArrayList<IFormulaExpression>();

		DataDescriptor dataDescriptor = gi.getDataDescriptor();
		if (dataDescriptor != null) {
			DatasetDescriptor dsd = dataDescriptor.getDatasetDescriptor();
			MeasureValuesGroup[] valueGroupList = dsd.getValueGroupList();
			for (MeasureValuesGroup group : valueGroupList) {
				MeasureValues[] values = group.getMeasureValuesList();
				for (MeasureValues mv : values) {
					expressions.add(vc.getExpression(Integer.parseInt(mv.getId())));
				}
			}
		}

		return expressions;
	}
	

	
	/**
	 * Returns a read-only view of the cache's list, so later changes to the cache still show
	 * through it.
	 */
	public List<HiddenExpression> getHiddenExpressions(IContext context, IRSVisualization visualization) {
		Check.isNotNull(context, "context");
		Check.isNotNull(visualization, "visualization");
		
		RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
		VisualizationCache vc = getVCache(viz.getWrapped());
		
		return Collections.unmodifiableList(vc.getHiddenExpressions());
	}

	/**
	 * Reads the axis at the given index and maps each dimension container id back to its
	 * expression through the cache. A missing axis returns an immutable empty list, while a
	 * missing descriptor returns an empty mutable list.
	 */
	private List<IFormulaExpression> getAxisExpression(IContext context, IRSVisualization visualization, int axisIndex) {
		Check.isNotNull(context, "context");
		Check.isNotNull(visualization, "visualization");
		
		GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
		RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
		VisualizationCache vc = getVCache(viz.getWrapped());
		AnalysisAxis axis = null;
		DataDescriptor dataDescriptor = gi.getDataDescriptor();
		if (dataDescriptor != null) {
			DatasetDescriptor dsd = dataDescriptor.getDatasetDescriptor();
			try {
				// getAxis signals an index past the existing axes by throwing, which is caught
				// below.
				axis = dsd.getAxis(axisIndex);
			} catch (IndexOutOfBoundsException e) {
				// the requested axis does not exist
				return Collections.emptyList();
			}
		}

		List<IFormulaExpression> expressions = new ArrayList<IFormulaExpression>();
		if (axis != null) {
			DimensionLabels[] dimensions = axis.getDimensionLabelsList();
			for (DimensionLabels dim : dimensions) {
				expressions.add(vc.getExpression(Integer.parseInt(dim.getId())));
			}
		}

		return expressions;
	}
	
	/**
	 * The cast requires the element's cache to be an XElementCache. Because each lookup goes
	 * through the element's cache, ids written by createDataDescriptor are found by the getters.
	 */
	private static VisualizationCache getVCache(IXElement xelement) {
    	return ((XElementCache) CacheHelper.getCache(xelement))
                .getVisualizationCache();
    }
}
