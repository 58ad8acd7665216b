package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;
import com.torvevia.rebean.wi.model.reportspec.visualization.IArea;
import com.torvevia.rebean.wi.model.reportspec.visualization.IDataStyle;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationStatus;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.rebean.wi.model.reportspec.visualization.OutputType;
import com.torvevia.sdk.core.context.IContext;

import java.io.InputStream;
import java.util.List;

/**
 * Fields in an interface are implicitly public static final, and string literals like these are
 * compile-time constants. Their values are copied into calling classes at compile time, so
 * changing a value means recompiling those callers. getSupportedVisualizations may leave out types
 * that a document already contains, so a type missing from that list is not necessarily invalid.
 * turnTo returns nothing and changes the visualization it is given. getDataStyle accepts a null
 * formula.
 */
public interface IVisualizationService extends IRebeanService {

    // Definition for the different Visualization Types as present in the BICR
    // business graphics service.

    static final String VISUALIZATION_TYPE_LINE = "businessgraphics/line";
    /**
     * Dual-axis types use a "dual_" prefix rather than the constant's name.
     */
    static final String VISUALIZATION_TYPE_DUALAXISLINE = "businessgraphics/dual_line";
    static final String VISUALIZATION_TYPE_SURFACE = "businessgraphics/surface";
    /**
     * Column maps to "vertical_bar" and bar to "horizontal_bar", so match on the values, not on
     * the constant names.
     */
    static final String VISUALIZATION_TYPE_COLUMN = "businessgraphics/vertical_bar";
    static final String VISUALIZATION_TYPE_STACKEDCOLUMN = "businessgraphics/vertical_stacked_bar";
    /**
     * The percent-stacked variants are marked by "_100_" in the value.
     */
    static final String VISUALIZATION_TYPE_PERCENTSTACKEDCOLUMN = "businessgraphics/vertical_stacked_100_bar";
    static final String VISUALIZATION_TYPE_BAR = "businessgraphics/horizontal_bar";
    static final String VISUALIZATION_TYPE_STACKEDBAR = "businessgraphics/horizontal_stacked_bar";
    static final String VISUALIZATION_TYPE_PERCENTSTACKEDBAR = "businessgraphics/horizontal_stacked_100_bar";

    /**
     * A dual-axis column maps to "dual_bar", not to a "column" value.
     */
    static final String VISUALIZATION_TYPE_DUALAXISCOLUMN = "businessgraphics/dual_bar";
    static final String VISUALIZATION_TYPE_DUALAXISCOLUMNLINE = "businessgraphics/dual_combined_bar_line";

    /**
     * This value has no separator: "3dbar".
     */
    static final String VISUALIZATION_TYPE_THREEDCOLUMN = "businessgraphics/3dbar";
    static final String VISUALIZATION_TYPE_AXISCOLUMNLINE = "businessgraphics/combined_bar_line";

    static final String VISUALIZATION_TYPE_PIE = "businessgraphics/pie";
    static final String VISUALIZATION_TYPE_PIEWITHDEPTH = "businessgraphics/pie_with_depth";
    /**
     * The value is spelled "donut", unlike the constant name.
     */
    static final String VISUALIZATION_TYPE_DOUGHNUT = "businessgraphics/donut";

    static final String VISUALIZATION_TYPE_SCATTER = "businessgraphics/scatter";
    static final String VISUALIZATION_TYPE_MULTISCATTER = "businessgraphics/multi_scatter";
    static final String VISUALIZATION_TYPE_SCATTERMATRIX = "businessgraphics/scatter_matrix";
    /**
     * The polar types run the words together, unlike the underscore-separated "multi_scatter".
     */
    static final String VISUALIZATION_TYPE_POLARSCATTER = "businessgraphics/polarscatter";
    static final String VISUALIZATION_TYPE_BUBBLE = "businessgraphics/bubble";
    static final String VISUALIZATION_TYPE_MULTIBUBBLE = "businessgraphics/multi_bubble";
    static final String VISUALIZATION_TYPE_POLARBUBBLE = "businessgraphics/polarbubble";

    static final String VISUALIZATION_TYPE_BOXPLOT = "businessgraphics/boxplot";
    static final String VISUALIZATION_TYPE_RADAR = "businessgraphics/radar";

