package com.torvevia.visualization.graphic;

public class VisuObjectProxy {

    public VisuObjectType getObjectType() { return null; } // TODO(fixed)

    public VisuObjectProxyType getProxyType() { return null; } // TODO(decl)
}
