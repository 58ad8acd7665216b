package com.torvevia.visualization.graphic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data series styles of a visualization, by style type.
 */
public class VisuStyles {

    private final Map<VisuStyleType, VisuObject> styles = new LinkedHashMap<VisuStyleType, VisuObject>();

    /**
     * @return the style set for the type, or null
     */
    public VisuObject findVisuStyle(VisuStyleType type) {
        return styles.get(type);
    }

    public void setVisuStyle(VisuStyleType type, VisuObject style) {
        styles.put(type, style);
    }

    /**
     * @return the styles set, in the order they were first set
     */
    public List<VisuObject> getVisuStyleList() {
        return new ArrayList<VisuObject>(styles.values());
    }

    /**
     * @return the types of the styles set, in the order they were first set
     */
    public List<VisuStyleType> getVisuStyleTypeList() {
        return new ArrayList<VisuStyleType>(styles.keySet());
    }
}
