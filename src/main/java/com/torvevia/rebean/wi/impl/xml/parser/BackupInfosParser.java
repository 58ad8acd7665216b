package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.xml.struct.BackupInfosStruct;

/**
 * Parser for backup infos
 * 
 */
public class BackupInfosParser extends AbstractXMLParser
{
    private static final BackupInfosStruct TAGS = BackupInfosStruct.getInstance();
    
    /**
     * Constructor
     * 
     * @param reader
     */
    public BackupInfosParser(XmlReader reader)
    {
        // No header skip: the reader is expected to reach OUTPUT directly.
        initReader(reader, false);
    }

    /**
     * Read document Id, other info are ignored.
     * 
     * @return document Id, or -1 if none was found
     */
    public int parse() throws XmlException
    {
        // Stays -1 when no BACKUPDOCUMENT appears. If several appear, the last one's DOCID wins.
        int docId = -1;
        readStartElement(TAGS.OUTPUT);
        
        while(!isEndElement(TAGS.OUTPUT))
        {
            if (isStartElement(TAGS.BACKUPDOCUMENT))
            {
                docId = getAttrIntValue(TAGS.DOCID);
            }

            next();
        }
        
        return docId;
    }
}
