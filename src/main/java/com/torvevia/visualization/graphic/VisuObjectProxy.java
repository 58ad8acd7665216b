package com.torvevia.visualization.graphic;

/**
 * A property value of the visualization engine: a constant value, or a reference that the engine resolves.
 */
public abstract class VisuObjectProxy {

    public abstract VisuObjectType getObjectType();

    public abstract VisuObjectProxyType getProxyType();
}
