package com.torvevia.visualization.graphic;

import java.io.InputStream;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuTemplateManager {

    public VisuTemplateManager(double value) {
    }

    public VisuTemplate get(String text) { return null; }

    public VisuTemplate[] getTemplateList() { return null; }

    public Object read(InputStream inputStream) { return null; }
}
