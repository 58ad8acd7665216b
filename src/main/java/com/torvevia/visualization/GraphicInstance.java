package com.torvevia.visualization;

import com.torvevia.visualization.dataexchange.data.DataAdapter;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.dataexchange.definition.DataStyle;
import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.graphic.IGraphic;
import com.torvevia.visualization.graphic.IRegion;
import com.torvevia.visualization.graphic.PublicGraphicDef;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuFont;
import com.torvevia.visualization.graphic.VisuMarker;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuStyles;
import com.torvevia.visualization.map.IConcurrentMap;
import com.torvevia.visualization.map.IVisuStyleMap;
import com.torvevia.visualization.rendering.RenderEngine;
import com.torvevia.visualization.rendering.RenderFormat;
import com.torvevia.visualization.rendering.formats.OutputType;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class GraphicInstance {

    private DataAdapter dataAdapter;

    private DataDescriptor dataDescriptor;

    private VisuFont defaultValue;

    public IConcurrentMap<VisuColor> createConcurrentColorMap() { return null; }

    public IVisuStyleMap createVisuStyleMap() { return null; }

    public RenderFormat[] getAvailableFormat() { return null; }

    public IConcurrentMap<VisuColor> getConcurrentColorMap() { return null; }

    public IConcurrentMap<VisuMarker> getConcurrentMarkerMap() { return null; }

    public DataAdapter getDataAdapter() {
        return dataAdapter;
    }

    public DataDescriptor getDataDescriptor() {
        return dataDescriptor;
    }

    public Feeder getFeeder() { return null; }

    public IGraphic getGraphic() { return null; }

    public String getGraphicDefId() { return null; }

    public String getGraphicId() { return null; }

    public GraphicDescription[] getPossibleGraphics() { return null; }

    public VisuObject getPropertyValue(String text, String text2) { return null; }

    public PublicGraphicDef getPublicGraphicDef() { return null; }

    public String getPublicGraphicId() { return null; }

    public IRegion getRegion(String text) { return null; }

    public DataStyle getStyle(DataContainer dataContainer) { return null; }

    public IVisuStyleMap<VisuStyles> getVisuStyleMap() { return null; }

    public void importNativeTemplate(InflaterInputStream inflaterInputStream) {}

    public RenderEngine makeGraph(boolean flag) { return null; }

    public RenderEngine makeGraph(int index, boolean flag) { return null; }

    /**
     * @return the renderer of the graphic in the format, which renders no image as the engine is not here
     */
    public RenderEngine makeGraph(OutputType outputType) {
        return new RenderEngine();
    }

    public void serialize(ByteArrayOutputStream byteArrayOutputStream) {}

    public void serialize(OutputStream outputStream, boolean flag) {}

    public void setDataAdapter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    public void setDataDescriptor(DataDescriptor dataDescriptor) {
        this.dataDescriptor = dataDescriptor;
    }

    public void setDefaultValue(VisuFont visuFont) {
        this.defaultValue = visuFont;
    }

    public void setPropertyValue(String text, String text2, VisuObject visuObject) {}

    public void turnTo(String text) {}
}
