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

    protected DocumentContext getDocumentContext() {
        return null;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(ElementState state) {
        this.state = state;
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
