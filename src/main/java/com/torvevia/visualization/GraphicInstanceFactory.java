/*
 * Rebuilds a GraphicInstance from the one line that GraphicInstance.serialize writes. The stream
 * is read whole and split into URL-decoded words. The first word is the graphic ID, and each
 * "property" group then sets one value. If a "descriptor" word follows, its client info, its
 * tagged dataset parts and its feed lists are read. The instance is then fed the descriptor, the
 * saved containers are attached to their feeds, and the dataset is set last.
 */
package com.torvevia.visualization;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.common.DataStructure;
import com.torvevia.visualization.dataexchange.common.DataType;
import com.torvevia.visualization.dataexchange.definition.AnalysisAxis;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.dataexchange.definition.DatasetDescriptor;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.dataexchange.definition.MeasureValues;
import com.torvevia.visualization.dataexchange.definition.MeasureValuesGroup;
import com.torvevia.visualization.formatting.FormatHelper;
import com.torvevia.visualization.graphic.VisuBool;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuDouble;
import com.torvevia.visualization.graphic.VisuInteger;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuString;
import com.torvevia.visualization.graphic.VisuTemplate;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class GraphicInstanceFactory {

    /**
     * The graphic that GraphicInstance.serialize wrote: its ID, its property values and, where it was written with its
     * feed, its data descriptor, with the containers attached to each feed as they were.
     */
    public GraphicInstance getGraphicInstance(InputStream inputStream) {
        String text;
        try {
            // A read failure is rethrown unchecked, so callers need not declare IOException.
            text = new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Splitting on single spaces keeps each word whole, because URLEncoder in serialize writes
        // spaces inside a word as "+"; decoding turns them back into spaces.
        Iterator<String> words = Arrays.stream(text.trim().split(" "))
                .map(word -> URLDecoder.decode(word, StandardCharsets.UTF_8)).iterator();
        GraphicInstance graphicInstance = new GraphicInstance(words.next());
        // When the words run out, the empty string stands in; it matches neither "property" nor
        // "descriptor", so the loop ends and the graphic is returned.
        String word = words.hasNext() ? words.next() : "";
        for (; word.equals("property"); word = words.hasNext() ? words.next() : "") {
            // Each group has four words, for example "property BOOL true legend visible": type and
            // text make the value, then region and property say where it goes.
            VisuObject value = propertyValue(words.next(), words.next());
            graphicInstance.setPropertyValue(words.next(), words.next(), value);
        }
        if (!word.equals("descriptor")) {
            return graphicInstance;
        }
        DataDescriptor dataDescriptor = new DataDescriptor();
        // Client info comes straight after "descriptor", so it is read before any tagged word.
        dataDescriptor.setClientInfo(clientInfo(words));
        DatasetDescriptor dataset = null;
        Map<String, List<String>> feeds = new LinkedHashMap<String, List<String>>();
        AnalysisAxis axis = null;
        MeasureValuesGroup group = null;
        while (words.hasNext()) {
            // Any unknown tag is skipped, because the switch has no default.
            switch (words.next()) {
            case "dataset":
                dataset = new DatasetDescriptor();
                break;
            case "axis":
                axis = new AnalysisAxis();
                // A dataset must come before an axis or group, and an axis or group before its
                // dimensions or measures; otherwise the null variable throws.
                dataset.addAxis(axis);
                break;
            case "dimension":
                axis.addDimensionLabels(new DimensionLabels(words.next(), clientInfo(words), FormatHelper.UNDEFINED_FORMAT,
                        DataType.valueOf(words.next()), DataStructure.valueOf(words.next())));
                break;
            case "group":
                group = new MeasureValuesGroup();
                dataset.addValueGroup(group);
                break;
            case "measure":
                group.addMeasureValues(new MeasureValues(words.next(), clientInfo(words), FormatHelper.UNDEFINED_FORMAT,
                        Boolean.parseBoolean(words.next()), Double.parseDouble(words.next()), Double.parseDouble(words.next())));
                break;
            case "feed":
                List<String> ids = new ArrayList<String>();
                feeds.put(words.next(), ids);
                // For example, "feed f1 2 c1 c2" maps f1 to [c1, c2], while a count of 0 reads no
                // IDs. A repeated feed ID replaces its earlier list.
                for (int i = Integer.parseInt(words.next()); i > 0; i--) {
                    ids.add(words.next());
                }
            }
        }
        // the descriptor is given with no data, so that the feeds are attached as they were, then takes its dataset
        graphicInstance.setDataDescriptor(dataDescriptor);
        // This descriptor holds only the rebuilt dataset and serves just to look up containers by
        // ID.
        DataDescriptor saved = new DataDescriptor();
        saved.setDatasetDescriptor(dataset);
        for (Map.Entry<String, List<String>> feed : feeds.entrySet()) {
            for (String id : feed.getValue()) {
                // The measure-names dimension is matched by its ID before the lookup, and the
                // shared constant is attached.
                DataContainer container = id.equals(DimensionLabels.MEASURENAMES_DIMENSION.getId())
                        ? DimensionLabels.MEASURENAMES_DIMENSION : saved.getDataContainerById(id);
                // An ID that finds no container is skipped.
                if (container != null) {
                    graphicInstance.getFeeder().attach(feed.getKey(), container);
                }
            }
        }
        // The dataset is joined to the fed descriptor only after the feeds are attached.
        dataDescriptor.setDatasetDescriptor(dataset);
        return graphicInstance;
    }

    /**
     * @return a property's value of the type and text that GraphicInstance.serialize wrote
     */
    private static VisuObject propertyValue(String type, String text) {
        // The type names match the getObjectType names that serialize writes. STRING, and any
        // other name, gives a VisuString.
        switch (type) {
        case "BOOL":
            return VisuBool.valueOf(Boolean.parseBoolean(text));
        case "INT":
            return new VisuInteger(Integer.parseInt(text));
        case "DOUBLE":
            return new VisuDouble(Double.parseDouble(text));
        case "COLOR":
            // "255,0,0,128" gives red 255, green 0, blue 0, alpha 128.
            int[] rgba = Arrays.stream(text.split(",")).mapToInt(Integer::parseInt).toArray();
            return new VisuColor(rgba[0], rgba[1], rgba[2], rgba[3]);
        default:
            return new VisuString(text);
        }
    }

    /**
     * @return the client's properties that GraphicInstance.serialize wrote: their number (-1 for none), then each key
     *         and value
     */
    private static ClientInfoHolder clientInfo(Iterator<String> words) {
        // "-1" reads nothing more and returns null, while "2 a x b y" returns {a=x, b=y} in that
        // order.
        int count = Integer.parseInt(words.next());
        Map<String, String> properties = new LinkedHashMap<String, String>();
        for (int i = 0; i < count; i++) {
            properties.put(words.next(), words.next());
        }
        return count < 0 ? null : new ClientInfoHolder(properties);
    }

    /**
     * A new graphic of the ID; null for no ID.
     */
    public GraphicInstance getGraphicInstance(String graphicId) {
        // A null ID gives null, and no graphic is built.
        return graphicId == null ? null : new GraphicInstance(graphicId);
    }

    /**
     * Returns null for any arguments.
     */
    public GraphicInstance getSampleImage(String graphicId, int width, int height, VisuTemplate visuTemplate, Object value, Locale locale, int index3, Object value2) { return null; }
}
