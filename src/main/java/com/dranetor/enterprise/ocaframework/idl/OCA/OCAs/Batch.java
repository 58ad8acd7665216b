package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface Batch: its operations, as a CORBA object reference.
 */
public interface Batch extends BatchOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
