package com.torvevia.visualization.feed;

import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.feed.definition.FeedDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: a feed of a chart and the data
 * containers attached to it, in their order.
 */
public class Feed {

    private final FeedDef feedDef;

    final List<DataContainer> containers = new ArrayList<DataContainer>();

    Feed(FeedDef feedDef) {
        this.feedDef = feedDef;
    }

    public DataContainer[] getAllNestedDataContainers() {
        return getDataContainers();
    }

    public DataContainer[] getDataContainers() {
        return containers.toArray(new DataContainer[containers.size()]);
    }

    public FeedDef getFeedDef() {
        return feedDef;
    }
}
