package com.torvevia.visualization.graphic;

import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuColorPalette extends VisuObject {

    public VisuColorPalette(List<VisuColor> list) {
    }

    public VisuColor getColor(int index) { return null; }

    public List<VisuColor> getColors() { return null; }

    public int size() { return 0; }
}
