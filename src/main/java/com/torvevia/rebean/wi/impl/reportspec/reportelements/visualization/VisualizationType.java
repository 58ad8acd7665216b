package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;

public class VisualizationType implements IVisualizationType {

    public VisualizationType(Object value, Object value2, String text, Object value3) {
    }
}
