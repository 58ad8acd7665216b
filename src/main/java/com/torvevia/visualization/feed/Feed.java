package com.torvevia.visualization.feed;

import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.feed.definition.FeedDef;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class Feed {

    public DataContainer[] getAllNestedDataContainers() { return null; }

    public DataContainer[] getDataContainers() { return null; }

    public FeedDef getFeedDef() { return null; }
}
