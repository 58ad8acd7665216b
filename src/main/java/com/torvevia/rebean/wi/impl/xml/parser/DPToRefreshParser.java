/*
 * Finds which data providers need a refresh. parse consumes the OUTPUT start tag, then steps
 * through events until the OUTPUT end tag. Inside each document data provider list it reads every
 * data provider's id and refresh flag, and adds the id to a DPToRefreshResponse when the flag is
 * true. prepareNameTable registers the four names this scan compares before reading starts.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.xml.struct.DPToRefreshStruct;

public class DPToRefreshParser extends AbstractXMLParser
{
    private static final DPToRefreshStruct TAGS = DPToRefreshStruct.getInstance();
    
    /**
     * Constructor
     * 
     * 
 */
    public DPToRefreshParser(XmlReader reader)
    {
        // No RETURNDATA header is skipped; the reader must be positioned so that OUTPUT is the
        // next start tag readStartElement requires.
        initReader(reader, false);
    }
    
    /**
     * Parse XML
     * 
     * 
 */
    public DPToRefreshResponse parse()
        throws XmlException
    {
        DPToRefreshResponse response = new DPToRefreshResponse();
        readStartElement(TAGS.OUTPUT);
    
        // Every branch ends in next(), so the reader advances one event per pass and the loop
        // stops on the OUTPUT end tag.
        while(!isEndElement(TAGS.OUTPUT))
        {
            if(isStartElement(TAGS.DOCUMENTDPLIST))
            {
                // The inner loop stops on the list's end tag; the outer next() then moves past it.
                while(!isEndElement(TAGS.DOCUMENTDPLIST))
                {
                    if(isStartElement(TAGS.DOCUMENTDP))
                    {        
                        String dpid = getAttrValue(TAGS.DPID);
                        // The flag goes through Boolean.valueOf: TOREFRESH="true" adds the id,
                        // while "false", "yes" or a missing attribute leaves it out.
                        boolean toRefresh = getAttrBoolValue(TAGS.TOREFRESH);
                        if(toRefresh)
                        {
                            // The id is read with getAttrValue, so an entry without a DPID
                            // attribute adds null.
                            response.addDP(dpid);
                        }
                    }
                    
                    next();
                }
            }
            
            next();
        }
        
        return response;
    }
    
    @Override
    protected void prepareNameTable(IXmlNameTable table)
    {
        super.prepareNameTable(table);
        // These four names are the ones this parser's loops compare by reference against the
        // reader's current name.
        table.add(TAGS.DOCUMENTDPLIST.getName());
        table.add(TAGS.DOCUMENTDP.getName());
        table.add(TAGS.DPID.getName());
        table.add(TAGS.TOREFRESH.getName());
    }
}
