/*
 * Gives read access to the parts from which a visualization instance is built.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.VisualizationDataMapper;
import com.torvevia.visualization.GraphicInstance;
import java.util.Map;

/**
 * The visualization instance of the report engine.
 */
public interface IVisualizationInstance
{
    GraphicInstance getCustomizedGraphicInstance();

    Map<String,String> getLabelSubstitutionMap();

    VisualizationDataMapper getVisualizationDataMapper();

    /**
     * Typed only as Object, so callers must cast the range to a type they know.
     */
    Object getDataRange();
}
