package com.torvevia.visualization;

import com.torvevia.visualization.graphic.resource.GraphicResourceManager;
import com.torvevia.visualization.fmtlibbridge.BoI18nFormatFactory;
import com.torvevia.visualization.graphic.IGraphic;
import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisualizationClient {

    private double defaultFontResolutionFactor;

    private final GraphicResourceManager resources = new GraphicResourceManager();

    public VisualizationClient(Object value, int index, Object value2, BoI18nFormatFactory boI18nFormatFactory) {
    }

    public IGraphic getGraphic(String text) { return null; }

    public GraphicInstanceFactory getGraphicInstanceFactory() { return null; }

    public List<GraphicDescription> getGraphics() { return null; }

    public GraphicResourceManager getResources() {
        return resources;
    }

    public void setDefaultFontResolutionFactor(double value) {
        this.defaultFontResolutionFactor = value;
    }
}
