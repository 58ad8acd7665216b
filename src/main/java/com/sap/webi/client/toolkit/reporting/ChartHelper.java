package com.sap.webi.client.toolkit.reporting;

import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;
import com.torvevia.rebean.wi.model.reportspec.visualization.IArea;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarker;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarkerPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IStyleAssignmentMap;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationDataContext;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationStatus;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.rebean.wi.model.reportspec.visualization.OutputType;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;
import com.torvevia.rebean.wi.services.IFeedDistributionService;
import com.torvevia.rebean.wi.services.IVisualizationStyleService;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDice;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionPlan;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceType;
import com.torvevia.rebean.wi.toolbox.services.ISliceNDiceService;
import com.torvevia.rebean.wi.toolbox.services.ServiceProvider;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.model.Initializer;
import com.torvevia.visualization.graphic.IRegion;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.services.ServicesHelper;
import com.sap.webi.client.toolkit.util.CoreUtil;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Helper class to create chart using the client api. The helper supports :
 * <li>Create a chart</li>
 * <li>Change a chart type</li>
 * <li>Feed a chart</li>
 */
public class ChartHelper {

	/** Flashy template */
	public static final String VisualizationTemplate_Flashy = "flashy"; //$NON-NLS-1$

	/** Standard template */
	public static final String VisualizationTemplate_Standard ="standard"; //$NON-NLS-1$

    /** HighContrast template */
	public static final String VisualizationTemplate_HighContrast = "highcontrast"; //$NON-NLS-1$

	/**
	 * Line chart family name, alongside the Pie and Point family constants.
	 */
	public static final String VisualizationChartFamilly_Line
	= "Line";	 //$NON-NLS-1$


	/** constant for category of line visualization */
	public static final String VisualizationChartCategory_Line =  //$NON-NLS-1$
	"businessgraphics/line"; //$NON-NLS-1$

	/** constant for category of dual axis line visualization */
	public static final String VisualizationChartCategory_DualAxisLine =  //$NON-NLS-1$
	"businessgraphics/dual_line"; //$NON-NLS-1$

	/** constant for category of surface visualization */
	public static final String VisualizationChartCategory_Surface =  //$NON-NLS-1$
	"businessgraphics/surface"; //$NON-NLS-1$

	/** constant for category of Column visualization */
	public static final String VisualizationChartCategory_Column =  //$NON-NLS-1$
	"businessgraphics/vertical_bar"; //$NON-NLS-1$

	/** constant for category of stacked Column visualization */
	public static final String VisualizationChartCategory_StackedColumn =  //$NON-NLS-1$
	"businessgraphics/vertical_stacked_bar"; //$NON-NLS-1$

	/** constant for category of percent stacked column visualization */
	public static final String VisualizationChartCategory_PercentStackedColumn =  //$NON-NLS-1$
	"businessgraphics/vertical_stacked_100_bar"; //$NON-NLS-1$

	/** constant for category of Bar visualization */
	public static final String VisualizationChartCategory_Bar =  //$NON-NLS-1$
	"businessgraphics/horizontal_bar"; //$NON-NLS-1$

	/** constant for category of stacked Bar visualization */
	public static final String VisualizationChartCategory_StackedBar =  //$NON-NLS-1$
	"businessgraphics/horizontal_stacked_bar"; //$NON-NLS-1$

	/** constant for category of percent stacked Bar visualization */
	public static final String VisualizationChartCategory_PercentStackedBar =  //$NON-NLS-1$
	"businessgraphics/horizontal_stacked_100_bar"; //$NON-NLS-1$

    /** constant for category of Dual axis color column visualization */
	public static final String VisualizationChartCategory_DualAxisColumn =  //$NON-NLS-1$
	"businessgraphics/dual_bar"; //$NON-NLS-1$
	
	  /** constant for category of Column and line axis color column and line visualization */
	public static final String VisualizationChartCategory_DualAxisColumnLine =  //$NON-NLS-1$
	  "businessgraphics/dual_combined_bar_line"; //$NON-NLS-1$

	/** constant for category of 3D Column visualization */
	public static final String VisualizationChartCategory_ThreeDColumn =  //$NON-NLS-1$
	"businessgraphics/3dbar"; //$NON-NLS-1$


