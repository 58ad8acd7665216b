package com.torvevia.visualization;

import com.torvevia.visualization.graphic.VisuTemplate;
import java.io.InputStream;
import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class GraphicInstanceFactory {

    public GraphicInstance getGraphicInstance(InputStream inputStream) { return null; }

    public GraphicInstance getGraphicInstance(String graphicId) { return null; }

    public GraphicInstance getSampleImage(String text, int index, int index2, VisuTemplate visuTemplate, Object value, Locale locale, int index3, Object value2) { return null; }
}
