/*
 * Declares the operations AuditEx adds to those of Audit. Each takes a source string first, and
 * each may raise osca_audit_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetail;

/**
 * The operations of the IDL interface AuditEx.
 */
public interface AuditExOperations extends AuditOperations
{
    void EventEx(String sSource, int Type, int Category, int EventID, int MajorCode, int MinorCode, AuditDetail[] Details) throws osca_audit_abuse;

    void ForceEventEx(String sSource, int Type, int Category, int EventID, int MajorCode, int MinorCode, AuditDetail[] Details) throws osca_audit_abuse;

    /**
     * Gives back a boolean, and hands the event ids back through the holder, an out parameter,
     * rather than as its result.
     */
    boolean GetEnabledAuditEventIdsForSource(String sSource, SeqULongHolder EventIDs) throws osca_audit_abuse;
}
