package com.sap.sl.sdk.standin;

import com.sap.sl.datasource.AggregationFunction;
import com.sap.sl.datasource.DataType;
import com.sap.sl.dictionary.ExpressionQualification;
import com.torvevia.sdk.core.Core;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A plain stand-in for a universe of the semantic layer, which is not here: its objects are read from the data file
 * that the caller gives, "CUID.universe" in the repository folder (the configuration property
 * {@value #FOLDER_PROPERTY}, by default "reportserver" in the temporary folder). The file is a UNIVERSE element (NAME)
 * that holds DIMENSION, DETAIL and MEASURE elements (ID, NAME, TYPE: a data type such as STRING or NUMERIC; a
 * measure's AGGREGATION, SUM by default; the VALUE elements of a dimension's or detail's list of values) and HIERARCHY elements (ID, NAME) with the LEVEL elements (ID of a
 * dimension) of their navigation path, from the top.
 */
class StandInUniverse implements Serializable
{
    private static final long serialVersionUID = 1L;

    static final String FOLDER_PROPERTY = "sdk.core.server.standin.folder"; //$NON-NLS-1$

    /** An object of the universe */
    static class UniverseObject implements Serializable
    {
        private static final long serialVersionUID = 1L;

        String id;

        String name;

        ExpressionQualification qualification;

        DataType type;

        AggregationFunction aggregation;

        /** The values of a dimension or detail, as the data file lists them */
        final List<String> values = new ArrayList<String>();
    }

    /** A navigation path of the universe: its id, name and the ids of its dimensions from the top */
    static class UniverseHierarchy implements Serializable
    {
        private static final long serialVersionUID = 1L;

        String id;

        String name;

        final List<String> levels = new ArrayList<String>();
    }

    final String cuid;

    String name;

    final Map<String, UniverseObject> objects = new LinkedHashMap<String, UniverseObject>();

    final List<UniverseHierarchy> hierarchies = new ArrayList<UniverseHierarchy>();

    private StandInUniverse(String cuid)
    {
        this.cuid = cuid;
    }

    static File folder()
    {
        String folder = Core.getConfigProperty(FOLDER_PROPERTY);
        return folder != null ? new File(folder) : new File(System.getProperty("java.io.tmpdir"), "reportserver"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * @return the universe of the CUID, read from its data file
     * @throws IllegalArgumentException when there is no such universe or its file is not one
     */
    static StandInUniverse read(String cuid)
    {
        File file = new File(folder(), cuid + ".universe"); //$NON-NLS-1$
        if (!file.isFile())
        {
            throw new IllegalArgumentException("No universe " + cuid + " in " + folder()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        Element root;
        try
        {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Not a universe: " + file + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
        }
        StandInUniverse universe = new StandInUniverse(cuid);
        universe.name = root.getAttribute("NAME").length() > 0 ? root.getAttribute("NAME") : cuid; //$NON-NLS-1$ //$NON-NLS-2$
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            if (!(children.item(i) instanceof Element))
            {
                continue;
            }
            Element e = (Element) children.item(i);
            String tag = e.getTagName();
            if ("HIERARCHY".equals(tag)) //$NON-NLS-1$
            {
                UniverseHierarchy hierarchy = new UniverseHierarchy();
                hierarchy.id = required(e, "ID"); //$NON-NLS-1$
                hierarchy.name = required(e, "NAME"); //$NON-NLS-1$
                NodeList levels = e.getElementsByTagName("LEVEL"); //$NON-NLS-1$
                for (int l = 0; l < levels.getLength(); l++)
                {
                    String level = required((Element) levels.item(l), "ID"); //$NON-NLS-1$
                    UniverseObject object = universe.objects.get(level);
                    if (object == null || object.qualification != ExpressionQualification.DIMENSION)
                    {
                        throw new IllegalArgumentException("Hierarchy " + hierarchy.id + ": no dimension " + level); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    hierarchy.levels.add(level);
                }
                universe.hierarchies.add(hierarchy);
                continue;
            }
            UniverseObject object = new UniverseObject();
            object.id = required(e, "ID"); //$NON-NLS-1$
            object.name = required(e, "NAME"); //$NON-NLS-1$
            object.type = e.getAttribute("TYPE").length() > 0 ? DataType.valueOf(e.getAttribute("TYPE")) : DataType.STRING; //$NON-NLS-1$ //$NON-NLS-2$
            if ("DIMENSION".equals(tag)) //$NON-NLS-1$
            {
                object.qualification = ExpressionQualification.DIMENSION;
            }
            else if ("DETAIL".equals(tag)) //$NON-NLS-1$
            {
                object.qualification = ExpressionQualification.ATTRIBUTE;
            }
            else if ("MEASURE".equals(tag)) //$NON-NLS-1$
            {
                object.qualification = ExpressionQualification.MEASURE;
                object.aggregation = e.getAttribute("AGGREGATION").length() > 0 //$NON-NLS-1$
                        ? AggregationFunction.valueOf(e.getAttribute("AGGREGATION")) : AggregationFunction.SUM; //$NON-NLS-1$
            }
            else
            {
                throw new IllegalArgumentException("Not an object of a universe: " + tag); //$NON-NLS-1$
            }
            NodeList values = e.getElementsByTagName("VALUE"); //$NON-NLS-1$
            for (int v = 0; v < values.getLength(); v++)
            {
                object.values.add(values.item(v).getTextContent());
            }
            universe.objects.put(object.id, object);
        }
        return universe;
    }

    private static String required(Element e, String attribute)
    {
        String value = e.getAttribute(attribute);
        if (value.length() == 0)
        {
            throw new IllegalArgumentException(e.getTagName() + " without " + attribute); //$NON-NLS-1$
        }
        return value;
    }
}
