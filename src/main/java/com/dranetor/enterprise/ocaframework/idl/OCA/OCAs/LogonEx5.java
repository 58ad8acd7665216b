package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface LogonEx5: its operations, as a CORBA object reference.
 */
public interface LogonEx5 extends LogonEx5Operations, LogonEx4, IDLEntity
{
}
