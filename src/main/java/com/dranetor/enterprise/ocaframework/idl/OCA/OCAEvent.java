package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface OCAEvent: its operations, as a CORBA object reference.
 */
public interface OCAEvent extends OCAEventOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
