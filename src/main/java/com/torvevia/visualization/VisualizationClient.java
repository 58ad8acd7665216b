package com.torvevia.visualization;

import com.torvevia.visualization.fmtlibbridge.BoI18nFormatFactory;
import com.torvevia.visualization.graphic.IGraphic;
import java.util.List;

public class VisualizationClient {

    public VisualizationClient(Object value, int index, Object value2, BoI18nFormatFactory boI18nFormatFactory) {
    }

    public IGraphic getGraphic(String text) { return null; } // TODO(name)

    public GraphicInstanceFactory getGraphicInstanceFactory() { return null; } // TODO(name)

    public List<GraphicDescription> getGraphics() { return null; } // TODO(decl)

    public Object getResources() { return null; } // TODO(?CHAIN:getResources)

    public void setDefaultFontResolutionFactor(double value) {} // TODO(stmt)
}
