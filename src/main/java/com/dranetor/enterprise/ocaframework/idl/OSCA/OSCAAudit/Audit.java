package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface Audit: its operations, as a CORBA object reference.
 */
public interface Audit extends AuditOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
