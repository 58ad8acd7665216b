package com.torvevia.visualization.graphic;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: a template of chart settings,
 * by its id and name; its settings are the property values of the graphics it was saved from, by region and property.
 */
public class VisuTemplate {

    private final String id;

    private final String name;

    final Map<String, Object> settings = new LinkedHashMap<String, Object>();

    public VisuTemplate(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public VisuTemplate copy(String id, String name) {
        VisuTemplate copy = new VisuTemplate(id, name);
        copy.settings.putAll(settings);
        return copy;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Takes the settings of the template given, over its own.
     */
    public void update(VisuTemplate visuTemplate) {
        settings.putAll(visuTemplate.settings);
    }
}
