package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.model.viewing.tdc.NumericTrackDataOption;
import com.torvevia.rebean.wi.impl.model.viewing.tdc.TrackDataOption;
import com.torvevia.rebean.wi.impl.xml.EnumLiteral;
import com.torvevia.rebean.wi.impl.xml.struct.TDCStruct;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataOption;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataOptionType;
import com.torvevia.visualization.internal.util.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * XML Parser of the response to a getTDCEvents request.<br>
 * It is really closed to {@link TDCParser}; it reads the state of each TDC event.
 *
 */
public final class TDCEventsParser extends AbstractXMLParser
{
    /**
     * An instance of TDCStruct
     */
    private static final TDCStruct TAGS = TDCStruct.getInstance();
    
    /**
     * Data structure storing the TDC's features to return.
     */
    private List<ITrackDataOption> tdcOptions;

    /**
     * Instantiates a TDCEventsParser object.
     *
     * @param reader The reader that we use in order to parse this response.
     */
    public TDCEventsParser(final XmlReader reader)
    {
        super();
        // One list per parser; parse appends to it and returns this same list.
        this.tdcOptions = new ArrayList<ITrackDataOption>();
        
        initReader(reader, false);
    }

    /**
     * Reads the TDC events of the document and their state.
     *
     * @return The list of TDC options read from the events.
     * @throws XmlException if an unrecoverable error in the XML stream is detected.
     */
    public final List<ITrackDataOption> parse() throws XmlException
    {
    	
    	this.readStartElement(TAGS.OUTPUT);
    	
    	while(!this.isEndElement(TAGS.OUTPUT.getName()))
    	{
    		
    		if(this.isStartElement(TAGS.TDC_INFOS))
    		{
    			
    			// Events are read only inside TDC_INFOS, from the TDC_EVENTS start up to its end
    			// tag.
    			this.readToStartElement(TAGS.TDC_EVENTS);
    			
    			while(!this.isEndElement(TAGS.TDC_EVENTS))
    			{

    				// Only EVENT start elements create options; every other event is just skipped
    				// by next().
    				if (this.isStartElement(TAGS.EVENT))
    				{

    					// We read the event type
    					final String type = 
                            this.getReader().getAttributeValue(TAGS.EVENT_NAME.getName());

    					// We read it's state
    					final String state = 
                            this.getReader().getAttributeValue(TAGS.EVENT_STATE.getName());

    					boolean isActive = false;
    			
                        // Only the exact lowercase "on" activates; a missing, empty or other value
                        // leaves the event inactive. The empty check keeps equals from being
                        // reached with null.
                        if ((!Strings.isEmpty(state))
    						&& (state.equals("on")))
                        {
                            isActive = true;
                        }
    			
                        // We read it's threshold's state
                        final String thresholdState =
                            this.getReader().getAttributeValue(TAGS.THRESHOLD_STATE.getName());
                        boolean applyThreshold = false;

                        // Is the threshold active for this event
                        if ((!Strings.isEmpty(thresholdState))
                            && (thresholdState.equals("on")))
                        {
                            applyThreshold = true;
                        }
    			
                        // We read it's threshold's value
                        final double threshold = Double.parseDouble
                            (this.getReader().getAttributeValue(TAGS.THRESHOLD.getName()));

                        ITrackDataOption option = null;

                        TrackDataOptionType optionType = stringToOptionType(type);
                        // Unknown event types are skipped
                        if (null != optionType)
                        {
                        // Only DECREASING and INCREASING keep the threshold; the other three types
                        // keep just the active flag.
                        switch(optionType)
                        {
                            case DECREASING :
                            case INCREASING :
                           
                                option = new NumericTrackDataOption
                                (optionType,
                                 isActive,
                                 applyThreshold,
                                 threshold);
                           
                                break;
                           
                            case ADDED :
                            case CHANGED :
                            case REMOVED :
                           
                                option = new TrackDataOption
                                (optionType,
                                 isActive);
                           
                            break;

                           // Leaves option null, so nothing is added for this event.
                           default:
                               break;
                       
                        }
                        }

                       if(null != option)
                       {
                           this.tdcOptions.add(option);
                       }
    				}

                    // Moves to the next event; without it the inner loop would stay on the same
                    // element.
                    next();
    			}
    		}
    		
            // Advances the outer loop; after the inner loop this moves past the TDC_EVENTS end
            // tag.
            next();
    	}
    	
        return this.tdcOptions;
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
        table.add(TAGS.TDC_EVENTS.getName());
        table.add(TAGS.EVENT.getName());
        table.add(TAGS.THRESHOLD.getName());
        table.add(TAGS.EVENT_STATE.getName());
        table.add(TAGS.EVENT_NAME.getName());
        table.add(TAGS.THRESHOLD_STATE.getName());
    }

    /**
     * Converts the string event's types that we read in the XML stream 
     * to one of the values of the {@link TrackDataOptionType} enumeration.
     *
     * @param type The string event's type
     * @return The enumeration corresponding to the type, or null if none matches.
     */
    private final TrackDataOptionType stringToOptionType(final String type)
    {
    	// Each type string is compared with its EnumLiteral text; a null or unmatched type gives
    	// null.
    	TrackDataOptionType optionType = null;
    	
    	if(EnumLiteral.toStr(TrackDataOptionType.ADDED).equals(type))
    	{
    		optionType = TrackDataOptionType.ADDED;
    	}
    	else if(EnumLiteral.toStr(TrackDataOptionType.CHANGED).equals(type))
    	{
    		optionType = TrackDataOptionType.CHANGED;
    	}
    	else if(EnumLiteral.toStr(TrackDataOptionType.DECREASING).equals(type))
    	{
    		optionType = TrackDataOptionType.DECREASING;
    	}
    	else if(EnumLiteral.toStr(TrackDataOptionType.INCREASING).equals(type))
    	{
    		optionType = TrackDataOptionType.INCREASING;
    	}
    	else if(EnumLiteral.toStr(TrackDataOptionType.REMOVED).equals(type))
    	{
    		optionType = TrackDataOptionType.REMOVED;
    	}
    	
    	return optionType;
    }
}
