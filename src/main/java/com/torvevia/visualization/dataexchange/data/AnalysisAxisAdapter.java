package com.torvevia.visualization.dataexchange.data;

import com.torvevia.visualization.dataexchange.data.graph.IAxisTree;
import com.torvevia.visualization.dataexchange.data.graph.impl.DimDataBuilder;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class AnalysisAxisAdapter {

    public Object[] getDimensionLabelsList() { return null; }

    public void setAxisTree(IAxisTree axisTree, DimDataBuilder dimDataBuilder) {}
}
