package com.torvevia.visualization.graphic;

public class VisuColor extends VisuObject {

    public VisuColor(Object value) {
    }

    public VisuColor(int index, int index2, int index3, int index4) {
    }

    public VisuRGBA getColorContent() { return null; } // TODO(fixed)

    public VisuColorType getColorType() { return null; } // TODO(decl)

    public static final VisuColor TRANSPARENT = null; // TODO(self)
}
