package com.torvevia.visualization.feed;

import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.dataexchange.definition.MeasureValues;
import com.torvevia.visualization.feed.definition.DataContainerType;
import com.torvevia.visualization.feed.definition.FeedDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: the feeds of a chart, one for
 * each feed that the chart takes, with the containers attached to them.
 */
public class DataFeed {

    private final List<Feed> feeds = new ArrayList<Feed>();

    DataFeed(FeedDef[] feedDefs) {
        for (FeedDef def : feedDefs) {
            feeds.add(new Feed(def));
        }
    }

    /**
     * @return true when the feed takes the kind of the container and has room for it
     */
    public boolean accepts(String feedId, DataContainer dataContainer) {
        Feed[] found = findByDefId(feedId);
        if (found.length == 0) {
            return false;
        }
        FeedDef def = found[0].getFeedDef();
        DataContainerType type = dataContainer == DimensionLabels.MEASURENAMES_DIMENSION
                ? DataContainerType.MEASURENAMESDIMENSION
                : dataContainer instanceof MeasureValues ? DataContainerType.MEASUREVALUES
                        : DataContainerType.DIMENSIONSHIERARCHY;
        return def.accepts(type) && found[0].containers.size() < def.getMax();
    }

    public boolean accepts(String feedId, DimensionLabels dimensionLabels, boolean flag) {
        return accepts(feedId, dimensionLabels);
    }

    public Feed[] findByDefId(String defId) {
        List<Feed> found = new ArrayList<Feed>();
        for (Feed feed : feeds) {
            if (feed.getFeedDef().getId().equals(defId)) {
                found.add(feed);
            }
        }
        return found.toArray(new Feed[found.size()]);
    }

    /**
     * @return the feed that the container is attached to, or null
     */
    public Feed getFeed(DataContainer dataContainer) {
        for (Feed feed : feeds) {
            if (feed.containers.contains(dataContainer)) {
                return feed;
            }
        }
        return null;
    }

    public List<Feed> getFeeds() {
        return new ArrayList<Feed>(feeds);
    }

    public Feed[] getFeedsByDef(FeedDef feedDef) {
        return feedDef == null ? new Feed[0] : findByDefId(feedDef.getId());
    }
}
