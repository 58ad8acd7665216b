package com.torvevia.priterio.viewer.core;

public class RecordSourceBase
{
    public RecordSourceBase(ReportClient reportClient, RecordRequest recordRequest, RecordConsumer recordConsumer) {
        this.reportClient = reportClient;
        this.recordRequest = recordRequest;
        this.recordConsumer = recordConsumer;
    }
    public Object consumer = null;
    public Object reportClient = null;
    public Object request = null;
    protected ReportClient reportClient;
    private RecordRequest recordRequest;
    private RecordConsumer recordConsumer;
}
