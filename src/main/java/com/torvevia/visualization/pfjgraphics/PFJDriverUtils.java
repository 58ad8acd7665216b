package com.torvevia.visualization.pfjgraphics;

import com.torvevia.visualization.GraphicInstance;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class PFJDriverUtils {

    public enum PFJAxisType {
        Series;

        public boolean isSeries() { return false; }
    }

    public static PFJDriverUtils.PFJAxisType getPFJAxisType(GraphicInstance graphicInstance, String text) { return null; }
}
