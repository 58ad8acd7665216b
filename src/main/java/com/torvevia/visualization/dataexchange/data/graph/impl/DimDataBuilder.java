package com.torvevia.visualization.dataexchange.data.graph.impl;

import com.torvevia.visualization.dataexchange.data.AnalysisAxisAdapter;
import com.torvevia.visualization.dataexchange.data.graph.IAxisTree;
import com.torvevia.visualization.dataexchange.definition.AnalysisAxis;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DimDataBuilder {

    public DimDataBuilder(IAxisTree axisTree, int dimensionCount, AnalysisAxis analysisAxis, AnalysisAxisAdapter axisAdapter) {
    }
}
