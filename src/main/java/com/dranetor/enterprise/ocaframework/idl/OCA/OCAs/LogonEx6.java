package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface LogonEx6: its operations, as a CORBA object reference.
 */
public interface LogonEx6 extends LogonEx6Operations, LogonEx5, IDLEntity
{
}
