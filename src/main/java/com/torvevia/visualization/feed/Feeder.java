package com.torvevia.visualization.feed;

import com.torvevia.visualization.dataexchange.definition.AnalysisAxis;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.dataexchange.definition.DatasetDescriptor;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.dataexchange.definition.MeasureValues;
import com.torvevia.visualization.dataexchange.definition.MeasureValuesGroup;
import com.torvevia.visualization.feed.definition.DataFeedDefinition;
import com.torvevia.visualization.feed.definition.FeedDef;

import java.util.Arrays;
import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: the feeds of a chart, as the
 * engine's chart list defines them, with the data containers attached to them. A data descriptor given to the chart is
 * fed in its order: the dimensions of each axis to the feeds of dimensions of that axis, each up to its maximum, and
 * the measures to the feeds of measures; the feeds of a chart that it turns from are fed the same way, and its data
 * descriptor then holds the containers so fed. A container attached to a feed, or detached from it, enters or leaves
 * the current data descriptor.
 */
public class Feeder {

    private final DataFeedDefinition dataFeedDefinition;

    private final DataFeed currentDataFeed;

    private DataDescriptor currentDataDescriptor;

    public Feeder(String graphicId, List<FeedDef> feedDefs) {
        this.dataFeedDefinition = new DataFeedDefinition(graphicId, feedDefs);
        this.currentDataFeed = new DataFeed(dataFeedDefinition.getFullFeedDefList(true));
    }

    /**
     * Attaches the containers of the descriptor to the feeds, as the class comment tells.
     */
    public void feed(DataDescriptor dataDescriptor) {
        currentDataDescriptor = dataDescriptor;
        for (Feed feed : currentDataFeed.getFeeds()) {
            feed.containers.clear();
        }
        if (dataDescriptor == null || dataDescriptor.getDatasetDescriptor() == null) {
            return;
        }
        List<AnalysisAxis> axes = dataDescriptor.getDatasetDescriptor().getAxes();
        for (int i = 0; i < axes.size(); i++) {
            for (DimensionLabels labels : axes.get(i).getDimensionLabelsList()) {
                attachToFirst(labels, i);
            }
        }
        for (MeasureValuesGroup group : dataDescriptor.getDatasetDescriptor().getValueGroupList()) {
            for (MeasureValues values : group.getMeasureValuesList()) {
                attachToFirst(values, -1);
            }
        }
    }

    /**
     * Attaches the containers of the feeds of another chart, in their order: a dimension to a feed of its axis, else
     * to any feed that takes it. The other chart's data descriptor is then this one's, with the containers so fed.
     */
    public void feed(Feeder other) {
        currentDataDescriptor = other.currentDataDescriptor;
        for (Feed feed : other.currentDataFeed.getFeeds()) {
            for (DataContainer container : feed.containers) {
                if (!attachToFirst(container, feed.getFeedDef().getAxis()) && feed.getFeedDef().getAxis() >= 0) {
                    for (Feed any : currentDataFeed.getFeeds()) {
                        if (currentDataFeed.accepts(any.getFeedDef().getId(), container)) {
                            any.containers.add(container);
                            break;
                        }
                    }
                }
            }
        }
        if (currentDataDescriptor != null) {
            currentDataDescriptor.setDatasetDescriptor(new DatasetDescriptor());
        }
        for (Feed feed : currentDataFeed.getFeeds()) {
            for (DataContainer container : feed.containers) {
                describe(container, feed.getFeedDef().getAxis());
            }
        }
    }

    private boolean attachToFirst(DataContainer container, int axis) {
        for (Feed feed : currentDataFeed.getFeeds()) {
            if (feed.getFeedDef().getAxis() == axis && currentDataFeed.accepts(feed.getFeedDef().getId(), container)) {
                feed.containers.add(container);
                return true;
            }
        }
        return false;
    }

    /**
     * Attaches the container to the feed; the current data descriptor takes it where it does not hold it yet.
     */
    public void attach(String feedId, DataContainer dataContainer) {
        Feed[] feeds = currentDataFeed.findByDefId(feedId);
        if (feeds.length > 0 && !feeds[0].containers.contains(dataContainer)) {
            feeds[0].containers.add(dataContainer);
            describe(dataContainer, feeds[0].getFeedDef().getAxis());
        }
    }

    /**
     * @return true when the container was attached to the feed; the current data descriptor then leaves it out where
     *         no other feed holds it
     */
    public Object detach(String feedId, DataContainer dataContainer) {
        Feed[] feeds = currentDataFeed.findByDefId(feedId);
        boolean detached = feeds.length > 0 && feeds[0].containers.remove(dataContainer);
        if (detached && currentDataFeed.getFeed(dataContainer) == null) {
            forget(dataContainer);
        }
        return Boolean.valueOf(detached);
    }

