/*
 * Extends the AuditEx operations with two more: getDataEx2 returns audit items through a holder
 * and can fail with oca_abuse, while pushSettings declares no user exception.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;

/**
 * The operations of the IDL interface AuditEx2.
 */
public interface AuditEx2Operations extends AuditExOperations
{
    void getDataEx2(long time_stamp, int count, boolean blocking, ShutdownCallback shutdownCallback, AuditItemSeqEx2Holder audit_info) throws oca_abuse;

    void pushSettings(property[] properties);
}
