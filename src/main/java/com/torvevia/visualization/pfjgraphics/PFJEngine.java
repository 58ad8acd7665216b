package com.torvevia.visualization.pfjgraphics;

import com.torvevia.visualization.GraphicInstance;
import java.util.zip.DeflaterOutputStream;

public class PFJEngine {

    public static void export3tf(GraphicInstance graphicInstance, DeflaterOutputStream deflaterOutputStream, Object value) {} // TODO(stmt)
}
