/*
 * Parses one report address with the client's URI helper and checks each part it yields and the
 * strings it writes back.
 */
package com.jalrolor.client.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Report addresses as the SDK client parses and writes them.
 */
class URITest {

    @Test
    void anAddressSplitsIntoItsPartsAndIsWrittenBack() {
        URI uri = new URI("rassdk:file://reports//sales.rpt#page2?user=admin");

        assertEquals("rassdk", uri.getSchema());
        assertEquals("file", uri.getProtocal());
        assertEquals("reports//sales.rpt", uri.getServer());
        assertEquals("sales.rpt", uri.getServer(1));
        // An index past the last path segment gives an empty string, not an exception.
        assertEquals("", uri.getServer(5));
        assertEquals("page2", uri.getFragment());
        assertEquals("admin", uri.getValue("user"));
        assertEquals("rassdk:file://reports//sales.rpt#page2", uri.getStem());
        // The query pair is written back with its value in double quotes.
        assertEquals("user=\"admin\"", uri.getURC(true));
    }
}
