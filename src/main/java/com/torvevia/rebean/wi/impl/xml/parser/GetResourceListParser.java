/*
 * Builds a map from resource ID to a Properties set, one entry per resource element inside the
 * document resources element. parse positions on that container, then collects each resource's
 * name and value pairs from its property elements until the resource's closing tag. Properties
 * with an empty name or no VALUE are skipped, and a resource with an empty ID aborts the parse. A
 * repeated resource ID replaces the earlier properties.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlValidationException;
import com.torvevia.rebean.wi.impl.xml.struct.ResourceStruct;
import com.torvevia.sdk.core.server.internal.markup.xml.impl.Strings;

import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

public class GetResourceListParser extends AbstractXMLParser {
    private static final ResourceStruct TAGS = ResourceStruct.getInstance();

    /**
     * Creates an GetResourceListParser instance
     * 
     * @param reader
     *            the XML reader that will lead reading operations.
     */
    public GetResourceListParser(XmlReader reader) {
        initReader(reader, false);
    }

    public Map<String, Properties> parse() throws XmlException {
        readToStartElement(TAGS.DOCUMENTRESOURCES);
        Map<String, Properties> resourceList = new Hashtable<String, Properties>();
        while (!isEndElement(TAGS.DOCUMENTRESOURCES.getName())) {
            if (isStartElement(TAGS.RESOURCE)) {
                String resourceID = getAttrValue(TAGS.ID);
                // A missing or empty ID aborts the parse, so every key in the result is non-empty.
                if (Strings.isEmpty(resourceID))
                    throw new XmlValidationException("Empty \"ID\" content value.");

                Properties resource = new Properties();
                // Scans up to the resource's own closing tag, so only properties between its start
                // and end tags are collected.
                while (!isEndElement(TAGS.RESOURCE)) {
                    if (isStartElement(TAGS.RESOURCEPROPERTY)) {
                        String name = getAttrValue(TAGS.NAME);
                        // VALUE is tested for null first because Properties, as a Hashtable,
                        // throws on null values; an empty value string is still kept.
                        if (!Strings.isEmpty(name) && getAttrValue(TAGS.VALUE) != null)
                            resource.put(name, getAttrValue(TAGS.VALUE));
                    }
                    next();
                }
                // Put is called after the inner loop, so a resource with no valid properties is
                // stored with an empty Properties set.
                resourceList.put(resourceID, resource);
            }
            next();
        }
        return resourceList;
    }

    protected void prepareNameTable(IXmlNameTable table) {
        super.prepareNameTable(table);

        table.add(TAGS.DOCUMENTRESOURCES.getName());
        table.add(TAGS.RESOURCE.getName());
        table.add(TAGS.RESOURCEPROPERTY.getName());
    }

}
