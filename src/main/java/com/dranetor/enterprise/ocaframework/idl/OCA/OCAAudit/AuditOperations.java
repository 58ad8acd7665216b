/*
 * Declares the calls an Audit object answers: version and schema queries, auditee information,
 * fetching audit items into a holder, clearing by event id and updating a timestamp. Each call
 * except free may raise oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface Audit.
 */
public interface AuditOperations
{
    String versionInfo() throws oca_abuse;

    String getVersion() throws oca_abuse;

    float getSchema() throws oca_abuse;

    AuditeeInfo getAuditeeInfo() throws oca_abuse;

    void getData(int pieceSize, boolean coalesc, AuditItemSeqHolder data) throws oca_abuse;

    void clearData(EventId id) throws oca_abuse;

    void updateTimeStamp(long timestamp) throws oca_abuse;

    void free();
}
