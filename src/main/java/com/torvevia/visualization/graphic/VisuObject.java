package com.torvevia.visualization.graphic;

/**
 * A constant value of the visualization engine.
 */
public abstract class VisuObject extends VisuObjectProxy {

    @Override
    public VisuObjectProxyType getProxyType() {
        return VisuObjectProxyType.CONSTANT;
    }
}
