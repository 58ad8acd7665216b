package com.torvevia.visualization.graphic;

public class VisuRGBA extends VisuObject {

    public VisuRGBA(int index, int index2, int index3) {
    }

    public int getAlpha() { return 0; } // TODO(arith)

    public boolean getBlue() { return false; } // TODO(cond)

    public Object getGreen() { return null; } // TODO(?ARG)

    public Object getRed() { return null; } // TODO(?ARG)

    public static final VisuRGBA TRANSPARENT = null; // TODO(self)
}
