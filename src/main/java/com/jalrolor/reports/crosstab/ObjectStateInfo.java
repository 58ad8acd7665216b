/*
 * Pairs a chart part with its state detail; create starts with a null object state and linked set
 * to false. The change checks compare the given part with the held one by identity. Only the
 * linked flag goes through a save: write stores it in a record, and readFrom rebuilds an instance
 * with a null part and a null state.
 */
package com.jalrolor.reports.crosstab;

import com.jalrolor.reports.commands.ChartAreaPart;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.common.archive.BinaryReader;
import com.jalrolor.reports.common.archive.BinaryWriter;
import java.util.List;

/**
 * What the tracker keeps of a chart part between two checks: the part and its state detail.
 */
public class ObjectStateInfo {
    private final ChartAreaPart object;
    private final ObjectStateDetail detail;

    private ObjectStateInfo(ChartAreaPart object, ObjectStateDetail detail) {
        this.object = object;
        this.detail = detail;
    }

    public static ObjectStateInfo create(ChartAreaPart part) {
        return new ObjectStateInfo(part, new ObjectStateDetail(null, false));
    }

    public ObjectStateDetail getDetail() {
        return this.detail;
    }

    public ChartAreaPart getObject() {
        return this.object;
    }

    /**
     * The content changed when the state is now held for another part.
     */
    public boolean isContentChanged(ChartAreaPart part, List changedFormulas) {
        // An instance built by readFrom holds a null part, so any non-null part passed here counts
        // as changed.
        return part != this.object;
    }

    public boolean isRefreshRequired() {
        return false;
    }

    public boolean isStructureChanged(ChartAreaPart part, List changedFormulas) {
        return part != this.object;
    }

    public static ObjectStateInfo readFrom(BinaryReader reader, CrossTabCollection crossTabs) {
        reader.readRecordHeader(44, 1793, 2);
        final boolean linked = reader.readBoolean();
        reader.endRecord();
        return new ObjectStateInfo(null, new ObjectStateDetail(null, linked));
    }

    public void write(BinaryWriter writer, CrossTabCollection crossTabs) {
        // The linked flag is the record's only field, matching the single boolean that readFrom
        // reads between header and end.
        writer.beginRecord(44, 1793, 1);
        writer.writeBoolean(this.detail.isLinked());
        writer.endRecord();
    }
}
