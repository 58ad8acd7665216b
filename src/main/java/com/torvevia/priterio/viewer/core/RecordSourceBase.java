package com.torvevia.priterio.viewer.core;

/**
 * Base of the record sources: the client, the request and the consumer that a source serves.
 */
public abstract class RecordSourceBase implements RecordSource
{
    protected final ReportClient reportClient;
    protected final RecordRequest request;
    protected final RecordConsumer consumer;

    public RecordSourceBase(ReportClient reportClient, RecordRequest request, RecordConsumer consumer)
    {
        this.reportClient = reportClient;
        this.request = request;
        this.consumer = consumer;
    }
}
