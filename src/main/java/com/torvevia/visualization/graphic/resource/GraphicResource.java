package com.torvevia.visualization.graphic.resource;

import com.torvevia.visualization.graphic.VisuObject;

/**
 * A resource of the visualization (charting) engine, such as a predefined color palette: its id and its value.
 */
public class GraphicResource {

    private final String id;

    private final VisuObject visuObject;

    public GraphicResource(String id, VisuObject visuObject) {
        this.id = id;
        this.visuObject = visuObject;
    }

    public String getId() {
        return id;
    }

    public VisuObject getVisuObject() {
        return visuObject;
    }
}
