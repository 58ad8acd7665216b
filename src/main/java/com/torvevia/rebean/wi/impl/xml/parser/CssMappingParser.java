/*
 * Hands its stored XmlReader to the callback's loadCssMapping, which does all the reading; this
 * class keeps no other state and never moves the reader.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;

public class CssMappingParser
{
    private final XmlReader reader;

    /**
     * Constructor
     * @param reader
     */
    public CssMappingParser(XmlReader reader)
    {
        this.reader = reader;
    }

    public void parse(OutputParserCallBack callback) throws XmlException
    {
        //parse css mapping through the callback
        callback.loadCssMapping(this.reader);
    }
    
    
}
