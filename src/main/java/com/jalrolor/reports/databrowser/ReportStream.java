package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.CrossTabObject2;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;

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
    public Object dirty;

    public Object gridTree;

    public void clear() {
    }

    public void commit() {
    }

    public Object getRecords() {
        return null;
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
