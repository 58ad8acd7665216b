package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuTemplate {

    public VisuTemplate copy(String text, String text2) { return null; }

    public String getId() { return null; }

    public void update(VisuTemplate visuTemplate) {}
}
