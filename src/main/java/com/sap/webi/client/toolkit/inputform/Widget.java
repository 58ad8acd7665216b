package com.sap.webi.client.toolkit.inputform;

import com.sap.webi.client.toolkit.logger.WILogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Definition of a Widget Node
 */
public class Widget extends XMLRenderer
{
    // TAG_XX
    public final static String TAG = "WIDGET";
    public final static String TAG_CUSTOMVALUES = "CUSTOMVALUES";
    public final static String TAG_VALUE = "VALUE";
    public final static String ATT_TEXT = "TEXT";

    public final static String ATT_TYPE = "TYPE";
    public final static String TAG_DEFAULTVALUES = "DEFAULTVALUES";
    public final static String ATT_MINVALUE = "MINVALUE";
    public final static String ATT_MAXVALUE = "MAXVALUE";
    public final static String ATT_INCREMENT = "INCREMENT";
    public final static String ATT_ISLIST = "ISLIST";
    public final static String ATT_NUMBEROFLINES = "NUMBEROFLINES";
    public final static String ATT_ENABLECOMPLEXSELECTIONS = "ENABLECOMPLEXSELECTIONS";
    /**
     * Default used when NUMBEROFLINES is null or empty.
     */
    public final static int NUMBEROFLINES = 5;

    // XML Document
    private Document _docXML;

    // Widget element
    private Element _widgetElement;

    // Type value
    private String _type;

    private String[] _defaultValues;

    private String _minValue;

    private String _maxValue;

    private String _increment;

    private boolean _isList;

    private String[] _customValues;

    private int _numberOfLines = 0;

    private boolean _enableComplexSelections;

