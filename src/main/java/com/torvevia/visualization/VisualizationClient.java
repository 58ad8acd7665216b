package com.torvevia.visualization;

import com.torvevia.visualization.graphic.resource.GraphicResourceManager;
import com.torvevia.visualization.fmtlibbridge.BoI18nFormatFactory;
import com.torvevia.visualization.graphic.IGraphic;
import com.torvevia.visualization.feed.definition.FeedDef;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results. The charts that it offers are those of its chart list, the data file "graphics.xml" beside it: a GRAPHICS
 * element with a GRAPHIC element (ID, NAME, DESCRIPTION, CATEGORY, OUTPUTTYPES) a chart, and in it a FEED element (ID,
 * NAME, TYPE DIMENSION or MEASURE, a dimension's AXIS, MIN, MAX) a feed that the chart takes.
 */
public class VisualizationClient {

    private double defaultFontResolutionFactor;

    private final GraphicResourceManager resources = new GraphicResourceManager();

    private final GraphicInstanceFactory graphicInstanceFactory = new GraphicInstanceFactory();

    public VisualizationClient(Object value, int index, Object value2, BoI18nFormatFactory boI18nFormatFactory) {
    }

    public IGraphic getGraphic(String text) { return null; }

    public GraphicInstanceFactory getGraphicInstanceFactory() {
        return graphicInstanceFactory;
    }

    /**
     * @return the charts of the chart list, in its order
     */
    public List<GraphicDescription> getGraphics() {
        return getChartList();
    }

    /**
     * @return the charts of the chart list, in its order
     */
    public static List<GraphicDescription> getChartList() {
        List<GraphicDescription> graphics = new ArrayList<GraphicDescription>();
        for (Element e : elements(chartList(), "GRAPHIC")) {
            graphics.add(new GraphicDescription(e.getAttribute("ID"), e.getAttribute("NAME"),
                    e.getAttribute("DESCRIPTION"), e.getAttribute("CATEGORY"),
                    Integer.parseInt(e.getAttribute("OUTPUTTYPES"))));
        }
        return graphics;
    }

    /**
     * @return the feeds that the chart of the id takes, as the chart list gives them; none for a chart not listed
     */
    public static List<FeedDef> getFeedDefs(String graphicId) {
        List<FeedDef> feeds = new ArrayList<FeedDef>();
        for (Element graphic : elements(chartList(), "GRAPHIC")) {
            if (graphic.getAttribute("ID").equals(graphicId)) {
                for (Element e : elements(graphic, "FEED")) {
                    feeds.add(new FeedDef(e.getAttribute("ID"), e.getAttribute("NAME"),
                            e.getAttribute("TYPE").equals("DIMENSION"),
                            e.hasAttribute("AXIS") ? Integer.parseInt(e.getAttribute("AXIS")) : -1,
                            Integer.parseInt(e.getAttribute("MIN")), Integer.parseInt(e.getAttribute("MAX"))));
                }
            }
        }
        return feeds;
    }

    private static Element chartList() {
        try (InputStream in = VisualizationClient.class.getResourceAsStream("graphics.xml")) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalStateException("No chart list of the visualization engine stand-in", e);
        }
    }

    private static List<Element> elements(Element parent, String tag) {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    public GraphicResourceManager getResources() {
        return resources;
    }

    public void setDefaultFontResolutionFactor(double value) {
        this.defaultFontResolutionFactor = value;
    }
}
