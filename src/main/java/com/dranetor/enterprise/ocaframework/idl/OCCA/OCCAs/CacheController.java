package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface CacheController: its operations, as a CORBA object reference.
 */
public interface CacheController extends CacheControllerOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
