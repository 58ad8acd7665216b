package com.torvevia.visualization.graphic;

import java.util.List;

public class VisuColorPalette extends VisuObject {

    public VisuColorPalette(List<VisuColor> list) {
    }

    public boolean getColor(int index) { return false; } // TODO(cond)

    public List<VisuColor> getColors() { return null; } // TODO(iter)

    public int size() { return 0; } // TODO(decl)
}
