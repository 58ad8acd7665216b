package com.torvevia.priterio.viewer.core;

/**
 * Takes the records that a record source reads for a request.
 */
public interface RecordConsumer
{
    void setRequest(RecordRequest request);

    void setProducer(RecordSource producer);
}
