package com.torvevia.visualization;

import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: the description of a chart
 * that the engine offers, as its chart list (VisualizationClient) gives it; its name, description and category are
 * those of every locale.
 */
public class GraphicDescription {

    private final String id;

    private final String name;

    private final String description;

    private final String category;

    private final int availableOutputTypes;

    public GraphicDescription(String id, String name, String description, String category, int availableOutputTypes) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.category = category;
        this.availableOutputTypes = availableOutputTypes;
    }

    public int getAvailableOutputTypes() {
        return availableOutputTypes;
    }

    public String getCategory(Locale locale) {
        return category;
    }

    public String getDescription(Locale locale) {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName(Locale locale) {
        return name;
    }
}
