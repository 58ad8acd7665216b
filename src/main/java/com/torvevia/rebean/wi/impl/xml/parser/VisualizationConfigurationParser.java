/*
 * Finds the corporate color palette in a visualization configuration document. parse moves to the
 * PALETTES element and scans its content for a PALETTE whose id is "corporate". It reads every
 * start element inside that palette as an RGBA color, with each channel clamped to 0..255 by
 * normalizeColorAttribute. It returns the first such palette that has at least two colors, or null
 * when none does.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlReaderState;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CustomColorPaletteImpl;
import com.torvevia.rebean.wi.impl.xml.struct.VisualizationConfigurationStruct;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;
import com.torvevia.sdk.core.Core;

import java.util.LinkedList;
import java.util.List;

public class VisualizationConfigurationParser extends AbstractXMLParser {

    /* Tag used for parsing the xml doc */
    public final VisualizationConfigurationStruct  TAGS      = VisualizationConfigurationStruct.getInstance();
    /* Palette with id 'corporate' is considered to be the corporate palette */
    public static final String CORPORATE_PALETTE_ID = "corporate";

    public VisualizationConfigurationParser(XmlReader reader) {
        initReader(reader, false);
    }
    
    /**
     * parse the xml doc to get the corporate palette, or null if no corporate palette with more than one color is found
     */
    public IColorPalette parse() throws XmlException {
        // Navigate from doc root node to palettes node
        readToStartElement(TAGS.PALETTES);
        requireStartElement(TAGS.PALETTES);

        XmlReaderState state = new XmlReaderState(this.getReader());
        ICustomColorPalette corpPalette = null;
        // inner loop on all palette children attached to palettes node
        while (state.next()) {
            if (this.getReader().getEventType() == XmlEventType.START_ELEMENT) {

                Object name = this.getReader().getName();

                // Names are compared by reference, so a match needs the reader to report the same
                // name instance that TAGS holds; palette elements with any other id are ignored.
                if (Cmp.equalsByReference(name, TAGS.PALETTE.getName()) && CORPORATE_PALETTE_ID.equals(getAttrValue(TAGS.PALETTE_ID))) {

                    XmlReaderState palette = new XmlReaderState(this.getReader());

                    String paletteId = getAttrValue(TAGS.PALETTE_ID);
                    String paletteName = getAttrValue(TAGS.PALETTE_NAME);
                    if (paletteName == null) {
                        // A corporate palette without a name attribute gets the display name
                        // "Corporate".
                        paletteName = "Corporate";
                    }

                    // inner loop on all color children attached to palette node
                    List<RGBAColor> colors = new LinkedList<RGBAColor>();
                    while (palette.next()) {
                        // Every start element inside the palette counts as a color, whatever its
                        // tag name.
                        if (this.getReader().getEventType() == XmlEventType.START_ELEMENT) {

                            int red = normalizeColorAttribute(getAttrIntValue(TAGS.COLOR_RED));
                            int green = normalizeColorAttribute(getAttrIntValue(TAGS.COLOR_GREEN));
                            int blue = normalizeColorAttribute(getAttrIntValue(TAGS.COLOR_BLUE));
                            int alpha = normalizeColorAttribute(getAttrIntValue(TAGS.COLOR_ALPHA));

                            RGBAColor rgbColor = new RGBAColor(red, green, blue, alpha);
                            colors.add(rgbColor);
                        }
                    }

                    // A palette with zero or one color is discarded and the scan goes on, so a
                    // later corporate palette can still be returned.
                    if (colors.size() > 1) {
                        corpPalette = Core.create(ICustomColorPalette.class);
                        corpPalette.setColors(colors);
                        ((CustomColorPaletteImpl) corpPalette).setID(paletteId);
                        corpPalette.setName(paletteName);
                        return corpPalette;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Clamps a channel into 0..255: for example, -5 becomes 0, 300 becomes 255 and 128 is kept.
     */
    private int normalizeColorAttribute(int val) {
        if (val < 0) {
            return 0;
        } else if (val > 255) {
            return 255;
        }
        return val;
    }

}
