package com.torvevia.visualization.feed;

import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.feed.definition.DataFeedDefinition;
import com.torvevia.visualization.feed.definition.FeedDef;

public class Feeder {

    public void attach(String text, DataContainer dataContainer) {} // TODO(stmt)

    public Object detach(String text, DataContainer dataContainer) { return null; } // TODO(?void,ARG)

    public int getAxisIndexFromFeed(String text) { return 0; } // TODO(decl)

    public Object getCurrentDataDescriptor() { return null; } // TODO(?CHAIN:getDataContainerById)

    public Object getCurrentDataFeed() { return null; } // TODO(?CHAIN:getFeeds,CHAIN:findByDefId,CHAIN:getFeed,CHAIN:getFeedsByDef,CHAIN:accepts)

    public DataFeedDefinition getDataFeedDefinition() { return null; } // TODO(decl)

    public int getMaxOccurence(FeedDef feedDef) { return 0; } // TODO(decl)

    public int getMinOccurence(FeedDef feedDef) { return 0; } // TODO(decl)

    public boolean hasExpectedFeeds() { return false; } // TODO(cond)

    public boolean hasMinimumFeeds() { return false; } // TODO(cond)

    public boolean isFeedMandatory(FeedDef feedDef) { return false; } // TODO(cond)

    public boolean isFeedVisible(FeedDef feedDef) { return false; } // TODO(cond)

    public Object replace(String text, DataContainer dataContainer, DataContainer dataContainer2) { return null; } // TODO(?ARG,void)
}
