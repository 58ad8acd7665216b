package com.torvevia.visualization.graphic;

import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuStyles {

    public Object findVisuStyle(VisuStyleType visuStyleType) { return null; }

    public Object getVisuStyleList() { return null; }

    public List<VisuStyleType> getVisuStyleTypeList() { return null; }

    public void setVisuStyle(VisuStyleType visuStyleType, Object value) {}
}
