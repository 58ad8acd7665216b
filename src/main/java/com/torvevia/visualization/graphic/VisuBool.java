package com.torvevia.visualization.graphic;

public class VisuBool extends VisuObject {

    public boolean booleanValue() { return false; } // TODO(decl)

    public static VisuBool valueOf(Object value) { return null; } // TODO(decl)

    public static final VisuBool FALSE = null; // TODO(self)

    public static final VisuBool TRUE = null; // TODO(self)
}
