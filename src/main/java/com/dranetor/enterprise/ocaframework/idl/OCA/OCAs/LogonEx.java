package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface LogonEx: its operations, as a CORBA object reference.
 */
public interface LogonEx extends LogonExOperations, Logon, IDLEntity
{
}
