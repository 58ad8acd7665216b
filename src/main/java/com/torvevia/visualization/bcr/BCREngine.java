package com.torvevia.visualization.bcr;

import com.torvevia.visualization.VisualizationClient;
import com.torvevia.visualization.bcr.settings.BCRSettings;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;

public class BCREngine {

    public static BCREngine getDefaultInstance() { return null; } // TODO(decl)

    public IBCRResult[] getRankedCharts(DataDescriptor dataDescriptor, Object value, BCRSettings bCRSettings, VisualizationClient visualizationClient) { return null; } // TODO(decl)
}
