package com.torvevia.visualization;

import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class GraphicDescription {

    private final String id;

    public GraphicDescription() {
        this(null);
    }

    /**
     * The description of the graphics of the ID.
     */
    public GraphicDescription(String id) {
        this.id = id;
    }

    public int getAvailableOutputTypes() { return 0; }

    public String getCategory(Locale locale) { return null; }

    public String getDescription(Locale locale) { return null; }

    public String getId() {
        return id;
    }

    public String getName(Locale locale) { return null; }
}
