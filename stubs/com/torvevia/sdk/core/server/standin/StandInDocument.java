package com.torvevia.sdk.core.server.standin;

import com.torvevia.rebean.wi.server.requests.DrillMode;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A document as the report server stand-in keeps it: its repository id (0 until it is saved to the repository), its
 * name, its properties, the categories it is filed in, its data providers as the semantic layer keeps them, and the
 * report specification that the engine last sent, as XML. It is written to a file of this machine as a DOCUMENT
 * element that holds a DOCUMENTPROPERTIES element, a CATEGORIES element (a CATEGORY element of each category's
 * path), the DATAPROVIDERS element and the report specification.
 */
class StandInDocument
{
    int id;

    String name;

    final Map<String, String> properties = new LinkedHashMap<String, String>();

    /** The blob ids of the document's resources, by resource id */
    final Map<String, String> resources = new LinkedHashMap<String, String>();

    /** The drill mode of each report in drill, by report id */
    final Map<String, DrillMode> drillModes = new LinkedHashMap<String, DrillMode>();

    /** The report specification's XML as the engine sent it; null for a document that was never updated */
    String reportSpec;

    /** The DATAPROVIDERS element of the document's workspace, as the semantic layer wrote it; null for none */
    String dataProviders;

    /** The categories that the document is filed in, by their folders' paths in the repository */
    final List<String> categories = new ArrayList<String>();

    StandInDocument copy()
    {
        StandInDocument copy = new StandInDocument();
        copy.id = id;
        copy.name = name;
        copy.properties.putAll(properties);
        copy.resources.putAll(resources);
        copy.drillModes.putAll(drillModes);
        copy.reportSpec = reportSpec;
        copy.dataProviders = dataProviders;
        copy.categories.addAll(categories);
        return copy;
    }

    static String escape(String text)
    {
        StringBuilder b = new StringBuilder();
        for (char c : text.toCharArray())
        {
            switch (c)
            {
                case '&':
                    b.append("&amp;"); //$NON-NLS-1$
                    break;
                case '<':
                    b.append("&lt;"); //$NON-NLS-1$
                    break;
                case '>':
                    b.append("&gt;"); //$NON-NLS-1$
                    break;
                case '"':
                    b.append("&quot;"); //$NON-NLS-1$
                    break;
                default:
                    b.append(c);
            }
        }
        return b.toString();
    }

    /**
     * @return the DOCUMENTPROPERTIES element of the properties, with the document's id and name
     */
    String propertiesXml()
    {
        Map<String, String> all = new LinkedHashMap<String, String>(properties);
        if (name != null)
        {
            all.put("name", name); //$NON-NLS-1$
        }
        if (id > 0)
        {
            all.put("docid", Integer.toString(id)); //$NON-NLS-1$
        }
        StringBuilder b = new StringBuilder("<DOCUMENTPROPERTIES>"); //$NON-NLS-1$
        for (Map.Entry<String, String> e : all.entrySet())
        {
            // an empty property would be read back as no text: it is left out
            if (e.getValue() != null && e.getValue().length() > 0)
            {
                b.append("<DOCUMENTPROPERTY NAME=\"").append(escape(e.getKey())).append("\">") //$NON-NLS-1$ //$NON-NLS-2$
                        .append(escape(e.getValue())).append("</DOCUMENTPROPERTY>"); //$NON-NLS-1$
            }
        }
        return b.append("</DOCUMENTPROPERTIES>").toString(); //$NON-NLS-1$
    }

    /**
     * Takes the DOCUMENTPROPERTY values of a DOCUMENTPROPERTIES element that the engine sent; "name" names the
     * document.
     */
    void takeProperties(String xml)
    {
        if (xml == null || xml.length() == 0)
        {
            return;
        }
        Element root = parse(xml);
        NodeList list = root.getElementsByTagName("DOCUMENTPROPERTY"); //$NON-NLS-1$
        for (int i = 0; i < list.getLength(); i++)
        {
            Element e = (Element) list.item(i);
            String key = e.getAttribute("NAME"); //$NON-NLS-1$
            if ("name".equals(key)) //$NON-NLS-1$
            {
                name = e.getTextContent();
            }
            else
            {
                properties.put(key, e.getTextContent());
            }
        }
    }

    static Element parse(String xml)
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Not a well-formed XML: " + e.getMessage(), e); //$NON-NLS-1$
        }
    }

    void write(File file) throws IOException
    {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DOCUMENT ID=\"") //$NON-NLS-1$
                .append(id).append("\">"); //$NON-NLS-1$
        b.append(propertiesXml()).append("<CATEGORIES>"); //$NON-NLS-1$
        for (String category : categories)
        {
            b.append("<CATEGORY>").append(escape(category)).append("</CATEGORY>"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        b.append("</CATEGORIES>"); //$NON-NLS-1$
        if (dataProviders != null)
        {
            b.append(dataProviders);
        }
        if (reportSpec != null)
        {
            b.append(reportSpec);
        }
        b.append("</DOCUMENT>\n"); //$NON-NLS-1$
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
    }

    static StandInDocument read(File file) throws IOException
    {
        Element root = parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        if (!"DOCUMENT".equals(root.getTagName())) //$NON-NLS-1$
        {
            throw new IOException("Not a document: " + file); //$NON-NLS-1$
        }
        StandInDocument document = new StandInDocument();
        document.id = root.getAttribute("ID").length() == 0 ? 0 : Integer.parseInt(root.getAttribute("ID")); //$NON-NLS-1$ //$NON-NLS-2$
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && "DOCUMENTPROPERTIES".equals(n.getNodeName())) //$NON-NLS-1$
            {
                document.takeProperties(toString(n));
            }
            else if (n instanceof Element && "CATEGORIES".equals(n.getNodeName())) //$NON-NLS-1$
            {
                NodeList list = ((Element) n).getElementsByTagName("CATEGORY"); //$NON-NLS-1$
                for (int i = 0; i < list.getLength(); i++)
                {
                    document.categories.add(list.item(i).getTextContent());
                }
            }
            else if (n instanceof Element && "DATAPROVIDERS".equals(n.getNodeName())) //$NON-NLS-1$
            {
                document.dataProviders = toString(n);
            }
            else if (n instanceof Element)
            {
                document.reportSpec = toString(n);
            }
        }
        document.properties.remove("docid"); //$NON-NLS-1$
        return document;
    }

    static String toString(Node node)
    {
        try
        {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //$NON-NLS-1$
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(node), new StreamResult(w));
            return w.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