	/** constant for category of Combined Line/Axis/Column visualization */
	public static final String VisualizationChartCategory_AxisColumnLine =  //$NON-NLS-1$
	"businessgraphics/combined_bar_line"; //$NON-NLS-1$

	/** constant for the Pie chart family */
	public static final String VisualizationChartFamilly_Pie =  //$NON-NLS-1$
	"Pie"; //$NON-NLS-1$

	/** constant for category of cPie visualization */
	public static final String VisualizationChartCategory_Pie =  //$NON-NLS-1$
	"businessgraphics/pie"; //$NON-NLS-1$

	/** constant for category of cPie with depth visualization */
	public static final String VisualizationChartCategory_PieWithDepth =  //$NON-NLS-1$
	"businessgraphics/pie_with_depth"; //$NON-NLS-1$


	/** constant for category of Doughnut visualization */
	public static final String VisualizationChartCategory_Doughnut =  //$NON-NLS-1$
	"businessgraphics/donut"; //$NON-NLS-1$

	/** constant for the Point chart family */
	public static final String VisualizationChartFamilly_Point =  //$NON-NLS-1$
	"Point"; //$NON-NLS-1$


	/** constant for category of Scatter visualization */
	public static final String VisualizationChartCategory_Scatter =  //$NON-NLS-1$
	"businessgraphics/scatter"; //$NON-NLS-1$

	
	/** constant for category of MultiScatter visualization */
	public static final String VisualizationChartCategory_MultiScatter =  //$NON-NLS-1$
	"businessgraphics/multi_scatter"; //$NON-NLS-1$

	/** constant for category of Scatter Matrix visualization */
	public static final String VisualizationChartCategory_ScatterMatrix =  //$NON-NLS-1$
	"businessgraphics/scatter_matrix"; //$NON-NLS-1$

	/** constant for category of polar scatter visualization */
	public static final String VisualizationChartCategory_PolarScatter =  //$NON-NLS-1$
	"businessgraphics/polarscatter"; //$NON-NLS-1$

	/** constant for category of Bubble visualization */
	public static final String VisualizationChartCategory_Bubble =  //$NON-NLS-1$
	"businessgraphics/bubble"; //$NON-NLS-1$

	
	/** constant for category of MultiBubble visualization */
	public static final String VisualizationChartCategory_MultiBubble =  //$NON-NLS-1$
	"businessgraphics/multi_bubble"; //$NON-NLS-1$

	/** constant for category of polar bubble visualization */
	public static final String VisualizationChartCategory_PolarBubble  =  //$NON-NLS-1$
	"businessgraphics/polarbubble"; //$NON-NLS-1$
	
	/** constant for category of BoxPlot visualization */
	public static final String VisualizationChartCategory_BoxPlot  =  //$NON-NLS-1$
	"businessgraphics/boxplot"; //$NON-NLS-1$
	
	/** constant for category of Radar visualization */
	public static final String VisualizationChartCategory_Radar  =  //$NON-NLS-1$
	"businessgraphics/radar"; //$NON-NLS-1$

	/** constant for category of HeatMap visualization */
	public static final String VisualizationChartCategory_HeatMap  =  //$NON-NLS-1$
	"businessgraphics/heatmap"; //$NON-NLS-1$
	
	/** constant for category of TreeMap visualization */
	public static final String VisualizationChartCategory_TreeMap  =  //$NON-NLS-1$
	"businessgraphics/treemap"; //$NON-NLS-1$

	/** constant for category of TagCloud visualization */
	public static final String VisualizationChartCategory_TagCloud  =  //$NON-NLS-1$
	"businessgraphics/tagcloud"; //$NON-NLS-1$
	
	/** constant for category of waterfall visualization */
	public static final String VisualizationChartCategory_Waterfall  =  //$NON-NLS-1$
	"businessgraphics/waterfall"; //$NON-NLS-1$

	/** Default Chart Width */
	public static final int DEFAULT_CHART_WIDTH = 15000;

	/** Default Chart Height */
	public static final int DEFAULT_CHART_HEIGHT = 11250;

	public static PropertyDef PROPERTY_FONT= new PropertyDef("font");  //$NON-NLS-1$

	public static PropertyDef PROPERTY_BACKGROUND_COLOR_WALL= new PropertyDef("bgrendermode/background-color");  //$NON-NLS-1$

