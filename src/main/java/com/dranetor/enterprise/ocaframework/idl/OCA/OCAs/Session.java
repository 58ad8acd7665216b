package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface Session: its operations, as a CORBA object reference.
 */
public interface Session extends SessionOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
