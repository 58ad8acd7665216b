package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface SessionManager: its operations, as a CORBA object reference.
 */
public interface SessionManager extends SessionManagerOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