	public static PropertyDef PROPERTY_BACKGROUND_COLOR= new PropertyDef("background-color");  //$NON-NLS-1$

	public static PropertyDef PROPERTY_BORDER= new PropertyDef("border");  //$NON-NLS-1$

	public static PropertyDef PROPERTY_BORDER_COLOR= new PropertyDef("border-color");  //$NON-NLS-1$

	public static PropertyDef PROPERTY_BORDER_SIZE= new PropertyDef("border-width");  //$NON-NLS-1$

	public static PropertyDef PROPERTY_HALIGNEMENT= new PropertyDef("text-align");  //$NON-NLS-1$

	public static PropertyDef PROPERTY_VALIGNEMENT= new PropertyDef("vertical-align");  //$NON-NLS-1$

	/**
	 * Color palette property used when a single palette applies. The dual mode uses the primary
	 * and secondary properties below.
	 */
	public static PropertyDef PROPERTY_COLORPALETTE= new PropertyDef("Palette/color-palette");  //$NON-NLS-1$


	public static PropertyDef PROPERTY_GENERAL_BACKGROUND_COLOR= new PropertyDef("General/background-color");  //$NON-NLS-1$

	public static PropertyDef PROPERTY_FORMAT_NUMBER= new PropertyDef("format_expression");  //$NON-NLS-1$

	/**Clear display on data label*/
	public static PropertyDef PROPERTY_DATASERIES_SHOWDATA = new PropertyDef("DataLabels/showdata"); //$NON-NLS-1$

	/**Chart Data Label position*/
	public static PropertyDef PROPERTY_DATASERIES_LABELPOSITION = new PropertyDef("DataLabels/showdata/positioning"); //$NON-NLS-1$

    /**Chart Data Label alignment*/
	public static PropertyDef PROPERTY_DATASERIES_LABELALIGNMENT = new PropertyDef("DataLabels/showdata/labelAlignment"); //$NON-NLS-1$

	/**Chart Data Label layout*/
	public static PropertyDef PROPERTY_DATASERIES_LABELLAYOUT = new PropertyDef("DataLabels/showdata/positioning/layout"); //$NON-NLS-1$

	/**Color palette mode */
	public static PropertyDef PROPERTY_COLORPALETTE_MODE = new PropertyDef("Palette/colorpalettemode"); //$NON-NLS-1$
    /**Color palette mode: dual palette */
	public static String DUAL_COLORPALETTE_MODE = "dualcolorpalettemode";//$NON-NLS-1$
    
	/**Primary palette for dual category mode */
	public static PropertyDef PROPERTY_COLORPALETTE_PRIMARY = new PropertyDef("Palette/colorpalettemode/primarycolorpalette"); //$NON-NLS-1$
	/**Secondary palette for dual category mode */
	public static PropertyDef PROPERTY_COLORPALETTE_SECONDARY = new PropertyDef("Palette/colorpalettemode/secondarycolorpalette"); //$NON-NLS-1$
	
	/**
	 * Constructor
	 */
	ChartHelper() {
	}


	/**
	 * Get an IVisualizationType by Name
	 *
	 * @param context
	 * @param chartType
	 * @return The visualization type or null
	 */
	public static IVisualizationType getChartVisualizationType(final IContext context,
			final String chartType) {
		final List<IVisualizationType> types = ServicesHelper
		.getVisualizationService().getSupportedVisualizations(context);

		for (final IVisualizationType type : types) {
			// chartType is matched against type IDs, not display names, and must not be null. The
			// first matching type is returned.
			if (chartType.equals(type.getID())) {
				return type;
			}
		}

		// An unknown ID gives null. createEmptyChart and getChartGhost pass that null on without
		// checking it.
		return null;
	}