    /**
     * Constuctor
     * @param eleXML
     */
    public Widget(Document docXML, Element eleXML)
    {
        _docXML = docXML;
        // Attributes and values are cached here. Setters later update both the field and the
        // element, so getters and the rendered XML agree.
        _widgetElement = eleXML;

        // Get TYPE Attribute
        _type = eleXML.getAttribute(ATT_TYPE);

        // Get MINVALUE Attribute
        _minValue = eleXML.getAttribute(ATT_MINVALUE);

        // Get MAXVALUE Attribute
        _maxValue = eleXML.getAttribute(ATT_MAXVALUE);

        // Get INCREMENT Attribute
        _increment = eleXML.getAttribute(ATT_INCREMENT);

        // Get ISLIST Attribute
        String strIsList = eleXML.getAttribute(ATT_ISLIST);
        // A null attribute counts as true; otherwise only the exact, case-sensitive text "true"
        // sets the flag.
        _isList = (strIsList == null) || strIsList.equals("true");

        // Get NUMBEROFLINES Attribute
        String strNumberOfLines = eleXML.getAttribute(ATT_NUMBEROFLINES);
        // Null or empty text falls back to NUMBEROFLINES (5); text that is not an int throws
        // NumberFormatException.
        _numberOfLines = (strNumberOfLines != null && !strNumberOfLines.equals("")) ? Integer.parseInt(strNumberOfLines)
                : NUMBEROFLINES;

        // Get ENABLECOMPLEXSELECTIONS Attribute
        String strEnableComplexSelection = eleXML.getAttribute(ATT_ENABLECOMPLEXSELECTIONS);
        // parseBoolean ignores case and treats any text other than "true" as false. A null
        // attribute defaults to true.
        _enableComplexSelections = (strEnableComplexSelection != null) ? Boolean
                .parseBoolean(strEnableComplexSelection) : true;

        // Get children
        NodeList nodes = _widgetElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            String nodeName = node.getNodeName();
            // If DEFAULTVALUES or CUSTOMVALUES appears twice, the later one replaces the array. If
            // one is absent, its array stays null.
            if (TAG_DEFAULTVALUES.equals(nodeName))
            {
                // Parse DEFAULTVALUES children to get all VALUE elements
                NodeList nodeDefaulfValues = node.getChildNodes();
                int nbDefaultValues = nodeDefaulfValues.getLength();
                _defaultValues = new String[nbDefaultValues];
                for (int j = 0; j < nbDefaultValues; j++)
                {
                    Node valueNode = nodeDefaulfValues.item(j);
                    // Every child of DEFAULTVALUES must be an Element. Its TEXT attribute gives
                    // the value, in document order.
                    String text = ((Element) valueNode).getAttribute(ATT_TEXT);
                    _defaultValues[j] = text;
                }
            }
            else if (TAG_CUSTOMVALUES.equals(nodeName))
            {
                // Parse CUSTOMVALUES children to get all VALUE elements
                NodeList nodeValues = node.getChildNodes();
                int nbValues = nodeValues.getLength();
                _customValues = new String[nbValues];
                for (int j = 0; j < nbValues; j++)
                {
                    Node valueNode = nodeValues.item(j);
                    // Every child of CUSTOMVALUES must be an Element; the values keep document
                    // order.
                    String text = ((Element) valueNode).getAttribute(ATT_TEXT);
                    _customValues[j] = text;
                }
            }
        }
    }

    /**
     * Get 'Type' property value
     * @return widget type
     */
    public WidgetType getType()
    {
        // The raw TYPE text is kept and converted again on each call.
        return WidgetType.getType(_type);
    }

    /**
     * Set 'Type' property value
     * @param type
     */
    public void setType(WidgetType type)
    {
        // A null type throws NullPointerException before the field or the element changes.
        _type = type.toString();

        // Modify 'TYPE' attribute value
        _widgetElement.setAttribute(ATT_TYPE, _type);
    }

    /**
     * Get 'Default values' property value
     * @return default values
     */
    public String[] getDefaultValues()
    {
        // Changing the returned array does not touch the XML; call setDefaultValues to update it.
        return _defaultValues;
    }

    /**
     * Set 'Default values' property value
     * @param values
     */
    public void setDefaultValues(String[] values)
    {
        // null removes DEFAULTVALUES entirely, and an empty array leaves an empty DEFAULTVALUES
        // element. The new element is appended last among the widget's children.
        _defaultValues = values;

        // Delete existing Default values
        NodeList nodes = _widgetElement.getChildNodes();
        // Only the first DEFAULTVALUES child is removed. The break also stops the loop before the
        // live NodeList shifts after the removal.
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            String nodeName = node.getNodeName();
            if (TAG_DEFAULTVALUES.equals(nodeName))
            {
                _widgetElement.removeChild(node);
                break;
            }
        }

        // Create new element
        if (values != null)
        {
            // Create new Default values element
            Element defaultValuesElement = _docXML.createElement(TAG_DEFAULTVALUES);

            // For each given value
            for (int i = 0; i < values.length; i++)
            {
                // Create new VALUE element
                Element valueElement = _docXML.createElement(TAG_VALUE);

                // Add TEXT Attribute
                valueElement.setAttribute(ATT_TEXT, values[i]);

                // Add VALUE Element to DefaultValues list
                defaultValuesElement.appendChild(valueElement);
            }

            // Add Default values to Widget element
            _widgetElement.appendChild(defaultValuesElement);
        }
    }

    /**
     * Get 'Min. Value' property value
     * @return minimum value
     */
    public String getMinValue()
    {
        return _minValue;
    }

    /**
     * Set 'Min. Value' property value
     * @param value
     */
    public void setMinValue(String value)
    {
        // The field and the MINVALUE attribute change together.
        _minValue = value;

        // Modify attribute
        _widgetElement.setAttribute(ATT_MINVALUE, value);
    }

    /**
     * Get 'Max. Value' property value
     * @return maximum value
     */
    public String getMaxValue()
    {
        return _maxValue;
    }

    /**
     * Set 'Max. Value' property value
     * @param value
     */
    public void setMaxValue(String value)
    {
        // The field and the MAXVALUE attribute change together.
        _maxValue = value;

        // Modify attribute
        _widgetElement.setAttribute(ATT_MAXVALUE, value);
    }

    /**
     * Get 'Increment' property value
     * @return increment
     */
    public String getIncrement()
    {
        return _increment;
    }

    /**
     * Set 'Increment' property value using increment parameter
     * @param increment
     */
    public void setIncrement(String increment)
    {
        _increment = increment;

        // Modify attribute
        _widgetElement.setAttribute(ATT_INCREMENT, _increment);
    }

    /**
     * Get 'IsList' property value
     * @return true if value is a list
     */
    public boolean getIsList()
    {
        return _isList;
    }

    /**
     * Set 'IsList' property value
     * @param isList
     */
    public void setIsList(boolean isList)
    {
        _isList = isList;

        // Written as lower-case "true" or "false", which the constructor reads back exactly.
        String strIsList = isList ? "true" : "false";

        // Modify ISLIST attribute value
        _widgetElement.setAttribute(ATT_ISLIST, strIsList);
    }

    /**
     * Get 'CustomValues' property value
     * @return Array of values
     */
    public String[] getCustomValues()
    {
        return _customValues;
    }

    /**
     * Set 'CustomValues' property value
     * @param values
     */
    public void setCustomValues(String[] values)
    {
        // null removes CUSTOMVALUES entirely, and an empty array leaves an empty CUSTOMVALUES
        // element that is appended last.
        _customValues = values;

        // Delete existing CustomValues values
        NodeList nodes = _widgetElement.getChildNodes();
        // Only the first CUSTOMVALUES child is removed. The loop stops before the live NodeList
        // shifts.
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            String nodeName = node.getNodeName();
            if (TAG_CUSTOMVALUES.equals(nodeName))
            {
                _widgetElement.removeChild(node);
                break;
            }
        }

        // Create new element
        if (values != null)
        {
            // Create new Custom values element
            Element valuesElement = _docXML.createElement(TAG_CUSTOMVALUES);

            // For each given value
            for (int i = 0; i < values.length; i++)
            {
                // Create new VALUE element
                Element valueElement = _docXML.createElement(TAG_VALUE);

                // Add TEXT Attribute
                valueElement.setAttribute(ATT_TEXT, values[i]);

                // Add VALUE Element to CustomValues list
                valuesElement.appendChild(valueElement);
            }

            // Add Custom values to Widget element
            _widgetElement.appendChild(valuesElement);
        }
    }

    /**
     * Get NumberOfLines property value
     */
    public int getNumberOfLines()
    {
        return _numberOfLines;
    }

    /**
     * Set NumberOfLines property value
     */
    public void setNumberOfLines(int numberOfLines)
    {
        // Stored as decimal text that the constructor parses back. Example: 7 is written as "7".
        _numberOfLines = numberOfLines;

        // Modify NUMBEROFLINES attribute value
        _widgetElement.setAttribute(ATT_NUMBEROFLINES, Integer.toString(numberOfLines));
    }

    /**
     * Get EnableComplexSelections property value
     */
    public boolean getEnableComplexSelections()
    {
        return _enableComplexSelections;
    }

    /**
     * Set 'EnableComplexSelections' property value
     */
    public void setEnableComplexSelections(boolean enableComplexSelections)
    {
        // Boolean.toString writes "true" or "false", which parseBoolean in the constructor reads
        // back.
        _enableComplexSelections = enableComplexSelections;

        // Modify ENABLECOMPLEXSELECTIONS attribute value
        _widgetElement.setAttribute(ATT_ENABLECOMPLEXSELECTIONS, Boolean
                .toString(enableComplexSelections));
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        String xmlOutput = null;
        try
        {
            // Returns null when rendering fails; the error is logged instead of thrown.
            xmlOutput = render(_widgetElement);
        }
        catch (Exception e)
        {
            WILogger.error(this, e, e.getMessage());
        }
        return xmlOutput;
    }
}
