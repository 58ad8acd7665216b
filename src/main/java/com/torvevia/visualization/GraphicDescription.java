package com.torvevia.visualization;

import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class GraphicDescription {

    public int getAvailableOutputTypes() { return 0; }

    public String getCategory(Locale locale) { return null; }

    public String getDescription(Locale locale) { return null; }

    public String getId() { return null; }

    public String getName(Locale locale) { return null; }
}
