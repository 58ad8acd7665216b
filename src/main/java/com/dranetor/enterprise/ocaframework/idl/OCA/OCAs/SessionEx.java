package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface SessionEx: its operations, as a CORBA object reference.
 */
public interface SessionEx extends SessionExOperations, Session, IDLEntity
{
}
