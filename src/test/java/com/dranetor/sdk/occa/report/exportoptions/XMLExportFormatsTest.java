/*
 * Builds two XML export formats, each from six constructor arguments, and selects index 1 as the
 * default. It then checks three things: a deep clone keeps that index and stays equal, a changed
 * index breaks content comparison, and a save and load through XMLObjectSerializer restores the
 * index.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/**
 * A report's XML export formats with the second one chosen by default, copied, compared and sent
 * as XML.
 */
class XMLExportFormatsTest {

    @Test
    void theDefaultSelectionIsCopiedComparedAndSaved() throws Exception {
        XMLExportFormats formats = new XMLExportFormats();
        formats.add(new XMLExportFormat("Plain", "Plain XML", "xml", false, null, "<xsl:stylesheet/>"));
        formats.add(new XMLExportFormat("Stock", "Stock by site", "xml", true, null, "<xsl:stylesheet/>"));
        formats.setDefaultExportSelection(1);

        XMLExportFormats copy = (XMLExportFormats) formats.clone(true);
        assertEquals(1, copy.getDefaultExportSelection());
        // assertEquals goes through equals, which is a separate check from hasContent on the next
        // line, and a fresh clone must pass both.
        assertEquals(formats, copy);
        assertTrue(copy.hasContent(formats));
        // Only the selection changes here, from 1 to 0, while both format entries stay the same,
        // so hasContent failing shows that the index is part of the content comparison.
        copy.setDefaultExportSelection(0);
        assertFalse(copy.hasContent(formats));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLObjectSerializer().save(formats, out);
        // The loaded object is read from the saved bytes alone, and the cast expects the stream's
        // root object to be an XMLExportFormats.
        XMLExportFormats loaded = (XMLExportFormats) new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(1, loaded.getDefaultExportSelection());
    }
}
