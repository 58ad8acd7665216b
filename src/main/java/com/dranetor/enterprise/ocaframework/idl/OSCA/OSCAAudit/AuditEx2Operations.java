/*
 * Extends the AuditEx operations with two event calls that share one ten-argument signature ending
 * in subId and an AuditDetailEx2 array, two queries that fill a SeqULongHolder and return a
 * boolean, and GetCurrentTimeStamp, the only one declaring no osca_audit_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailEx2;

/**
 * The operations of the IDL interface AuditEx2.
 */
public interface AuditEx2Operations extends AuditExOperations
{
    /**
     * timeStamp is a long, the same type GetCurrentTimeStamp returns.
     */
    void EventEx2(int eventId, String userName, String sourceName, String computerName, String objectName, long timeStamp, int severity, String message, int subId, AuditDetailEx2[] details) throws osca_audit_abuse;

    void ForceEventEx2(int eventId, String userName, String sourceName, String computerName, String objectName, long timeStamp, int severity, String message, int subId, AuditDetailEx2[] details) throws osca_audit_abuse;

    boolean GetEnabledAuditEventIds(SeqULongHolder eventIds) throws osca_audit_abuse;

    boolean GetEnabledAuditDetailTypeIds(SeqULongHolder detailTypeIds) throws osca_audit_abuse;

    long GetCurrentTimeStamp();
}
