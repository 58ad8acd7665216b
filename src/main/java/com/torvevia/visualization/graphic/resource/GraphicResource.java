package com.torvevia.visualization.graphic.resource;

import com.torvevia.visualization.graphic.VisuObject;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class GraphicResource {

    public boolean getId() { return false; }

    public VisuObject getVisuObject() { return null; }
}
