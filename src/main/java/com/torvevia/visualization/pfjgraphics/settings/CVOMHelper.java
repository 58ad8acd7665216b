package com.torvevia.visualization.pfjgraphics.settings;

import com.torvevia.visualization.GraphicInstance;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class CVOMHelper {

    public CVOMHelper(GraphicInstance graphicInstance) {
    }
}
