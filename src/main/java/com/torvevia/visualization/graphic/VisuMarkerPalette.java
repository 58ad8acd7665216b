package com.torvevia.visualization.graphic;

import com.dranetor.reports.common.value.StringValue;
import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuMarkerPalette extends VisuObject {

    public VisuMarkerPalette(List<VisuMarker> list) {
    }

    public StringValue get(int index) { return null; }

    public int size() { return 0; }
}
