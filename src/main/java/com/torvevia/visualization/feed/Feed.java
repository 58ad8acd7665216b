package com.torvevia.visualization.feed;

import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.feed.definition.FeedDef;

public class Feed {

    public DataContainer[] getAllNestedDataContainers() { return null; } // TODO(decl)

    public DataContainer[] getDataContainers() { return null; } // TODO(decl)

    public FeedDef getFeedDef() { return null; } // TODO(decl)
}
