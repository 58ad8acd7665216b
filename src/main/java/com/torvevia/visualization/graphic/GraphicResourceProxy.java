package com.torvevia.visualization.graphic;

public class GraphicResourceProxy extends VisuObjectProxy {

    public GraphicResourceProxy(VisuObjectType visuObjectType, String text) {
    }

    public VisuObjectType getObjectType() { return null; } // TODO(decl)

    public String getResourceID() { return null; } // TODO(fixed)
}
