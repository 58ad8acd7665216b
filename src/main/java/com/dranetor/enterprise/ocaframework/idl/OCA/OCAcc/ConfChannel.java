package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcc;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface ConfChannel: its operations, as a CORBA object reference.
 */
public interface ConfChannel extends ConfChannelOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
