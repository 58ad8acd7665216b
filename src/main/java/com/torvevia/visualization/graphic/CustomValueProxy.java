package com.torvevia.visualization.graphic;

/**
 * A property value that the visualization engine resolves: a custom value of the graphic, by its id.
 */
public class CustomValueProxy extends VisuObjectProxy {

    private final VisuObjectType objectType;

    private final String customValueID;

    public CustomValueProxy(VisuObjectType objectType, String customValueID) {
        this.objectType = objectType;
        this.customValueID = customValueID;
    }

    @Override
    public VisuObjectType getObjectType() {
        return objectType;
    }

    @Override
    public VisuObjectProxyType getProxyType() {
        return VisuObjectProxyType.CUSTOM_VALUE;
    }
}
