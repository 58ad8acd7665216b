package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuRGBA extends VisuObject {

    public VisuRGBA(int index, int index2, int index3) {
    }

    public VisuRGBA(int index, int index2, int index3, int index4) {
    }

    public int getAlpha() { return 0; }

    public int getBlue() { return 0; }

    public int getGreen() { return 0; }

    public int getRed() { return 0; }

    public static final VisuRGBA TRANSPARENT = null;
}
