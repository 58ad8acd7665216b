package com.torvevia.visualization.graphic;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom values of a graphic, such as custom color palettes, by id and type.
 */
public class VisuObjectManager {

    private final Map<String, VisuObject> customValues = new HashMap<String, VisuObject>();

    /**
     * @return the value stored under the id when it is of the given type, else null
     */
    public VisuObject getCustomValue(String id, VisuObjectType type) {
        VisuObject value = customValues.get(id);
        return value != null && value.getObjectType() == type ? value : null;
    }

    public void setCustomValue(String id, VisuObject value) {
        customValues.put(id, value);
    }

    /**
     * Removes the value stored under the id when it is of the given type.
     */
    public void removeCustomValue(String id, VisuObjectType type) {
        if (getCustomValue(id, type) != null) {
            customValues.remove(id);
        }
    }
}
