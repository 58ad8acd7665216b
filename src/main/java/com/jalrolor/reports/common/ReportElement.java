package com.jalrolor.reports.common;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * The base of report objects: a name, saved with the object, and the object's state.
 */
public class ReportElement {
    private String name;
    private ElementState state;
    private com.jalrolor.reports.core.UpdateKind update;

    protected DocumentContext getDocumentContext() {
        return null;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Renames the element; true when the name was taken (subclasses whose name is fixed refuse).
     */
    public boolean setName(String name) {
        this.name = name;
        return true;
    }

    public void setState(ElementState state) {
        this.state = state;
    }

    /**
     * Notes the kind of the element's latest update.
     */
    protected void markUpdated(com.jalrolor.reports.core.UpdateKind kind) {
        this.update = kind;
    }

    protected void writeRecord(BinaryWriter writer) {
        writer.writeString(this.name);
    }

    protected void readRecord(BinaryReader reader, ReportDocument2 document) {
        this.name = reader.readString();
    }

    public void save(DataWriter dataWriter) throws com.jalrolor.reports.core.FormatException, SerializationException2, SaveException {
        dataWriter.writeString(this.name);
    }

    public void load(InputStreamReader2 reader) {
        this.name = reader.readString();
    }

    public void dispose() {
    }
}
