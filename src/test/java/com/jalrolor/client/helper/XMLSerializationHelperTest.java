/*
 * Round-trips typed values and area section kinds through XMLSerializationHelper. Each write goes
 * through an XMLWriter into a byte buffer, which is flushed and read as UTF-8. The read side uses
 * a regex to pull out the element text and attributes that a SAX parser would hand over, then asks
 * the helper to rebuild the value.
 */
package com.jalrolor.client.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranetor.xml.serialization.XMLWriter;
import com.jalrolor.sdk.occa.report.definition.AreaSectionKind;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Values and area kinds as the SDK client writes them into its XML and reads them back.
 */
class XMLSerializationHelperTest {

    /**
     * Writes the value as a Value element with a null last argument, flushing before the buffer is
     * read so that the element is in it.
     */
    private static String write(Object value) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLWriter writer = new XMLWriter(out, null);
        XMLSerializationHelper.writeVariantObject(writer, "Value", value, null);
        writer.flush();
        return out.toString("UTF-8");
    }

    /**
     * Takes the VariantType attribute and the element text with a regex and wraps the type as SAX
     * attributes, as a parser would pass them.
     */
    private static Object readBack(String xml) {
        Matcher m = Pattern.compile("<Value VariantType=\"(\\w+)\">([^<]*)</Value>").matcher(xml);
        // The result of matches is not checked; if the XML does not match, the group calls throw
        // IllegalStateException.
        m.matches();
        AttributesImpl attributes = new AttributesImpl();
        attributes.addAttribute("", "VariantType", "VariantType", "CDATA", m.group(1));
        return XMLSerializationHelper.getVariantObject(m.group(2), attributes);
    }

    @Test
    void valuesAreWrittenTypedAndReadBack() throws Exception {
        assertEquals("<Value VariantType=\"Boolean\">1</Value>", write(Boolean.TRUE));
        assertEquals(Boolean.TRUE, readBack(write(Boolean.TRUE)));
        // A written Short reads back as an Integer of the same value.
        assertEquals(Integer.valueOf(5), readBack(write(Short.valueOf((short) 5))));
        assertEquals(Double.valueOf(2.5), readBack(write(Double.valueOf(2.5))));
        assertEquals("North", readBack(write("North")));
        // A null value still yields a Value element the regex matches, since empty text is
        // allowed, and it reads back as null.
        assertNull(readBack(write(null)));
    }

    @Test
    void everyAreaKindIsWrittenAndReadBack() throws Exception {
        for (AreaSectionKind kind : AreaSectionKind.values()) {
            // invalid is skipped; only the other kinds are expected to round-trip.
            if (kind == AreaSectionKind.invalid) {
                continue;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            XMLWriter writer = new XMLWriter(out, null);
            XMLSerializationHelper.writeAreaSectionKind(writer, kind, null);
            writer.flush();
            // A kind is written as an AreaPairType element followed by an AreaType element, and
            // both texts are needed to read it back.
            Matcher m = Pattern.compile("<AreaPairType>(.*)</AreaPairType><AreaType>(.*)</AreaType>").matcher(out.toString("UTF-8"));
            m.matches();
            assertEquals(kind, XMLSerializationHelper.readAreaSectionKind(m.group(1), m.group(2), null));
        }
    }
}
