/*
 * Declares the calls a MetricsLogging object answers: version and schema queries, fetching metrics
 * items from a start index into a holder, clearing by a minimum event id, and updating a
 * timestamp. Each call except free may raise oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface MetricsLogging.
 */
public interface MetricsLoggingOperations
{
    String versionInfo() throws oca_abuse;

    String getVersion() throws oca_abuse;

    float getSchema() throws oca_abuse;

    void getData(int startIndex, boolean clear, MetricsItemSeqHolder data) throws oca_abuse;

    void clearData(EventId minId) throws oca_abuse;

    void updateTimeStamp(long timeStamp) throws oca_abuse;

    void free();
}
