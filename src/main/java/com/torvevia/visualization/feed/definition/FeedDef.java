package com.torvevia.visualization.feed.definition;

import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: a feed that a chart of the
 * engine's chart list takes, as the list gives it: its id and name, whether it takes dimensions (on an axis of the
 * chart) or measures, and how many (from its minimum to its maximum).
 */
public class FeedDef {

    private final String id;

    private final String name;

    private final boolean dimensions;

    private final int axis;

    private final int min;

    private final int max;

    public FeedDef(String id, String name, boolean dimensions, int axis, int min, int max) {
        this.id = id;
        this.name = name;
        this.dimensions = dimensions;
        this.axis = axis;
        this.min = min;
        this.max = max;
    }

    /**
     * A feed of dimensions takes dimensions and the names of the measures; a feed of measures, measures.
     */
    public boolean accepts(DataContainerType dataContainerType) {
        return dimensions ? dataContainerType != DataContainerType.MEASUREVALUES
                : dataContainerType == DataContainerType.MEASUREVALUES;
    }

    public DataContainerDef[] getDataContainerDefList() {
        return new DataContainerDef[] { new DataContainerDef(dimensions ? "AA" + (axis + 1) : null, max) };
    }

    public String getDescription(Locale locale) {
        return name;
    }

    public DesignViewPlacement getDesignViewPlacement() {
        return new DesignViewPlacement(id);
    }

    public String getId() {
        return id;
    }

    public String getName(Locale locale) {
        return name;
    }

    /**
     * @return the index of the chart's axis that the feed's dimensions are on, or -1 for a feed of measures
     */
    public int getAxis() {
        return dimensions ? axis : -1;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