	/**
	 * Set a table to a chart or a chart to a table
	 *
	 * @param context
	 * @param rsElement
	 * @param type
	 */
	public static void turnInto(final IContext context,
			final IRSReportElement rsElement, final SliceNDiceType type, final IVisualizationType visuType ) {
		final ISliceNDiceService sndService = ServicesHelper.getSliceNDiceService();
		final ISliceNDiceActionPlan plan = sndService.startSliceNDiceActionPlan(context,
				(IRSDynamicBlock) rsElement, false);
		final ISliceNDice snd = plan.getCurrentSliceNDice();
		// visuType is used only when the target is a visualization. For every other SliceNDiceType
		// it is ignored and may be null.
		if (type == SliceNDiceType.VISUALIZATION) {
			sndService.setType(context, snd, visuType);
		} else {
			sndService.setType(context, snd, type);
		}

		final IRSDynamicBlock block = sndService.createBlockBySliceNDice(
				context, snd);

		// The new block replaces the original element in the report structure. The element passed
		// in should not be used as the live block afterwards.
		ServicesHelper.getReportSpecService().replaceReportElement(context,
				rsElement, block, true);

	}

	/**
	 * Set a chart to a chart with a new conversion type
	 * @param ctx The context
	 * @param type The conversion type to use
	 * @param visu The visualization
	 */
	public static void turnChartToChart(final IContext ctx,
			final IVisualizationType type, final IRSVisualization visu) {
		// The type is changed on the given visualization itself; no new element is returned.
		ServicesHelper.getVisualizationService().turnTo(ctx, type, visu);

	}

	/**
	 * Get the compatible rsVisualisation for the element If you pass a table,
	 * we return all compatible visualization
	 *
	 * @param context
	 * @param elem
	 * @return
	 */
	public static List<IVisualizationType> getCompatibleVisualization(
			final IContext context, final IRSReportElement elem) {

		IRSVisualization visu = null;
		if (elem instanceof IRSVisualization) {
			visu = (IRSVisualization) elem;
		} else {

			// Below, the element is sent through a slice-and-dice plan and switched to the
			// visualization type.
			final ISliceNDiceService sndService = ServicesHelper.getSliceNDiceService();

			// Match to SND Action Plan
			final ISliceNDiceActionPlan plan = sndService.startSliceNDiceActionPlan(
					context, (IRSDynamicBlock) elem, false);

			// get Current SQlSliceNDice
			final ISliceNDice snd = plan.getCurrentSliceNDice();

			// switch to visualization
			sndService.setType(context, snd, SliceNDiceType.VISUALIZATION);

			// commit changes on document to new visualization type
			final IRSDynamicBlock block = sndService.createBlockBySliceNDice(
					context, snd);

			// The non-chart element is turned into a new visualization block only to ask which
			// types it is compatible with. This block is never put into the report, so the
			// original element is unchanged.
			visu = (IRSVisualization) block;
		}

		List<IVisualizationType> compatiblesViz = null;
		try {
			compatiblesViz = ServicesHelper.getVisualizationService().getCompatibleVisualization(
					context, visu);
		}
		catch(Exception ex){
			WILogger.error(ChartHelper.class,ex,new String []{"getCompatibleVisualization - Error on caling IVisualizationService.getCompatibleVisualization"});
		    compatiblesViz = new ArrayList<IVisualizationType>();
		}
		return compatiblesViz;
	}

	/**
	 * Get all supported visualization types
	 *
	 * @return
	 */
	public static List<IVisualizationType> getSupportedVisualizations(
			final IContext ctx) {
		return ServicesHelper.getVisualizationService()
		.getSupportedVisualizations(ctx);
	}

	/**
	 * Set the template to a chart
	 * @param context The context
	 * @param visu The Visu
	 * @param template The template
	 */
	public static void setTemplate(final IContext context,
			final IRSVisualization visu, final String template) {
		// template is expected to be one of the VisualizationTemplate_* constants.
		ServicesHelper.getVisualizationService().setTemplate(context, visu,
				template);
	}

	/**
	 * Get all categories from the registered visualization types
	 * @param context The context
	 * @return List of categories
	 */
	public static String[] getAllCategories(final IContext context) {

		final List<IVisualizationType> types = getSupportedVisualizations(context);

		SortedSet<String> cats = new TreeSet<String>();

		for (final IVisualizationType type : types) {
			// Empty categories are skipped. The TreeSet drops duplicates and sorts the result
			// alphabetically.
			if (!"".equals(type.getCategory())) {
				cats.add(type.getCategory());
			}
		}

		return cats.toArray(new String[cats.size()]);
	}

