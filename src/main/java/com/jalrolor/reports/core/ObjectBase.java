package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

/**
 * The base of report sections: a label and a state, saved with the section.
 */
public class ObjectBase {
    private String label;
    private Sentinel state = Sentinel.NONE;

    /**
     * The label given, else the name of the object's kind.
     */
    public String getLabel() {
        if (this.label == null) {
            this.label = computeKindName();
        }
        return this.label;
    }

    protected String computeKindName() {
        return null;
    }

    protected int getDefaultKind() {
        return 0;
    }

    protected ChangeTracker getLayoutGrid() {
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Sentinel getState() {
        return this.state;
    }

    public void setState(Sentinel state) {
        this.state = state;
    }

    public void reset() {
        this.label = null;
    }

    protected void writeBase(BinaryWriter writer) {
        writer.writeString(this.label);
    }

    protected void readBase(BinaryReader reader, ChangeTracker tracker) {
        this.label = reader.readString();
    }
}
