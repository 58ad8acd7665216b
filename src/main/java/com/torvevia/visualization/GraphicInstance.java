package com.torvevia.visualization;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.data.DataAdapter;
import com.torvevia.visualization.dataexchange.definition.AnalysisAxis;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.dataexchange.definition.DataStyle;
import com.torvevia.visualization.dataexchange.definition.DatasetDescriptor;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.dataexchange.definition.MeasureValues;
import com.torvevia.visualization.dataexchange.definition.MeasureValuesGroup;
import com.torvevia.visualization.feed.Feed;
import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.graphic.Graphic;
import com.torvevia.visualization.graphic.IGraphic;
import com.torvevia.visualization.graphic.IRegion;
import com.torvevia.visualization.graphic.PublicGraphicDef;
import com.torvevia.visualization.graphic.VisuBool;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuDouble;
import com.torvevia.visualization.graphic.VisuFont;
import com.torvevia.visualization.graphic.VisuInteger;
import com.torvevia.visualization.graphic.VisuMarker;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuRGBA;
import com.torvevia.visualization.graphic.VisuString;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.InflaterInputStream;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results. A graphic is made of its graphic ID (GraphicInstanceFactory), has a graphic of that ID that keeps its
 * settings, can be turned into another, and is serialized as its ID and its property values, with its feed its data
 * descriptor and the containers of each feed; its feeder has the feeds of the chart, fed with the data descriptor given, or with the feeds of the chart
 * that it turns from.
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

    private VisuFont defaultValue;

    public IConcurrentMap<VisuColor> createConcurrentColorMap() { return null; }

    public IVisuStyleMap createVisuStyleMap() { return null; }

    public RenderFormat[] getAvailableFormat() { return null; }

    public IConcurrentMap<VisuColor> getConcurrentColorMap() { return null; }

    public IConcurrentMap<VisuMarker> getConcurrentMarkerMap() { return null; }

    public DataAdapter getDataAdapter() {
        return dataAdapter;
    }

    /**
     * @return the data descriptor given, with the containers attached to the feeds since
     */
    public DataDescriptor getDataDescriptor() {
        return feeder.getCurrentDataDescriptor();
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

    public VisuObject getPropertyValue(String regionId, String propertyId) {
        return graphic.getPropertyValue(regionId, propertyId);
    }

    public PublicGraphicDef getPublicGraphicDef() { return null; }

    public String getPublicGraphicId() {
        return graphicId;
    }

    public IRegion getRegion(String regionId) { return null; }

    public DataStyle getStyle(DataContainer dataContainer) { return null; }

    public IVisuStyleMap<VisuStyles> getVisuStyleMap() { return null; }

    public void importNativeTemplate(InflaterInputStream inflaterInputStream) {}

    public RenderEngine makeGraph(boolean clientRequest) { return null; }

    public RenderEngine makeGraph(int renderFormat, boolean clientRequest) { return null; }

    /**
     * @return the renderer of the graphic in the format, which renders no image as the engine is not here
     */
    public RenderEngine makeGraph(OutputType outputType) {
        return new RenderEngine();
    }

    public void serialize(ByteArrayOutputStream byteArrayOutputStream) {
        serialize(byteArrayOutputStream, true);
    }

    /**
     * Writes the graphic's ID, the values of its properties and, with its feed, its data descriptor (the client's properties, the dimensions of each
     * axis, the measures of each group) and the containers attached to each feed, as GraphicInstanceFactory reads them
     * back: one line of URL-encoded words separated by spaces.
     */
    public void serialize(OutputStream outputStream, boolean withFeed) {
        List<String> words = new ArrayList<String>();
        words.add(graphicId);
        for (Map.Entry<String, Map<String, Object>> region : graphic.getPropertyValues().entrySet()) {
            for (Map.Entry<String, Object> property : region.getValue().entrySet()) {
                addPropertyValue(words, region.getKey(), property.getKey(), property.getValue());
            }
        }
        DataDescriptor dataDescriptor = getDataDescriptor();
        if (withFeed && dataDescriptor != null) {
            words.add("descriptor");
            addClientInfo(words, dataDescriptor.getClientInfo());
            DatasetDescriptor dataset = dataDescriptor.getDatasetDescriptor();
            if (dataset != null) {
                words.add("dataset");
                for (AnalysisAxis axis : dataset.getAxes()) {
                    words.add("axis");
                    for (DimensionLabels labels : axis.getDimensionLabelsList()) {
                        words.addAll(List.of("dimension", labels.getId()));
                        addClientInfo(words, labels.getClientInfo());
                        words.addAll(List.of(labels.getDataType().name(), labels.getDataStructure().name()));
                    }
                }
                for (MeasureValuesGroup group : dataset.getValueGroupList()) {
                    words.add("group");
                    for (MeasureValues values : group.getMeasureValuesList()) {
                        words.addAll(List.of("measure", values.getId()));
                        addClientInfo(words, values.getClientInfo());
                        words.addAll(List.of(Boolean.toString(values.isNumeric()), Double.toString(values.getMinValue()),
                                Double.toString(values.getMaxValue())));
                    }
                }
            }
            for (Feed feed : feeder.getCurrentDataFeed().getFeeds()) {
                words.addAll(List.of("feed", feed.getFeedDef().getId(), Integer.toString(feed.getDataContainers().length)));
                for (DataContainer container : feed.getDataContainers()) {
                    words.add(container.getId());
                }
            }
        }
        String line = words.stream().map(word -> URLEncoder.encode(word, StandardCharsets.UTF_8)).collect(Collectors.joining(" "));
        try {
            outputStream.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Adds a property's value as its type, its text, its region and its property, where it is a text, a boolean, a
     * number or a colour of red, green, blue and alpha, the values that a caller gives; the engine's other values
     * (fonts, gradients, palettes) have no text here and are not written.
     */
    private static void addPropertyValue(List<String> words, String regionId, String propertyId, Object value) {
        String text;
        if (value instanceof String || value instanceof VisuString || value instanceof VisuBool || value instanceof VisuInteger
                || value instanceof VisuDouble) {
            text = value.toString();
        } else if (value instanceof VisuColor && ((VisuColor) value).getColorContent() instanceof VisuRGBA) {
            VisuRGBA rgba = (VisuRGBA) ((VisuColor) value).getColorContent();
            text = rgba.getRed() + "," + rgba.getGreen() + "," + rgba.getBlue() + "," + rgba.getAlpha();
        } else {
            return;
        }
        String type = value instanceof String ? "STRING" : ((VisuObject) value).getObjectType().name();
        words.addAll(List.of("property", type, text, regionId, propertyId));
    }

    /**
     * Adds the number of the properties (-1 for none), then each key and value.
     */
    private static void addClientInfo(List<String> words, ClientInfoHolder clientInfo) {
        words.add(Integer.toString(clientInfo == null ? -1 : clientInfo.getProperties().size()));
        if (clientInfo != null) {
            for (Map.Entry<String, String> e : clientInfo.getProperties().entrySet()) {
                words.addAll(List.of(e.getKey(), e.getValue()));
            }
        }
    }

    public void setDataAdapter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    public void setDataDescriptor(DataDescriptor dataDescriptor) {
        feeder.feed(dataDescriptor);
    }

    public void setDefaultValue(VisuFont visuFont) {
        this.defaultValue = visuFont;
    }

    public void setPropertyValue(String regionId, String propertyId, VisuObject visuObject) {
        graphic.setPropertyValue(regionId, propertyId, visuObject);
    }

    /**
     * Turns the graphic into a graphic of the ID, with the settings of the one it was.
     */
    public void turnTo(String newGraphicId) {
        Graphic turned = new Graphic(newGraphicId);
        turned.initFromTemplate(graphic.saveAsTemplate("", ""));
        graphicId = newGraphicId;
        graphic = turned;
        Feeder turnedFeeder = new Feeder(newGraphicId, VisualizationClient.getFeedDefs(newGraphicId));
        turnedFeeder.feed(feeder);
        feeder = turnedFeeder;
    }
}
