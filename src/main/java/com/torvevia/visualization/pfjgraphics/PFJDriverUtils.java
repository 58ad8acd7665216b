package com.torvevia.visualization.pfjgraphics;

import com.torvevia.visualization.GraphicInstance;

public class PFJDriverUtils {

    public enum PFJAxisType {
        Series;
    }

    public static PFJDriverUtils.PFJAxisType getPFJAxisType(GraphicInstance graphicInstance, String text) { return null; } // TODO(name)
}
