package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface AuditEx: its operations, as a CORBA object reference.
 */
public interface AuditEx extends AuditExOperations, Audit, IDLEntity
{
}
