package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface Logon: its operations, as a CORBA object reference.
 */
public interface Logon extends LogonOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
