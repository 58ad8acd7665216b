package com.torvevia.visualization.graphic;

/**
 * A property value that the visualization engine resolves: a graphic resource, by its id.
 */
public class GraphicResourceProxy extends VisuObjectProxy {

    private final VisuObjectType objectType;

    private final String resourceID;

    public GraphicResourceProxy(VisuObjectType objectType, String resourceID) {
        this.objectType = objectType;
        this.resourceID = resourceID;
    }

    @Override
    public VisuObjectType getObjectType() {
        return objectType;
    }

    @Override
    public VisuObjectProxyType getProxyType() {
        return VisuObjectProxyType.RESOURCE;
    }

    public String getResourceID() {
        return resourceID;
    }
}
