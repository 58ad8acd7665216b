package com.torvevia.visualization.dataexchange.data.graph.impl;

import com.torvevia.visualization.dataexchange.data.AnalysisAxisAdapter;
import com.torvevia.visualization.dataexchange.data.graph.IAxisTree;
import com.torvevia.visualization.dataexchange.definition.AnalysisAxis;

public class DimDataBuilder {

    public DimDataBuilder(IAxisTree axisTree, int index, AnalysisAxis analysisAxis, AnalysisAxisAdapter analysisAxisAdapter) {
    }
}