	/**
	 * Switch the chart to its next feed distribution, wrapping around to the
	 * first one after the last.
	 * @param context The selected context
	 * @param visu The actual visualization
	 */
	public static void feedRotationChart(final IContext context, final IRSVisualization visu)
	{
		IFeedDistributionService swapService = ServicesHelper.getFeedDistributionService();

		int count = swapService.getDistributionCount(context, visu);

		int current = swapService.getCurrentDistribution(context, visu);

		// Debug output only; it logs the original and current distribution indexes against the
		// count.
		WILogger.debug(ChartHelper.class,new String []{"Original index : ", Integer.toString(swapService.getOriginalDistribution(context, visu)), " / ", Integer.toString(count)}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		WILogger.debug(ChartHelper.class,new String []{"Current index: " + current + " / " + count}); //$NON-NLS-1$ //$NON-NLS-2$

		// Advance one step and wrap to the first distribution after the last. With count 3 and
		// current 2 the next index is 3, which is past 2, so it becomes 0. With count 0 the index
		// is always 0.
		current++;
		int index = current;
		if(index > count-1)
			index = 0;

		WILogger.debug(ChartHelper.class,new String []{"Swap to index: ", Integer.toString(index), " / ", Integer.toString(count)}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		swapService.setCurrentDistribution(context, visu, index);
	}




	/**
	 * Retrieve the IVisualizationType form an IRSVisualization
	 * @param context The Context
	 * @param visu The Visualization element
	 * @return The IVisualizationType of the Existing Visualization
	 */
	public static IVisualizationType getVisualizationType(
			final IContext context, final IRSVisualization visu) {
		return ServicesHelper.getVisualizationService().getVisualizationType(
				context, visu);
	}

	/**
	 * Get a feed from its ID
	 *
	 * @param ctx
	 * @param graph
	 * @param id
	 * @return
	 */
	public static IFeed getFeedFromId(final IContext ctx,
			final IRSVisualization graph, final String id) {
		final List<IFeed> feeds = ServicesHelper.getVisualizationService()
		.getFeeds(ctx, graph);

		for (final IFeed feed : feeds) {
			// Feed IDs must be Strings and are matched exactly. The first match is returned, or
			// null if none matches.
			if (feed.getID().equals(id)) {
				return feed;
			}
		}

		return null;
	}

	/**
	 * Return the sample visualization (normal) type of icon
	 * @param ctx The context
	 * @param chartType The chartType
	 * @param width The desired width of the image
	 * @param height The desired height of the image
	 * @param template Template to use
	 * @return The image icon
	 */
	public static ImageIcon getSampleVisualizationIcon(final IContext ctx, final IVisualizationType chartType, final int width, final int height, final String template, final ReadingDirection direction) {
		try {
			// Any failure, including a stream that cannot be decoded, is logged and gives a null
			// icon.
			final InputStream is = getSampleVisualization(ctx, chartType, width, height, template,direction);
			return new ImageIcon(ImageIO.read(is));
		} catch (final Exception ex) {WILogger.error(ChartHelper.class,ex, new String[]{"Error when getting SampleVisualization of ", chartType.getName()});}
		return null;
	}

	/**
	 * Get the InputStream for the sample visualization of a chartType
	 *
	 * @param ctx
	 *            The context
	 * @param chartType
	 *            The chart type to use
	 * @param width
	 *            Width of the sample visualization
	 *
	 * @param height
	 *            Height of the sample visualization
	 *
	 * @param template
	 *            Template to use one of the VisualizationTemplate_* constants
	 * @return
	 */
	public static InputStream getSampleVisualization(final IContext ctx,
			final IVisualizationType chartType, final int width,
			final int height, final String template, final ReadingDirection direction) {
		// Sample images are always requested as PNG, which ImageIO can read in the icon helpers.
		return ServicesHelper.getVisualizationService()
		.getSampleVisualization(ctx, chartType, width, height,
				OutputType.PNG, template,direction);
	}


	/**
	 * Get the icon for the chart
	 *
	 * @param ctx
	 * @param visu
	 * @return The graphical element Icon
	 */
	public static Icon getSmallChartIcon(final IContext ctx, final IRSVisualization visu,final ReadingDirection direction) {

		if (visu == null) {
			// A null visualization is logged and gives no icon, rather than failing inside the
			// catch block below.
			WILogger.error(ChartHelper.class,new String[]{"getSmallChartIcon - visualization can't be null..."});
			return null;
		}


		try {

				final IVisualizationType type = getVisualizationType(ctx, visu);

				final InputStream is = ServicesHelper.getVisualizationService()
				.getSampleVisualization(ctx, type, 16, 16, OutputType.PNG, VisualizationTemplate_Flashy,direction);

				return new ImageIcon(ImageIO.read(is));


		} catch (final Exception ex) {
			WILogger.error(ChartHelper.class,ex, new String[]{"getSmallChartIcon - Error when getting SampleVisualization of ", visu.getName()});

		}

		return null;
	}

	/**
	 * Get a chart ghost image
	 *
	 * @param context
	 *            The context
	 * @param chartTypeAsString
	 *            The chart type as String
	 * @param defaultImage
	 *            A default image to use if no valid image is found
	 * @return The image for the chart ghost
	 */
	public static ImageIcon getChartGhost(final IContext context,
			final String chartTypeAsString, final int width, final int height,
			final ImageIcon defaultImage, final ReadingDirection direction) {

		// A null type name falls back to the default image without asking the visualization
		// service.
		if (chartTypeAsString == null) {
			WILogger.error(ChartHelper.class,new String[]{"Chart type is invalid"});
			return defaultImage;
		}

		final IVisualizationType chartType = ChartHelper
		.getChartVisualizationType(context, chartTypeAsString);

		final InputStream is = ChartHelper.getSampleVisualization(context,
				chartType, width, height, ChartHelper.VisualizationTemplate_Standard,direction);

		ImageIcon image = null;
		// Reading is attempted only when the service returned a stream.
		if (is != null) {
			try {
				final BufferedImage img = ImageIO.read(is);
				image = new ImageIcon(img);
			} catch (final Exception ex) {WILogger.error(ChartHelper.class,ex, new String[]{"Error when trying to get Sample Visualization for ", chartType.getName()});}
		}

		// The default image is used when the service returns no stream or the image cannot be
		// read.
		if (image == null) {
			image = defaultImage;
		}
		return image;

	}

	/**
	 * Create a new marker palette based on the initial marker.
	 * If the option is mono, Ghost uses the first color of the palette
	 * and apply it for all the markers.
	 * @param selectedpalette The original marker palette
	 * @param mono If mono color is true, the first color of the palette is use for each marker of the marker palette
	 * @return The new marker palette
	 */
	public static IMarkerPalette createMarkerPalette(final IMarkerPalette selectedpalette,boolean mono){

		if(selectedpalette==null)
		{
			// A null source palette is logged and gives null, so callers must check the result.
			WILogger.error(ChartHelper.class,new String[]{"Argument invalid"} );
			WILogger.error(ChartHelper.class,new String[]{"Unable to create a new marker palette"} );
			return null;
		}

		final IMarkerPalette newMarkerPalette = CoreUtil
		.create(IMarkerPalette.class);
		final List<IMarker> newMarkers = new LinkedList<IMarker>();

		if (mono){
			// Mono mode needs at least one marker: List.get(0) on an empty marker list throws
			// IndexOutOfBoundsException. The same first marker instance is repeated for every
			// slot, so the new palette keeps the original size.
			final IMarker firstMarker = selectedpalette.getMarkers().get(0);
			for (int ii = 0; ii < selectedpalette.getMarkers().size(); ii++) {
				newMarkers.add(firstMarker);
			}
		}
		else{
			for (final IMarker marker : selectedpalette.getMarkers()) {
				newMarkers.add(marker);
			}
			newMarkerPalette.setMarkers(newMarkers);
		}

		newMarkerPalette.setMarkers(newMarkers);

		return newMarkerPalette;

	}

	/**
	 * Compare two marker palettes
	 * @param palette1 First palette
	 * @param palette2 Second palette
	 * @return true if they are literally the same (same size and same colors)
	 */
	public static boolean compareMarkerPalette(final IMarkerPalette palette1,final IMarkerPalette palette2)
	{

		// Either palette being null counts as "not equal", even when both are null.
		if ((palette1 == null) || (palette2 == null)) {
			WILogger.error(ChartHelper.class,new String[]{"Argument invalid"} );
			WILogger.error(ChartHelper.class,new String[]{"Unable to compare marker palettes"} );
			return false;
		}


		// A size mismatch ends the comparison early. Equal sizes ensure getMarker(index) stays in
		// range for every marker of the first palette.
		if(palette1.getSize()!=palette2.getSize())
			return false;

		int index =0;
		for(IMarker marker1:palette1.getMarkers()){

			IMarker marker2 = palette2.getMarker(index);

			// Markers are compared by ID and by position, so the same markers in a different order
			// count as different palettes. Each ID must be a String, or the cast throws
			// ClassCastException.
			if(!marker1.getID().equals(marker2.getID()))
				return false;

			index ++;

		}
		return true;

	}

	/**
	 * Create a new empty chart that could be used on the adhoc API
	 * @param context The Uifactory context
	 * @param doc The WebIntelligence document
	 * @param chartTypeAsString The string description of the chart
	 * @return The visualization element
	 */
	public static IRSVisualization createEmptyChart(final IContext context,
			final IDocumentInstance doc, final String chartTypeAsString) {

		// Only the context and type name are checked here. doc is passed on to DocumentHelper as
		// given.
		if ((context == null) || (chartTypeAsString == null)) {
			WILogger.error(ChartHelper.class,new String[]{"Argument invalid"} );
			WILogger.error(ChartHelper.class,new String[]{"Unable to create an empty chart"} );
			return null;
		}

		final IRSReportStructure reportStructure = DocumentHelper
		.getReportStructure(context, doc);

		// The chart is created inside the document's report structure through the Initializer
		// cast. It is not yet placed in any report.
		final IRSVisualization visualization = CoreUtil.create(
				IRSVisualization.class, (Initializer) reportStructure);

		final IVisualizationType visualizationType = ChartHelper.getChartVisualizationType(
				context, chartTypeAsString);

		// The type is applied to the new, still empty visualization. The result has no feeds until
		// formulas are added.
		ServicesHelper.getVisualizationService().turnTo(context, visualizationType, visualization);


		return visualization;

	}

	/**
	 * Create a chart with the available information
	 *
	 * @param context
	 * @param doc
	 * @param chartTypeAsString
	 * @param expressions
	 *
	 * @return
	 */
	public static IRSVisualization createChart(final IContext context,
			final IDocumentInstance doc, final String chartTypeAsString,
			final List<IFormulaExpression> expressions) {

		final IRSVisualization visualization = ChartHelper
				.createEmptyChart(context, doc, chartTypeAsString);

		// add formulas to the chart
		if ((expressions != null) && (expressions.size() > 0)) {
			ServicesHelper.getVisualizationToolService().addFormulas(context, visualization, expressions);
		}

		return visualization;
	}

	/**
	 * Get an IArea by Id from an parent IArea
	 *
	 * @param id
	 * @param areas
	 *            List of the head IAreas
	 * @return
	 */
	public static IArea getArea(final String id, final List<IArea> areas) {
		IArea foundArea = null;
		// Depth-first, pre-order search: an area is checked before its children, and the first
		// match wins. Gives null when no area in the tree has the ID.
		for (final IArea region : areas) {
			// id must not be null, since it is the receiver of equals.
			if (id.equals(region.getID())) {
				return region;
			} else if (region.getAreas().size() > 0) {
				foundArea = getArea(id, region.getAreas());
				if (null != foundArea) {
					return foundArea;
				}
			}
		}

		return foundArea;

	}

	/**
	 * Get the list of feeds of a visualization
	 *
	 * @param context
	 *            The context
	 * @param visu
	 *            The visualization
	 * @return
	 */
	public static List<IFeed> getFeeds(final IContext context,
			final IRSVisualization visu) {

		// Feeds are read through ServiceProvider, while the other helpers here use ServicesHelper.
		return ServiceProvider.getVisualizationService().getFeeds(context,visu);

	}

	/**
	 * This methode check if the region accpet or not the dynamic region selection
	 * @param region
	 * @return The selection of a plotarea, axis cursor marker..ect
	 */
	public static boolean acceptDynamicRegionSelection(final IRegion region){
		boolean bResult = false;

		// Matching is by substring of the region ID, so any ID containing "plotarea/" or
		// "legendItem" is accepted. A null region is rejected before getId is called.
		if((region !=null ) && (region.getId().contains("plotarea/") || region.getId().contains("legendItem")))//$NON-NLS-1$
		{
			bResult = true;
		}

		return bResult;
	}

	/**
	 * Check if the dynamic region selection selected exclude visu types like Heatmap, Tagcloud, treemap, waterfall
	 * @param ctx
	 * @param visu
	 * @param region
	 * @return True if the selection on a visualization type that exclude the dynamic region selection applied
	 */
	public static  boolean  canSetColorAssignment(final IContext ctx, final IRSVisualization visu, final IRegion region){

		boolean bResult = false;
		if(acceptDynamicRegionSelection(region))
		{


		   // Color assignment needs both an accepted region and a chart type outside the four
		   // categories checked by hasMBCProcessing.
		   bResult = !hasMBCProcessing(ctx,visu);

		}

		return bResult;

	}

	/**
	 * Check if the visu type has MBC processing like Heatmap, Tagcloud, treemap, waterfall
	 * @param ctx
	 * @param visu
	 * @return True if the visu type has a MBC processing association
	 */
	public static  boolean  hasMBCProcessing(final IContext ctx, final IRSVisualization visu){

		// visu must have a resolvable type, since getID is called on the result without a null
		// check.
		IVisualizationType type = getVisualizationType(ctx,visu);
		// The type ID is what gets compared with the category constants below, so those constants
		// must match the type IDs exactly.
		final String category = type.getID();

		if(category!=null && (category.equals(ChartHelper.VisualizationChartCategory_HeatMap) ||
				category.equals(ChartHelper.VisualizationChartCategory_TreeMap) ||
				category.equals(ChartHelper.VisualizationChartCategory_TagCloud) ||
				category.equals(ChartHelper.VisualizationChartCategory_Waterfall)
		)
		) {
			return true;
		}

		return false;
	}


	/**
	 * Check whether the visualization has color assignments
	 * @param context The context
	 * @param irsvisu The  visualization
	 * @return true if at least one color assignment exists
	 */
	public static boolean hasColorAssignment(IContext context,
			IRSVisualization irsvisu) {

		IVisualizationStyleService visuStyleService =ServicesHelper.getVisualizationStyleService();

		IStyleAssignmentMap<RGBAColor> colorMap = visuStyleService.getColorAssignmentMap(context, irsvisu);

		// Only whether the iterator yields any entry matters; the count is used just for the final
		// test against zero.
		Iterator<IVisualizationDataContext> iterator = colorMap.getIterator();
		int count = 0;
		while (iterator.hasNext()) {
			iterator.next();
			count++;
		}

		return count > 0;

	}


/**
 * Get the feed expressions grouped by axis
 * @param context
 * @param visu
 * @return
 */
public static Map<IRSAxis, List<IFormulaExpression>> getGroupingSorts(final IContext context, final IRSVisualization visu) {

	// Expressions are grouped by axis object through HashMap, so feeds land in the same group only
	// when their axes are equal by equals/hashCode. Iteration order of the map is not defined.
	Map<IRSAxis, List<IFormulaExpression>> groupingSorts = new HashMap<IRSAxis, List<IFormulaExpression>>();

	List<IFeed> feeds = getFeeds(context, visu);

	for ( IFeed feed : feeds ) {

		IRSAxis axis = feed.getAxis();

		// Feeds with no axis are left out of the result entirely.
		if ( axis != null ) {

			List<IFormulaExpression> expressions = groupingSorts.get(axis);
			// The list is created on first use for each axis and stored before expressions are
			// added.
			if ( expressions == null )	groupingSorts.put(axis, expressions  = new ArrayList<IFormulaExpression>());

			// Within one axis, expressions keep the order of the feeds and their own order.
			// Duplicates are not removed.
			expressions.addAll(feed.getExpressions());
		}
	}

	return groupingSorts;
}

	/**
	 *
	 * @param visu
	 * @return true if the visualization is not fully specified, else false.
	 */
	public static boolean isFeedingPartial(final IContext context,final  IRSVisualization v)
	{
		boolean bResult = false;
		try {
			IVisualizationStatus status = ServicesHelper.getVisualizationService().getVisualizationStatus(context, v);

			// Any status other than FULLY_SPECIFIED counts as partial feeding.
			if (!IVisualizationStatus.Status.FULLY_SPECIFIED.equals(status.getVisualizationStatus())) {
				bResult = true;
			}
		}
		catch(Exception e)
		{
			WILogger.error(e);
		}
		return bResult;
	}

}
