package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface ChunkedInputStream: its operations, as a CORBA object reference.
 */
public interface ChunkedInputStream extends ChunkedInputStreamOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
