package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface ShutdownCallback: its operations, as a CORBA object reference.
 */
public interface ShutdownCallback extends ShutdownCallbackOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
