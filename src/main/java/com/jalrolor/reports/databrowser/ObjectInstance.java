/*
 * Holds the key of an object instance and reads and writes the instance to a binary document
 * stream. Apart from the key's getter and setter, every method returns a fixed default of 0, false
 * or null, or does nothing.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class ObjectInstance {
    private InstanceKey key;
    public void close() {
    }

    public InstanceKey getKey() {
        return this.key;
    }

    public int getReadCount() {
        return 0;
    }

    public int getRecordCount() {
        return 0;
    }

    public boolean isPersistent() {
        return false;
    }

    static ObjectInstance read(BinaryReader r, ReportDocument2 doc) throws FormatException {
        return null;
    }

    public void refresh() {
    }

    /**
     * Stores the key reference as given; ObjectRecord adds an overload that takes an ObjectKey and
     * casts it to InstanceKey.
     */
    public void setKey(InstanceKey instanceContext) {
        this.key = instanceContext;
    }

    public void write(BinaryWriter w, ReportDocument2 doc) throws FormatException {
    }
}
