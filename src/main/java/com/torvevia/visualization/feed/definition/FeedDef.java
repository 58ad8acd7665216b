package com.torvevia.visualization.feed.definition;

import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class FeedDef {

    public boolean accepts(DataContainerType dataContainerType) { return false; }

    public DataContainerDef[] getDataContainerDefList() { return null; }

    public String getDescription(Locale locale) { return null; }

    public DesignViewPlacement getDesignViewPlacement() { return null; }

    public String getId() { return null; }

    public String getName(Locale locale) { return null; }
}
