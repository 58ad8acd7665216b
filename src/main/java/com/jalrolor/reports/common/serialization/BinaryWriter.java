/*
 * Joins the core binary writer to the persistence writer interface. The two-argument constructor
 * passes the stream and format version to the core writer unchanged.
 */
package com.jalrolor.reports.common.serialization;

public class BinaryWriter extends com.jalrolor.reports.core.serialization.BinaryWriter implements com.jalrolor.reports.common.persistence.BinaryWriter {
    public BinaryWriter() {
    }

    public BinaryWriter(java.io.OutputStream stream, int version) {
        super(stream, version);
    }

}
