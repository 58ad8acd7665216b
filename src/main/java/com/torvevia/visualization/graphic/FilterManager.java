package com.torvevia.visualization.graphic;

import java.io.InputStream;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class FilterManager {

    public FilterManager(InputStream inputStream) {
    }

    public PropertyFilter getFilter(String text) { return null; }

    public String[] getFiltersNames() { return null; }
}