    static final String VISUALIZATION_TYPE_HEATMAP = "businessgraphics/heatmap";
    static final String VISUALIZATION_TYPE_TREEMAP = "businessgraphics/treemap";

    static final String VISUALIZATION_TYPE_TAGCLOUD = "businessgraphics/tagcloud";

    static final String VISUALIZATION_TYPE_WATERFALL = "businessgraphics/waterfall";

    /**
     * Returns a formula that represents the measure names of a structure as
     * dimension.
     * 
     * @param reportStructure the current report structure
     * @return
     */
    IFormulaExpression getMeasureNamesAsDimension(IRSReportStructure reportStructure);

    /**
     * Converts and Enriches the given visualization based on the new
     * visualization type.
     * 
     * @param context
     * @param newType             the future visualization type.
     * @param currentVisualization the current visualization.
     */
    void turnTo(IContext context, IVisualizationType newType, IRSVisualization currentVisualization);

    /**
     * Returns image bytes that correspond to a sample image generated the with
     * the provided visualization type
     * 
     * @param context
     * @param visualizationType
     * @param width             the resulting image target width
     * @param height            the resulting image target height
     * @param type              the desired output could be either Rendering Engine or SVG
     * @param mimeTypeFormat    format of the requested image
     * @param readingDirection
     * @return
     */
    InputStream getSampleVisualization(IContext context, IVisualizationType visualizationType, int width, int height,
            OutputType type, String mimeTypeFormat, ReadingDirection readingDirection);

    /**
     * @param context
     * @return the list of all the currently supported visualization types. This
     *         method might not return additional visualization types present in
     *         the content.
     */
    List<IVisualizationType> getSupportedVisualizations(IContext context);

    /**
     * Returns the allowed dataFields that can be plugged into the given
     * IVisualization.
     * 
     * @param context
     * @param visualization
     * @return
     */
    List<IFeed> getFeeds(IContext context, IRSVisualization visualization);

    /**
     * Returns the available templates.
     * 
     * @return
     */
    List<String> getTemplates();

    /**
     * gets the next visual element using the visualization passed in parameter
     * 
     * @param context
     * @param visualization
     * @return
     */
    String getTemplate(IContext context, IRSVisualization visualization);

    /**
     * Sets the template of the given visualization.
     * 
     * @param context
     * @param visualization
     * @param type
     */
    void setTemplate(IContext context, IRSVisualization visualization, String type);

    /**
     * Gets the visualization type of the given Visualization.
     * 
     * @param context
     * @param visualization
     * @return the visualization type.
     */
    IVisualizationType getVisualizationType(IContext context, IRSVisualization visualization);

    /**
     * Returns the visualization types compatible with the given visualization.
     * 
     * @param context
     * @param visualization
     * @return
     */
    List<IVisualizationType> getCompatibleVisualization(IContext context, IRSVisualization visualization);

    /**
     * Returns the status of the visualization.
     * 
     * @param context
     * @param visualization
     * @return the status of the visualization.
     */
    IVisualizationStatus getVisualizationStatus(IContext context, IRSVisualization visualization);

    /**
     * Gets the root area of this visualization.
     * 
     * note: an area with no parent is a rootArea
     * 
     * @param context
     * @param visualization
     * @return
     */
    IArea getRootArea(IContext context, IRSVisualization visualization);

    /**
     * set measure names to the specified feed
     * 
     * @deprecated
     */
    @Deprecated
    void showMeasureNamesAsDimension(IContext context, IRSVisualization visualization, IFeed feed);

    /**
     * Ask the server if this visualization can handle visualization-specific
     * styling
     * 
     * @param context
     * @param visualization
     * @return
     */
    boolean hasDataStyle(IContext context, IRSVisualization visualization);

    /**
     * Ask if the server really supports MBC
     * 
     * @param context
     * @param visualization
     * @return
     */
    boolean isMBCSupported(IContext context, IRSVisualization visualization);

    /**
     * Returns an interface that allows for control of visualization-specific
     * styling
     * 
     * @param context
     * @param visualization
     * @param formula       the featured formula (if any, may be null)
     * @return
     */
    IDataStyle getDataStyle(IContext context, IRSVisualization visualization, IFormulaExpression formula);

    /**
     * Gives an int limit on dimensional feeds. It is asked per visualization, not fixed like the
     * type constants above.
     */
    int getMaxUsableDimensionalFeed(IContext context, IRSVisualization visualization);
}
