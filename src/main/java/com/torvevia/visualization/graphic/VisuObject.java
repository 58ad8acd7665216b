package com.torvevia.visualization.graphic;

public abstract class VisuObject {

    public VisuObjectType getObjectType() { return null; } // TODO(decl)
}
