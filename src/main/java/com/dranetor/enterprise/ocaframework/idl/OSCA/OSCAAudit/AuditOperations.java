/*
 * Declares the two audit operations of Audit, which share one parameter list of integer codes and
 * an AuditDetail array, and either may raise osca_audit_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetail;

/**
 * The operations of the IDL interface Audit.
 */
public interface AuditOperations
{
    void Event(int numEntryTypes, int Category, int EventID, int MajorCode, int MinorCode, AuditDetail[] Details) throws osca_audit_abuse;

    void ForceEvent(int numEntryTypes, int Category, int EventID, int MajorCode, int MinorCode, AuditDetail[] Details) throws osca_audit_abuse;
}
