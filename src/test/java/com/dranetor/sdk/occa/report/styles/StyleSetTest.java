/*
 * Builds two styles and adds them to a style set whose description contains XML special
 * characters. The first style is bold with a font face, a size, a hex font colour and a
 * color(r,g,b) background; the second is italic with a named font colour. The set is round-tripped
 * through XMLObjectSerializer and then searched by style ID, and StyleColorConverter turns the
 * stored colour strings into Color objects. A second test lists colour strings that the converter
 * returns as null, along with its check for transparent, which is case-sensitive.
 */
package com.dranetor.sdk.occa.report.styles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/**
 * A report's style set travels as XML and is looked up by style ID; its colours are strings that
 * StyleColorConverter reads as hex, color(r,g,b) or a name.
 */
class StyleSetTest {

    @Test
    void aStyleSetTravelsAsXmlAndIsFoundById() throws Exception {
        Style heading = new Style();
        heading.setStyleID("Heading");
        heading.setBolded(Boolean.TRUE);
        heading.setFontFace("Arial");
        heading.setFontSize(Integer.valueOf(14));
        heading.setFontColor("#FF8000");
        heading.setBackgroundColor("color(0, 0, 255)");
        Style note = new Style();
        note.setStyleID("Note");
        note.setItalicized(Boolean.TRUE);
        note.setFontColor("grey");
        StyleSet set = new StyleSet();
        // The ampersand and angle brackets must be escaped on save and restored on load, or the
        // description comparison further down fails.
        set.setDescription("Corporate & <plain>");
        set.getStyles().add(heading);
        set.getStyles().add(note);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLObjectSerializer().save(set, out);
        StyleSet copy = (StyleSet) new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));

        assertTrue(copy.hasContent(set));
        assertEquals("Corporate & <plain>", copy.getDescription());
        IStyle found = copy.getStyle("Heading");
        assertEquals(Integer.valueOf(14), found.getFontSize());
        // An ID with no matching style yields null rather than an exception.
        assertNull(copy.getStyle("Missing"));
        // #FF8000 splits into red FF = 255, green 80 = 128 and blue 00 = 0.
        assertEquals(new Color(255, 128, 0), StyleColorConverter.getColor(found.getFontColor()));
        assertEquals(Color.gray, StyleColorConverter.getColor(copy.getStyle("Note").getFontColor()));
    }

    @Test
    void colourStringsThatCannotBeReadGiveNoColour() {
        // Leading and trailing spaces and an upper-case COLOR are accepted, and the components may
        // be written with no spaces between them.
        assertEquals(new Color(255, 0, 255), StyleColorConverter.getColor(" COLOR(255,0,255) "));
        assertNull(StyleColorConverter.getColor("color(1, 2, 3)"));
        // 256 lies outside the 0 to 255 component range, so the whole string is rejected.
        assertNull(StyleColorConverter.getColor("color(0,0,256)"));
        // The hex form needs all six digits, and the three-digit short form is not read.
        assertNull(StyleColorConverter.getColor("#fff"));
        // The letter g is not a hex digit, so the string gives no colour.
        assertNull(StyleColorConverter.getColor("#gg0000"));
        // transparent is never returned as a colour; isTransparent recognises it, but only in
        // lower case.
        assertNull(StyleColorConverter.getColor("transparent"));
        assertTrue(StyleColorConverter.isTransparent("transparent"));
        assertFalse(StyleColorConverter.isTransparent("Transparent"));
    }
}
