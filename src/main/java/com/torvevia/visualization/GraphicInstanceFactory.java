package com.torvevia.visualization;

import com.torvevia.visualization.graphic.VisuTemplate;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class GraphicInstanceFactory {

    /**
     * The graphic that GraphicInstance.serialize wrote.
     */
    public GraphicInstance getGraphicInstance(InputStream inputStream) {
        try {
            return new GraphicInstance(new String(inputStream.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A new graphic of the ID; null for no ID.
     */
    public GraphicInstance getGraphicInstance(String graphicId) {
        return graphicId == null ? null : new GraphicInstance(graphicId);
    }

    public GraphicInstance getSampleImage(String text, int index, int index2, VisuTemplate visuTemplate, Object value, Locale locale, int index3, Object value2) { return null; }
}
