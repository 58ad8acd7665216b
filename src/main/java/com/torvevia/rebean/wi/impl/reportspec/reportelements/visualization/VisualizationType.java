package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;

/**
 * A type of visualization that the charting engine offers: its id, and its name, description and category
 * in a locale.
 */
public class VisualizationType implements IVisualizationType {

    private final String name;

    private final String description;

    private final String id;

    private final String category;

    public VisualizationType(String name, String description, String id, String category) {
        this.name = name;
        this.description = description;
        this.id = id;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getID() {
        return id;
    }

    public String getCategory() {
        return category;
    }
}
