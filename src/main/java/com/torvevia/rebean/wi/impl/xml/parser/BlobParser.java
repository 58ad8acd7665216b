package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.xml.struct.BlobStruct;

/**
 * Reads only the key of the first BLOB element and ignores the rest.
 */
public class BlobParser extends AbstractXMLParser
{
    private static final BlobStruct TAGS = BlobStruct.getInstance();
    
    /**
     * Constructor
     * 
     * @param reader
     */
    public BlobParser(XmlReader reader)
    {
        initReader(reader, false);
    }

    /**
     * Parse XML Stream and return the blob key
     * 
     * @return blob key
     */
    public String parse() throws XmlException
    {
        readToStartElement(TAGS.BLOB);
        // The key is required, so a BLOB without it raises XmlException.
        return getReqAttrValue(TAGS.BLOB_KEY);
    }
}
