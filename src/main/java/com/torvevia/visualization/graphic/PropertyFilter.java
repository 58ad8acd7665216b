package com.torvevia.visualization.graphic;

import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class PropertyFilter {

    public List<Category> getCategories(String text) { return null; }
}
