package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface LogonEx4: its operations, as a CORBA object reference.
 */
public interface LogonEx4 extends LogonEx4Operations, LogonEx3, IDLEntity
{
}
