package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface OCAListener: its operations, as a CORBA object reference.
 */
public interface OCAListener extends OCAListenerOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
