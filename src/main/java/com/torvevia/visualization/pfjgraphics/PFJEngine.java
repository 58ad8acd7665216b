package com.torvevia.visualization.pfjgraphics;

import com.torvevia.visualization.GraphicInstance;
import java.util.zip.DeflaterOutputStream;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class PFJEngine {

    public static void export3tf(GraphicInstance graphicInstance, DeflaterOutputStream deflaterOutputStream, Object value) {}
}
