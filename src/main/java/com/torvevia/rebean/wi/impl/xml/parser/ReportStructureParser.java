package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;

/**
 * Parser for the XML returned by loadReportStructure. This class simply
 * calls the methods handling the parsing of the different parts of the loadReportStructure
 *
 */
public final class ReportStructureParser extends AbstractXMLParser
{

    /**
     * Constructor that create a parser
     * @param reader the XML reader to parse
     */
    public ReportStructureParser(final XmlReader reader) {
        super();
        initReader(reader, false);
    }


    /**
     * Parse the whole loadReportStructure return
     * @param parserCallback The callback which embeds all the parsing result into the request resource
     * @param toAdd flag passed on to the callback's report structure loading
     * @throws XmlException If anything fails !
     */
    public void parse(final OutputParserCallBack parserCallback, final boolean toAdd) throws XmlException
    {
        // All parsing is done by the callback reading from this parser's reader; this class adds
        // no handling, so any XmlException comes from loadRS.
        parserCallback.loadRS( this.getReader(), toAdd);
    }

}
