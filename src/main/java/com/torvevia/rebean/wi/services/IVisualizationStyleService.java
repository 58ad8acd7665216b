package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.visualization.IDataSeriesStyleMap;
import com.torvevia.rebean.wi.model.reportspec.visualization.IDataSeriesStyles;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IStyleAssignmentMap;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationDataContext;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;
import com.torvevia.sdk.core.context.IContext;

import java.util.Map;

/**
 * createDataContext is not called implicitly by the other methods here, except the
 * createDataContext helpers. The caller must build the context and assign it to the visualization,
 * or colors and styles can stop matching the data. In a key color's view path, each slot value
 * must match for the color to apply. For example, $..yDim0..2.xDim0 === "0" matches the second
 * data element in a scope where the x axis is 0. persistCurrentColorAssignmentMap takes the
 * document, not a visualization, and also takes the palette name the map was built from.
 */
public interface IVisualizationStyleService extends IRebeanService {

   /**
    * this method creates a visualization data context that provides a valid visualization data context for style maps.
    *
    * It is NOT implicitely called by all methods in this interface that take a visualization data context as param
    * (only exception being createDataContex helpers).
    * The data context built here should be assigned to the visualization to ensure consistency between visualization data and styles
    *
    * @param context
    * @param visualization
    * @param valueToLabelMap
    * @return
    */
   IVisualizationDataContext createDataContext(IContext context, IRSVisualization visualization, Map<String, String> valueToLabelMap);
   
   /**
    *
    * Access the color assignment map of the given visualization instance.
    * The role of this property is to map the data values and data paths
    * of the visualization to color the data points rendered using the
    * visualization. There are two types of colors specifiers that can be part
    * of the color assignment map. There are "key colors" (label and value colors).
    * Key colors are identified, along with the target data element;
    * color is associated if the path to the data element matches some slot value using a json value
    * association path. A second type of color specifiers are colors
    * associated with embedded visualizations. These are often only partially
    * specified.
    *
    * It is stated opaquely below that the key to a key color
    * consists of a (view path, scope path, target path) triple mentioned above.
    *
    * A view path defines a tuple of visualization slot values that the mapped
    * data point must match to match the color association. Example:
    * $..yDim0..2.xDim0 === "0"
    * will match the second data element in a scope occurrence in which the x
    * axis is targeted to values 0
    *
    * Note: this setting can be informed by what is computed in rendering engine.
    *
    * @param context
    *
    * @param visualization the target visualization
    *
    * @return a color assignment map
    */
	IStyleAssignmentMap<RGBAColor> getColorAssignmentMap(IContext context, IRSVisualization visualization);
	
	/**
	 * persists current passed color assignment map as a new style property.
	 * The prroperty of the visualization of the document is set with data context assigned by
	 * createAssignedDataContext
	 *
	 * @param context
	 * @param document
	 * @param paletteName palette name used to generethe iStyleMap
	 * @return
	 */
	boolean persistCurrentColorAssignmentMap(IContext context, IDocumentInstance document, String paletteName);
	
	/**
	 * Retrieve an accessor for access to visualization element style information.
	 * The accessor contains an association between a visualization data series styles
     *
	 * @return
	 */
	IDataSeriesStyleMap<IDataSeriesStyles> getDataSeriesStyleAssignmentMap(IContext context, IRSVisualization visualization);

}
