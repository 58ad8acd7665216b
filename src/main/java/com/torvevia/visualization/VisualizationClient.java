package com.torvevia.visualization;

import com.torvevia.visualization.graphic.resource.GraphicResourceManager;
import com.torvevia.visualization.fmtlibbridge.BoI18nFormatFactory;
import com.torvevia.visualization.graphic.IGraphic;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results. The charts that it offers are those of its chart list, the data file "graphics.xml" beside it: a GRAPHICS
 * element with a GRAPHIC element (ID, NAME, DESCRIPTION, CATEGORY, OUTPUTTYPES) a chart.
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
        try (InputStream in = VisualizationClient.class.getResourceAsStream("graphics.xml")) {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("GRAPHIC");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                graphics.add(new GraphicDescription(e.getAttribute("ID"), e.getAttribute("NAME"),
                        e.getAttribute("DESCRIPTION"), e.getAttribute("CATEGORY"),
                        Integer.parseInt(e.getAttribute("OUTPUTTYPES"))));
            }
        } catch (Exception e) {
            throw new IllegalStateException("No chart list of the visualization engine stand-in", e);
        }
        return graphics;
    }

    public GraphicResourceManager getResources() {
        return resources;
    }

    public void setDefaultFontResolutionFactor(double value) {
        this.defaultFontResolutionFactor = value;
    }
}
