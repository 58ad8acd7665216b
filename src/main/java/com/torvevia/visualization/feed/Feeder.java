package com.torvevia.visualization.feed;

import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.feed.definition.DataFeedDefinition;
import com.torvevia.visualization.feed.definition.FeedDef;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class Feeder {

    private final DataFeed currentDataFeed = new DataFeed();

    private final DataFeedDefinition dataFeedDefinition = new DataFeedDefinition();

    public void attach(String text, DataContainer dataContainer) {}

    public Object detach(String text, DataContainer dataContainer) { return null; }

    public int getAxisIndexFromFeed(String text) { return 0; }

    public DataDescriptor getCurrentDataDescriptor() { return null; }

    public DataFeed getCurrentDataFeed() {
        return currentDataFeed;
    }

    /**
     * The feeds the graphic takes, which the engine would define: none here.
     */
    public DataFeedDefinition getDataFeedDefinition() {
        return dataFeedDefinition;
    }

    public int getMaxOccurence(FeedDef feedDef) { return 0; }

    public int getMinOccurence(FeedDef feedDef) { return 0; }

    public boolean hasExpectedFeeds() { return false; }

    public boolean hasMinimumFeeds() { return false; }

    public boolean isFeedMandatory(FeedDef feedDef) { return false; }

    public boolean isFeedVisible(FeedDef feedDef) { return false; }

    public Object replace(String text, DataContainer dataContainer, DataContainer dataContainer2) { return null; }
}
