package com.torvevia.visualization.feed.definition;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: the feeds that a chart takes,
 * as the engine's chart list gives them.
 */
public class DataFeedDefinition {

    private final String id;

    private final List<FeedDef> feedDefs = new ArrayList<FeedDef>();

    public DataFeedDefinition(String id, List<FeedDef> feedDefs) {
        this.id = id;
        this.feedDefs.addAll(feedDefs);
    }

    public FeedDef findById(String id) {
        for (FeedDef def : feedDefs) {
            if (def.getId().equals(id)) {
                return def;
            }
        }
        return null;
    }

    public FeedDef[] getFullFeedDefList(boolean flag) {
        return feedDefs.toArray(new FeedDef[feedDefs.size()]);
    }

    public String getId() {
        return id;
    }
}
