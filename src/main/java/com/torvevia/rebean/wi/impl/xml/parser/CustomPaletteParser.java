/*
 * Reads a Palettes element from the reader into a list of custom color palettes. parse moves to
 * the Palettes start tag and scans its content; for each Palette it reads the id and name
 * attributes, then the red, green, blue and alpha attributes of every child color, clamping each
 * to 0..255. A palette is kept only when it has two or more colors, and Core.create supplies the
 * palette object, which then receives the colors, id and name. The reader is not wrapped in a
 * RETURNDATA header.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlReaderState;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.ColorPaletteImpl;
import com.torvevia.rebean.wi.impl.xml.struct.VisualizationConfigurationStruct;
import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;
import com.torvevia.sdk.core.Core;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CustomPaletteParser  extends AbstractXMLParser
{
    public final VisualizationConfigurationStruct TAGS = VisualizationConfigurationStruct.getInstance();
    
    public CustomPaletteParser(XmlReader reader)
    {
        // The stream is read from its current position, with no RETURNDATA header skipped.
        initReader(reader, false);
    }

    @SuppressWarnings("deprecation")
    public List<ICustomColorPalette> parse()
    throws XmlException
    {
        // Advance to "Palettes" element
        readToStartElement(TAGS.PALETTES);
        requireStartElement(TAGS.PALETTES);

        List<ICustomColorPalette> palettes = new ArrayList<ICustomColorPalette>();

        // The outer loop runs while this XmlReaderState's next() returns true and reacts only to
        // Palette start tags among the events it visits.
        XmlReaderState state = new XmlReaderState(getReader());
        while (state.next())
        {            
            // If at a start element
            if (getReader().getEventType() == XmlEventType.START_ELEMENT)
            {
                // The name is compared by reference with the Palette tag name, the same test
                // isStartElement uses.
                Object name = getReader().getName();
                // We found a "Palette" element?
                if (Cmp.equalsByReference(name, TAGS.PALETTE.getName()))
                {
                    // Track position while parsing inside the "Palette" element
                    XmlReaderState palette = new XmlReaderState(getReader());

                    // Parse inside "Palette" element
                    String paletteId = getReqAttrValue(TAGS.PALETTE_ID);
                    // Only the id is demanded through getReqAttrValue; a missing name is read as
                    // null and stored that way.
                    String paletteName = getAttrValue(TAGS.PALETTE_NAME);
                    List<RGBAColor> colors = new LinkedList<RGBAColor>();
                    // A second XmlReaderState, created while the reader is on the Palette tag,
                    // drives the scan of that palette's children.
                    while (palette.next())
                    {
                        // If at a start element
                        if (getReader().getEventType() == XmlEventType.START_ELEMENT)
                        {
                            // We found a "color" element?
                            requireStartElement(TAGS.COLOR);
                        
                            // Each component is clamped, so red="300" gives 255 and alpha="-5"
                            // gives 0.
                            int red = normalizeColorAttribute(getAttrIntValue(TAGS.COLOR_RED));
                            int green = normalizeColorAttribute(getAttrIntValue(TAGS.COLOR_GREEN));
                            int blue = normalizeColorAttribute(getAttrIntValue(TAGS.COLOR_BLUE));
                            int alpha = normalizeColorAttribute(getAttrIntValue(TAGS.COLOR_ALPHA));
                            
                            // Every start element inside a Palette must pass requireStartElement
                            // for the color tag before its four components are read.
                            colors.add(new RGBAColor(red, green, blue, alpha));
                        }
                    }
                    
                    // Only accept palette with at least 2 colors
                    if (colors.size() > 1)
                    {
                        // Create palette and set colors
                        ICustomColorPalette custPalette = 
                            Core.create(ICustomColorPalette.class); 
                        // setID is reached through a cast to ColorPaletteImpl, so the object from
                        // Core.create must be of that class or a ClassCastException is thrown.
                        custPalette.setColors(colors);
                        ((ColorPaletteImpl) custPalette).setID(paletteId);
                        custPalette.setName(paletteName);

                        // palette is valid            
                        palettes.add(custPalette);
                    }
                }
            }                
        }
        
        // A palette with zero or one color is dropped, so the list can be empty even when Palette
        // elements were present.
        return palettes;
    }

    // Clamp a color component to the range 0..255
    private int normalizeColorAttribute(int val)
    {
        // Worked values: -1 becomes 0, 256 becomes 255, and 128 is returned as is.
        if (val < 0)
        {
            return 0;        
        }
        if (val > 255)
        {
            return 255;
        }
        
        return val;
    }
}
