package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface AuditEx.
 */
public interface AuditExOperations extends AuditOperations
{
    void getDataEx(int pieceSize, boolean coalesc, AuditItemSeqExHolder data) throws oca_abuse;
}
