package com.torvevia.visualization.graphic.resource;

import com.torvevia.visualization.graphic.VisuObject;

public class GraphicResource {

    public boolean getId() { return false; } // TODO(cond)

    public VisuObject getVisuObject() { return null; } // TODO(name)
}
