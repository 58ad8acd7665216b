package com.torvevia.visualization.feed;

import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.feed.definition.FeedDef;
import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DataFeed {

    public boolean accepts(String text, DataContainer dataContainer) { return false; }

    public boolean accepts(String text, DimensionLabels dimensionLabels, boolean flag) { return false; }

    public Feed[] findByDefId(String text) { return null; }

    public Feed getFeed(DataContainer dataContainer) { return null; }

    public List<Feed> getFeeds() {
        return new java.util.ArrayList<Feed>();
    }

    public Feed[] getFeedsByDef(FeedDef feedDef) { return null; }
}