    /**
     * Adds the container to the current data descriptor (a new one where there is none), as the engine's descriptor
     * holds the data that the chart is fed: a dimension to the axis of its feed, a measure in a group of its own. The
     * names of the measures, and a dimension on a feed of no axis, are no data of the descriptor.
     */
    private void describe(DataContainer container, int axis) {
        if (container == DimensionLabels.MEASURENAMES_DIMENSION) {
            return;
        }
        if (currentDataDescriptor == null) {
            currentDataDescriptor = new DataDescriptor();
        }
        if (currentDataDescriptor.getDatasetDescriptor() == null) {
            currentDataDescriptor.setDatasetDescriptor(new DatasetDescriptor());
        }
        DatasetDescriptor dataset = currentDataDescriptor.getDatasetDescriptor();
        if (Arrays.asList(currentDataDescriptor.getDataContainerList()).contains(container)) {
            return;
        }
        if (container instanceof MeasureValues) {
            MeasureValuesGroup group = new MeasureValuesGroup();
            group.addMeasureValues((MeasureValues) container);
            dataset.addValueGroup(group);
        } else if (axis >= 0) {
            while (dataset.getAxes().size() <= axis) {
                dataset.addAxis(new AnalysisAxis());
            }
            dataset.getAxis(axis).addDimensionLabels((DimensionLabels) container);
        }
    }

    /**
     * Leaves the container out of the current data descriptor's dataset, and a group of measures that it empties.
     */
    private void forget(DataContainer container) {
        DatasetDescriptor old = currentDataDescriptor == null ? null : currentDataDescriptor.getDatasetDescriptor();
        if (old == null) {
            return;
        }
        DatasetDescriptor dataset = new DatasetDescriptor();
        for (AnalysisAxis axis : old.getAxes()) {
            AnalysisAxis kept = new AnalysisAxis();
            for (DimensionLabels labels : axis.getDimensionLabelsList()) {
                if (labels != container) {
                    kept.addDimensionLabels(labels);
                }
            }
            dataset.addAxis(kept);
        }
        for (MeasureValuesGroup group : old.getValueGroupList()) {
            MeasureValuesGroup kept = new MeasureValuesGroup();
            for (MeasureValues values : group.getMeasureValuesList()) {
                if (values != container) {
                    kept.addMeasureValues(values);
                }
            }
            if (kept.getMeasureValuesList().length > 0) {
                dataset.addValueGroup(kept);
            }
        }
        currentDataDescriptor.setDatasetDescriptor(dataset);
    }

    /**
     * @return the index of the chart's axis that the feed's dimensions are on, or -1
     */
    public int getAxisIndexFromFeed(String feedId) {
        FeedDef def = dataFeedDefinition.findById(feedId);
        return def == null ? -1 : def.getAxis();
    }

    public DataDescriptor getCurrentDataDescriptor() {
        return currentDataDescriptor;
    }

    public DataFeed getCurrentDataFeed() {
        return currentDataFeed;
    }

    public DataFeedDefinition getDataFeedDefinition() {
        return dataFeedDefinition;
    }

    public int getMaxOccurence(FeedDef feedDef) {
        return feedDef.getMax();
    }

    public int getMinOccurence(FeedDef feedDef) {
        return feedDef.getMin();
    }

    /**
     * @return true when each feed holds at least its minimum
     */
    public boolean hasExpectedFeeds() {
        return hasMinimumFeeds();
    }

    public boolean hasMinimumFeeds() {
        for (Feed feed : currentDataFeed.getFeeds()) {
            if (feed.containers.size() < feed.getFeedDef().getMin()) {
                return false;
            }
        }
        return true;
    }

    public boolean isFeedMandatory(FeedDef feedDef) {
        return feedDef.getMin() > 0;
    }

    public boolean isFeedVisible(FeedDef feedDef) {
        return true;
    }

    /**
     * @return true when the old container was attached to the feed and the new one took its place, in the current data
     *         descriptor too
     */
    public Object replace(String feedId, DataContainer oldContainer, DataContainer newContainer) {
        Feed[] feeds = currentDataFeed.findByDefId(feedId);
        int index = feeds.length == 0 ? -1 : feeds[0].containers.indexOf(oldContainer);
        if (index >= 0) {
            feeds[0].containers.set(index, newContainer);
            if (currentDataFeed.getFeed(oldContainer) == null) {
                forget(oldContainer);
            }
            describe(newContainer, feeds[0].getFeedDef().getAxis());
        }
        return Boolean.valueOf(index >= 0);
    }
}
