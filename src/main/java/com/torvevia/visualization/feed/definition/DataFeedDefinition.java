package com.torvevia.visualization.feed.definition;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DataFeedDefinition {

    public FeedDef findById(String text) { return null; }

    public FeedDef[] getFullFeedDefList(boolean flag) {
        return new FeedDef[0];
    }

    public String getId() { return null; }
}
