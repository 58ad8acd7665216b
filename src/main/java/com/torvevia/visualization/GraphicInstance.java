package com.torvevia.visualization;

import com.torvevia.visualization.dataexchange.data.DataAdapter;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.dataexchange.definition.DataStyle;
import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.graphic.Graphic;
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
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.InflaterInputStream;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results. A graphic is made of its graphic ID (GraphicInstanceFactory), has a graphic of that ID that keeps its
 * settings, can be turned into another, and is serialized as its ID; its feeder has the feeds of the chart, fed with the data
 * descriptor given, or with the feeds of the chart that it turns from.
 */
public class GraphicInstance {

    private String graphicId;

    private Feeder feeder;

    private Graphic graphic;

    public GraphicInstance(String graphicId) {
        this.graphicId = graphicId;
        this.graphic = new Graphic(graphicId);
        this.feeder = new Feeder(graphicId, VisualizationClient.getFeedDefs(graphicId));
    }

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

    public Feeder getFeeder() {
        return feeder;
    }

    public IGraphic getGraphic() {
        return graphic;
    }

    public String getGraphicDefId() {
        return graphicId;
    }

    public String getGraphicId() {
        return graphicId;
    }

    public GraphicDescription[] getPossibleGraphics() { return null; }

    public VisuObject getPropertyValue(String text, String text2) { return null; }

    public PublicGraphicDef getPublicGraphicDef() { return null; }

    public String getPublicGraphicId() {
        return graphicId;
    }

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

    public void serialize(ByteArrayOutputStream byteArrayOutputStream) {
        serialize(byteArrayOutputStream, false);
    }

    /**
     * Writes the graphic's ID, as GraphicInstanceFactory reads it back.
     */
    public void serialize(OutputStream outputStream, boolean flag) {
        try {
            outputStream.write(graphicId.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void setDataAdapter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    public void setDataDescriptor(DataDescriptor dataDescriptor) {
        this.dataDescriptor = dataDescriptor;
        feeder.feed(dataDescriptor);
    }

    public void setDefaultValue(VisuFont visuFont) {
        this.defaultValue = visuFont;
    }

    public void setPropertyValue(String text, String text2, VisuObject visuObject) {}

    /**
     * Turns the graphic into a graphic of the ID, with the settings of the one it was.
     */
    public void turnTo(String text) {
        Graphic turned = new Graphic(text);
        turned.initFromTemplate(graphic.saveAsTemplate("", ""));
        graphicId = text;
        graphic = turned;
        Feeder turnedFeeder = new Feeder(text, VisualizationClient.getFeedDefs(text));
        turnedFeeder.feed(feeder);
        feeder = turnedFeeder;
    }
}
