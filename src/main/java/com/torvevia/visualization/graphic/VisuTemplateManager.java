package com.torvevia.visualization.graphic;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps the templates that
 * it reads, by id, from a TEMPLATES element with a TEMPLATE element (ID, NAME) a template; the engine's settings of a
 * template are not here, so a template read holds none.
 */
public class VisuTemplateManager {

    private final Map<String, VisuTemplate> templates = new LinkedHashMap<String, VisuTemplate>();

    public VisuTemplateManager(double value) {
    }

    public VisuTemplate get(String text) {
        return templates.get(text);
    }

    public VisuTemplate[] getTemplateList() {
        return templates.values().toArray(new VisuTemplate[templates.size()]);
    }

    /**
     * @return the number of templates read
     */
    public Object read(InputStream inputStream) {
        try {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream)
                    .getElementsByTagName("TEMPLATE");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                templates.put(e.getAttribute("ID"), new VisuTemplate(e.getAttribute("ID"), e.getAttribute("NAME")));
            }
            return Integer.valueOf(list.getLength());
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a template file of the visualization engine stand-in", e);
        }
    }
}
