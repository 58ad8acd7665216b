package com.torvevia.visualization.dataexchange.data;

import com.torvevia.visualization.dataexchange.data.graph.IAxisTree;
import com.torvevia.visualization.dataexchange.data.graph.impl.DimDataBuilder;

public class AnalysisAxisAdapter {

    public Object[] getDimensionLabelsList() { return null; } // TODO(array)

    public void setAxisTree(IAxisTree axisTree, DimDataBuilder dimDataBuilder) {} // TODO(stmt)
}
