package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface PageChild: its operations, as a CORBA object reference.
 */
public interface PageChild extends PageChildOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
