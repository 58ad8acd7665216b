package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface Channel: its operations, as a CORBA object reference.
 */
public interface Channel extends ChannelOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
