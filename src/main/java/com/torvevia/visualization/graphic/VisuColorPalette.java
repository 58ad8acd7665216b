package com.torvevia.visualization.graphic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuColorPalette extends VisuObject {

    private final List<VisuColor> colors;

    public VisuColorPalette(List<VisuColor> colors) {
        this.colors = new ArrayList<VisuColor>(colors);
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.COLORPALETTE;
    }

    public List<VisuColor> getColors() {
        return Collections.unmodifiableList(colors);
    }

    public VisuColor getColor(int index) {
        return colors.get(index);
    }

    public int size() {
        return colors.size();
    }
}
