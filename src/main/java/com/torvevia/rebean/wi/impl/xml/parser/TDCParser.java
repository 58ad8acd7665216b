package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.xml.struct.TDCStruct;
import com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode;
import com.torvevia.visualization.internal.util.Strings;

import java.util.Date;

/**
 * XML Parser of the response to a getTDCInfos request.
 *
 */
public final class TDCParser extends AbstractXMLParser
{
    /**
     * An instance of TDCStruct
     */
    private static final TDCStruct TAGS = TDCStruct.getInstance();

    /**
     * Instantiates a TDCParser object.
     *
     * @param reader The reader we are using in order to parse the response's document
     */
    public TDCParser(final XmlReader reader)
    {
        super();
        
        initReader(reader, false);
    }
    
    /**
     * Checks the TDC current state of the base model, and the context's state.
     *
     * @return The TDC information of the document and the state of the context.
     * @throws XmlException if an unrecoverable error in the XML stream is detected.
     */
    public final TDCInfosResponse parse() throws XmlException
    {
        
        // Stays null unless a TDC_INFOS element appears; a later TDC_INFOS replaces the earlier
        // response.
        TDCInfosResponse response = null;
        
        this.readStartElement(TAGS.OUTPUT);
        
        while(!this.isEndElement(TAGS.OUTPUT))
        {

            if (this.isStartElement(TAGS.TDC_INFOS))
            {

                response = new TDCInfosResponse();

                // Mode, state and both dates are all read as attributes of the element the reader
                // stands on after this call.
                this.readToStartElement(TAGS.TDC_MODE);
                
                final String mode = this.getReader().getAttributeValue(TAGS.TYPE.getName());
        
                ReferenceUpdateMode refUpdateMode = null;
                
                // "auto" gives AUTO, "manual" gives USER_DEFINED, a missing value or "none" gives
                // DISABLED; any other string leaves the mode null.
                if("auto".equals(mode))
                {
                    refUpdateMode = ReferenceUpdateMode.AUTO;
                }
                else if("manual".equals(mode))
                {
                    refUpdateMode = ReferenceUpdateMode.USER_DEFINED;
                }
                else if (null == mode 
                         || "none".equals(mode))
                {
                    refUpdateMode = ReferenceUpdateMode.DISABLED;
                }
                response.setType(refUpdateMode);
                
                final String state = 
                    this.getReader().getAttributeValue(TAGS.STATE.getName());
                
                // Same rule as for events: only the exact lowercase "on" means active.
                if ((!Strings.isEmpty(state))
                    && (state.equals("on")))
                {
                    response.setState(true);
                }
                else
                {
                    response.setState(false);
                }
                
                
                final String refDate = 
                    this.getReader().getAttributeValue(TAGS.REF_DATE.getName());
                
                if (!Strings.isEmpty(refDate))
                {
                    // The attribute holds seconds; e.g. 3600 becomes 3600000 ms, one hour after
                    // the epoch. A non-numeric value throws NumberFormatException.
                    long reference = Long.parseLong(refDate);
                    // multiply by 1000 to get the date in milliseconds
                    reference *= 1000;
                    response.setReferenceDate(new Date(reference));
                }
                
                final String formattedRefDate = 
                        this.getReader().getAttributeValue(TAGS.REF_FORMATTED_DATE.getName());
                
                // Set even when the attribute is missing, so the formatted date may be null while
                // the Date is also null.
                response.setReferenceFormattedDate(formattedRefDate);
            }
        
            // get to next element of the stream.
            // For instance, we'll arrive on OUTPUT
            this.next();
        }
        
        return response;
    }
    
    /**
     * Adds the tags to read in the document in the name table.
     *
     * @param table The table which is used in the reader.
     */
    @Override
    protected void prepareNameTable(final IXmlNameTable table)
    {
        super.prepareNameTable(table);

        // Output Elements
        table.add(TAGS.OUTPUT.getName());
        table.add(TAGS.TDC_INFOS.getName());
        table.add(TAGS.TDC_MODE.getName());
        table.add(TAGS.TYPE.getName());
        table.add(TAGS.STATE.getName());
        table.add(TAGS.REF_DATE.getName());
        table.add(TAGS.REF_FORMATTED_DATE.getName());
    }
}
