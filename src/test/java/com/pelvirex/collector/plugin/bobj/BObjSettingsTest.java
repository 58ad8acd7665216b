/*
 * Checks that getExternalReportIds splits the value given to setExternalReportId at DELIMITER and
 * keeps the pieces in order; the first case splits at a literal "|".
 */
package com.pelvirex.collector.plugin.bobj;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class BObjSettingsTest {

    @Test
    void externalReportIdsSplitAtTheDelimiter() {
        BObjSettings settings = new BObjSettings();
        settings.setExternalReportId("AaB1c|2");
        assertArrayEquals(new String[] {"AaB1c", "2"}, settings.getExternalReportIds());
        // A second call to setExternalReportId replaces the earlier ids instead of adding to them.
        settings.setExternalReportId("101" + BObjSettings.DELIMITER + "1" + BObjSettings.DELIMITER + "10");
        assertArrayEquals(new String[] {"101", "1", "10"}, settings.getExternalReportIds());
    }
}
