/*
 * Reads the reply to a document save and fills one OutputResponse created in the constructor.
 * parse walks the stream event by event until it stands on the RETURNDATA element. On the way it
 * hands a document-properties element to DocumentPropertiesParser and reads secured-command and
 * security-property blocks inline. Each inline block is consumed until the reader's current name
 * is again the block's own name, which marks its end tag. prepareNameTable registers the element
 * names the reader is expected to report.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.xml.struct.DocumentStruct;
import com.torvevia.rebean.wi.impl.xml.struct.SecuredCommandsStruct;
import com.torvevia.rebean.wi.impl.xml.struct.SecurityPropertiesStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Parse the XML Output of the SaveDocument Request.
 *
 */
public class SaveDocumentParser extends AbstractXMLParser
{
    /**
     * An instance of DocumentStruct
     */
    private static final DocumentStruct TAGS = DocumentStruct.getInstance();

    /**
     * An instance of SecuredCommandsStruct
     */
    private static final SecuredCommandsStruct SC_TAGS = SecuredCommandsStruct.getInstance();

    /**
     * An instance of SecurityPropertiesStruct
     */
    private static final SecurityPropertiesStruct SP_TAGS = SecurityPropertiesStruct.getInstance();

    /**
     * The response to be sent back.
     */
    protected OutputResponse response;

    /**
     * Creates a new SaveDocument XML Parser.
     *
     * @param reader the XMLReader that is to be used.
     */
    public SaveDocumentParser( final XmlReader reader)
    {
        super();
        // The response is created once per parser, so a second call to parse returns the same
        // object, with values from both passes combined or overwritten.
        this.response = new OutputResponse();
        setReader(reader);
    }

    /**
     * Parses the XMLReader, and returns the OutputResponse result.
     *
     * @return the result of the parse to be sent back.
     * @throws XmlException is executed when you get an invalid XML.
     */
    public OutputResponse parse() throws XmlException
    {
        // The test runs before each read, so if the reader already stands on RETURNDATA when parse
        // is called, nothing is read and the empty response comes back.
        while (!Cmp.equalsByReference("RETURNDATA", this.getReader().getName()))
        {
            final XmlEventType type = next();

            // Only start tags are dispatched; text and end events are passed over by the next
            // read.
            if (type.equals(XmlEventType.START_ELEMENT))
            {
                final String nameElement = this.getReader().getName();

                if (Cmp.equalsByReference(nameElement, DocumentStruct.getInstance().DOCUMENTPROPERTIES.getName()))
                {
                    final DocumentPropertiesParser docPropsParser = new DocumentPropertiesParser(this.getReader());
                    this.response.setDocproperties(docPropsParser.parse());
                }
                else if (Cmp.equalsByReference(nameElement, SecuredCommandsStruct.getInstance().SECUREDCOMMANDS.getName()))
                {
                    // Stepping past the opening tag first keeps the inner loop from stopping at
                    // once, since its exit test matches the block's own name.
                    this.readStartElement(SC_TAGS.SECUREDCOMMANDS);

                    // A fresh list is built for each SECUREDCOMMANDS block, so a later block
                    // replaces the list set by an earlier one.
                    final List<String> docSecuredCommands = new ArrayList<String>();

                    while (!Cmp.equalsByReference(SC_TAGS.SECUREDCOMMANDS.getName(), this.getReader().getName()))
                    {
                        // The event-type test keeps the COMMAND end tag, which has the same name,
                        // from being read as a second command.
                        if (Cmp.equalsByReference(SC_TAGS.COMMAND.getName(), this.getReader().getName())
                            && XmlEventType.START_ELEMENT.equals( this.getReader().getEventType()))
                        {
                            final String name = this.getAttrValue(SC_TAGS.COMMAND_NAME);
                            final String state = this.getAttrValue(SC_TAGS.COMMAND_STATE);

                            // We only store enables secured commands.
                            if ("enable".equalsIgnoreCase(state))
                            {
                                docSecuredCommands.add(name);
                            }
                        }

                        this.next();
                    }

                    this.response.setSecuredCommands(docSecuredCommands);
                }
                else if (Cmp.equalsByReference(nameElement, SP_TAGS.SECURITY_PROPERTIES.getName()))
                {
                    // The Properties object is created only once and then reused, so entries from
                    // several SECURITY_PROPERTIES blocks accumulate, and a later property with the
                    // same name overwrites the earlier value.
                    if (response.getSecurityProperties() == null)
                    {
                        response.setSecurityProperties(new Properties());
                    }

                    this.readStartElement(SP_TAGS.SECURITY_PROPERTIES);

                    while (!Cmp.equalsByReference(SP_TAGS.SECURITY_PROPERTIES.getName(), this.getReader().getName()))
                    {
                        if (Cmp.equalsByReference(SP_TAGS.PROPERTY.getName(), this.getReader().getName())
                            && XmlEventType.START_ELEMENT.equals( this.getReader().getEventType()))
                        {
                            final String name = this.getAttrValue(SP_TAGS.PROPERTY_NAME);
                            final String value = this.getAttrValue(SP_TAGS.PROPERTY_VALUE);
                            response.getSecurityProperties().put(name, value);
                        }

                        this.next();
                    }
                }
            }
        }

        return this.response;
    }

    /**
     * Add the attributes and the elements to read to the NameTable.
     *
     * @param table The NameTable.
     */
    @Override
    protected void prepareNameTable(final IXmlNameTable table)
    {
        super.prepareNameTable(table);
        table.add(TAGS.DOCUMENTPROPERTIES.getName());
        table.add(SC_TAGS.SECUREDCOMMANDS.getName());
        table.add(SC_TAGS.COMMAND.getName());
    }
}
