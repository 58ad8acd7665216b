package com.torvevia.priterio.viewer.core;

/**
 * Takes the records that a record source reads for a request.
 */
public interface RecordConsumer
{
    void setRequest(RecordRequest request);

    void setProducer(RecordSource producer);

    /**
     * Takes one object that a record was read into, with the message that the records read so
     * far have built; an EEndOfFile object comes after the last one.
     */
    void consume(E_Object object, ServerMessage message);
}
