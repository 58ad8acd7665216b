package com.torvevia.visualization.graphic;

import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class PropertyState {

    public String getDescription(Locale locale) { return null; }

    public String getId() { return null; }

    public String getName(Locale locale) { return null; }
}
