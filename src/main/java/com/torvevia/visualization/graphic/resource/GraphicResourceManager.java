package com.torvevia.visualization.graphic.resource;

import com.torvevia.visualization.graphic.VisuObjectType;

/**
 * Plain stand-in for the resources of the visualization (charting) engine, a renderer, which is not here: it
 * offers no resources.
 */
public class GraphicResourceManager {

    /**
     * @return the resources of the type: none, as the engine that holds them is not here
     */
    public GraphicResource[] getResources(VisuObjectType type) {
        return new GraphicResource[0];
    }
}
