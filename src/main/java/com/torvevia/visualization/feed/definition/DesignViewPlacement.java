package com.torvevia.visualization.feed.definition;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: the place of a feed in the
 * design view of a chart, by its id.
 */
public class DesignViewPlacement {

    private final String id;

    public DesignViewPlacement(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
