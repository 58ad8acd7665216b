/*
 * Wraps one descriptor axis; DataAdapter finds these adapters by id and sets data on them.
 */
package com.torvevia.visualization.dataexchange.data;

import com.torvevia.visualization.dataexchange.data.graph.IAxisTree;
import com.torvevia.visualization.dataexchange.data.graph.impl.DimDataBuilder;
import com.torvevia.visualization.dataexchange.definition.AnalysisAxis;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;

/**
 * The adapters of the dimensions of an axis, in the order of the axis, and the tree of the axis's members.
 */
public class AnalysisAxisAdapter {

    private final DataContainerAdapter[] dimensionLabels;

    private IAxisTree axisTree;

    private DimDataBuilder dimDataBuilder;

    /**
     * DatasetAdapter builds one per axis at creation, so a dimension added to the axis later gets
     * no adapter.
     */
    AnalysisAxisAdapter(AnalysisAxis axis) {
        DimensionLabels[] labels = axis.getDimensionLabelsList();
        dimensionLabels = new DataContainerAdapter[labels.length];
        for (int i = 0; i < labels.length; i++) {
            dimensionLabels[i] = new DataContainerAdapter(labels[i].getId());
        }
    }

    /**
     * Only the array is cloned; the adapters are shared, so data set on a returned adapter stays
     * on this axis.
     */
    public DataContainerAdapter[] getDimensionLabelsList() {
        return dimensionLabels.clone();
    }

    /**
     * The tree and its builder are always replaced together.
     */
    public void setAxisTree(IAxisTree axisTree, DimDataBuilder dimDataBuilder) {
        this.axisTree = axisTree;
        this.dimDataBuilder = dimDataBuilder;
    }
}
