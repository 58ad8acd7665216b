/*
 * Turns a display-format block of track-data output into a map from change type (added, removed,
 * increasing, decreasing, changed) to the style used to show it. parse reads from OUTPUT to its
 * end tag. Within a MEDIA element, each TDC_PROPERTY's name attribute is split into an event part
 * and a format-property part. The event part is mapped to a TrackDataOptionType, and the element
 * text is handed to addProperty. addProperty creates the style for a type on first use and sets
 * one attribute per call, so all properties of one event build up a single shared style.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.model.viewing.tdc.TDCStyle;
import com.torvevia.rebean.wi.impl.xml.struct.TDCStruct;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataFontStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataOptionType;
import com.torvevia.visualization.internal.util.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * Parser that reads informations about Track Data Display Format observer and fills
 * the corresponding map with these informations.
 *
 */
public class TDCDisplayFormatParser extends AbstractXMLParser
{
    /**
     * An instance of TDCStruct
     */
    private static final TDCStruct TAGS = TDCStruct.getInstance();
    
    public TDCDisplayFormatParser(final XmlReader reader)
    {
        super();
        initReader(reader, false);
    }

    
    
    /**
     * Parses the stream.
     *
     * @return The map containing style attributes associated with each report.
     * @throws XmlException Is thrown if invalid data
     */
    public final Map<TrackDataOptionType, ITDCStyle> parse() throws XmlException
    {
        
        // This stays null when no MEDIA element occurs, so callers then get null rather than an
        // empty map.
        Map<TrackDataOptionType, ITDCStyle> response = null;
        
        this.readStartElement(TAGS.OUTPUT);
        
        while(!this.isEndElement(TAGS.OUTPUT))
        {
            if(this.isStartElement(TAGS.MEDIA))
            {

                // A new map is made for each MEDIA element, so with several MEDIA elements only
                // the styles from the last one are returned.
                response = new HashMap<TrackDataOptionType, ITDCStyle>(5);
                
                // This loop has no next() of its own; it moves forward only through
                // readToStartElement and readTextElement.
                while(!this.isEndElement(TAGS.MEDIA))
                {

                    if (readToStartElement(TAGS.TDC_PROPERTY))
                    {
                        // The property name attribute holds "<event>.<displayFormat>".
                        String propertyName =
                            this.getReader().getAttributeValue(TAGS.TDC_NAME.getName());
                        if (!Strings.isEmpty(propertyName))
                        {
                            // ADDED is the fallback: an event part matching none of the five names
                            // below keeps this value, so its properties are merged into the ADDED
                            // style.
                            TrackDataOptionType ot = TrackDataOptionType.ADDED;
                            String displayFormatName;
                            String displayFormatEvent;
                            
                            // Splitting at the last dot keeps any dots inside the event part; for
                            // a name "p.q.r" the event part is "p.q" and the format property is
                            // "r". A name without any dot is skipped entirely.
                            int pos = propertyName.lastIndexOf('.');
                            if (-1 < pos)
                            {
                                String tdcEventName =
                                    propertyName.substring(0, pos);
                                
                                displayFormatName =
                                    propertyName.substring(pos + 1);

                                // Drop the fixed six-character prefix of the event part.
                                displayFormatEvent = tdcEventName.substring(6);
                                // The comparisons are exact and case-sensitive, and "underlying"
                                // maps to CHANGED.
                                if(displayFormatEvent.equals("new"))
                                {
                                    ot = TrackDataOptionType.ADDED;
                                }
                                else if(displayFormatEvent.equals("remove"))
                                {
                                    ot = TrackDataOptionType.REMOVED;
                                }
                                else if(displayFormatEvent.equals("decreasing"))
                                {
                                    ot = TrackDataOptionType.DECREASING;
                                }
                                else if(displayFormatEvent.equals("increasing"))
                                {
                                    ot = TrackDataOptionType.INCREASING;
                                }
                                else if(displayFormatEvent.equals("underlying"))
                                {
                                    ot = TrackDataOptionType.CHANGED;
                                }
                                
                                // The property's text is read here; when it is null nothing is
                                // added, even though the option type was already resolved.
                                String content = this.getReader().readTextElement("", TAGS.TDC_PROPERTY.getName());
                                
                                if(null != content)
                                {
                                    
                                    addProperty(response,
                                                ot, 
                                                displayFormatName,
                                                content);
                                }
                            }
                        }
                    }
                    
                }
            }
            
            // get to next element of the stream.
            // For instance, we'll arrive on OUTPUT
            this.next();
        }
        
        return response;
    }
    
    @Override
    protected void prepareNameTable(IXmlNameTable table)
    {
        
        super.prepareNameTable(table);
        
        // Output Elements
        table.add(TAGS.OUTPUT.getName());
        table.add(TAGS.TDC_INFOS.getName());
        table.add(TAGS.TDC_DISPLAY_FORMAT.getName());
        table.add(TAGS.TDC_MEDIA.getName());
        table.add(TAGS.MEDIA.getName());
        table.add(TAGS.TDC_PROPERTY.getName());
        
        
        
    }
    
    /**
     * Add attribute in TDCStyle
     *
     * @param tdcDisplayFormat The map in which we'll put the style linked to the attributes read
     * @param optionType The TDC event which has the display format
     * @param name The name of the property
     * @param value The value of the property
     */
    private void addProperty(final Map<TrackDataOptionType, ITDCStyle> tdcDisplayFormat,
                             final TrackDataOptionType optionType, 
                             final String name, 
                             final String value)
    {
        
        // The style for an option type is created and stored before any attribute is set, so a
        // property whose name matches none of the branches below still leaves an empty style in
        // the map.
        ITDCStyle style = tdcDisplayFormat.get(optionType);
      
        if(null == style) {
            style = new TDCStyle();
            tdcDisplayFormat.put(optionType, style);
        }
        
        
        // Recognised values are "bold", "italic", "italicbold" (BOLDITALIC) and "normal"
        // (REGULAR); any other text, including an empty one, falls back to DEFAULT.
        if("fontstyle".equals(name))
        {
            
            if("bold".equals(value))
            {
                style.setFontStyle(TrackDataFontStyle.BOLD);
            }
            else if("italic".equals(value))
            {
                style.setFontStyle(TrackDataFontStyle.ITALIC);
            }
            else if("italicbold".equals(value))
            {
                style.setFontStyle(TrackDataFontStyle.BOLDITALIC);
            }
            else if("normal".equals(value))
            {
                style.setFontStyle(TrackDataFontStyle.REGULAR);
            }
            else
            {
                style.setFontStyle(TrackDataFontStyle.DEFAULT);
            }
            
        }
        else if("underlined".equals(name) && "yes".equals(value))
        {
            // Only "yes" sets underline or strike-through; any other value leaves the style's
            // current setting as it was and never clears it.
            style.setUnderline(true);
        }
        else if("strikeThrough".equals(name) && "yes".equals(value))
        {
            style.setStrikeThrough(true);
        }
        else if("textcolor".equals(name))
        {
            // The raw text goes to RGBColor unchanged, so the accepted colour format is whatever
            // that constructor parses.
            final RGBColor c = new RGBColor(value);
            style.setTextColor(c);
        }
        else if("backcolor".equals(name))
        {
            final RGBColor c = new RGBColor(value);
            style.setBackgroundColor(c);
        }
        
    }
}
