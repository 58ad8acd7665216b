/*
 * Keeps an object's name lazily: getObjectName asks getName once and caches the answer, unless
 * readCommon or setObjectName sets it first. writeCommon and save both write that name as a single
 * string.
 */
package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * A report object with a name: the name given by the subclass, kept once asked for and saved
 * with the object's common data.
 */
public class NamedReportObject {
    private String objectName;

    protected String getName() {
        return null;
    }

    protected int getDefaultKind() {
        return 0;
    }

    protected ReportOptions getOptions() {
        return null;
    }

    public String getObjectName() {
        // Only a null cache triggers getName, so a subclass whose getName returns null is asked
        // again on every call.
        if (this.objectName == null) {
            this.objectName = getName();
        }
        return this.objectName;
    }

    protected void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    protected void writeCommon(BinaryWriter writer) {
        writer.writeString(getObjectName());
    }

    /**
     * Overwrites any cached name with the one read, so getName is not consulted afterwards.
     */
    protected void readCommon(BinaryReader reader, ReportOptions options) {
        this.objectName = reader.readString();
    }

    public void save(DataWriter writer) throws SerializationException2, FormatException {
        writer.writeString(getObjectName());
    }
}
