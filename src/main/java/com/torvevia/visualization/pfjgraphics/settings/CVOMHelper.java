package com.torvevia.visualization.pfjgraphics.settings;

import com.torvevia.visualization.GraphicInstance;

public class CVOMHelper {

    public CVOMHelper(GraphicInstance graphicInstance) {
    }
}
