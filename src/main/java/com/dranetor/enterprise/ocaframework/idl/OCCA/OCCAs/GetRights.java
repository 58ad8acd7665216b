package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface GetRights: its operations, as a CORBA object reference.
 */
public interface GetRights extends GetRightsOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
