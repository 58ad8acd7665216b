/*
 * Reads a document's properties section into a name-to-value map. parse moves to the properties
 * start tag and consumes it, then visits each event until it meets the properties tag again as a
 * non-start event. A property element contributes its NAME attribute mapped to its text, an option
 * element its NAME mapped to its ACTIVE attribute, and a data provider list is skipped whole. Both
 * kinds share one map, so a later entry with the same name replaces an earlier one. The response
 * is created once per parser, so a second parse call adds to the same map.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.xml.struct.DocumentStruct;

public final class DocumentPropertiesParser extends AbstractXMLParser
{
    private static final DocumentStruct TAGS = DocumentStruct.getInstance();
    private final DocumentPropertiesResponse response;

    public DocumentPropertiesParser(XmlReader reader)
    {
        response = new DocumentPropertiesResponse();
        // The response is created before initReader, so it exists when the reader is stored and
        // prepareNameTable runs.
        initReader(reader, false);
    }

    public DocumentPropertiesResponse parse() throws XmlException
    {
        // Go to the document properties
        readToStartElement(TAGS.DOCUMENTPROPERTIES, true);

        do
        {
            // Names are compared by reference, and the start and end events of a property both
            // match, so each branch works from the event the reader is on.
            if (Cmp.equalsByReference(TAGS.DOCUMENTPROPERTY.getName(),
                    getReader().getName()))
            {
                // NAME is read before readStartElement, because the attributes belong to the start
                // tag and are read while the reader is on it.
                String propName = getAttrValue("NAME");
                readStartElement(TAGS.DOCUMENTPROPERTY);
                response.getProperties().put(propName,
                        getReader().getText());

                // With readTag false the reader stays on the property's end tag, and the next() at
                // the bottom of the loop moves past it.
                readToEndElement(TAGS.DOCUMENTPROPERTY);
            }
            else if (Cmp.equalsByReference(TAGS.DOCUMENTOPTION.getName(),
                    getReader().getName()))
            {
                String propName = getAttrValue("NAME");
                String propActive = getAttrValue("ACTIVE");
                response.getProperties().put(propName, propActive);

                // Reach document option end tag
                readToEndElement(TAGS.DOCUMENTOPTION);
            }

            else if (Cmp.equalsByReference(TAGS.DOCUMENTDPLIST.getName(),
                    getReader().getName()))
            {
                // Skips the data provider list, as it is not part of the map.
                getReader().skip();
            }
            getReader().next();

        }
        // Ends on the properties tag in any event other than a start tag, which lets the loop run
        // past the consumed opening tag and stop at the closing one.
        while (!(Cmp.equalsByReference(TAGS.DOCUMENTPROPERTIES.getName(),
                getReader().getName())
                && (getReader().getEventType() != XmlEventType.START_ELEMENT)));
        return response;
    }
    
    @Override
    protected void prepareNameTable(IXmlNameTable table)
    {
        super.prepareNameTable(table);
        // Element names this parser compares against the reader's current name are added here,
        // before initReader reads anything.
        table.add(TAGS.DOCUMENTPROPERTIES.getName());
        table.add(TAGS.DOCUMENTPROPERTY.getName());
        table.add(TAGS.DOCUMENTOPTION.getName());
        table.add(TAGS.DOCUMENTDPLIST.getName());
        table.add(TAGS.OUTPUT.getName());
        
        // Five further lowercase names are added to the table as well, even though parse never
        // compares against them.
        table.add("ispartiallyrefreshed");
        table.add("samplingresultmode");
        table.add("lastrowcount");
        table.add("lastrefreshduration");
        table.add("lastrefreshtime");
    }
}
