/*
 * Checks that the configuration's application properties and printer list, each set from a map,
 * read back as equal maps. Each test first creates the named array on the property bag, and each
 * entry is stored as its own bag in that array. Map equality is used, so the order of entries does
 * not matter.
 */
package com.torvevia.sdk.plugin.desktop.crconfig.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.celib.properties.PropertyBag;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The configuration's lists are stored as arrays of bags, one bag an entry.
 */
class CRConfigTest {

    @Test
    void applicationPropertiesKeepEachEntry() {
        CRConfig config = new CRConfig();
        ((PropertyBag) config.properties()).addArray("SI_CRCONFIG_APPLICATION_PROPERTIES");
        config.setApplicationProperties(Map.of("a", "1", "b", "2"));
        assertEquals(Map.of("a", "1", "b", "2"), config.getApplicationProperties());
    }

    @Test
    void printerListKeepsEachPrinter() {
        CRConfig config = new CRConfig();
        ((PropertyBag) config.properties()).addArray("SI_CRCONFIG_PRINTER_LIST");
        config.setPrinterList(Map.of("Laser", "lpt1", "Ink", "lpt2"));
        assertEquals(Map.of("Laser", "lpt1", "Ink", "lpt2"), config.getPrinterList());
    }
}
