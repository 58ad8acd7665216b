package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface SetRights: its operations, as a CORBA object reference.
 */
public interface SetRights extends SetRightsOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
