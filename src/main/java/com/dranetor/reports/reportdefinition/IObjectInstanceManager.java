/*
 * Keeps the report's object instances as a list. It records each visualization instance with its
 * references, items, names, category, graphic instance, data mapper and a map of label
 * substitutions.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.visualization.GraphicInstance;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the object instances.
 */
public interface IObjectInstanceManager
{
    List<IObjectInstance> getObjectInstances();

    void putVisualizationInstance(VisualizationObject rpo, ArrayList references, ArrayList items, ArrayList names, Object category, GraphicInstance graphicInstance, VisualizationDataMapper visualizationDataMapper, Map<String,String> modifiableLabelSubstitutionMapCopy);
}
