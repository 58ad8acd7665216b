/*
 * Keeps one stream of a report document: the document passed at construction, a numeric id set
 * through setStreamId, a dirty flag and grid tree open to subclasses, and a records object.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.CrossTabObject2;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;
import com.jalrolor.reports.grouping.tree.GridTree;

public class ReportStream {
    private ReportDocument2 reportDocument;
    public ReportStream(ReportDocument2 reportDocument) {
        this.reportDocument = reportDocument;
    }

    public void initialize() {
    }

    protected String getStreamName() {
        return null;
    }

    private int streamId;
    protected boolean dirty;

    protected GridTree gridTree;
    /**
     * Created once with the stream and final, so getRecords returns this same instance to every
     * caller.
     */
    private final ObjectRecords records = new ObjectRecords();

    public void clear() {
    }

    public void commit() {
    }

    public ObjectRecords getRecords() {
        return this.records;
    }

    public void read(InputArchive f, ReportDocument2 document) {
    }

    public void setStreamId(int value) {
        this.streamId = value;
    }

    public void update(CrossTabObject2 ib) {
    }

    public void write(OutputArchive z) {
    }
}
