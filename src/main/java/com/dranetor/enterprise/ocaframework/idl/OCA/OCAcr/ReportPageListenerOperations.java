package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

/**
 * The operations of the IDL interface ReportPageListener.
 */
public interface ReportPageListenerOperations
{
    void pushData(int sequenceNumber, String command, byte[] data);

    void timeout();

    void free();
}
