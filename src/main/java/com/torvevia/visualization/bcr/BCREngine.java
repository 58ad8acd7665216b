package com.torvevia.visualization.bcr;

import com.torvevia.visualization.VisualizationClient;
import com.torvevia.visualization.bcr.settings.BCRSettings;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BCREngine {

    public static BCREngine getDefaultInstance() { return null; }

    public IBCRResult[] getRankedCharts(DataDescriptor dataDescriptor, Object value, BCRSettings settings, VisualizationClient visualizationClient) { return null; }
}
