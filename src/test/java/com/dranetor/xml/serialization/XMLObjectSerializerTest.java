/*
 * Round-trips objects through XMLObjectSerializer. Each test saves an object into an in-memory
 * byte stream with one serializer instance. It then loads the object from those bytes with a fresh
 * instance, so only the written XML carries the state across. The first test checks a style set's
 * description and one named style's font fields, and the second checks a visualization property's
 * text value.
 */
package com.dranetor.xml.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.definition.visualization.VisualizationProperty;
import com.dranetor.sdk.occa.report.styles.IStyle;
import com.dranetor.sdk.occa.report.styles.Style;
import com.dranetor.sdk.occa.report.styles.StyleSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/**
 * Saves a report's style set as XML and loads it back, as documents travel between client and
 * server.
 */
class XMLObjectSerializerTest {

    @Test
    void aStyleSetComesBackWithItsStyles() throws Exception {
        Style title = new Style();
        title.setStyleID("title");
        title.setFontFace("Arial");
        title.setFontSize(Integer.valueOf(18));
        title.setBolded(Boolean.TRUE);
        StyleSet styles = new StyleSet();
        styles.setDescription("Corporate");
        styles.getStyles().add(title);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLObjectSerializer().save(styles, out);
        // The bytes just written feed the load directly, with no file or network in between.
        Object loaded = new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));

        // load returns Object, so the cast throws ClassCastException if anything but a StyleSet
        // comes back.
        StyleSet copy = (StyleSet) loaded;
        assertEquals("Corporate", copy.getDescription());
        // The style is looked up by the ID given before saving, so this also shows that the style
        // ID survived.
        IStyle style = copy.getStyle("title");
        assertEquals("Arial", style.getFontFace());
        assertEquals(Integer.valueOf(18), style.getFontSize());
        // Beyond the fields checked one by one, the copy is asked about its content against the
        // original in-memory set.
        assertTrue(copy.hasContent(styles));
    }

    @Test
    void aChartPropertyKeepsItsTextValue() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLObjectSerializer().save(new VisualizationProperty("title", "text", "Sales by region"), out);
        VisualizationProperty copy = (VisualizationProperty) new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));

        assertEquals("Sales by region", copy.getValue());
    }
}
