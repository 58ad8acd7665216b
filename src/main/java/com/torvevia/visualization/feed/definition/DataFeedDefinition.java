package com.torvevia.visualization.feed.definition;

public class DataFeedDefinition {

    public FeedDef findById(String text) { return null; } // TODO(decl)

    public FeedDef[] getFullFeedDefList(boolean flag) { return null; } // TODO(decl)

    public boolean getId() { return false; } // TODO(cond)
}
